// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
// One sharing / sign-in platform. No platform app or account is reachable here: signing in
// (showUser) succeeds only for a user a test has set with ShareSDK.setUser, and reports a
// failure otherwise; sharing always reports a failure. Results arrive on the main thread.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** true: sign in through the web page rather than the platform's app. */
    public void SSOSetting(boolean disabled) {
        // The flag is stored but never read in this stub, so sign-in behaves the same either way,
        // while in ShareSDK passing true makes authorization go through the web page instead of
        // the platform's app.
        ssoDisabled = disabled;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null && ShareSDK.userOf(getName()) != null;
    }

    public void removeAccount(boolean removeCookie) {
        // Only the stored user is cleared here and removeCookie is ignored, whereas ShareSDK also
        // clears the platform's web cookies when it is true.
        db.set(null, null);
    }

    /** Signs in and fetches the user's profile (account is ignored: always the own user). */
    public void showUser(String account) {
        final ShareSDK.User user = ShareSDK.userOf(getName());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (user == null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException(getName() + ": no account can be signed in"));
                    return;
                }
                db.set(user.userId, user.userName);
                listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<>(user.info));
            }
        });
    }

    public void share(ShareParams params) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, ACTION_SHARE,
                            new IllegalStateException(getName() + ": the platform cannot be reached"));
                }
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private int shareType;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTitleUrl() { return titleUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public Bitmap getImageData() { return imageData; }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
        public int getShareType() { return shareType; }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }
}
