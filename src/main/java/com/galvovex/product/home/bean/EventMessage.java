/*
 * Groups small payload classes, each holding exactly the values passed to its constructor. The
 * classes with no fields, such as the refresh, night-mode and share classes, can convey something
 * only through which class is created. All fields are public and mutable, and every constructor
 * stores its arguments by plain assignment with no checks.
 */
package com.galvovex.product.home.bean;

import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.bean.CountsBean;

public class EventMessage {
    public static class CountsMessage {
        public CountsBean countsBean;

        public CountsMessage(CountsBean countsBean) {
            this.countsBean = countsBean;
        }
    }

    public static class PraiseMessage {
        public boolean isPraise;

        public PraiseMessage(boolean isPraise) {
            this.isPraise = isPraise;
        }
    }

    //小红点
    public static class RedDot {
        public int id;

        /**
         * The id is stored exactly as given, so zero or a negative id passes through unchanged.
         */
        public RedDot(int id) {
            this.id = id;
        }
    }

    public static class RecAskDataRefreash {

    }

    public static class SubcibeDataRefreash {

    }
    public static class RefreshScore {

    }

    public static class ActivityHeartClick {
        public int id;

        public ActivityHeartClick(int id) {
            this.id = id;
        }
    }

    public static class FupinHeartClick {
        public int id;

        public FupinHeartClick(int id) {
            this.id = id;
        }
    }
	
	    //登出
    public static class LogoutMessage {
        public String msg;

        public LogoutMessage(String msg) {
            this.msg = msg;
        }
    }
    //登陆+账号信息
    public static class LoginMessage {
        /**
         * account and msg are stored as passed, so either may be null for a receiver to handle.
         */
        public Account account;
        public String msg;

        public LoginMessage(Account account,String msg) {
            this.account=account;
            this.msg = msg;
        }
    }


    public static class SaveNightModeState {
    }


    public static class ShareSuccess {
    }

    /**
     * The flag and the index are stored as given, and nothing checks that position is in range for
     * any page list.
     */
    public static class ChangePageEvent {
        public boolean isMain;
        public int position;

        public ChangePageEvent(boolean isMain, int position) {
            this.isMain = isMain;
            this.position = position;
        }
    }

}
