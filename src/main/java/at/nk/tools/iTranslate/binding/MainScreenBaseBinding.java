/*
 * Base class for the main screen layout. It exposes the app bar, the bottom navigation view and
 * the root ConstraintLayout as final fields. The constructor only stores these references and
 * forwards the field count to ViewDataBinding.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MainScreenBaseBinding extends ViewDataBinding {

    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final com.privelio.itranslate.app.navigation.HighlightedCenterBottomNavigationView bottomNavigation;
    /**
     * The ConstraintLayout that was passed in, exposed to subclasses and callers.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    protected MainScreenBaseBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , com.privelio.itranslate.app.navigation.HighlightedCenterBottomNavigationView bottomNavigation
        , androidx.constraintlayout.widget.ConstraintLayout root
          , FrameLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.bottomNavigation = bottomNavigation;
        this.root = root;
    }
}
