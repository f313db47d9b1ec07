/*
 * Holds a response with a status, a tip message and a list of rooms; only the room list has a
 * getter.
 */
package com.seldania.foryou.bean;

import java.util.List;

/**
 * @desc: 公司创建的聊天室列表
 */
public class AllRoomsResponseBean {
    private String status;
    private String tipMsg;
    private List<DataBean> data;


    public List<DataBean> getData() {
        return data;
    }

    /**
     * One room entry: owner, roomname, desc, groupid and imgbase64, all strings with getters only
     * and no setters.
     */
    public static class DataBean {
        private String owner;
        private String roomname;
        private String desc;
        private String groupid;
        private String imgbase64;

        public String getOwner() {
            return owner;
        }

        public String getRoomname() {
            return roomname;
        }

        public String getDesc() {
            return desc;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getImgbase64() {
            return imgbase64;
        }
    }
}
