/*
 * Converts between nullable epoch-millisecond Long values and Date objects in both directions,
 * passing null through unchanged.
 */
package com.melrovan.android.local.db;

import java.util.Date;

public final class DbConverters {
    public final Date fromDateGmt(Long millis) {
        if (millis == null) {
            return null;
        }
        return new Date(millis.longValue());
    }

    public final Long toDateGmt(Date date) {
        if (date == null) {
            return null;
        }
        return Long.valueOf(date.getTime());
    }
}
