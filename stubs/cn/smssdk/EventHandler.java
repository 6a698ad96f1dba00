// Stand-in for the Mob SMS verification SDK (cn.smssdk), which no registry serves.
package cn.smssdk;

public class EventHandler {
    /**
     * The outcome of a request: event is SMSSDK.EVENT_*, result SMSSDK.RESULT_COMPLETE or
     * RESULT_ERROR; data is a Boolean (smart verification used) for a code request, the phone
     * number for a passed check, or the Throwable on error.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
