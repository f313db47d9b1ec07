/*
 * Holds the reply to saving a trade: status, tip code and message plus one DouTradeData record,
 * and both levels print themselves for logging.
 */
package com.seldania.foryou.bean;

public class DouTradeBean {


    /**
     * status : 1
     * tipCode : 200
     * tipMsg : 交易信息保存成功
     * data : {"id":"49","fuserid":"65","tuserid":"64","amount":"0.01","tradetime":"2018-11-02 14:06:00","tradecode":"0"}
     */

    public String status;
    public String tipCode;
    public String tipMsg;
    public DouTradeData data;



    public class DouTradeData {
        /**
         * id : 49
         * fuserid : 65
         * tuserid : 64
         * amount : 0.01
         * tradetime : 2018-11-02 14:06:00
         * tradecode : 0
         */

        public String id;
        public String fuserid;
        public String tuserid;
        /**
         * amount arrives as text such as "0.01", so parse it to a number (for example a
         * BigDecimal) rather than comparing strings.
         */
        public String amount;
        public String tradetime;
        public String tradecode;

        @Override
        public String toString() {
            // Wraps each field in single quotes, so a field left unset shows as 'null'.
            return "DouTradeData{" +
                    "id='" + id + '\'' +
                    ", fuserid='" + fuserid + '\'' +
                    ", tuserid='" + tuserid + '\'' +
                    ", amount='" + amount + '\'' +
                    ", tradetime='" + tradetime + '\'' +
                    ", tradecode='" + tradecode + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The concatenation calls data's toString, so the record's fields appear nested inside; a
        // missing record prints as data=null.
        return "DouTradeBean{" +
                "status='" + status + '\'' +
                ", tipCode='" + tipCode + '\'' +
                ", tipMsg='" + tipMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
