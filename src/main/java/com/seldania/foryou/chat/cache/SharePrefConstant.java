/*
 * Defines string keys for the chat user's id, nick and picture, the unread message type, the chat
 * login id and password, and the account id, name, email and picture. Each value is spelled
 * exactly like its constant, so changing one changes the key that stored data is found under.
 */
package com.seldania.foryou.chat.cache;

public class SharePrefConstant {
    public static final String ChatUserId = "ChatUserId";                //用户ID
    public static final String ChatUserNick = "ChatUserNick";            //用户昵称
    public static final String ChatUserPic = "ChatUserPic";              //用户头像
    public static final String ChatMessageType = "ChatMessageType";      //app 得到的未读信息类型
    public static final String UserChatId = "UserChatId";                //用户聊天ID
    public static final String UserChatPwd = "UserChatPwd";              //用户聊天密码
    public static final String UserId = "UserId";                        //用户id
    public static final String UserName = "UserName";                    //用户nick
    public static final String UserEmail = "UserEmail";                  //用户email
    public static final String UserPic = "UserPic";                      //用户头像
}
