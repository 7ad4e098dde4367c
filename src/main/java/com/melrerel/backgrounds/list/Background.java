/*
 * Value object for one background: id, name, use count, timestamp and date. Equality is decided by
 * id, so a probe built from an id alone finds a stored entry in sets and maps.
 */
package com.melrerel.backgrounds.list;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Background {
    private int count;
    private long date;
    private int id;
    private String name;
    private long timestamp;

    public Background(int id, String name, int count, long timestamp, long date) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.timestamp = timestamp;
        this.date = date;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returned as text because TextView.setText(int) would treat the number as a resource id.
     */
    public final String getCount() {
        return String.valueOf(this.count);
    }

    public final String getDateText() {
        // date is read as epoch milliseconds and formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(this.date));
    }

    @Override
    public final boolean equals(Object object) {
        return this.id == ((Background) object).id;
    }

    // Equality is by id only, so the hash must not depend on the name.
    @Override
    public final int hashCode() {
        // For id 3 this gives (3 + 17) * 31 = 620.
        return (this.id + 17) * 31;
    }
}
