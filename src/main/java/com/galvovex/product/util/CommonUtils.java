/*
 * Static helpers for the reader app: converting between dp and pixels with the screen density,
 * checking e-mail and 11-digit mobile number formats and masking the middle digits of mobile
 * numbers, deciding whether to show help after an install, finding day or night icon assets, SHA-1
 * hex hashing, and requesting missing runtime permissions. The methods keep no state of their own.
 * checkShowHelp is the only one that reads or writes persisted data, through the "helpMsg"
 * preferences.
 */
package com.galvovex.product.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    public static int dp2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 before truncating, so positive values
        // round to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, returned as 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dp2px with the same half-up rounding: 45px at density 3.0 gives 15 + 0.5 =
        // 15.5, truncated to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    // 校验邮箱地址的方法
    public static boolean isEmail(String strEmail) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        // matches() requires the whole string to fit the pattern, so any text before or after an
        // address makes it fail.
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    public static boolean isAndroidVersionAbove41() {
        boolean isAbove = true;
        String version = android.os.Build.VERSION.RELEASE;
        // Keeps only major.minor of the release string before parsing: "4.4.2" becomes "4.4" and
        // passes, "4.1" parses to exactly 4.1 and returns false, and "5" has no dot, so it is
        // parsed whole and passes.
        int firstDot = version.indexOf('.');
        int secondDot = version.indexOf('.', firstDot + 1);
        if (-1 != secondDot) {
            version = version.substring(0, secondDot);
        }
        try {
            if (Double.parseDouble(version) > 4.1) {
                isAbove = true;
            } else {
                isAbove = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAbove;
    }

    public static boolean isMobileNumber(String number) {
        if (StringUtils.isBlank(number)) {
            return false;
        }
        // Accepts exactly 11 digits where the first is 1 and the second is 1 to 9.
        String regex = "^[1][123456789]\\d{9}$";
        return number.matches(regex);
    }

    public static String maskMobileNumber(String number) {
        if (!isMobileNumber(number)) {
            return number;
        }
        // Keeps the first three and last four digits, so "13812345678" becomes "138****5678".
        // Anything that fails isMobileNumber is returned unchanged, null included.
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    /**
     * On the install path, help is shown once per new APK file. The APK's modification time is
     * compared with the last one stored, and only a newer time returns true and is saved. On the
     * other path, the stored "isShowHelp" flag is returned, which is true when it was never
     * written.
     */
    public static boolean checkShowHelp(Context context, boolean isComeFromInstall) {
        boolean isShowHelp = false;
        SharedPreferences pres = context.getSharedPreferences("helpMsg", Context.MODE_PRIVATE);
        boolean showHelpSetting = pres.getBoolean("isShowHelp", true);
        SharedPreferences.Editor editor = pres.edit();
        if (isComeFromInstall) {
            try {
                String pkName = context.getPackageName();
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkName, 0);
                String sourceDirString = applicationInfo.sourceDir;
                File appFile = new File(sourceDirString);
                long lastModifyDate = appFile.lastModified();
                long last_installed_time_temp = pres.getLong("last_installed_time", 0L);
                Log.i("AAA", "AAA----last_installed_time_temp:" + last_installed_time_temp);
                if (lastModifyDate > last_installed_time_temp) {
                    isShowHelp = true;
                    editor.putLong("last_installed_time", lastModifyDate);
                    editor.apply();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            isShowHelp = showHelpSetting;
        }

        return isShowHelp;
    }

    public static String getUserOtherId(Context context) {
        return ReaderApplication.getInstance().deviceId;
    }

    public static String findIconAsset(Context context, boolean isDayMode, String key) {
        String todayWeatherIconUrl = null;
        String dayOrNight = isDayMode ? "day" : "night";
        String path = "icon/" + dayOrNight;
        try {
            String[] icons = context.getAssets().list(path);
            for (int i = 0; i < icons.length; i++) {
                if (icons[i].contains(key)) {
                    todayWeatherIconUrl = "file:///android_asset/" + path + "/" + icons[i];
                    break;
                }
            }
        } catch (IOException e) {
            return "file:///android_asset/icon/day/undefined.png";
        }
        return todayWeatherIconUrl;
    }

    public static String sha1(String password) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            // Hashes the UTF-8 bytes and returns 40 lowercase hex characters, or null if SHA-1 or
            // UTF-8 is unavailable.
            digest.update(password.toString().getBytes("UTF-8"));
            byte[] hash = digest.digest();
            return bytesToHex(hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String bytesToHex(byte[] b) {
        char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuffer buf = new StringBuffer(b.length * 2);
        for (int j = 0; j < b.length; j++) {
            // The mask drops the sign bits carried in by the shift: byte 0xAF (-81) shifts to
            // 0xFA, which masks to 0xA, so this byte is written as "af".
            buf.append(HEX_DIGITS[(b[j] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[b[j] & 0x0f]);
        }
        return buf.toString();
    }


    public static boolean isNumeric(String str) {
        // Scans from the last character backwards, and reaching index -1 means every character was
        // a digit. An empty string therefore returns true. Character.isDigit also accepts
        // non-ASCII digits.
        int i = str.length();
        do {
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }


    public static boolean checkPermissions(Activity activity, List<String> permissions, int requestPermissionCode) {
        //android 6.0 before we don't need to check the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        // Collects only the permissions not yet granted. A null or empty list leaves this empty,
        // and the method returns true.
        List<String> missPermissions = new ArrayList<>();
        if (permissions != null && permissions.size() > 0) {
            for (int i = 0; i < permissions.size(); i++) {
                if (activity.checkSelfPermission(permissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                    missPermissions.add(permissions.get(i));
                }
            }
        }

        if (missPermissions.size() > 0) {
            String[] pms = new String[missPermissions.size()];
            for (int i = 0; i < missPermissions.size(); i++) {
                pms[i] = missPermissions.get(i);
            }
            // The request is asynchronous. False means the caller must wait for the activity's
            // permission result callback carrying requestPermissionCode.
            activity.requestPermissions(pms, requestPermissionCode);
            return false;
        } else {
            return true;
        }
    }
}
