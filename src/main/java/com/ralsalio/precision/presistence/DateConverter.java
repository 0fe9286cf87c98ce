package com.ralsalio.precision.presistence;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

/**
 * Stores a {@link Date} as its milliseconds since the epoch.
 */
public class DateConverter {

    @TypeConverter
    public static Date toDate(Long time) {
        return time == null ? null : new Date(time);
    }

    @TypeConverter
    public static Long toTime(Date date) {
        return date == null ? null : date.getTime();
    }
}
