/*
 * Account summary response: status, tip code and message plus one MoneyDetailData record of
 * balances, with toString on both levels for logging.
 */
package com.seldania.foryou.bean;

public class MoneyDetailBean {


    /**
     * status : 1
     * tipCode : 200
     * tipMsg : accountinfo
     * data : {"id":"25","amount":"0.0","income":"0.0","outlay":"0.0","frozen":"0.0","accountId":"","custStatus":"0","userId":"65"}
     */

    public String status;
    public String tipCode;
    public String tipMsg;
    public MoneyDetailData data;



    /**
     * Every balance field is a String such as "0.0", so compare or sum them only after parsing
     * them to a number.
     */
    public class MoneyDetailData {
        /**
         * id : 25
         * amount : 0.0
         * income : 0.0
         * outlay : 0.0
         * frozen : 0.0
         * accountId :
         * custStatus : 0
         * userId : 65
         */

        public String id;
        public String amount;
        public String income;
        public String outlay;
        public String frozen;
        public String accountId;
        /**
         * custStatus is text too, so compare it with equals, not ==.
         */
        public String custStatus;
        public String userId;

        @Override
        public String toString() {
            // Lists the eight fields in declaration order, each single-quoted.
            return "MoneyDetailData{" +
                    "id='" + id + '\'' +
                    ", amount='" + amount + '\'' +
                    ", income='" + income + '\'' +
                    ", outlay='" + outlay + '\'' +
                    ", frozen='" + frozen + '\'' +
                    ", accountId='" + accountId + '\'' +
                    ", custStatus='" + custStatus + '\'' +
                    ", userId='" + userId + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Embeds data's toString, or prints data=null when the record is missing.
        return "MoneyDetailBean{" +
                "status='" + status + '\'' +
                ", tipCode='" + tipCode + '\'' +
                ", tipMsg='" + tipMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
