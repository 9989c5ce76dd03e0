package com.brivirel.android.event.db;

import android.os.Bundle;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Transaction;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.brivirel.android.security.Sha1;
import com.brivirel.bigfoot.model.events.AppEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores each event once per name (rows keyed by the name's hash, as StateManagerRequest queries
 * them): a repeated event is merged into its stored row and its data rows are replaced.
 */
@Dao
public abstract class AppEventDao {

    @RawQuery
    abstract long queryCount(SupportSQLiteQuery query);

    @Query("SELECT * FROM app_events_data WHERE event_id=?")
    abstract List getDataByEventId(String eventId);

    @Query("SELECT * FROM app_events WHERE event_id=?")
    abstract AppEventInfo getEventInfoById(String eventId);

    @Query("SELECT * FROM app_events")
    abstract List getAllEvents();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertEventInfo(AppEventInfo event);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertEventData(List data);

    @Transaction
    void insertAppEvent(AppEvent event) {
        final String id = Sha1.optHash(event.getName());
        final AppEventInfo info = new AppEventInfo(id);
        final AppEventInfo stored = getEventInfoById(id);
        if (stored != null) {
            info.merge(stored);
        }
        insertEventInfo(info);
        final Bundle bundle = event.data;
        final List<AppEventData> data = new ArrayList<>();
        for (String key : bundle.keySet()) {
            data.add(new AppEventData(id, key, bundle.getString(key)));
        }
        insertEventData(data);
    }

    public void storeEvent(AppEvent event) {
        insertAppEvent(event);
    }

    public long countByQuery(SupportSQLiteQuery query) {
        return queryCount(query);
    }

    /**
     * The stored row of the event with its data rows attached, or null when none is stored.
     */
    public AppEventInfo getInfoAndData(String id) {
        final AppEventInfo info = getEventInfoById(id);
        if (info != null) {
            info.setData(getDataByEventId(id));
        }
        return info;
    }
}
