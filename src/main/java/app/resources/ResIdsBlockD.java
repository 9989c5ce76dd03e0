/*
 * Holds three int constants with consecutive values, idFirst through idThird.
 */
package app.resources;

public final class ResIdsBlockD {

    public final static int idFirst = 2131755008;
    public final static int idSecond = 2131755009;
    public final static int idThird = 2131755010;
}
