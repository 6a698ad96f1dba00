/*
 * Wraps a configuration reply as an integer status plus the raw JSON object under data, parsed by
 * hand with org.json rather than Gson.
 */
package com.galvovex.product.welcome.beans;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigData implements Serializable {

    public int status;
    public JSONObject data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public static ConfigData objectFromData(String str) {
        ConfigData data=new ConfigData();
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(str);
            // An empty object skips all reads, giving status 0 and null data.
            if(jsonObj.length()>0)
            {

                data.setStatus(jsonObj.optInt("status"));
                // getJSONObject throws when data is missing or not an object; the catch below then
                // returns the instance with status already set.
                JSONObject jsonObject =jsonObj.getJSONObject("data");
                if(jsonObject ==null)return data;
                // An empty data object is not stored, so getData returns null for both absent and
                // empty data.
                if(jsonObject.length()>0)
                {
                    data.setData(jsonObject);

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Parses the value under key with the manual path above. Returns null on a
     * missing key.
     */
    public static ConfigData objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return objectFromData(jsonObject.getString(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
