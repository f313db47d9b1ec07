// Stand-in for the chat SDK's EMError: the error codes that EMCallBack.onError and HyphenateException carry.
package com.hyphenate;

/**
 * USER_NOT_LOGIN and the GROUP_ codes differ from the chat SDK's values, 201 and the 600 range.
 */
public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int GENERAL_ERROR = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_NOT_LOGIN = 7;
    public static final int USER_PERMISSION_DENIED = 8;
    public static final int SERVER_NOT_REACHABLE = 300;
    public static final int SERVER_TIMEOUT = 301;
    public static final int SERVER_BUSY = 302;
    public static final int SERVER_UNKNOWN_ERROR = 303;
    public static final int GROUP_INVALID_ID = 13;
    public static final int GROUP_NOT_JOINED = 14;
    public static final int GROUP_PERMISSION_DENIED = 15;
}
