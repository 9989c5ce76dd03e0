/*
 * Holds a single int constant, idFirst, with a fixed value.
 */
package app.resources;

public final class ResIdsBlockC {

    public final static int idFirst = 2131231134;
}
