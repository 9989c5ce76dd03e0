/*
 * Room entity for one key-value pair attached to an event. Each row belongs to an app_events row
 * through event_id, and (event_id, key) is both the primary key and a unique index. Deleting the
 * parent event removes its pairs through the cascading foreign key.
 */
package com.brivirel.android.event.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

@Entity(
    tableName = AppEventData.TABLE,
    indices = @Index(
        value = {AppEventData.EVENT_ID, AppEventData.KEY_COLUMN},
        unique = true),
    foreignKeys = @ForeignKey(
        entity = AppEventInfo.class,
        parentColumns = AppEventData.EVENT_ID,
        childColumns = AppEventData.EVENT_ID,
        onDelete = ForeignKey.CASCADE),
    primaryKeys = {AppEventData.EVENT_ID, AppEventData.KEY_COLUMN})
public class AppEventData {

    public static final String EVENT_ID = "event_id";
    public static final String KEY_COLUMN = "key";
    public static final String VALUE_COLUMN = "value";
    public static final String TABLE = "app_events_data";

    @ColumnInfo(name = EVENT_ID)
    @NonNull
    public String eventId;

    @ColumnInfo(name = KEY_COLUMN)
    @NonNull
    public String key;

    // Only the value may be null, and it is stored as a NULL column.
    @Nullable
    @ColumnInfo(name = VALUE_COLUMN)
    public String value;

    // The DAO uses this package-private constructor when it turns query rows into objects.
    AppEventData(String eventId, String key, String value) {
        this.eventId = eventId;
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        // The column-name constants serve as labels, so the text matches the table's column names.
        return "AppEventData{" +
                EVENT_ID + "=" + eventId +
                ", " + KEY_COLUMN + "=" + key +
                ", " + VALUE_COLUMN + "=" + value +
                '}';
    }
}
