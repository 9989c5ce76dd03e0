/*
 * Binds the pro-conversion onboarding layout to a click handler and a view model. The constructor
 * locates eighteen views, and executeBindings later copies state into them. setHandler and
 * setViewModel store their argument, set a dirty bit and request a rebind. executeBindings takes a
 * snapshot of those bits, clears them, and reapplies only the parts whose inputs changed. The
 * handler supplies the skip and purchase click listeners. The view model supplies up to five
 * features, and each one shows or hides its own row and sets that row's alpha.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privelio.itranslate.app.proconversion.handler.ProConversionHandler;
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionFeature;
import com.privelio.itranslate.app.proconversion.viewmodel.ProConversionViewModel;

public class ActivityProConversionOnboardingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView skipText;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final Button mboundView7;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView feature1Label;
    @NonNull
    public final TextView feature2Label;
    @NonNull
    public final TextView feature3Label;
    @NonNull
    public final TextView feature4Label;
    @NonNull
    public final TextView feature5Label;
    @NonNull
    public final TextView feature6Label;
    @NonNull
    public final ImageView featureIcon;
    @Nullable
    private ProConversionHandler mHandler;
    @Nullable
    private ProConversionViewModel mViewModel;
    // Bit 1: handler changed, bit 2: view model changed, bit 4: full rebind
    private long mDirtyFlags = -1;

    public ActivityProConversionOnboardingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are registered, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // Walks the view tree and fills 18 slots: tagged views land in slots 0 to 7 and id-only
        // views in the slots that sViewsWithIds assigns.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.skipText = (TextView) bindings[6];
        // Views in the tagged slots 0 to 7 have their binding tag cleared after lookup; id-only
        // views such as headerText keep their tags.
        this.skipText.setTag(null);
        this.headerText = (TextView) bindings[17];
        this.logoImage = (ImageView) bindings[10];
        this.mboundView1 = (LinearLayout) bindings[0];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[2];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[3];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[4];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[5];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Button) bindings[7];
        this.mboundView7.setTag(null);
        this.titleText = (TextView) bindings[16];
        this.feature1Label = (TextView) bindings[11];
        this.feature2Label = (TextView) bindings[12];
        this.feature3Label = (TextView) bindings[13];
        this.feature4Label = (TextView) bindings[14];
        this.feature5Label = (TextView) bindings[15];
        this.feature6Label = (TextView) bindings[9];
        this.featureIcon = (ImageView) bindings[8];
        // Stores this binding on the root view so the root can later be mapped back to it.
        setRootTag(root);
        // Schedules the first full bind, so every view gets its initial state before it is first
        // drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 4, the full-rebind bit, which the 5 and 6 masks in
            // executeBindings both match.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including only the full-rebind bit, counts as pending work.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // 11 and 38 are the ids that setHandler and setViewModel pass to notifyPropertyChanged. A
        // variable of the wrong type throws ClassCastException, and any other id returns false
        // without changing state.
        if (11 == variableId) {
            setHandler((ProConversionHandler) variable);
        } else if (38 == variableId) {
            setViewModel((ProConversionViewModel) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setHandler(@Nullable ProConversionHandler Handler) {
        // Only the flag update is locked; the field itself is assigned outside the lock.
        this.mHandler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(11);
        // Requests a rebind rather than binding immediately, so several setter calls in a row fold
        // into one executeBindings pass.
        super.requestRebind();
    }

    public void setViewModel(@Nullable ProConversionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        float floatMboundView2 = 0.0f;
        int VISIBLEViewGONE = 0;
        ProConversionHandler handler = this.mHandler;
        View.OnClickListener handlerSkipTextAndroidViewViewOnClickListener = null;
        View.OnClickListener handlerMboundView7AndroidViewViewOnClickListener = null;
        int VISIBLEViewGONE3 = 0;
        float floatMboundView3 = 0.0f;
        float floatMboundView6 = 0.0f;
        int VISIBLEViewGONE4 = 0;
        float floatMboundView4 = 0.0f;
        int VISIBLEViewGONE1 = 0;
        ProConversionViewModel viewModel = this.mViewModel;
        float floatMboundView5 = 0.0f;
        int VISIBLEViewGONE2 = 0;
        // Mask 5 is bit 1 (handler) or bit 4 (full rebind). A null handler leaves both listeners
        // null, and they are still applied further down, which removes any earlier listeners.
        if ((dirtyFlags & 5) != 0 && handler != null) {
            handlerSkipTextAndroidViewViewOnClickListener = handler.getSkipClickListener();
            handlerMboundView7AndroidViewViewOnClickListener = handler.getPurchaseClickListener();
        }
        // Mask 6 is bit 2 (view model) or bit 4 (full rebind).
        if ((dirtyFlags & 6) != 0) {
            ProConversionFeature featureFeature1;
            ProConversionFeature featureFeature0;
            boolean featureFeature1Null;
            boolean featureFeature0Null;
            ProConversionFeature featureFeature2;
            boolean featureFeature2Null;
            ProConversionFeature featureFeature3;
            boolean featureFeature3Null;
            ProConversionFeature featureFeature4;
            boolean featureFeature4Null;
            // A null view model leaves all five features null, which hides all five rows.
            if (viewModel != null) {
                featureFeature1 = viewModel.getFeatureAt(2);
            } else {
                featureFeature1 = null;
            }
            if (viewModel != null) {
                featureFeature0 = viewModel.getFeatureAt(0);
            } else {
                featureFeature0 = null;
            }
            if (viewModel != null) {
                featureFeature2 = viewModel.getFeatureAt(3);
            } else {
                featureFeature2 = null;
            }
            if (viewModel != null) {
                featureFeature3 = viewModel.getFeatureAt(1);
            } else {
                featureFeature3 = null;
            }
            if (viewModel != null) {
                featureFeature4 = viewModel.getFeatureAt(4);
            } else {
                featureFeature4 = null;
            }
            // Each featureFeatureNNull flag is true when its feature is present, not when it is
            // null.
            if (featureFeature1 != null) {
                featureFeature1Null = true;
            } else {
                featureFeature1Null = false;
            }
            if (featureFeature0 != null) {
                featureFeature0Null = true;
            } else {
                featureFeature0Null = false;
            }
            if (featureFeature2 != null) {
                featureFeature2Null = true;
            } else {
                featureFeature2Null = false;
            }
            if (featureFeature3 != null) {
                featureFeature3Null = true;
            } else {
                featureFeature3Null = false;
            }
            if (featureFeature4 != null) {
                featureFeature4Null = true;
            } else {
                featureFeature4Null = false;
            }
            // The higher bits set here record which branch each feature took in the local copy of
            // the flags only; mDirtyFlags is not touched.
            if ((dirtyFlags & 6) != 0) {
                if (featureFeature1Null) {
                    dirtyFlags |= 262144L;
                }
                else {
                    dirtyFlags |= 131072L;
                }
            }
            if ((dirtyFlags & 6) != 0) {
                if (featureFeature0Null) {
                    dirtyFlags |= 1024L;
                }
                else {
                    dirtyFlags |= 512L;
                }
            }
            if ((dirtyFlags & 6) != 0) {
                if (featureFeature2Null) {
                    dirtyFlags |= 64L;
                }
                else {
                    dirtyFlags |= 32L;
                }
            }
            if ((dirtyFlags & 6) != 0) {
                if (featureFeature3Null) {
                    dirtyFlags |= 65536L;
                }
                else {
                    dirtyFlags |= 32768L;
                }
            }
            if ((dirtyFlags & 6) != 0) {
                if (featureFeature4Null) {
                    dirtyFlags |= 4194304L;
                }
                else {
                    dirtyFlags |= 2097152L;
                }
            }
            boolean featureFeature1GetHighlighted;
            // A missing feature counts as not highlighted, so its row would get alpha 0.5 if it
            // were shown.
            if (featureFeature1 != null) {
                featureFeature1GetHighlighted = featureFeature1.isHighlighted();
            } else {
                featureFeature1GetHighlighted = false;
            }
            if ((dirtyFlags & 6) != 0) {
                if (featureFeature1GetHighlighted) {
                    dirtyFlags |= 16;
                }
                else {
                    dirtyFlags |= 8;
                }
            }
            boolean featureFeature0GetHighlighted;
            if (featureFeature0 != null) {
                featureFeature0GetHighlighted = featureFeature0.isHighlighted();
            } else {
                featureFeature0GetHighlighted = false;
            }
            if ((dirtyFlags & 6) != 0) {
                if (featureFeature0GetHighlighted) {
                    dirtyFlags |= 16384L;
                }
                else {
                    dirtyFlags |= 8192L;
                }
            }
            boolean featureFeature2GetHighlighted;
            if (featureFeature2 != null) {
                featureFeature2GetHighlighted = featureFeature2.isHighlighted();
            } else {
                featureFeature2GetHighlighted = false;
            }
            if ((dirtyFlags & 6) != 0) {
                if (featureFeature2GetHighlighted) {
                    dirtyFlags |= 1048576L;
                }
                else {
                    dirtyFlags |= 524288L;
                }
            }
            boolean featureFeature3GetHighlighted;
            if (featureFeature3 != null) {
                featureFeature3GetHighlighted = featureFeature3.isHighlighted();
            } else {
                featureFeature3GetHighlighted = false;
            }
            if ((dirtyFlags & 6) != 0) {
                if (featureFeature3GetHighlighted) {
                    dirtyFlags |= 256L;
                }
                else {
                    dirtyFlags |= 128L;
                }
            }
            boolean featureFeature4GetHighlighted;
            if (featureFeature4 != null) {
                featureFeature4GetHighlighted = featureFeature4.isHighlighted();
            } else {
                featureFeature4GetHighlighted = false;
            }
            if ((dirtyFlags & 6) != 0) {
                if (featureFeature4GetHighlighted) {
                    dirtyFlags |= 4096L;
                }
                else {
                    dirtyFlags |= 2048L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. For example, if getFeatureAt(3) returns null,
            // featureFeature2Null is false, VISIBLEViewGONE becomes 8, and mboundView5 is removed
            // from the layout.
            if (featureFeature0Null) {
                VISIBLEViewGONE3 = 0;
            }
            else {
                VISIBLEViewGONE3 = 8;
            }
            if (featureFeature2Null) {
                VISIBLEViewGONE = 0;
            }
            else {
                VISIBLEViewGONE = 8;
            }
            // A highlighted feature's row gets full alpha 1.0 and any other row gets 0.5. For
            // example, a feature at index 2 that is not highlighted gives floatMboundView4 = 0.5f
            // for mboundView4.
            if (featureFeature1GetHighlighted) {
                floatMboundView4 = 1.0f;
            }
            else {
                floatMboundView4 = 0.5f;
            }
            if (featureFeature3GetHighlighted) {
                floatMboundView3 = 1.0f;
            }
            else {
                floatMboundView3 = 0.5f;
            }
            if (featureFeature2GetHighlighted) {
                floatMboundView5 = 1.0f;
            }
            else {
                floatMboundView5 = 0.5f;
            }
            if (featureFeature1Null) {
                VISIBLEViewGONE4 = 0;
            }
            else {
                VISIBLEViewGONE4 = 8;
            }
            if (featureFeature3Null) {
                VISIBLEViewGONE1 = 0;
            }
            else {
                VISIBLEViewGONE1 = 8;
            }
            if (featureFeature0GetHighlighted) {
                floatMboundView2 = 1.0f;
            }
            else {
                floatMboundView2 = 0.5f;
            }
            if (featureFeature4GetHighlighted) {
                floatMboundView6 = 1.0f;
            }
            else {
                floatMboundView6 = 0.5f;
            }
            if (featureFeature4Null) {
                VISIBLEViewGONE2 = 0;
            }
            else {
                VISIBLEViewGONE2 = 8;
            }
        }
        // Listeners are applied even when null, so clearing the handler also clears the clicks.
        if ((dirtyFlags & 5) != 0) {
            this.skipText.setOnClickListener(handlerSkipTextAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(handlerMboundView7AndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            // View.setAlpha exists only from API level 11; on older builds the rows keep their
            // alpha and only their visibility changes.
            if (getBuildSdkInt() >= 11) {
                this.mboundView2.setAlpha(floatMboundView2);
                this.mboundView3.setAlpha(floatMboundView3);
                this.mboundView4.setAlpha(floatMboundView4);
                this.mboundView5.setAlpha(floatMboundView5);
                this.mboundView6.setAlpha(floatMboundView6);
            }
            // The order of these calls does not matter; each row's visibility comes from its own
            // feature index, 0 to 4 for mboundView2 to mboundView6.
            this.mboundView2.setVisibility(VISIBLEViewGONE3);
            this.mboundView3.setVisibility(VISIBLEViewGONE1);
            this.mboundView4.setVisibility(VISIBLEViewGONE4);
            this.mboundView5.setVisibility(VISIBLEViewGONE);
            this.mboundView6.setVisibility(VISIBLEViewGONE2);
        }
    }

    @NonNull
    public static ActivityProConversionOnboardingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's generated tag; any other view, including
        // one with a null tag, throws with the tag that was found.
        if ("layout/activity_pro_conversion_onboarding_0".equals(view.getTag())) {
            return new ActivityProConversionOnboardingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sIncludes = null;
        // Populated once when the class loads and read by mapBindings on each construction.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296763, 8);
        sViewsWithIds.put(2131296762, 9);
        sViewsWithIds.put(2131296472, 10);
        sViewsWithIds.put(2131296757, 11);
        sViewsWithIds.put(2131296758, 12);
        sViewsWithIds.put(2131296759, 13);
        sViewsWithIds.put(2131296760, 14);
        sViewsWithIds.put(2131296761, 15);
        sViewsWithIds.put(2131296689, 16);
        sViewsWithIds.put(2131296354, 17);
    }
}
