/*
 * Date and duration helpers. One turns a time of day into today's epoch-millisecond timestamp
 * through Calendar. The other renders a count of seconds as zero-padded hours and minutes with
 * unit strings, optionally followed by seconds. formatDuration writes the hour part and hands
 * minutes and seconds to appendTime, which appends to the same buffer.
 */
package com.norvarel.open.framework.common.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间戳转化工具类
 */

public class DateTransUtils {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("M-d-yyyy");

    public static long getTodayStartStamp2(int hour, int minute, int second) {
        //通过Calendar获取时间戳
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        // Only hour, minute and second are overwritten, so the milliseconds of the current instant
        // stay in the result. Calendar is lenient by default, so out-of-range values roll over;
        // for example, hour 24 gives midnight at the start of the next day.
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        long timeInMillis = calendar.getTimeInMillis();
        Log.i("DateTransUtils"," DateTransUtils-getTodayStartStamp()  获取当日"+ hour +":"+ minute +":"+ second +"的时间戳 :" +timeInMillis);
        return timeInMillis;
    }


    /**
     * @param second 运动时长 s
     * @param ms     是否包含秒
     */
    public static String formatDuration(long second, boolean ms) {
        return formatDuration(second, ms, "小时", "分钟");
    }

    /**
     * @param second 运动时长 s
     * @param ms     是否包含秒
     */
    public static String formatDuration(long second, boolean ms, String hourString, String minuteString) {
        StringBuffer timeSb = new StringBuffer();
        // Hours below 10 get a leading zero, and 100 hours or more simply widen. Example: 3725 s
        // with ms true gives hour "01", minute 125 / 60 = 2 as "02" and second 125 % 60 = 5 as
        // "05". Hours and minutes are each followed by their unit string; the seconds get no unit.
        if (second >= 3600) {
            int hour = (int) (second / 3600);
            if (second / 3600 < 10) {
                timeSb.append("0" + hour + hourString);
            } else {
                timeSb.append(hour + hourString);
            }
            int minute = (int) ((second % 3600) / 60);
            appendTime(second, minute, timeSb, ms, minuteString);
        } else {
            // Under one hour the hour part is always "00" plus the hour unit. For example, 59 s
            // with ms false gives 00 hours and 00 minutes.
            timeSb.append("00").append(hourString);
            int minute = (int) ((second % 3600) / 60);
            appendTime(second, minute, timeSb, ms, minuteString);
        }
        return timeSb.toString();
    }

    private static void appendTime(long second, int minute, StringBuffer timeSb, boolean ms, String minuteString) {
        if (minute < 10) {
            timeSb.append("0" + minute + minuteString);
        } else {
            timeSb.append(minute + minuteString);
        }
        if (ms) {

            int miniSecond = (int) ((second % 3600) % 60);
            if (miniSecond < 10) {
                timeSb.append("0" + miniSecond);
            } else {
                timeSb.append("" + miniSecond);
            }
        }
    }
}
