// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves.
// The result of a command (set tag, bind alias, ...); the action says which.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;
    private final String appid;
    private final String clientId;

    public GTCmdMessage(int action, String appid, String clientId) {
        this.action = action;
        this.appid = appid;
        this.clientId = clientId;
    }

    public int getAction() { return action; }
    public String getAppid() { return appid; }
    public String getClientId() { return clientId; }
}
