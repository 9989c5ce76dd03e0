/*
 * Builds a SELECT COUNT(*) SQL string that StateManager runs to decide whether any stored rows
 * match a condition. The builder takes an event name, kept only as its Sha1.optHash result, plus
 * comparison or membership conditions. The first condition's parameter decides whether the query
 * targets app_events columns or key/value rows in app_events_data, and every later condition uses
 * that same mode. Conditions are joined with AND in call order, and build appends them after the
 * event-id test.
 */
package com.brivirel.android.event.db;

import com.brivirel.android.security.Sha1;

import java.util.List;

/**
 * Contains an SQL query to run event state check for the given event.
 */
public class StateManagerRequest {

    /**
     * Builder for {@link StateManagerRequest}.
     */
    public static class Builder {

        private String eventId;
        private StringBuilder whereClause = new StringBuilder();
        /**
         * Null until the first condition; then true if that parameter is an app_events column,
         * otherwise the whole request uses key/value mode.
         */
        private Boolean infoFieldMode;

        public Builder() {

        }

        /**
         * Emits one AND-joined clause per value, so two values for the same comparison must both
         * hold; an empty list adds nothing.
         */
        private void appendClauses(String name, List<String> hashValues, String comparison) {
            for (String value : hashValues) {
                appendAnd();
                whereClause.append(name)
                        .append(comparison)
                        .append(SqlUtils.quote(value));
            }
        }

        /**
         * Wraps a column name in double quotes and doubles any embedded quote, so count becomes
         * "count" and a"b becomes "a""b".
         */
        private static String quoteIdentifier(String name) {
            return "\"" + name.replace("\"", "\"\"") + "\"";
        }

        private static String quoteAll(List<String> values) {
            StringBuilder list = new StringBuilder();
            for (String value : values) {
                if (list.length() > 0) {
                    list.append(", ");
                }
                list.append(SqlUtils.quote(value));
            }
            return list.toString();
        }

        /**
         * A single value becomes = or !=, and several become IN or NOT IN with a comma-separated
         * list; an empty list produces IN () with nothing inside.
         */
        private void appendInClause(String field, List<String> values, boolean isSearchingIn) {
            if (values.size() == 1) {
                // event = ... or param = ...
                whereClause.append(field)
                        .append(isSearchingIn ? "=" : "!=")
                        .append(SqlUtils.quote(values.get(0)));
            } else {
                // event IN/NOT IN (...) or param IN/NOT IN (...)
                whereClause.append(field)
                        .append(isSearchingIn ? " IN (" : " NOT IN (")
                        .append(quoteAll(values))
                        .append(")");
            }
        }

        /**
         * Opens the app_events_data subquery on the key; the caller adds the value clause and the
         * closing parenthesis.
         */
        private void appendKeyClause(String name) {
            whereClause.append("event_id IN (SELECT event_id FROM app_events_data WHERE ")
                    .append("key")
                    .append("=")
                    .append(SqlUtils.quote(name));
        }

        /**
         * Data mode produces: event_id IN (SELECT event_id FROM app_events_data WHERE key='param'
         * AND value<op>'x' for each value), so conditions on different keys can hold on different rows.
         */
        private Builder addComparison(String param, List<String> values, String comparison) {
            detectFieldType(param);
            if (infoFieldMode) {
                // count <= ...
                appendClauses(quoteIdentifier(param), values, comparison);
            } else {
                // event_id IN (SELECT ... WHERE key = '...' AND value <= ...)
                appendAnd();
                // appendClauses starts with appendAnd, which adds the AND between the key test and
                // the first value test because the buffer is already non-empty.
                appendKeyClause(param);
                appendClauses("value", values, comparison);
                whereClause.append(")");
            }
            return this;
        }

        private void detectFieldType(String param) {
            // Only the first call decides; a later parameter of the other kind is still rendered
            // in the first mode.
            if (infoFieldMode != null) return;
            infoFieldMode = AppEventInfo.containsField(param);
        }

        private Builder addMembership(String param, List<String> def, boolean isSearchingIn) {
            detectFieldType(param);
            appendAnd();
            if (infoFieldMode) {
                // event in (...) or event not in (...)
                appendInClause(quoteIdentifier(param), def, isSearchingIn);
            } else {
                // event_id IN (SELECT ... WHERE key = 'param'
                appendKeyClause(param);
                // The buffer is non-empty at this point, so this always adds the AND joining the
                // key and value tests.
                appendAnd();
                // value in (...) or value not in (...))
                appendInClause("value", def, isSearchingIn);
                whereClause.append(")");
            }
            return this;
        }

        private void appendAnd() {
            // An empty buffer means the first condition, which build already places after the
            // event-id test and its AND.
            if (whereClause.length() > 0) {
                whereClause.append(" AND ");
            }
        }

        public StateManagerRequest build() {
            // A condition must be added before build, because infoFieldMode picks the table and
            // stays null until then.
            final String tableName = infoFieldMode
                    ? AppEventInfo.TABLE
                    : "app_events_data";
            final String joint = infoFieldMode
                    ? AppEventInfo.EVENT_ID
                    : "event_id";
            // Example: event("Open") then lessOrEqual("count", ["5"]) gives SELECT COUNT(*) FROM
            // app_events WHERE event_id=<quoted hash> AND "count"<=<quoted 5>;
            String query = "SELECT COUNT(*) FROM " + tableName
                    + " WHERE "
                    + joint + "=" + SqlUtils.quote(eventId)
                    + " AND "
                    + whereClause
                    + ";";
            return new StateManagerRequest(query);
        }

        public Builder event(String value) {
            // Only the Sha1.optHash result is kept, and that is what build compares against
            // event_id.
            eventId = Sha1.optHash(value);
            return this;
        }

        public Builder greater(String param, List<String> def) {
            return addComparison(param, def, ">");
        }

        public Builder greaterOrEqual(String param, List<String> def) {
            return addComparison(param, def, ">=");
        }

        public Builder in(String param, List<String> def) {
            return addMembership(param, def, true);
        }

        public Builder less(String param, List<String> def) {
            return addComparison(param, def, "<");
        }

        public Builder lessOrEqual(String param, List<String> def) {
            return addComparison(param, def, "<=");
        }

        public Builder notIn(String param, List<String> def) {
            return addMembership(param, def, false);
        }
    }

    private String query;

    private StateManagerRequest(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
