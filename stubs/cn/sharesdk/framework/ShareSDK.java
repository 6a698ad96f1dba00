// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
// Knows the platforms by name. Holds no accounts of its own: setUser (called by tests only)
// gives a platform the user that signing in to it will report.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    static final class User {
        final String userId;
        final String userName;
        final Map<String, Object> info;

        User(String userId, String userName, Map<String, Object> info) {
            this.userId = userId;
            this.userName = userName;
            this.info = info;
        }
    }

    private static final Map<String, User> USERS = new HashMap<>();
    private static Platform[] platforms;

    public static synchronized Platform[] getPlatformList() {
        if (platforms == null) {
            platforms = new Platform[]{new Wechat(), new WechatMoments(), new WechatFavorite(), new QQ(),
                    new QZone(), new SinaWeibo(), new Dingding(), new ShortMessage(), new Email()};
        }
        return platforms;
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : getPlatformList()) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }

    /** For tests: signing in to the named platform now reports this user (null removes it). */
    public static synchronized void setUser(String platformName, String userId, String userName, Map<String, Object> info) {
        if (userId == null) {
            USERS.remove(platformName);
        } else {
            USERS.put(platformName, new User(userId, userName, info == null ? new HashMap<String, Object>() : info));
        }
    }

    static synchronized User userOf(String platformName) {
        return USERS.get(platformName);
    }
}
