/*
 * Update-check reply: an int code, a message and a PgyData record of build details.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 蒲公英bean 用来检查更新
 */

public class PgyCheckBean {
    /**
     * code : 0
     * message : success
     * data：当没有新版本的时候data部分没有数据。
     */

    public int code;
    public String message;
    public PgyData data;
    public class PgyData{
        public String buildVersionNo;
        public String buildShortcutUrl;
        public String buildUpdateDescription;
        public String buildVersion;
        public String downloadURL;
        /**
         * buildHaveNewVersion and needForceUpdate are strings, not booleans, so test them with
         * equals.
         */
        public String buildHaveNewVersion;
        public String needForceUpdate;
        public String forceUpdateVersion;
        public String forceUpdateVersionNo;
        public String buildBuildVersion;
    }
}
