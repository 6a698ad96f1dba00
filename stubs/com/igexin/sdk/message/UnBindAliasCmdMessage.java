// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves.
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(int action, String appid, String clientId, String sn, String code) {
        super(action, appid, clientId);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() { return sn; }
    public String getCode() { return code; }
}
