/*
 * Models a member-center server response (a status, a message and a MemberEntity payload) and
 * builds it from JSON with Gson, either from the whole string or from the value nested under a
 * key. MemberEntity carries the profile fields and the same parsing helpers, plus a list form.
 * checkAccountInfo restores a saved Account from a per-site file in app storage, parsing it
 * through JsonUtil rather than Gson directly. Third-party login is read from the payload's isOpen
 * flag, so data must be set before that check.
 */
package com.galvovex.product.memberCenter.beans;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.FileUtils;
import com.galvovex.product.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Account implements Serializable {
    /**
     * Provider keys; they match the field names of ThirdAccounts.
     */
    public static final String PROVIDER_WECHAT = "tencent_wechat";
    public static final String PROVIDER_QQ = "tencent_QQ";
    public static final String PROVIDER_WEIBO = "sina_weibo";

    /**
     * Payload of the response; stays null when the JSON has no data member and nothing sets it.
     */
    private MemberEntity data;
    private int status;
    private String message;

    public static Account objectFromData(String str) {
        return new Gson().fromJson(str, Account.class);
    }

    /**
     * Reads the value under key as text and parses that; invalid outer JSON or a missing key is
     * printed and yields null instead of throwing.
     */
    public static Account objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), Account.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public MemberEntity getData() {
        return data;
    }

    public void setData(MemberEntity data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Any non-zero isOpen counts as third-party login: 1 gives true and 0 gives false. A null data
     * throws NullPointerException.
     */
    public boolean getIsThirdPartyLogin() {
        return this.data.isOpen != 0;
    }

    /**
     * getMember and setMember are aliases of getData and setData on the same field.
     */
    public MemberEntity getMember() {
        return this.data;
    }

    public void setMember(MemberEntity member) {
        this.data = member;
    }

    public static class MemberEntity implements Serializable {
        /**
         * id
         */
        private String id;
        /**
         * nickname
         */
        private String nickname;
        /**
         * phone
         */
        private String phone;
        private String username;

        public static MemberEntity objectFromData(String str) {
            return new Gson().fromJson(str, MemberEntity.class);
        }

        public static MemberEntity objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), MemberEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The anonymous TypeToken subclass keeps the ArrayList<MemberEntity> element type, so Gson
         * builds MemberEntity items rather than untyped maps.
         */
        public static List<MemberEntity> arrayMemberEntityFromData(String str) {
            TypeToken<ArrayList<MemberEntity>> typeToken = new TypeToken<ArrayList<MemberEntity>>() {
            };
            return new Gson().fromJson(str, typeToken.getType());
        }

        /**
         * Unlike the single-object parsers, a JSON failure here returns an empty list, not null.
         */
        public static List<MemberEntity> arrayMemberEntityFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                TypeToken<ArrayList<MemberEntity>> typeToken = new TypeToken<ArrayList<MemberEntity>>() {
                };
                return new Gson().fromJson(jsonObject.getString(key), typeToken.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        /**
         * uid
         */
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        private String head;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        /**
         * email
         */
        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        private String birthday;
        private String sex;
        private String score;
        private String userid;

        /**
         * Non-zero marks a third-party login, as read by Account.getIsThirdPartyLogin.
         */
        public int isOpen() {
            return isOpen;
        }

        public void setOpen(int open) {
            isOpen = open;
        }

        private int isOpen;

        /**
         * Reads id, not the userid field; setUserid writes both so the two stay equal, while setId
         * alone changes only id.
         */
        public String getUserid() {
            return this.getId();
        }

        public void setUserid(String userid) {
            this.userid = userid;
            this.id = userid;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Synchronized on the class, so concurrent callers read the file one at a time. The path joins
     * a fixed folder with a file name prefixed by the current siteId, so each site keeps its own
     * saved account. Returns null when FileUtils gives no file, the file is absent, or its content
     * is null or blank.
     */
    public static synchronized Account checkAccountInfo(){
        //判断是否存有accountInfo文件
        String accountPath = "FounderReader" + File.separator + "Account";
        String fileName = ReaderApplication.siteId + "_nfaccount.txt";
        File accountFile = FileUtils.getFile(ReaderApplication.getInstance(), accountPath, fileName, FileUtils.defaultStorage);
        Account account = null;
        if (accountFile != null && accountFile.exists() ) {
            //文件存在
            Log.i("ExpandTextView","accountInfo文件存在");
            //得到文件的信息：
            String accountInfo = FileUtils.readFile(accountFile);
            //判断文件内容是否为空
            if (accountInfo != null && !StringUtils.isBlank(accountInfo)){
                //得到Account对象
                account = JsonUtil.fromJson(accountInfo, Account.class);
                Log.i("ExpandTextView","account===" + account.toString());
            }
        }
        return account;
    }

}
