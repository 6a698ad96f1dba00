package net.dravator.xycloud.dravator_xycloud;

/**
 * Auto login of a cloud page: once the host reports a logged-in user, the page goes on to its
 * redirect address (ryredirect), where it reads the user through the JS APIs (cloudGetToken,
 * getUserInfo).
 */
public final class XYCloudLoginUtil {

    public interface UrlCallback {
        void onUrl(String url);
    }

    private XYCloudLoginUtil() {
    }

    public static void autoLogin(String ryredirect, UrlCallback callback) {
        if (ryredirect != null && ryredirect.length() > 0) {
            callback.onUrl(ryredirect);
        }
    }
}
