/*
 * Maps JSON about a collected article onto a Serializable bean with a name, an integer id and a
 * creation time. Four static factories wrap Gson: two parse the whole string, and two first open
 * it with org.json, take the value under a given key and hand that text to Gson.
 */
package com.galvovex.product.newsdetail.bean;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectArticle implements Serializable {

    private String articleName;
    private int articleId;
    private String createdTime;

    /**
     * Gson returns null for empty input and throws its unchecked syntax exception on malformed
     * JSON, which is not caught here.
     */
    public static CollectArticle objectFromData(String str) {

        return new Gson().fromJson(str, CollectArticle.class);
    }

    public static CollectArticle objectFromData(String str, String key) {

        // A missing key or unparsable outer text raises JSONException, which is printed and turned
        // into a null result.
        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), CollectArticle.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<CollectArticle> arrayArticleEntityFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList element type that erasure would
        // drop, so Gson builds CollectArticle items instead of maps.
        Type listType = new TypeToken<ArrayList<CollectArticle>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<CollectArticle> arrayArticleEntityFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<CollectArticle>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
