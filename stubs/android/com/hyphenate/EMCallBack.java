// Stand-in for the chat SDK's EMCallBack: the answer to an asynchronous call, given on a worker thread.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
