package com.galvovex.product.util;

import android.text.Html;

/**
 * 字符串处理：判空、服务器返回文本的整理、转义还原、去除 Html 标签
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * Server replies are JSON, sometimes sent as one quoted and escaped JSON string
     * ("{\"list\":...}"): the text is trimmed and such a wrapper is removed. null stays null.
     */
    public static String normalize(String str) {
        if (str == null) {
            return null;
        }
        String text = str.trim();
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
            text = unescape(text.substring(1, text.length() - 1)).trim();
        }
        return text;
    }

    /**
     * Turns backslash escapes (\\uXXXX, \", \\, \/, \n, \r, \t, \b, \f) back into their
     * characters; an escape that is not one of these is kept as it is.
     */
    public static String unescape(String str) {
        if (str == null || str.indexOf('\\') < 0) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        int len = str.length();
        while (i < len) {
            char c = str.charAt(i);
            if (c != '\\' || i + 1 >= len) {
                sb.append(c);
                i++;
                continue;
            }
            char next = str.charAt(i + 1);
            switch (next) {
                case 'u':
                    if (i + 6 <= len) {
                        try {
                            sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                            i += 6;
                            continue;
                        } catch (NumberFormatException e) {
                            // not a unicode escape: kept as it is
                        }
                    }
                    sb.append(c).append(next);
                    break;
                case '"': sb.append('"'); break;
                case '\\': sb.append('\\'); break;
                case '/': sb.append('/'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                default: sb.append(c).append(next); break;
            }
            i += 2;
        }
        return sb.toString();
    }

    /**
     * Plain text of an Html fragment: tags removed, entities decoded, runs of whitespace (and
     * the object-replacement char left by images) folded to one space, trimmed. null stays null.
     */
    public static String cleanText(String html) {
        if (html == null) {
            return null;
        }
        String text = Html.fromHtml(html).toString();
        return text.replace('\uFFFC', ' ').replace('\u00A0', ' ').replaceAll("\\s+", " ").trim();
    }
}
