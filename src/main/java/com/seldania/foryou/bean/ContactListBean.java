/*
 * Contact-list response: status, tip code and message, plus a list of DataBean contacts whose
 * fields, ids included, are all strings.
 */
package com.seldania.foryou.bean;

import java.util.List;

/**
 * @desc: 联系人对象Bean
 */

public class ContactListBean {

    public String status;
    public String tipCode;
    public String tipMsg;
    public List<DataBean> data;

    public class DataBean {
        public String avator;
        public String husername;
        public String id;
        public String lid;
        public String nickname;
        public String userId;
    }
}
