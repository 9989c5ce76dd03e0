// Replacement for DxLoadingButton (com.github.StevenDXC:DxLoadingButton, not served): a button that
// shows a loading state while a request runs and then success, failure or its normal state.
package com.dx.dxloadingbutton.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoadingButton extends Button {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    private int state = STATE_IDLE;
    private CharSequence idleText;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    /** Shows the loading state: the label gives way to an ellipsis until the request ends. */
    public void startLoading() {
        if (state == STATE_IDLE) {
            idleText = getText();
        }
        state = STATE_LOADING;
        setText("…");
    }

    public void loadingSuccessful() {
        state = STATE_SUCCESS;
        setText("✓");
    }

    public void loadingFailed() {
        state = STATE_FAILED;
        restoreText();
    }

    public void cancelLoading() {
        reset();
    }

    /** Back to the normal button with its label. */
    public void reset() {
        state = STATE_IDLE;
        restoreText();
    }

    private void restoreText() {
        if (idleText != null) {
            setText(idleText);
        }
    }
}
