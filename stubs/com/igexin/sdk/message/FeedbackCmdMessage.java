// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves.
package com.igexin.sdk.message;

public class FeedbackCmdMessage extends GTCmdMessage {
    private final String taskId;
    private final String actionId;
    private final String result;
    private final long timeStamp;

    public FeedbackCmdMessage(int action, String appid, String clientId, String taskId, String actionId,
                              String result, long timeStamp) {
        super(action, appid, clientId);
        this.taskId = taskId;
        this.actionId = actionId;
        this.result = result;
        this.timeStamp = timeStamp;
    }

    public String getTaskId() { return taskId; }
    public String getActionId() { return actionId; }
    public String getResult() { return result; }
    public long getTimeStamp() { return timeStamp; }
}
