/*
 * Adapts a Kotlin one-argument function to View.OnClickListener: each click passes the clicked
 * View to the stored function, and its return value is ignored.
 */
package com.privelio.itranslate.app.activities;

import android.view.View;

import kotlin.jvm.functions.Function1;

final class ViewClickListener implements View.OnClickListener {

    private final Function1 clickAction;

    ViewClickListener(Function1 clickAction) {
        super();

        this.clickAction = clickAction;
    }

    @Override
    public final void onClick(View view) {
        clickAction.invoke(view);
    }
}
