/*
 * Binds an update row that shows a title, a caption, a subtitle, an icon and a separator. Each of
 * the six setters stores its value, sets its own dirty bit and requests a rebind. executeBindings
 * snapshots and clears the bits under the lock, then writes only the views whose bit, or the
 * full-rebind bit 0x40, is set. The offline flag alone drives both text colours and the icon,
 * while updating and visible drive the visibility of the primary text and the separator through
 * the shared BindingAdapters helper.
 */
package at.nk.tools.iTranslate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.binding.BindingAdapters;

public class DialectUpdateItemBinding extends DialectItemBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The barrier and the spacer carry no expressions, so they are found by resource id. They
        // get slots 6 and 7, after the root and the five tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 6);
        sViewsWithIds.put(R.id.spacer, 7);
    }
    // bits 0-5: subtitle, updating, offline, title, caption, visible; bit 6: full rebind
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    public DialectUpdateItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots are requested: the root at 0, the tagged views at 1 to 5, and the id-mapped
        // views at 6 and 7, in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialectUpdateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Space) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // The binding tags were needed only to find these views, so they are cleared here. The
        // root instead receives this binding through setRootTag.
        this.separator.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 6 stays set, and it is part of every mask in executeBindings. The first
                // pass therefore writes all views, even though every value is still null or false.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids are matched one by one. A null passed for updating, offline or visible throws when
        // the cast unboxes it to boolean.
        if (24 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (26 == variableId) {
            setUpdating((boolean) variable);
        }
        else if (20 == variableId) {
            setOffline((boolean) variable);
        }
        else if (8 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setCaption((java.lang.String) variable);
        }
        else if (25 == variableId) {
            setVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubtitle(java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setUpdating(boolean Updating) {
        this.mUpdating = Updating;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setOffline(boolean Offline) {
        this.mOffline = Offline;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setTitle(java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setCaption(java.lang.String Caption) {
        this.mCaption = Caption;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All six values are read after the flags are taken. A setter that runs after the snapshot
        // has set its bit again, so it gets its own later pass.
        java.lang.String subtitle = mSubtitle;
        boolean updating = mUpdating;
        boolean offline = mOffline;
        java.lang.String title = mTitle;
        java.lang.String caption = mCaption;
        boolean visible = mVisible;
        int primaryTextColor;
        Drawable iconDrawable;
        int secondaryTextColor;

        // Colours and the icon are recomputed only when the offline bit or the full-rebind bit is
        // set. For example, setTitle alone leaves dirty 0x8, which misses 0x44, so the text
        // colours and the icon keep their current values.
        if ((dirtyFlags & 0x44L) != 0) {
                if ((dirtyFlags & 0x44L) != 0) {
                    if (offline) {
                        dirtyFlags |= 0x1500L;
                    }
                    else {
                        dirtyFlags |= 0xa80L;
                    }
                }

                // offline entries use the offline colour and the green icon
                primaryTextColor = offline ? getColorFromResource(this.primaryText, R.color.offline_color) : getColorFromResource(this.primaryText, R.color.online_color);
                iconDrawable = AppCompatResources.getDrawable(this.iconImage.getContext(), offline ? R.drawable.ic_updates_available_green : R.drawable.ic_updates_available_blue);
                secondaryTextColor = offline ? getColorFromResource(this.secondaryText, R.color.offline_color) : getColorFromResource(this.secondaryText, R.color.online_color);
        }
        else {
                // These zero and null defaults never reach the views, because the block that
                // writes colours and the icon uses the same 0x44 test.
                primaryTextColor = 0;
                iconDrawable = null;
                secondaryTextColor = 0;
        }

        if ((dirtyFlags & 0x60L) != 0) {
            // Mask 0x60 is the visible bit plus full rebind. The separator follows visible, while
            // the rest of the row's visibility is not touched here.
            BindingAdapters.setVisible(this.separator, visible);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The primary text's visibility follows updating, while its text below follows
            // caption. A change to one of them leaves the other as it was.
            BindingAdapters.setVisible(this.primaryText, updating);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, caption);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.primaryText.setTextColor(primaryTextColor);
            this.secondaryText.setTextColor(secondaryTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconDrawable);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryText, subtitle);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
