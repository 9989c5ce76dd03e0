/*
 * Binds the main screen layout, whose views take no data. The constructor maps the inflated tree
 * into four slots, passes the app bar, bottom navigation, root and fragment container to the base
 * class, and requests one rebind. The dirty flag only records that a rebind is pending;
 * executeBindings clears it without touching any view.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

import com.google.android.material.appbar.AppBarLayout;
import com.privelio.itranslate.app.navigation.HighlightedCenterBottomNavigationView;

public class MainActivityBinding extends MainScreenBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    private long dirtyFlags = -1L;

    public MainActivityBinding(DataBindingComponent bindingComponent,
                               View root) {
        // Four slots: the root plus the three ids registered in the static block; there are no
        // included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[2]
                , (HighlightedCenterBottomNavigationView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (FrameLayout) bindings[1]
        );
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * Reports every variable id as set and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    static {
        includes = null;
        // viewsWithIds maps each view id to its slot in the array that mapBindings fills; slot 0
        // is the root, which is why the constructor casts bindings[0] to ConstraintLayout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fragment_container, 1);
        viewsWithIds.put(R.id.app_bar_layout, 2);
        viewsWithIds.put(R.id.bottom_navigation, 3);
    }
}
