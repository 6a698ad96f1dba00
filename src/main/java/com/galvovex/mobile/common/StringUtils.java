package com.galvovex.mobile.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null, "" and text of only whitespace are blank.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Request parameter form of a text: null becomes "", anything else is sent trimmed.
     */
    public static String StringToString(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * Replaces every literal occurrence of target in str; ignoreCase matches without regard to
     * case. A null str gives "".
     */
    public static String replaceString(String str, String target, String replacement, boolean ignoreCase) {
        if (str == null) {
            return "";
        }
        if (isBlank(target) || replacement == null) {
            return str;
        }
        Pattern pattern = ignoreCase
                ? Pattern.compile(Pattern.quote(target), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                : Pattern.compile(Pattern.quote(target));
        return pattern.matcher(str).replaceAll(Matcher.quoteReplacement(replacement));
    }
}
