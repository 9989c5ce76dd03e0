/*
 * Binds a language-pack status layout of frames, icons and two progress bars to a single boolean,
 * loading. setLoading, and setVariable with id 22, store the value and set dirty bit 0x1, while
 * invalidateAll sets 0x2. executeBindings reads and clears the bits under the lock and recolours
 * the views if either bit is set. With loading true, the five icons are tinted with offline_color
 * and both progress bars get the green circular drawable; with false, they get online_color and
 * the blue drawable.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class LanguagePackProgressBinding extends DownloadProgressBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // These seven views are found by id and fill indices 8 to 14 of the 15-slot array. The
        // constructor reads indices 0 to 7 as the remaining frames, icons and progress bars.
        viewsWithIds.put(R.id.update_available_framelayout, 8);
        viewsWithIds.put(R.id.download_available_framelayout, 9);
        viewsWithIds.put(R.id.download_progress_framelayout, 10);
        viewsWithIds.put(R.id.unpacking_progress_framelayout, 11);
        viewsWithIds.put(R.id.languagepack_always_required_framelayout, 12);
        viewsWithIds.put(R.id.languagepack_always_required_imageview, 13);
        viewsWithIds.put(R.id.delete_languagepack_framelayout, 14);
    }

    /**
     * -1 sets every bit; the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public LanguagePackProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    private LanguagePackProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed here, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[14]
                , (ImageView) bindings[7]
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[9]
                , (ImageView) bindings[3]
                , (FrameLayout) bindings[10]
                , (ProgressBar) bindings[4]
                , (FrameLayout) bindings[12]
                , (ImageView) bindings[13]
                , (FrameLayout) bindings[0]
                , (ImageView) bindings[5]
                , (FrameLayout) bindings[11]
                , (ProgressBar) bindings[6]
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[8]
        );
        // Clears the tags on the bound views after mapping; setRootTag then records this binding
        // on the root.
        this.iconFirst.setTag(null);
        this.iconSecond.setTag(null);
        this.iconThird.setTag(null);
        this.progressFirst.setTag(null);
        this.frameFifth.setTag(null);
        this.iconFourth.setTag(null);
        this.progressSecond.setTag(null);
        this.iconFifth.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLoading(boolean Loading) {
        // Stores the value and marks bit 0x1 under the same lock executeBindings takes. It then
        // notifies property id 22 and schedules a rebind.
        this.loading = Loading;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step. A change arriving during this pass
        // then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read once so every view in this pass uses the same value.
        final boolean loadingReal = this.loading;
        int iconFirstTintList = 0;
        int iconSecondTintList = 0;
        int iconThirdTintList = 0;
        int iconFourthTintList = 0;
        int iconFifthTintList = 0;
        Drawable progressFirstDrawable = null;
        Drawable progressSecondDrawable = null;

        // Mask 0x3 covers both the loading change (0x1) and invalidateAll (0x2). All seven values
        // are recomputed together because each depends only on loading.
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {
                // These extra bits only mark which branch was taken in this local copy; they are
                // not written back to the field.
                if (loadingReal) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                }
            }


            // Example: after setLoading(true), dirtyFlags is 0x1, so the mask test passes and each
            // icon resolves offline_color; after setLoading(false), each resolves online_color.
            if (loadingReal) {
                iconThirdTintList = ViewDataBinding.getColorFromResource(this.iconThird, R.color.offline_color);
            } else {
                iconThirdTintList = ViewDataBinding.getColorFromResource(this.iconThird, R.color.online_color);
            }

            if (loadingReal) {
                iconFourthTintList = ViewDataBinding.getColorFromResource(this.iconFourth, R.color.offline_color);
            } else {
                iconFourthTintList = ViewDataBinding.getColorFromResource(this.iconFourth, R.color.online_color);
            }

            if (loadingReal) {
                iconFifthTintList = ViewDataBinding.getColorFromResource(this.iconFifth, R.color.offline_color);
            } else {
                iconFifthTintList = ViewDataBinding.getColorFromResource(this.iconFifth, R.color.online_color);
            }

            if (loadingReal) {
                iconFirstTintList = ViewDataBinding.getColorFromResource(this.iconFirst, R.color.offline_color);
            } else {
                iconFirstTintList = ViewDataBinding.getColorFromResource(this.iconFirst, R.color.online_color);
            }

            if (loadingReal) {
                iconSecondTintList = ViewDataBinding.getColorFromResource(this.iconSecond, R.color.offline_color);
            } else {
                iconSecondTintList = ViewDataBinding.getColorFromResource(this.iconSecond, R.color.online_color);
            }

            if (loadingReal) {
                // Drawables are resolved through AppCompatResources with each progress bar's own
                // context.
                progressFirstDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.progressFirst .getContext(), R.drawable.circular_progressdrawable_green);
            } else {
                progressFirstDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.progressFirst .getContext(), R.drawable.circular_progressdrawable_blue);
            }

            if (loadingReal) {
                progressSecondDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.progressSecond.getContext(), R.drawable.circular_progressdrawable_green);
            } else {
                progressSecondDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.progressSecond.getContext(), R.drawable.circular_progressdrawable_blue);
            }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            // image tint lists are only available from API 21 on
            if (getBuildSdkInt() >= 21) {
                this.iconFirst.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(iconFirstTintList));

                iconSecond.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(iconSecondTintList));

                iconThird.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(iconThirdTintList));

                iconFourth.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(iconFourthTintList));

                iconFifth.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(iconFifthTintList));
            }
            // Progress drawables are set on every API level, unlike the tints above.
            this.progressFirst.setProgressDrawable(progressFirstDrawable);
            this.progressSecond.setProgressDrawable(progressSecondDrawable);

        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit, such as 0x1 from setLoading or 0x2 from invalidateAll, means a rebind is
            // pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of OR-ing, because bit 0x2 alone is enough to refresh every
            // view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 22 is the only variable accepted. The Object must be a Boolean, since a null one
        // throws on unboxing; any other id returns false.
        if (22 == variableId) {
            setLoading((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
