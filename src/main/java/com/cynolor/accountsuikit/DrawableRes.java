/*
 * Names the profile screen's images; the default avatar points at the profile placeholder
 * drawable, and the rest keep their resource names.
 */
package com.cynolor.accountsuikit;

/** The images of the profile screen. */
public final class DrawableRes {
    public static final int default_avatar = R.drawable.profile_placeholder;
    public static final int ic_arrow_back = R.drawable.ic_arrow_back;
    public static final int ic_cancel = R.drawable.ic_cancel;
    public static final int ic_edit = R.drawable.ic_edit;
    public static final int ic_save = R.drawable.ic_save;

    private DrawableRes() {
    }
}
