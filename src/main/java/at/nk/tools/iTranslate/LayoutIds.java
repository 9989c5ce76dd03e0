/*
 * Holds a single layout resource id in a public static int array.
 */
package at.nk.tools.iTranslate;

public final class LayoutIds {

    public static final int[] layoutIds = {
            0x7f040169,
    };
}
