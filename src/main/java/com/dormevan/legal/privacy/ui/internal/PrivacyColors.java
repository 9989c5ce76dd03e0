/*
 * Fixed color constants for the privacy UI. Each is built once at class load with ColorKt.d from a
 * hex literal and exposed through a static getter.
 */
package com.dormevan.legal.privacy.ui.internal;

import androidx.compose.ui.graphics.ColorKt;

public abstract class PrivacyColors {
    /**
     * The literals end in L so they stay long. As int literals, a leading FF byte would make them
     * negative and they would be sign-extended when widened.
     */
    private static final long colorSurface = ColorKt.d(0xFFECECEFL);
    private static final long colorOutline = ColorKt.d(0xFFA5A7B7L);
    private static final long colorOnSurface = ColorKt.d(0xFF5D5A6CL);
    private static final long colorOnSurfaceVariant = ColorKt.d(0xFF4F4F5BL);
    private static final long colorPrimaryContainer = ColorKt.d(0xFF2B2733L);
    private static final long colorPrimaryDark = ColorKt.d(0xFF13D68FL);
    private static final long colorSecondaryLight = ColorKt.d(0xFFAFF1D9L);
    private static final long colorTertiary = ColorKt.d(0xFF08C17DL);
    private static final long colorErrorContainer = ColorKt.d(0xFFC6C7D2L);
    private static final long colorPrimaryBlue = ColorKt.d(0xFF08F1ABL);
    private static final long colorPrimaryGreen = ColorKt.d(0xFF08CA84L);

    /**
     * Getters return the stored long as is, so no object is created per call and callers get the
     * same value every time.
     */
    public static final long getColorSurface() { return colorSurface; }
    public static final long getColorOutline() { return colorOutline; }
    public static final long getColorOnSurface() { return colorOnSurface; }
    public static final long getColorOnSurfaceVariant() { return colorOnSurfaceVariant; }
    public static final long getColorPrimaryContainer() { return colorPrimaryContainer; }
    public static final long getColorPrimaryDark() { return colorPrimaryDark; }
    public static final long getColorSecondaryLight() { return colorSecondaryLight; }
    public static final long getColorTertiary() { return colorTertiary; }
    public static final long getColorErrorContainer() { return colorErrorContainer; }
    public static final long getColorPrimaryBlue() { return colorPrimaryBlue; }
    public static final long getColorPrimaryGreen() { return colorPrimaryGreen; }
}
