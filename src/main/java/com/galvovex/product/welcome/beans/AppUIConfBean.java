/*
 * Holds UI customisation values such as the theme color, logo, icons and top bar image. An
 * instance is built with fixed defaults through the Context constructor or by Gson through
 * objectFromData. Gson writes private fields directly, so topImage is filled from JSON by
 * reflection.
 */
package com.galvovex.product.welcome.beans;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI设置
 */
public class AppUIConfBean implements Serializable {

    private int status;						//是否启用自定义样式
    private int topSyle;                    //顶部栏Logo样式
    private String themeColor;				//主题颜色
    private String logo;					//App左上角LOGO
    private String personalCenterIcon;		//个人中心按钮的大图标
    private String about;					//“关于”
    private String topImage;				//顶部栏背景图
    public AppUIConfBean()
    {

    }
    /**
     * topImage is not assigned here, so it stays null on this instance while the other strings get
     * fixed values.
     */
    public AppUIConfBean(Context context)
    {
        super();
        this.status = 0;
        this.topSyle = 1;
        // A hex color string kept as text; nothing here checks its format.
        this.themeColor = "#9801F3";
        this.logo = "";
        this.personalCenterIcon = "";
        this.about="";
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTopSyle() {
        return topSyle;
    }

    public void setTopSyle(int topSyle) {
        this.topSyle = topSyle;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPersonalCenterIcon() {
        return personalCenterIcon;
    }

    public void setPersonalCenterIcon(String personalCenterIcon) {
        this.personalCenterIcon = personalCenterIcon;
    }

    public String getAbout() {
        return about;
    }

    public String getTopImage() {
        return topImage;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    /**
     * Gson's default field naming applies, so the JSON key for the top bar style must be spelled
     * topSyle, like the field.
     */
    public static AppUIConfBean objectFromData(String str) {

        return new Gson().fromJson(str, AppUIConfBean.class);
    }

    /**
     * Null when str is malformed or lacks key.
     */
    public static AppUIConfBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AppUIConfBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
