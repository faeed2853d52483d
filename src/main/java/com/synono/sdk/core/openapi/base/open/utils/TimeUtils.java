/*
 * Reads the current time and formats epoch milliseconds with SimpleDateFormat in the default
 * locale and time zone. It also checks whether a moment falls inside an optional date range or an
 * optional time-of-day window, and whether it is on today's calendar day. Each method builds its
 * own formatter or Calendar, so no state is shared between calls.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    public static int getTimeSecond(){
        // Milliseconds are divided down to whole seconds, and the result is then cast to int.
        return (int) (getTimeStamp()/1000);
    }

    public static long getTimeStamp() {
        Date date = new Date();
        return date.getTime();
    }

    public static boolean isLimitDateInRange(long dateMilliSecond,long startDate,long endDate){
        boolean mustBiggerThanZero = true;
        // A non-positive bound counts as absent, and both bounds are inclusive. With both bounds
        // absent, or a non-positive date, the method falls through and returns true.
        if (dateMilliSecond > 0 && startDate > 0 && endDate > 0) {
            return dateMilliSecond >= startDate && dateMilliSecond <= endDate;
        } else if (dateMilliSecond > 0 && startDate > 0) {
            return dateMilliSecond >= startDate;
        } else if (dateMilliSecond > 0 && endDate > 0) {
            return dateMilliSecond <= endDate;
        }
        return mustBiggerThanZero;
    }

    public static boolean isLimitTimeInRange(long dateMilliSecond,String startTime,String endTime){
        boolean mustBiggerThanZero = true;

        Calendar calendar = Calendar.getInstance();//定义一个Calendar对象实例

        calendar.setTimeInMillis(dateMilliSecond);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//24小时制式
        int minute = calendar.get(Calendar.MINUTE);
        // The moment is reduced to minutes since local midnight. For example, 09:30 gives 570.
        int hourMinute = hour * 60 + minute;

        int stampStartTime = -1;
        if (!TextUtils.isEmpty(startTime)) {
            String[] split = startTime.split(":");
            // Only "H:mm"-style text with exactly one colon is parsed; any other shape leaves the
            // bound at -1, meaning absent. Non-numeric parts make parseInt throw
            // NumberFormatException.
            if (split != null && split.length == 2) {
                int startHour = Integer.parseInt(split[0]);
                int startMinute = Integer.parseInt(split[1]);
                stampStartTime = startHour * 60 + startMinute;
            }
        }

        int stampEndTime = -1;
        if (!TextUtils.isEmpty(endTime)) {
            String[] split = endTime.split(":");
            if (split != null && split.length == 2) {
                int endHour = Integer.parseInt(split[0]);
                int endMinute = Integer.parseInt(split[1]);
                stampEndTime = endHour * 60 + endMinute;
            }
        }
        // Bounds are inclusive minutes. When neither bound parsed, the method returns true.
        if (hourMinute >= 0 && stampStartTime >= 0 && stampEndTime >= 0) {
            return hourMinute >= stampStartTime && hourMinute <= stampEndTime;
        } else if (hourMinute >= 0 && stampStartTime >= 0) {
            return hourMinute >= stampStartTime;
        } else if (hourMinute >= 0 && stampEndTime >= 0) {
            return hourMinute <= stampEndTime;
        }
        return mustBiggerThanZero;
    }


    public static boolean isSameDay(long timeMillisecond) {
        boolean result = false;
        // A value of ten digits or fewer is treated as seconds and scaled to milliseconds, so
        // 86400 becomes 86400000.
        if (String.valueOf(timeMillisecond).length() <= 10) {
            timeMillisecond = timeMillisecond * 1000;
        }
        Date currentDate = new Date(timeMillisecond);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The two values are compared as yyyyMMdd strings, which means same calendar day in the
        // default time zone.
        if (sdf.format(currentDate).equals(sdf.format(new Date()))) {
            result = true;
        }
        return result;
    }

    public static String timeMillisTransformDateByDay(long timeMillisecond) {
        Date date = new Date(timeMillisecond);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String timeMillisTransformDateByHour(long timeMillisecond) {
        Date date = new Date(timeMillisecond);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        return simpleDateFormat.format(date);
    }

    public static String timeMillisTransformDateByMinute(long timeMillisecond) {
        Date date = new Date(timeMillisecond);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(date);
    }

    public static String timeMillisTransformDateBySecond(long timeMillisecond) {
        Date date = new Date(timeMillisecond);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

}
