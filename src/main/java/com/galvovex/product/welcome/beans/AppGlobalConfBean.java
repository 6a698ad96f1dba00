/*
 * Holds the app's global display settings: click-count display, publish-time display, list style
 * and click-count seed values. An instance comes either from the Context constructor, which fills
 * fixed defaults, or from Gson through objectFromData. Gson builds through the no-argument
 * constructor, so any key missing from the JSON leaves its field at 0 or null rather than at the
 * Context defaults. The keyed overload first pulls one member out of a larger JSON object, then
 * hands that member's text to Gson.
 */
package com.galvovex.product.welcome.beans;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppGlobalConfBean implements Serializable {

    private int status;
    private int showCountClick;
    private int showPubTime;
    private int newsListStyle;//“新闻列表样式”
    /**
     * The two click-count values are kept as strings, so any arithmetic on them needs a parse
     * first.
     */
    private String countClickInitial;
    private String countClickWeighting;
    public AppGlobalConfBean()
    {}

    /**
     * Sets the fixed defaults, for example showCountClick and showPubTime to 1 and the click seed
     * pair to "140" and "5".
     */
    public AppGlobalConfBean(Context context) {
        super();
        this.status = 0;
        this.showCountClick=1;
        this.showPubTime=1;
        this.newsListStyle=0;
        this.countClickInitial="140";
        this.countClickWeighting="5";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShowCountClick() {
        return showCountClick;
    }

    public void setShowCountClick(int showCountClick) {
        this.showCountClick = showCountClick;
    }

    public int getShowPubTime() {
        return showPubTime;
    }

    public void setShowPubTime(int showPubTime) {
        this.showPubTime = showPubTime;
    }

    public int getNewsListStyle() {
        return newsListStyle;
    }

    public void setNewsListStyle(int newsListStyle) {
        this.newsListStyle = newsListStyle;
    }

    public String getCountClickInitial() {
        return countClickInitial;
    }

    public void setCountClickInitial(String countClickInitial) {
        this.countClickInitial = countClickInitial;
    }

    public String getCountClickWeighting() {
        return countClickWeighting;
    }

    public void setCountClickWeighting(String countClickWeighting) {
        this.countClickWeighting = countClickWeighting;
    }

    public static AppGlobalConfBean objectFromData(String str) {

        return new Gson().fromJson(str, AppGlobalConfBean.class);
    }

    /**
     * Returns null after printing the stack trace when str is not a JSON object or has no member
     * named key, since both raise JSONException. A Gson syntax error in the member text is not
     * caught and propagates.
     */
    public static AppGlobalConfBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AppGlobalConfBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
