// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
// The signed-in user of one platform; empty until a user is set.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;

    void set(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
