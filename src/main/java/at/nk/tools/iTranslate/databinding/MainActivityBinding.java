/*
 * Abstract holder for the main screen's views: an app bar, a banner view, a content LinearLayout,
 * a bottom navigation bar, a coordinator layout, a frame and the root ConstraintLayout. It also
 * holds the nested binding for the toolbar's label buttons. A subclass finds the views and passes
 * them once through the constructor, after which every reference stays final.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.applovin.mobileads.OptimizedBannerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainActivityBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final OptimizedBannerView banner;
    public final BottomNavigationView bottomNavigation;
    public final LinearLayout contentLayout;
    public final CoordinatorLayout coordinator;
    public final FrameLayout frameLayout;
    public final ConstraintLayout rootLayout;
    public final LabelButtonsBinding toolbarBinding;

    /**
     * Arguments are positional and their order differs from the field order, since the
     * LinearLayout comes before the navigation view, so a subclass must pass views in exactly this
     * sequence. i goes to the base class as the count of observed local fields.
     */
    protected MainActivityBinding(Object obj, View root, int i, AppBarLayout appBarLayout, OptimizedBannerView optimizedBannerView, LinearLayout linearLayout, BottomNavigationView bottomNavigationView, ConstraintLayout constraintLayout, FrameLayout frameLayout2, LabelButtonsBinding labelButtonsBinding, CoordinatorLayout coordinatorLayout) {
        super(obj, root, i);
        this.appBar = appBarLayout;
        this.banner = optimizedBannerView;
        this.contentLayout = linearLayout;
        this.bottomNavigation = bottomNavigationView;
        this.rootLayout = constraintLayout;
        this.frameLayout = frameLayout2;
        this.toolbarBinding = labelButtonsBinding;
        this.coordinator = coordinatorLayout;
    }
}
