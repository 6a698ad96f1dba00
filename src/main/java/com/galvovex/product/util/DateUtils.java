/*
 * Turns server date strings and millisecond values into display text: reformatted dates, Chinese
 * "ago" labels, clock-style durations and remaining-time countdowns. Most string methods parse
 * with either a yyyy-MM-dd HH:mm:ss pattern or an ISO pattern with 'T', then reformat the result,
 * and a parse failure is logged and gives null. formatPublishTime builds on formatElapsed and
 * falls back to the pattern formatters for older items. Each call creates its own
 * SimpleDateFormat, so no formatter instance is shared between calls or threads.
 */
package com.galvovex.product.util;

import com.galvovex.mobile.common.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化工具
 *
 */
public class DateUtils {

    /**
     * Keeps month through minute, so an input time of "08:05:59" ends up as "08:05". Seconds are
     * dropped, not rounded, and input that does not parse returns null.
     */
    public static String formatMonthDayHourMinute(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = null;
        Date date = null;
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) dateStr = new SimpleDateFormat("MM-dd HH:mm").format(date);
        return dateStr;
    }

    public static String formatMonthDayTime(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = null;
        Date date = null;
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) dateStr= new SimpleDateFormat("MM-dd HH:mm:ss").format(date);
        return dateStr;
    }

    public static String formatYearToMinute(String str) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = null;
        Date date = null;
        try {
            date = formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        }
        return dateStr;
    }

    /**
     * Every "Z" is removed before parsing, so the value is read in the device's default time zone
     * rather than as UTC. Because parse(String) need not consume the whole input, any text after
     * the seconds field, such as fractional seconds, is ignored.
     */
    public static String formatIsoDateWithPattern(String isoDate, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        String dateStr = null;
        try {
            // isoDate must be non-null. Only ParseException is caught here, so a
            // NullPointerException from replace reaches the caller.
            date = df.parse(isoDate.replace("Z", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            dateStr = new SimpleDateFormat(pattern).format(date);
        }
        return dateStr;
    }

    public static String formatDateWithPattern(String inputDate,String pattern){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        String dateStr = null;
        try {
            date = df.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            dateStr = new SimpleDateFormat(pattern).format(date);
        }
        return dateStr;
    }

    /**
     * Input containing "T" and ending in "Z" is read with the ISO pattern, with the Z taken as a
     * literal and the time read as local. All other input is read as yyyy-MM-dd HH:mm:ss.
     */
    public static String formatRelativeTime(String date) {
        try {
            SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");//转换ISO时间
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date past;
            if (date.contains("T") && date.endsWith("Z")) {
                past = df1.parse(date);//转换ISO时间
            } else {
                past = df2.parse(date);
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(past);
            Date now = new Date();
            long diff = now.getTime() - past.getTime();

            // Example: a diff of 150 000 ms gives "2分钟前", and 18 000 000 ms gives "5小时前". Anything
            // from 24 h up is shown as a plain date. A time in the future gives a negative diff
            // and lands in the first branch.
            if (diff < 60l * 1000) {
                return "刚刚";
            } else if (diff < 60l * 60 * 1000) {
                long minus = diff / (60l * 1000);
                return minus + "分钟前";
            } else if (diff >= 60l * 60 * 1000 && diff < 24l * 60 * 60 * 1000) {
                long hour = diff / (1l * 60 * 60 * 1000);
                return hour + "小时前";
            } else if (diff >= 24l * 60 * 60 * 1000) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                return df.format(past);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The four branches above cover every diff, so this line is reached only when parsing or
        // another step throws. The input is then returned unchanged.
        return date;
    }

    /**
     * now and unit are millisecond timestamps, and if either is zero the result is "刚刚". Example:
     * a difference of 7 200 000 ms is 7200 s, which is 120 min or 2 h, giving "2 小时前". Unlike
     * formatRelativeTime, these labels have a space before the unit.
     */
    public static String formatElapsed(long now, long unit) {
        long elapsed = now == 0 || unit == 0 ? 0 : (now - unit) / 1000;
        String str;
        if (elapsed < 60) {
            str = "刚刚";

        } else {
            long minute = elapsed / 60;
            if (minute < 60) {
                str = String.valueOf(minute == 0 ? 1 : minute) + " 分钟前";
            } else {
                long hour = minute / 60;
                if (hour < 24) {
                    str = String.valueOf(hour == 0 ? 1 : hour) + " 小时前";
                } else {
                    long day = hour / 24;
                    str = String.valueOf(day) + " 天前";
                }
            }
        }
        if (str.startsWith("-")) {
            str = "刚刚";
        }
        return str;
    }

    /**
     * Blank input and unparseable input both return "". Otherwise the result is formatElapsed's
     * label, but items two or more days old are replaced by their yyyy-MM-dd date.
     */
    public static String formatPublishTime(String date) {
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");//转换ISO时间
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date past;
        String time = "";
        if (!StringUtils.isBlank(date)) {

            try {
                if (date.contains("T") && date.endsWith("Z")) {
                    past = df1.parse(date);//转换ISO时间
                } else {
                    past = df2.parse(date);
                }
                Date now = new Date();
                time = DateUtils.formatElapsed(now.getTime(), past.getTime());
                if (time != null && time.contains("天前")) {
                    // Reads the leading number of the "N 天前" label, so "3 天前" yields 3.
                    String dayStr = time.substring(0, time.indexOf("天"));
                    int day = Integer.parseInt(String.valueOf(dayStr).trim());
                    // One day stays "1 天前"; two days or more are shown as a plain date.
                    if (day >= 2) {
                        if (date.contains("T") && date.endsWith("Z")) {
                            time = formatIsoDateWithPattern(date, "yyyy-MM-dd");
                        }else{
                            time = formatDateWithPattern(date, "yyyy-MM-dd");
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        return time;
    }

    /**
     * timestamp is in milliseconds since the epoch and is formatted in the device's default time
     * zone.
     */
    public static String formatTimestamp(long timestamp, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date(timestamp);
        return simpleDateFormat.format(date);
    }

    /**
     * duration is in seconds. Example: 3725 gives 1 h, a remainder of 125 s, then 2 min and 5 s,
     * so "01:02:05". 125 gives "02:05" because the hours part is omitted when it is zero. Every
     * part is padded to at least two digits.
     */
    public static String formatDuration(long duration) {
        String formatString = "";

        long hours = duration / 3600;
        long minutes;
        long seconds;
        duration = duration % 3600;
        minutes = duration / 60;
        duration = duration % 60;
        seconds = duration;

        StringBuffer stringBuffer = new StringBuffer();
        if (hours > 0) {
            if (hours < 10) {
                stringBuffer.append(0);
            }
            stringBuffer.append(hours).append(":");
        }
        if (minutes < 10) {
            stringBuffer.append(0);
        }
        stringBuffer.append(minutes).append(":");
        if (seconds < 10) {
            stringBuffer.append(0);
        }
        stringBuffer.append(seconds);
        formatString = stringBuffer.toString();
        return formatString;
    }

    /**
     * time is in milliseconds. Example: 90 061 000 ms gives 1 day, 25 − 24 = 1 hour, 1501 − 1440 −
     * 60 = 1 minute and 1 s, so "剩余1天1时1分1秒 结束". Leading units of zero are dropped, but zero units
     * after the first shown unit are kept. Less than one second, or a value of zero or below,
     * gives "".
     */
    public static String formatRemaining(long time) {
        if (time <= 0){
            return "";
        }
        long day = time / (24 * 60 * 60 * 1000);
        long hour = (time / (60 * 60 * 1000) - day * 24);
        long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        String result = "";
        if (day > 0){
            result = "剩余" + day + "天" + hour + "时" + min + "分" + s + "秒 结束";
        }else{
            if (hour > 0){
                result = "剩余" + hour + "时" + min + "分" + s + "秒 结束";
            }else{
                if (min > 0){
                    result = "剩余" + min + "分" + s + "秒 结束";
                }else{
                    if (s > 0){
                        result = "剩余" + s + "秒 结束";
                    }
                }
            }
        }

        return result;
    }
}
