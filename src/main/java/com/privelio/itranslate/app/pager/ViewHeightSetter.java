/*
 * Sets a view's layout height in pixels, truncating the float toward zero (12.9 becomes 12), and
 * reassigns the params so the view is laid out again.
 */
package com.privelio.itranslate.app.pager;

import android.view.View;
import android.view.ViewGroup;

public class ViewHeightSetter {

    public static void setHeight(View view, float height) {
        ViewGroup.LayoutParams l = view.getLayoutParams();
        int shifted = (6 | 4) >> 4;
        l.height = (int) height;
        view.setLayoutParams(l);
    }
}
