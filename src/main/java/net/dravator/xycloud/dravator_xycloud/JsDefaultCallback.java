package net.dravator.xycloud.dravator_xycloud;

import org.json.JSONObject;

/**
 * Answer to a JS call of a cloud page: the call's JSON names the page function to call back
 * ("callback"); getCallbackJsAction gives the script that calls it with the result.
 */
public class JsDefaultCallback {

    private final JSONObject request;

    public JsDefaultCallback(JSONObject request) {
        this.request = request;
    }

    public String getCallbackJsAction(Object result) {
        String callback = request.optString("callback");
        String argument;
        if (result == null) {
            argument = "null";
        } else if (result instanceof JSONObject || result instanceof Number || result instanceof Boolean) {
            argument = result.toString();
        } else {
            argument = JSONObject.quote(result.toString());
        }
        return callback + "(" + argument + ")";
    }
}
