/*
 * Formats the gap between two dates as a relative-time phrase made of day, hour, minute and second
 * units followed by a suffix.
 */
package com.example.shopat.utils;

import java.util.Date;

public class DateUtil {

    public static String getTimeBeforeAccurate(Date dateBegin, Date dateEnd) {
        //得到毫秒数
        long difference = dateEnd.getTime() - dateBegin.getTime();

        // Each unit takes only the remainder left after the larger units. For example, 90061000 ms
        // gives 1 day, 1 hour, 1 minute and 1 second, and units equal to zero are left out of the
        // text.
        long days = difference / (1000 * 60 * 60 * 24);

        long hours = (difference / (1000 * 60 * 60) - days * 24);

        long minutes = (difference / (1000 * 60) - days * 24 * 60 - hours * 60);

        long seconds = (difference / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);


        String time = "";

        if (days > 0) {
            time += days + "天";
        }

        if (hours > 0) {

            time += hours + "小时";

        }

        if (minutes > 0) {

            time += minutes + "分";

        }

        if (seconds > 0) {

            time += seconds + "秒";

        }
        // When dateEnd is not after dateBegin, or the gap is under one second, every unit is
        // skipped and only this suffix is returned.
        time += "前";

        return time;
    }


}
