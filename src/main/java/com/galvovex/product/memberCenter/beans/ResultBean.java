package com.galvovex.product.memberCenter.beans;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The common reply of the server: {success, status, message, data}. data keeps the JSON value as
 * it came (JSONObject, JSONArray, String, number or Boolean), so data.toString() gives its JSON
 * text back; a missing or null data is null.
 */
public class ResultBean {

    public boolean success;
    public int status;
    public String message;
    public Object data;

    /**
     * null when str is not a JSON object.
     */
    public static ResultBean objectFromData(String str) {
        if (str == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(str);
            ResultBean bean = new ResultBean();
            bean.success = json.optBoolean("success");
            bean.status = json.optInt("status");
            bean.message = json.isNull("message") ? null : json.optString("message");
            bean.data = json.isNull("data") ? null : json.opt("data");
            return bean;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
