/*
 * Gathers four string resource ids, for the force-update title, message and positive and negative
 * buttons, from the app's generated R class.
 */
package com.dormevan.forceupdater;

// String resource ids.
public abstract class ForceUpdaterResIds {
    public static final int titleRes = at.nk.tools.iTranslate.R.string.force_update_title;
    public static final int messageRes = at.nk.tools.iTranslate.R.string.force_update_message;
    public static final int positiveButtonRes = at.nk.tools.iTranslate.R.string.force_update_positive;
    public static final int negativeButtonRes = at.nk.tools.iTranslate.R.string.force_update_negative;
}
