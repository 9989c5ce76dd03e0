/*
 * Maps display parameter names to app_events column names; other names pass through unchanged, and
 * null throws NullPointerException from the string switch.
 */
package com.brivirel.android.event.db;

@SuppressWarnings("unused")
public class StateManagerParamsMapper {

    public String mapToStorage(String name) {
        switch (name) {
            case "First Date":
                return AppEventInfo.CREATED;
            case "Last Date":
                return AppEventInfo.UPDATED;
            case "Count":
                return AppEventInfo.COUNT_COLUMN;
            default:
                return name;
        }
    }
}
