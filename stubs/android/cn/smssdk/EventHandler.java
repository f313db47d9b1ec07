// Stand-in for Mob SMSSDK's EventHandler: told the outcome of each verification-code request.
package cn.smssdk;

public class EventHandler {
    /**
     * Called on the SDK's worker thread. result is SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR;
     * on error, data is a Throwable whose message is {"status":N}.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
