/*
 * Holds a transaction-list response: status, tip code and message, plus a list of trade records.
 */
package com.seldania.foryou.bean;

import java.util.List;

/**
 * @desc: 账户交易明细bean类
 */


public class AccountTransactionDetailsBean {

    public String status;
    public String tipCode;
    public String tipMsg;
    public List<AccountTransactionDetailsData> data;


    public class AccountTransactionDetailsData {
        public String id;
        public String tradetime;
        /**
         * amount and tradetime are kept as text, so callers must parse them before doing
         * arithmetic or sorting.
         */
        public String amount;
        public String fnickname;
        public String tnickname;
        public String paymode;
        public String remark;
        public String tradecode;
        public String fuserId;
        public String tuserId;
    }
}
