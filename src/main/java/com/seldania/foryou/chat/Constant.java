/*
 * Holds the string keys, action names, account-state codes, face-detection request settings and
 * numeric limits shared by the chat code. Because it extends EaseConstant, the inherited constants
 * can also be reached through this class.
 */
package com.seldania.foryou.chat;

import com.hyphenate.easeui.EaseConstant;

/**
 * 常量类
 */
public class Constant extends EaseConstant {

    /**
     * The text of this key equals the constant's own name, so a value is only found if the writer
     * and the reader both use this same constant.
     */
    public static final String USER_NAME = "USER_NAME";

    public static final String HEAD_IMAGE_URL = "HEAD_IMAGE_URL";

    /**
     * Each list-entry identifier is a distinct string, so a comparison against one of them matches
     * exactly one entry type.
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    /**
     * Action names are matched as exact strings, so the sender and every receiver must use these
     * constants unchanged.
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    /**
     * Each reason code is distinct, so code receiving one can tell the five ways a session ends
     * apart by plain string comparison.
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";

    public static final String EXTRA_CONFERENCE_ID = "confId";
    public static final String EXTRA_CONFERENCE_PASS = "password";
    public static final String EXTRA_CONFERENCE_IS_CREATOR = "is_creator";

    /**
     * Endpoint, credentials and requested attributes for the face-detection request;
     * FACE_ATTRIBUTES is a comma-separated list with no spaces.
     */
    public static final String FACE_URL = "https://api-cn.faceplusplus.com/facepp/v3/detect";
    public static final String FACE_API_KEY = "YOUR_FACE_API_KEY";
    public static final String FACE_API_SECRET = "YOUR_FACE_API_SECRET";
    public static final String FACE_ATTRIBUTES = "smiling,emotion";
    /**
     * 逗笑：最高笑容值达到它算笑了
     */
    public static final double SMILE_THRESHOLD = 30.0;
    public static final String INVITE_REASON_SEPARATOR = "111~~%s%1%s%1%~~&&dsfdsf";
    public static final int CLICK_INTERVAL = 400;//屏蔽点击事件间隔
}
