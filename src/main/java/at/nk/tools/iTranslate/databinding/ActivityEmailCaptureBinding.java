/*
 * Exposes the e-mail capture screen's layout as a typed binding whose one field is the fragment
 * container, which is also the layout root. Both inflate methods go through
 * ViewDataBinding.inflateInternal, which returns a concrete instance. The result has no parent, so
 * the caller must place its root view on screen itself.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import at.nk.tools.iTranslate.R;

/**
 * Binding for the e-mail capture activity layout. Its only view is the container holding the
 * capture fragment.
 */
public abstract class ActivityEmailCaptureBinding extends ViewDataBinding {
    public final FragmentContainerView fragmentContainer;

    protected ActivityEmailCaptureBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    public static ActivityEmailCaptureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityEmailCaptureBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and false mean the root's layout params are not resolved against any
        // container.
        return ViewDataBinding.<ActivityEmailCaptureBinding>inflateInternal(inflater, R.layout.activity_email_capture, null, false, component);
    }
}
