/*
 * Extension helper that replaces an EditText's editor action listener with one that runs a
 * callback only for the done action.
 */
package com.cynolor.accountsuikit.extensions;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class EditTextKt {
    /**
     * Runs the callback when the keyboard's done action is triggered.
     */
    public static final void onSubmit(final EditText $this$onSubmit, final Function0<Unit> execute) {
        Intrinsics.checkNotNullParameter($this$onSubmit, "$this$onSubmit");
        Intrinsics.checkNotNullParameter(execute, "execute");
        $this$onSubmit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Other editor actions such as next, go or search fall through and run nothing;
                // the key event may be null here and is not read.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    execute.invoke();
                }
                // Returning false reports the action as unhandled, so the text view still applies
                // its default handling for it after the callback runs.
                return false;
            }
        });
    }

}
