/*
 * Holds a SelfMediaDetailBean together with a list of string-keyed maps, filled by Gson from JSON.
 * Gson matches the JSON keys xyaccount and list to the private fields by name. One static factory
 * parses a single object, and the other parses a JSON array into an ArrayList of these beans.
 */
package com.galvovex.product.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class SubcriebXYBean implements Serializable{

    private SelfMediaDetailBean xyaccount;
    private ArrayList<HashMap<String, String>> list;

    public SelfMediaDetailBean getXyaccount() {
        return xyaccount;
    }

    public void setXyaccount(SelfMediaDetailBean xyaccount) {
        this.xyaccount = xyaccount;
    }

    public ArrayList<HashMap<String, String>> getList() {
        return list;
    }

    public void setList(ArrayList<HashMap<String, String>> list) {
        this.list = list;
    }

    public static SubcriebXYBean objectFromData(String str) {

        return new Gson().fromJson(str, SubcriebXYBean.class);
    }

    public static ArrayList<SubcriebXYBean> arraySubcriebXYBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds SubcriebXYBean elements instead of plain maps.
        Type listType = new TypeToken<ArrayList<SubcriebXYBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

}
