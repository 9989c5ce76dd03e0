/*
 * Base type for the navigation layout's binding. Its constructor receives three views but keeps
 * only the root ConstraintLayout as a public field.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainNavigationBindingBase extends ViewDataBinding {
    public final ConstraintLayout root;

    protected MainNavigationBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        BottomNavigationView bottomNavigation, ConstraintLayout root, FrameLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }
}
