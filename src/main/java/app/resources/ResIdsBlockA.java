/*
 * Holds three int constants with consecutive values, idFirst through idThird.
 */
package app.resources;

public final class ResIdsBlockA {

    public final static int idFirst = 2131099802;
    public final static int idSecond = 2131099803;
    public final static int idThird = 2131099804;
}
