/*
 * Holds a user's membership and app-access flags, with paid and free lists of per-paper
 * permissions, each naming a paper and a set of available strings.
 */
package com.galvovex.product.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class UserPaperPermission implements Serializable {

    public boolean isMember;
    public boolean appAccess;
    public List<PaperPermissionBean> chargeable;
    public List<PaperPermissionBean> free;

    /**
     * Named isIsMember, so bean tools see a boolean property called isMember.
     */
    public boolean isIsMember() {
        return isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    public boolean isAppAccess() {
        return appAccess;
    }

    public void setAppAccess(boolean appAccess) {
        this.appAccess = appAccess;
    }

    /**
     * getPaid and setPaid read and write the field chargeable, so accessor-based tools call this
     * list paid while field-based ones call it chargeable.
     */
    public List<PaperPermissionBean> getPaid() {
        return chargeable;
    }

    public void setPaid(List<PaperPermissionBean> paid) {
        this.chargeable = paid;
    }

    public List<PaperPermissionBean> getFree() {
        return free;
    }

    public void setFree(List<PaperPermissionBean> free) {
        this.free = free;
    }

    public static class PaperPermissionBean implements Serializable {
        public String paperName;
        /**
         * Has no accessors, so only direct field access reaches it.
         */
        public Set<String> available_pd;

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }
    }
}
