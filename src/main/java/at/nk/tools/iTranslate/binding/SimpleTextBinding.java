/*
 * Abstract binding base that passes its binding component, root and local field count to
 * ViewDataBinding; it keeps no view fields of its own.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleTextBinding extends ViewDataBinding {

	protected SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
			, TextView titleText
	) {
		super(_bindingComponent, _root, _localFieldCount);
	}
}
