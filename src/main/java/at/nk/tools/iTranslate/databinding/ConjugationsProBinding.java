/*
 * Binds a promotional layout with an image, a title, a subtitle and a learn-more button found by
 * id, plus header and body text views driven by two string variables. setHeaderText and
 * setBodyText each store the string, set bit 0x1 or 0x2, notify observers of property 29 or 35 and
 * request a rebind. executeBindings copies each string only when its own bit or the
 * full-invalidation bit 0x4 is set. The four views found by id are only handed to the base class
 * and are never written here.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.nk.tools.iTranslate.R;

public class ConjugationsProBinding extends ConjugationsProBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These four views have ids rather than binding tags and take slots 3 to 6. The tagged
        // header and body views take slots 2 and 1, and slot 0 is the root, seven slots in all.
        sViewsWithIds.put(R.id.conjugations_pro_image, 3);
        sViewsWithIds.put(R.id.conjugations_pro_title, 4);
        sViewsWithIds.put(R.id.conjugations_pro_subtitle, 5);
        sViewsWithIds.put(R.id.learn_more_button, 6);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ConjugationsProBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ConjugationsProBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (Button) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerView.setTag(null);
        this.bodyView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter racing this pass keeps
            // its bit for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String headerText = this.headerText;
        String bodyText = this.bodyText;
        long dirtyFlagsOrZero = dirtyFlags & 0x6L;

        // The header is redrawn on 0x1 or 0x4 and the body on 0x2 or 0x4. After the constructor's
        // invalidateAll the flags are 0x4, so both views receive their current text, which is null
        // until a setter runs.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.headerView, headerText);
        }
        if (dirtyFlagsOrZero != 0) {
            TextViewBindingAdapter.setText(this.bodyView, bodyText);
        }
    }

    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 29 and 35 match the property ids that the two setters notify; any other id returns
        // false.
        if (29 == variableId) {
            setHeaderText((String) variable);
        }
        else if (35 == variableId) {
            setBodyText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    
    @Override
    public void setHeaderText(@Nullable String HeaderText) {
        this.headerText = HeaderText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    
    @Override
    public void setBodyText(@Nullable String BodyText) {
        this.bodyText = BodyText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
