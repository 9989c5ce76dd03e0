/*
 * Binds a banner row from six plain values (title, subtitle, status text and the highlighted,
 * offline and selected flags) with no observed LiveData. Each setter stores its value, marks its
 * own bit and requests a rebind. executeBindings then updates only the views tied to the set bits.
 * Offline picks the colours and the icon, highlighted drives the subtitle's visibility and
 * selected drives the separator's. Bits: 0x1 status, 0x2 highlighted, 0x4 offline, 0x8 title, 0x10
 * subtitle, 0x20 selected, 0x40 full invalidation.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.binding.ViewBindings;

public class UpdatesBannerBinding extends UpdatesBannerBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * The barrier and spacer are found by id in slots 6 and 7; the tagged views that carry
     * expressions fill slots 0 to 5.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.barrier, 6);
        viewsWithIds.put(R.id.spacer, 7);
    }
    /**
     * The root ConstraintLayout from slot 0, held here because the base type has no field for it.
     */
    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;

    public UpdatesBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private UpdatesBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[6]
            , (View) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (Space) bindings[7]
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.separator.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subtitleView.setTag(null);
        this.statusView.setTag(null);
        this.titleView.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Ids 27, 22 and 26 are unboxed from Boolean, so a null value throws
            // NullPointerException and a non-Boolean value throws ClassCastException.
            if (25 == variableId) {
                setStatusText((String) variable);
            }
        else if (27 == variableId) {
                setHighlighted(((boolean) variable));
            }
        else if (22 == variableId) {
                setOffline(((boolean) variable));
            }
        else if (11 == variableId) {
                setTitle((String) variable);
            }
        else if (20 == variableId) {
                setSubtitle((String) variable);
            }
        else if (26 == variableId) {
                setSelected(((boolean) variable));
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a setter that runs during this pass
        // sets a bit that the next pass will see.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable iconDrawable = null;
        String statusText = mStatusText;
        boolean highlighted = mHighlighted;
        boolean offline = mOffline;
        String title = mTitle;
        String subtitle = mSubtitle;
        boolean selected = mSelected;
        int subtitleTextColor = 0;
        int statusTextColor = 0;


        // Example: setOffline(true) sets 0x4, so only this block and the colour-and-icon block
        // below run. The subtitle and status turn offline_color and the icon becomes
        // ic_updates_available_green; texts and visibilities are not touched.
        if ((dirtyFlags & 0x44L) != 0) {

                if ((dirtyFlags & 0x44L) != 0) {
                    if (offline) {
                            dirtyFlags |= 0x100L | 0x400L | 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L | 0x200L | 0x800L;
                    }
                }

                subtitleTextColor = offline
                        ? ViewDataBinding.getColorFromResource(subtitleView, R.color.offline_color)
                        : ViewDataBinding.getColorFromResource(subtitleView, R.color.online_color);

                iconDrawable = offline
                        ? AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_updates_available_green)
                        : AppCompatResources.getDrawable(icon.getContext(), R.drawable.ic_updates_available_blue);

                statusTextColor = offline
                        ? ViewDataBinding.getColorFromResource(statusView, R.color.offline_color)
                        : ViewDataBinding.getColorFromResource(statusView, R.color.online_color);
        }

        // The separator's visibility follows selected and the subtitle's follows highlighted, both
        // through ViewBindings.setVisibleOrGone. Every mask here includes 0x40, so a full
        // invalidation runs them all.
        if ((dirtyFlags & 0x60L) != 0) {
            ViewBindings.setVisibleOrGone(this.separator, selected);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            ViewBindings.setVisibleOrGone(this.subtitleView, highlighted);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.subtitleView.setTextColor(subtitleTextColor);
            this.statusView.setTextColor(statusTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            TextViewBindingAdapter.setText(this.statusView, statusText);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    /**
     * Each setter follows the same steps: store the value, set its bit under the lock, notify its
     * variable id and request a rebind. The bits match the masks in executeBindings.
     */
    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
        }
    /**
     * Subtitle text and subtitle visibility use separate bits, so either can change without the
     * other.
     */
    @Override
    public void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
        }

    @Override
    public void setStatusText(String StatusText) {
        this.mStatusText = StatusText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
        }
    /**
     * Highlighted only toggles the subtitle view's visibility; the text itself comes from
     * setSubtitle.
     */
    @Override
    public void setHighlighted(boolean Highlighted) {
        this.mHighlighted = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
        }
    /**
     * Marks 0x4, which re-picks both text colours and the icon together.
     */
    @Override
    public void setOffline(boolean Offline) {
        this.mOffline = Offline;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
        }

    /**
     * Only the separator's visibility depends on this bit, through mask 0x60.
     */
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
        }
}
