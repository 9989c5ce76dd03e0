/*
 * Holds two int constants with consecutive values, idFirst and idSecond.
 */
package app.resources;

public final class ResIdsBlockB {

    public final static int idFirst = 2131165330;
    public final static int idSecond = 2131165331;
}
