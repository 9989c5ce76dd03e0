/*
 * EditText whose input connection forces the keyboard action to Done and keeps the enter key's
 * action enabled, whatever IME options the XML or super set.
 */
package com.privelio.itranslate.gui.all;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class MyEditText extends EditText {

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// super fills outAttrs first. The lines below only change those attributes, and the
		// connection itself is returned unchanged.
		InputConnection con = super.onCreateInputConnection(outAttrs);

		// Replace the IME action with "Done" and keep the enter key's action enabled
		outAttrs.imeOptions = (outAttrs.imeOptions & 0xFF) ^ outAttrs.imeOptions;
		// The line above clears the low action byte: for example, 0x10000003 becomes 0x10000000,
		// and ORing in IME_ACTION_DONE (6) then gives 0x10000006.
		outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
		outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
		return con;
	}

}
