/*
 * Room entity for the app_events table: one row per event id holding first-seen and last-updated
 * times in epoch seconds and an occurrence count, plus a list of AppEventData that is attached
 * only through setData. containsField tells whether a name is one of the four column names, and
 * merge folds a second record of the same event into this one, keeping the earliest creation time.
 */
package com.brivirel.android.event.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "app_events")
public class AppEventInfo {

    /**
     * Repeats the tableName given in the Entity annotation, so both must change together.
     */
    public static final String TABLE = "app_events";
    public static final String EVENT_ID = "event_id";
    public static final String CREATED = "created";
    public static final String UPDATED = "updated";
    public static final String COUNT_COLUMN = "count";

    /**
     * A fresh record starts with count 1 and both timestamps at the current second; updated is
     * first passed as 0 and then overwritten with the created value.
     */
    AppEventInfo(String id) {
        this(id, System.currentTimeMillis() / 1000, 0, 1L);
        updatedTimestampS = createdTimestampS;
    }

    @ColumnInfo(name = EVENT_ID)
    @PrimaryKey
    @NonNull
    public String id;
    @ColumnInfo(name = CREATED)
    public long createdTimestampS;
    @ColumnInfo(name = UPDATED)
    public long updatedTimestampS;
    @ColumnInfo(name = COUNT_COLUMN)
    public long count;

    private List<AppEventData> data;

    private AppEventInfo(String id, long timestampS, long updatedTimestampS, long count) {
        this.id = id;
        this.createdTimestampS = timestampS;
        this.updatedTimestampS = updatedTimestampS;
        this.count = count;
    }

    /**
     * Matches only the exact column name constants; null and any other string, including one cased
     * differently, give false.
     */
    public static boolean containsField(String field) {
        if (field == null) {
            return false;
        }
        switch (field) {
            case EVENT_ID:
            case CREATED:
            case UPDATED:
            case COUNT_COLUMN:
                return true;
            default:
                return false;
        }
    }

    // Combines with another record of the same event and counts one more occurrence.
    void merge(AppEventInfo other) {
        createdTimestampS = Math.min(createdTimestampS, other.createdTimestampS);
        updatedTimestampS = System.currentTimeMillis() / 1000;
        // Example: counts 3 and 5 merge to 6, the larger count plus this occurrence.
        count = Math.max(count, other.count) + 1L;
    }

    @Nullable
    public List<AppEventData> getData() {
        return data;
    }

    public AppEventInfo setData(List<AppEventData> data) {
        this.data = data;
        return this;
    }

    @Override
    public String toString() {
        return "AppEventInfo{" +
                "event_id=" + id +
                ", created=" + createdTimestampS +
                ", updated=" + updatedTimestampS +
                ", count=" + count +
                ", eventData=" + data +
                '}';
    }
}
