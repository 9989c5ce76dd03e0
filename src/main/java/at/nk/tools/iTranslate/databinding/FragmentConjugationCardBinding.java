/*
 * Binds a view model and a click handler to a card layout of up to six conjugation rows and up to
 * five modus buttons, copying text, visibility, colors, padding and elevation onto the views and
 * attaching click listeners. Setters store the new object, mark a bit in mDirtyFlags and request a
 * rebind; executeBindings later snapshots and clears those bits and rewrites only the view groups
 * whose inputs changed. Bit 1 marks a new view model, bit 2 a new handler and bit 4 a full
 * refresh, so masks 5 and 6 select the view model writes and the listener writes. The constructor
 * finishes with invalidateAll, so the first pass always writes everything.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.privelio.itranslate.app.adapters.DataBindingAdapters;
import com.privelio.itranslate.app.conjugation.viewmodels.ConjugationCardViewModel;
import com.privelio.itranslate.app.conjugation.viewmodels.ConjugationViewModel;
import com.privelio.itranslate.app.conjugation.viewmodels.VerbModusButtonViewModel;
import com.privelio.itranslate.app.handlers.ConjugationCardHandler;

/**
 * Keeps one final reference per bound view, found once by the constructor, plus the two nullable
 * inputs that executeBindings reads on each pass.
 */
public class FragmentConjugationCardBinding extends androidx.databinding.ViewDataBinding  {

    /**
     * Both tables are null, so mapBindings is given no included layouts and no extra id-only
     * views; all 48 slots come from the layout's bound views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Only the five modus buttons and six speaker buttons are public; these are the views that get
     * listeners from the handler, while every other view is private and changed only by
     * executeBindings.
     */
    @NonNull
    public final android.widget.Button modusButton4;
    @NonNull
    public final android.widget.Button modusButton0;
    @NonNull
    public final android.widget.Button modusButton3;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Besides receiving padding and elevation, this view supplies the Resources from which both
     * dimension values are read.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout modus2Layout;
    /**
     * Each modusNIndicator is VISIBLE only while modus button N reports checked, and each
     * modusNLayout only while it reports available.
     */
    @NonNull
    private final android.view.View modus2Indicator;
    @NonNull
    private final android.widget.RelativeLayout modus3Layout;
    @NonNull
    private final android.view.View modus3Indicator;
    @NonNull
    private final android.widget.RelativeLayout modus4Layout;
    @NonNull
    private final android.view.View modus4Indicator;
    /**
     * Each conjugation row N has a Form text, a Sub text, a divider and a Layout; the divider,
     * Form and Layout all share one visibility, set from whether the view model returns a row N
     * object.
     */
    @NonNull
    private final android.widget.TextView conjugation0Form;
    @NonNull
    private final android.widget.TextView infinitive;
    @NonNull
    private final android.view.View conjugation0Divider;
    @NonNull
    private final android.widget.TextView conjugation1Form;
    @NonNull
    private final android.view.View conjugation1Divider;
    @NonNull
    private final android.widget.TextView conjugation2Form;
    @NonNull
    private final android.view.View conjugation2Divider;
    @NonNull
    private final android.widget.TextView conjugation3Form;
    @NonNull
    private final android.view.View conjugation3Divider;
    @NonNull
    private final android.widget.TextView conjugation4Form;
    @NonNull
    private final android.view.View conjugation4Divider;
    /**
     * Row 5 has no divider field, so only its Form and Layout take the row's visibility.
     */
    @NonNull
    private final android.widget.TextView conjugation5Form;
    /**
     * Shown only when the view model reports multipleModi; the same flag also picks the card
     * padding and elevation.
     */
    @NonNull
    private final android.widget.LinearLayout multipleModiLayout;
    @NonNull
    private final android.widget.LinearLayout conjugation0Layout;
    @NonNull
    private final android.widget.TextView conjugation0Sub;
    @NonNull
    private final android.widget.LinearLayout conjugation1Layout;
    @NonNull
    private final android.widget.TextView conjugation1Sub;
    @NonNull
    private final android.widget.LinearLayout conjugation2Layout;
    @NonNull
    private final android.widget.TextView conjugation2Sub;
    @NonNull
    private final android.widget.LinearLayout conjugation3Layout;
    @NonNull
    private final android.widget.RelativeLayout modus0Layout;
    @NonNull
    private final android.widget.TextView conjugation3Sub;
    @NonNull
    private final android.widget.LinearLayout conjugation4Layout;
    @NonNull
    private final android.widget.TextView conjugation4Sub;
    @NonNull
    private final android.widget.LinearLayout conjugation5Layout;
    @NonNull
    private final android.widget.TextView conjugation5Sub;
    @NonNull
    private final android.view.View modus0Indicator;
    @NonNull
    private final android.widget.RelativeLayout modus1Layout;
    @NonNull
    private final android.view.View modus1Indicator;
    @NonNull
    public final android.widget.Button modusButton1;
    /**
     * Speaker button N is given the handler's speak listener N, for N from 0 to 5.
     */
    @NonNull
    public final com.cynolor.speechkit.view.SpeakerButton speakerButton0;
    @NonNull
    public final com.cynolor.speechkit.view.SpeakerButton speakerButton1;
    @NonNull
    public final com.cynolor.speechkit.view.SpeakerButton speakerButton2;
    @NonNull
    public final com.cynolor.speechkit.view.SpeakerButton speakerButton3;
    @NonNull
    public final com.cynolor.speechkit.view.SpeakerButton speakerButton4;
    @NonNull
    public final com.cynolor.speechkit.view.SpeakerButton speakerButton5;
    @NonNull
    public final android.widget.Button modusButton2;
    /**
     * Null until setHandler or setVariable supplies one; while null, every button listener is set
     * to null on the next handler rebind.
     */
    @Nullable
    private ConjugationCardHandler mHandler;
    /**
     * Null until a view model is set; while null, executeBindings hides every conjugation row and
     * modus layout and clears their texts.
     */
    @Nullable
    private ConjugationCardViewModel mViewModel;
    /**
     * The starting value of all bits is replaced by 4 when the constructor calls invalidateAll, so
     * a fresh binding holds only the full refresh bit.
     */
    private long mDirtyFlags = -1L;

    /**
     * Locates every bound view, stores it in its field, clears its tag, ties this binding to the
     * root and schedules a full first pass.
     */
    public FragmentConjugationCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 48 views indexed from 0 to 47; each cast below must match the view type at that
        // index in the layout, or a ClassCastException is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds);
        this.modusButton4 = (android.widget.Button) bindings[17];
        // Each view's tag is cleared once the view has been located, so later tag reads on these
        // views find null.
        this.modusButton4.setTag(null);
        this.modusButton0 = (android.widget.Button) bindings[5];
        this.modusButton0.setTag(null);
        this.modusButton3 = (android.widget.Button) bindings[14];
        this.modusButton3.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.modus2Layout = (android.widget.RelativeLayout) bindings[10];
        this.modus2Layout.setTag(null);
        this.modus2Indicator = (android.view.View) bindings[12];
        this.modus2Indicator.setTag(null);
        this.modus3Layout = (android.widget.RelativeLayout) bindings[13];
        this.modus3Layout.setTag(null);
        this.modus3Indicator = (android.view.View) bindings[15];
        this.modus3Indicator.setTag(null);
        this.modus4Layout = (android.widget.RelativeLayout) bindings[16];
        this.modus4Layout.setTag(null);
        this.modus4Indicator = (android.view.View) bindings[18];
        this.modus4Indicator.setTag(null);
        this.conjugation0Form = (android.widget.TextView) bindings[19];
        this.conjugation0Form.setTag(null);
        this.infinitive = (android.widget.TextView) bindings[2];
        this.infinitive.setTag(null);
        this.conjugation0Divider = (android.view.View) bindings[20];
        this.conjugation0Divider.setTag(null);
        this.conjugation1Form = (android.widget.TextView) bindings[21];
        this.conjugation1Form.setTag(null);
        this.conjugation1Divider = (android.view.View) bindings[22];
        this.conjugation1Divider.setTag(null);
        this.conjugation2Form = (android.widget.TextView) bindings[23];
        this.conjugation2Form.setTag(null);
        this.conjugation2Divider = (android.view.View) bindings[24];
        this.conjugation2Divider.setTag(null);
        this.conjugation3Form = (android.widget.TextView) bindings[25];
        this.conjugation3Form.setTag(null);
        this.conjugation3Divider = (android.view.View) bindings[26];
        this.conjugation3Divider.setTag(null);
        this.conjugation4Form = (android.widget.TextView) bindings[27];
        this.conjugation4Form.setTag(null);
        this.conjugation4Divider = (android.view.View) bindings[28];
        this.conjugation4Divider.setTag(null);
        this.conjugation5Form = (android.widget.TextView) bindings[29];
        this.conjugation5Form.setTag(null);
        this.multipleModiLayout = (android.widget.LinearLayout) bindings[3];
        this.multipleModiLayout.setTag(null);
        this.conjugation0Layout = (android.widget.LinearLayout) bindings[30];
        this.conjugation0Layout.setTag(null);
        this.conjugation0Sub = (android.widget.TextView) bindings[31];
        this.conjugation0Sub.setTag(null);
        this.conjugation1Layout = (android.widget.LinearLayout) bindings[33];
        this.conjugation1Layout.setTag(null);
        this.conjugation1Sub = (android.widget.TextView) bindings[34];
        this.conjugation1Sub.setTag(null);
        this.conjugation2Layout = (android.widget.LinearLayout) bindings[36];
        this.conjugation2Layout.setTag(null);
        this.conjugation2Sub = (android.widget.TextView) bindings[37];
        this.conjugation2Sub.setTag(null);
        this.conjugation3Layout = (android.widget.LinearLayout) bindings[39];
        this.conjugation3Layout.setTag(null);
        this.modus0Layout = (android.widget.RelativeLayout) bindings[4];
        this.modus0Layout.setTag(null);
        this.conjugation3Sub = (android.widget.TextView) bindings[40];
        this.conjugation3Sub.setTag(null);
        this.conjugation4Layout = (android.widget.LinearLayout) bindings[42];
        this.conjugation4Layout.setTag(null);
        this.conjugation4Sub = (android.widget.TextView) bindings[43];
        this.conjugation4Sub.setTag(null);
        this.conjugation5Layout = (android.widget.LinearLayout) bindings[45];
        this.conjugation5Layout.setTag(null);
        this.conjugation5Sub = (android.widget.TextView) bindings[46];
        this.conjugation5Sub.setTag(null);
        this.modus0Indicator = (android.view.View) bindings[6];
        this.modus0Indicator.setTag(null);
        this.modus1Layout = (android.widget.RelativeLayout) bindings[7];
        this.modus1Layout.setTag(null);
        this.modus1Indicator = (android.view.View) bindings[9];
        this.modus1Indicator.setTag(null);
        this.modusButton1 = (android.widget.Button) bindings[8];
        this.modusButton1.setTag(null);
        this.speakerButton0 = (com.cynolor.speechkit.view.SpeakerButton) bindings[32];
        this.speakerButton0.setTag(null);
        this.speakerButton1 = (com.cynolor.speechkit.view.SpeakerButton) bindings[35];
        this.speakerButton1.setTag(null);
        this.speakerButton2 = (com.cynolor.speechkit.view.SpeakerButton) bindings[38];
        this.speakerButton2.setTag(null);
        this.speakerButton3 = (com.cynolor.speechkit.view.SpeakerButton) bindings[41];
        this.speakerButton3.setTag(null);
        this.speakerButton4 = (com.cynolor.speechkit.view.SpeakerButton) bindings[44];
        this.speakerButton4.setTag(null);
        this.speakerButton5 = (com.cynolor.speechkit.view.SpeakerButton) bindings[47];
        this.speakerButton5.setTag(null);
        this.modusButton2 = (android.widget.Button) bindings[11];
        this.modusButton2.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Called last, after every field is assigned, because the rebind it schedules reads all
        // the view fields.
        invalidateAll();
    }

    /**
     * Marks everything for rewriting so the next pass sets both listeners and view model values.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping bits 1 and 2; nothing is lost because bit 4
                // matches both mask 5 and mask 6 in executeBindings.
                mDirtyFlags = 4L;
        }
        // Called outside the lock; the rebind it schedules takes the lock again to read and clear
        // the flags.
        requestRebind();
    }

    /**
     * Reports true whenever any flag bit is set, for example 2 right after setHandler until
     * executeBindings clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable id to its typed setter and returns whether the id was recognized.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The two ids tested here are the same ids that setViewModel and setHandler send to
        // notifyPropertyChanged; a value of the wrong type throws ClassCastException in the cast.
        if (38 == variableId) {
            setViewModel((ConjugationCardViewModel) variable);
        }
        else if (11 == variableId) {
            setHandler((ConjugationCardHandler) variable);
        }
        else {
            // Any other id is ignored and reported with false, with nothing stored and no rebind
            // requested.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model, marks bit 1, notifies listeners of the property id and schedules a
     * pass; null is accepted and later hides every row.
     */
    public void setViewModel(@Nullable ConjugationCardViewModel ViewModel) {
        // Assigned before the flag is set, so a pass that sees bit 1 also sees this value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORed so a pending handler or full refresh bit set earlier is kept; after setHandler
            // then setViewModel the flags read 3.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(38);
        // The rebind is requested after the flag is set, so the scheduled pass finds bit 1 and
        // rewrites the view model views.
        super.requestRebind();
    }
    /**
     * Same steps as setViewModel but with bit 2, so only the listener block runs unless other bits
     * are pending.
     */
    public void setHandler(@Nullable ConjugationCardHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Returns the handler last stored, which may be null.
     */
    @Nullable
    public ConjugationCardHandler getHandler() {
        return mHandler;
    }

    /**
     * Always returns false; the super call passed 0 observed fields, so changes inside the view
     * model never mark this binding dirty, and new values reach the views only through
     * setViewModel or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies pending changes in two independent groups: listeners when bit 2 or 4 is set, text,
     * colors, visibility, padding and elevation when bit 1 or 4 is set. For example, after only
     * setHandler the flags are 2, so 2 & 5 is 0 and the view model block is skipped while 2 & 6 is
     * 2 and all eleven listeners are rebound.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock as one step, so a setter running during this
        // pass sets bits for the next pass instead of having them wiped afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when the view model or one of its parts is null:
        // null text, visibility 0 and color 0.
        String viewModelConjugationSub2 = null;
        String viewModelModusButton1ButtonName = null;
        String viewModelInfinitive = null;
        String viewModelConjugationSub3 = null;
        String viewModelConjugationSub1 = null;
        String viewModelConjugationForm4 = null;
        String viewModelConjugationForm3 = null;
        String viewModelConjugationForm2 = null;
        String viewModelConjugationForm1 = null;
        String viewModelModusButton2ButtonName = null;
        String viewModelModusButton3ButtonName = null;
        String viewModelConjugationSub4 = null;
        String viewModelConjugationForm0 = null;
        String viewModelConjugationSub0 = null;
        String viewModelModusButton4ButtonName = null;
        String viewModelConjugationSub5 = null;
        String viewModelConjugationForm5 = null;
        String viewModelModusButton0ButtonName = null;
        // Stays 0 only when the view model block is skipped, and in that case these values are
        // never written to the view.
        float cardPadding = 0f;
        float cardElevation = 0f;
        int viewModelHasConjugation0ViewVISIBLEViewGONE = 0;
        int viewModelHasConjugation1ViewVISIBLEViewGONE = 0;
        int viewModelHasConjugation2ViewVISIBLEViewGONE = 0;
        int viewModelHasConjugation3ViewVISIBLEViewGONE = 0;
        int viewModelHasConjugation4ViewVISIBLEViewGONE = 0;
        int viewModelHasConjugation5ViewVISIBLEViewGONE = 0;
        int viewModelMultipleModiViewVISIBLEViewGONE = 0;
        int viewModelModusButton0AvailableViewVISIBLEViewGONE = 0;
        int viewModelModusButton1AvailableViewVISIBLEViewGONE = 0;
        int viewModelModusButton2AvailableViewVISIBLEViewGONE = 0;
        int viewModelModusButton3AvailableViewVISIBLEViewGONE = 0;
        int viewModelModusButton4AvailableViewVISIBLEViewGONE = 0;
        int viewModelModusButton0CheckedViewVISIBLEViewGONE = 0;
        int viewModelModusButton1CheckedViewVISIBLEViewGONE = 0;
        int viewModelModusButton2CheckedViewVISIBLEViewGONE = 0;
        int viewModelModusButton3CheckedViewVISIBLEViewGONE = 0;
        int viewModelModusButton4CheckedViewVISIBLEViewGONE = 0;
        int viewModelModusButton0ButtonColor = 0;
        int viewModelModusButton1ButtonColor = 0;
        int viewModelModusButton2ButtonColor = 0;
        int viewModelModusButton3ButtonColor = 0;
        int viewModelModusButton4ButtonColor = 0;
        // Fields are read once into locals so the whole pass works from one view model and one
        // handler even if a setter runs meanwhile.
        ConjugationCardViewModel viewModel = mViewModel;
        ConjugationCardHandler handler = mHandler;

        // Mask 5 covers a new view model (bit 1) or a full refresh (bit 4).
        if ((dirtyFlags & 5) != 0) {
            ConjugationViewModel viewModelConjugation0 = null;
            ConjugationViewModel viewModelConjugation1 = null;
            ConjugationViewModel viewModelConjugation2 = null;
            ConjugationViewModel viewModelConjugation3 = null;
            ConjugationViewModel viewModelConjugation4 = null;
            ConjugationViewModel viewModelConjugation5 = null;
            VerbModusButtonViewModel viewModelModusButton0 = null;
            VerbModusButtonViewModel viewModelModusButton1 = null;
            VerbModusButtonViewModel viewModelModusButton2 = null;
            VerbModusButtonViewModel viewModelModusButton3 = null;
            VerbModusButtonViewModel viewModelModusButton4 = null;
            boolean viewModelMultipleModi = false;
            boolean viewModelModusButton0Available = false;
            boolean viewModelModusButton0Checked = false;
            boolean viewModelModusButton1Available = false;
            boolean viewModelModusButton1Checked = false;
            boolean viewModelModusButton2Available = false;
            boolean viewModelModusButton2Checked = false;
            boolean viewModelModusButton3Available = false;
            boolean viewModelModusButton3Checked = false;
            boolean viewModelModusButton4Available = false;
            boolean viewModelModusButton4Checked = false;

            // With a null view model all six conjugations and five modus buttons stay null and
            // multipleModi stays false, which below yields GONE for every row and modus layout,
            // unchecked colors and the second padding and elevation dimensions.
            if (viewModel != null) {
                // read viewModel.conjugation[2]
                viewModelConjugation2 = viewModel.getConjugation(2);
                // read viewModel.infinitive
                viewModelInfinitive = viewModel.getInfinitive();
                // read viewModel.modusButton[1]
                viewModelModusButton1 = viewModel.getModusButton(1);
                // read viewModel.multipleModi
                viewModelMultipleModi = viewModel.getMultipleModi();
                // read viewModel.conjugation[1]
                viewModelConjugation1 = viewModel.getConjugation(1);
                // read viewModel.modusButton[2]
                viewModelModusButton2 = viewModel.getModusButton(2);
                // read viewModel.modusButton[3]
                viewModelModusButton3 = viewModel.getModusButton(3);
                // read viewModel.conjugation[4]
                viewModelConjugation4 = viewModel.getConjugation(4);
                // read viewModel.conjugation[0]
                viewModelConjugation0 = viewModel.getConjugation(0);
                // read viewModel.conjugation[3]
                viewModelConjugation3 = viewModel.getConjugation(3);
                // read viewModel.modusButton[4]
                viewModelModusButton4 = viewModel.getModusButton(4);
                // read viewModel.conjugation[5]
                viewModelConjugation5 = viewModel.getConjugation(5);
                // read viewModel.modusButton[0]
                viewModelModusButton0 = viewModel.getModusButton(0);
            }
            // The branch taken on multipleModi is recorded in the local flag copy; that copy lives
            // only for this call and mDirtyFlags is not changed by it.
            if ((dirtyFlags & 5) != 0) {
                if (viewModelMultipleModi) {
                    dirtyFlags |= 0x40000L | 0x1000000L | 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x20000L | 0x800000L | 0x800000000000L;
                }
            }

            // A row's Sub text takes the base form and its Form text the target form; when the row
            // object is null both stay null.
            if (viewModelConjugation2 != null) {
                viewModelConjugationSub2 = viewModelConjugation2.getBaseForm();
                viewModelConjugationForm2 = viewModelConjugation2.getTargetForm();
            }
            // Visibility depends only on whether the row object exists, so a row whose form
            // strings are null or empty is still shown.
            boolean viewModelHasConjugation2 = viewModelConjugation2 != null;
            // read viewModel.multipleModi ? View.VISIBLE : View.GONE
            viewModelMultipleModiViewVISIBLEViewGONE = ((viewModelMultipleModi) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // multipleModi picks between two dimension resources for padding: the first when true,
            // the second when false.
            cardPadding = viewModelMultipleModi ? mboundView1.getResources().getDimension(2131165270) : mboundView1.getResources().getDimension(2131165271);
            // Elevation is chosen by the same flag from a second pair of dimension resources, so
            // padding and elevation always switch together.
            cardElevation = viewModelMultipleModi ? mboundView1.getResources().getDimension(2131165265) : mboundView1.getResources().getDimension(2131165266);
            boolean viewModelHasConjugation1 = viewModelConjugation1 != null;
            boolean viewModelHasConjugation4 = viewModelConjugation4 != null;
            boolean viewModelHasConjugation0 = viewModelConjugation0 != null;
            boolean viewModelHasConjugation3 = viewModelConjugation3 != null;
            boolean viewModelHasConjugation5 = viewModelConjugation5 != null;

            if ((dirtyFlags & 5) != 0) {
                if (viewModelHasConjugation2) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelHasConjugation1) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelHasConjugation4) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelHasConjugation0) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelHasConjugation3) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelHasConjugation5) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }

            // Each modus button object supplies its label, whether it is available and whether it
            // is checked; a null button leaves the label null and both booleans false.
            if (viewModelModusButton1 != null) {
                // read viewModel.modusButton[1].buttonName
                viewModelModusButton1ButtonName = viewModelModusButton1.getButtonName();
                // read viewModel.modusButton[1].available
                viewModelModusButton1Available = viewModelModusButton1.isAvailable();
                // read viewModel.modusButton[1].checked
                viewModelModusButton1Checked = viewModelModusButton1.isChecked();
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelModusButton1Available) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelModusButton1Checked) {
                    dirtyFlags |= 0x100L | 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80L | 0x80000000000L;
                }
            }

            if (viewModelConjugation1 != null) {
                viewModelConjugationSub1 = viewModelConjugation1.getBaseForm();
                viewModelConjugationForm1 = viewModelConjugation1.getTargetForm();
            }

            if (viewModelModusButton2 != null) {
                // read viewModel.modusButton[2].checked
                viewModelModusButton2Checked = viewModelModusButton2.isChecked();
                // read viewModel.modusButton[2].buttonName
                viewModelModusButton2ButtonName = viewModelModusButton2.getButtonName();
                // read viewModel.modusButton[2].available
                viewModelModusButton2Available = viewModelModusButton2.isAvailable();
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelModusButton2Checked) {
                    dirtyFlags |= 0x100000000L | 0x4000000000L;
                } else {
                    dirtyFlags |= 0x80000000L | 0x2000000000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelModusButton2Available) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }

            if (viewModelModusButton3 != null) {
                viewModelModusButton3Available = viewModelModusButton3.isAvailable();
                viewModelModusButton3ButtonName = viewModelModusButton3.getButtonName();
                viewModelModusButton3Checked = viewModelModusButton3.isChecked();
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelModusButton3Available) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelModusButton3Checked) {
                    dirtyFlags |= 0x4000L | 0x40000000L;
                } else {
                    dirtyFlags |= 0x2000L | 0x20000000L;
                }
            }

            // Rows 4, 0 and 3 are read the same way as rows 1 and 2, only in a different order,
            // which does not change the result.
            if (viewModelConjugation4 != null) {
                viewModelConjugationForm4 = viewModelConjugation4.getTargetForm();
                viewModelConjugationSub4 = viewModelConjugation4.getBaseForm();
            }
            if (viewModelConjugation0 != null) {
                viewModelConjugationForm0 = viewModelConjugation0.getTargetForm();
                viewModelConjugationSub0 = viewModelConjugation0.getBaseForm();
            }
            if (viewModelConjugation3 != null) {
                viewModelConjugationSub3 = viewModelConjugation3.getBaseForm();
                viewModelConjugationForm3 = viewModelConjugation3.getTargetForm();
            }

            if (viewModelModusButton4 != null) {
                viewModelModusButton4Available = viewModelModusButton4.isAvailable();
                viewModelModusButton4ButtonName = viewModelModusButton4.getButtonName();
                viewModelModusButton4Checked = viewModelModusButton4.isChecked();
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelModusButton4Available) {
                    dirtyFlags |= 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelModusButton4Checked) {
                    dirtyFlags |= 0x400L | 0x400000000L;
                } else {
                    dirtyFlags |= 0x200L | 0x200000000L;
                }
            }

            if (viewModelConjugation5 != null) {
                viewModelConjugationSub5 = viewModelConjugation5.getBaseForm();
                viewModelConjugationForm5 = viewModelConjugation5.getTargetForm();
            }

            // Modus button 0 is read last but is set on the views the same way as buttons 1 to 4.
            if (viewModelModusButton0 != null) {
                // read viewModel.modusButton[0].available
                viewModelModusButton0Available = viewModelModusButton0.isAvailable();
                // read viewModel.modusButton[0].buttonName
                viewModelModusButton0ButtonName = viewModelModusButton0.getButtonName();
                // read viewModel.modusButton[0].checked
                viewModelModusButton0Checked = viewModelModusButton0.isChecked();
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelModusButton0Available) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 5) != 0) {
                if (viewModelModusButton0Checked) {
                    dirtyFlags |= 0x10L | 0x100000L;
                } else {
                    dirtyFlags |= 0x8L | 0x80000L;
                }
            }

            // read viewModel.conjugation[n] != null ? View.VISIBLE : View.GONE
            viewModelHasConjugation2ViewVISIBLEViewGONE = ((viewModelHasConjugation2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelHasConjugation1ViewVISIBLEViewGONE = ((viewModelHasConjugation1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelHasConjugation4ViewVISIBLEViewGONE = ((viewModelHasConjugation4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelHasConjugation0ViewVISIBLEViewGONE = ((viewModelHasConjugation0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelHasConjugation3ViewVISIBLEViewGONE = ((viewModelHasConjugation3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelHasConjugation5ViewVISIBLEViewGONE = ((viewModelHasConjugation5) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // An unavailable modus button hides its whole layout with GONE, which also removes its
            // space in the row.
            viewModelModusButton1AvailableViewVISIBLEViewGONE = ((viewModelModusButton1Available) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Checked buttons take their text color from the first color resource and unchecked
            // ones from the second; the color is resolved against the button's own context.
            viewModelModusButton1ButtonColor = ((viewModelModusButton1Checked) ? (getColorFromResource(modusButton1, 2131099793)) : (getColorFromResource(modusButton1, 2131099792)));
            // The indicator follows checked, not available, so it stays GONE for an available
            // button that is not checked.
            viewModelModusButton1CheckedViewVISIBLEViewGONE = ((viewModelModusButton1Checked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelModusButton2ButtonColor = ((viewModelModusButton2Checked) ? (getColorFromResource(modusButton2, 2131099793)) : (getColorFromResource(modusButton2, 2131099792)));
            viewModelModusButton2CheckedViewVISIBLEViewGONE = ((viewModelModusButton2Checked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelModusButton2AvailableViewVISIBLEViewGONE = ((viewModelModusButton2Available) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelModusButton3AvailableViewVISIBLEViewGONE = ((viewModelModusButton3Available) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelModusButton3CheckedViewVISIBLEViewGONE = ((viewModelModusButton3Checked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelModusButton3ButtonColor = ((viewModelModusButton3Checked) ? (getColorFromResource(modusButton3, 2131099793)) : (getColorFromResource(modusButton3, 2131099792)));
            viewModelModusButton4AvailableViewVISIBLEViewGONE = ((viewModelModusButton4Available) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelModusButton4ButtonColor = ((viewModelModusButton4Checked) ? (getColorFromResource(modusButton4, 2131099793)) : (getColorFromResource(modusButton4, 2131099792)));
            viewModelModusButton4CheckedViewVISIBLEViewGONE = ((viewModelModusButton4Checked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelModusButton0AvailableViewVISIBLEViewGONE = ((viewModelModusButton0Available) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelModusButton0CheckedViewVISIBLEViewGONE = ((viewModelModusButton0Checked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            viewModelModusButton0ButtonColor = ((viewModelModusButton0Checked) ? (getColorFromResource(modusButton0, 2131099793)) : (getColorFromResource(modusButton0, 2131099792)));
        }
        // Left null when the handler is null, so the writes below then remove any listener set
        // earlier.
        android.view.View.OnClickListener handlerClickListener0 = null;
        android.view.View.OnClickListener handlerClickListener1 = null;
        android.view.View.OnClickListener handlerClickListener2 = null;
        android.view.View.OnClickListener handlerClickListener3 = null;
        android.view.View.OnClickListener handlerClickListener4 = null;
        android.view.View.OnClickListener handlerSpeakListener0 = null;
        android.view.View.OnClickListener handlerSpeakListener1 = null;
        android.view.View.OnClickListener handlerSpeakListener2 = null;
        android.view.View.OnClickListener handlerSpeakListener3 = null;
        android.view.View.OnClickListener handlerSpeakListener4 = null;
        android.view.View.OnClickListener handlerSpeakListener5 = null;
        // Fetches click listeners 0 to 4 and speak listeners 0 to 5 from the handler only when bit
        // 2 or 4 is set and a handler is present.
        if ((dirtyFlags & 6) != 0 && handler != null) {
            handlerClickListener2 = handler.getClickListener(2);
            handlerSpeakListener1 = handler.getSpeakListener(1);
            handlerSpeakListener5 = handler.getSpeakListener(5);
            handlerClickListener3 = handler.getClickListener(3);
            handlerSpeakListener0 = handler.getSpeakListener(0);
            handlerSpeakListener4 = handler.getSpeakListener(4);
            handlerClickListener4 = handler.getClickListener(4);
            handlerClickListener0 = handler.getClickListener(0);
            handlerSpeakListener3 = handler.getSpeakListener(3);
            handlerClickListener1 = handler.getClickListener(1);
            handlerSpeakListener2 = handler.getSpeakListener(2);
        }
        // Runs whenever bit 2 or 4 is set, even with a null handler, so clearing the handler
        // detaches every listener.
        if ((dirtyFlags & 6) != 0) {
            // Modus button N receives click listener N and speaker button N receives speak
            // listener N; the order of these calls has no effect.
            this.modusButton4.setOnClickListener(handlerClickListener4);
            this.modusButton0.setOnClickListener(handlerClickListener0);
            this.modusButton3.setOnClickListener(handlerClickListener3);
            this.modusButton1.setOnClickListener(handlerClickListener1);
            this.speakerButton0.setOnClickListener(handlerSpeakListener0);
            this.speakerButton1.setOnClickListener(handlerSpeakListener1);
            this.speakerButton2.setOnClickListener(handlerSpeakListener2);
            this.speakerButton3.setOnClickListener(handlerSpeakListener3);
            this.speakerButton4.setOnClickListener(handlerSpeakListener4);
            this.speakerButton5.setOnClickListener(handlerSpeakListener5);
            this.modusButton2.setOnClickListener(handlerClickListener2);
        }
        // Runs under the same mask as the block that derived these values, so no default values
        // reach the views unless the view model is null.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.modusButton4, viewModelModusButton4ButtonName);
            this.modusButton4.setTextColor(viewModelModusButton4ButtonColor);
            TextViewBindingAdapter.setText(this.modusButton0, viewModelModusButton0ButtonName);
            this.modusButton0.setTextColor(viewModelModusButton0ButtonColor);
            TextViewBindingAdapter.setText(this.modusButton3, viewModelModusButton3ButtonName);
            this.modusButton3.setTextColor(viewModelModusButton3ButtonColor);
            // Padding and elevation both go to the same inner view, using values picked above from
            // multipleModi.
            DataBindingAdapters.setPadding(this.mboundView1, cardPadding);
            // ViewBindingAdapter.a is handed the elevation chosen above.
            ViewBindingAdapter.a(this.mboundView1, cardElevation);
            this.modus2Layout.setVisibility(viewModelModusButton2AvailableViewVISIBLEViewGONE);
            this.modus2Indicator.setVisibility(viewModelModusButton2CheckedViewVISIBLEViewGONE);
            this.modus3Layout.setVisibility(viewModelModusButton3AvailableViewVISIBLEViewGONE);
            this.modus3Indicator.setVisibility(viewModelModusButton3CheckedViewVISIBLEViewGONE);
            this.modus4Layout.setVisibility(viewModelModusButton4AvailableViewVISIBLEViewGONE);
            this.modus4Indicator.setVisibility(viewModelModusButton4CheckedViewVISIBLEViewGONE);
            // Each row's Form and Sub texts are written even when the row is hidden, so a hidden
            // row's texts are set to null.
            TextViewBindingAdapter.setText(this.conjugation0Form, viewModelConjugationForm0);
            this.conjugation0Form.setVisibility(viewModelHasConjugation0ViewVISIBLEViewGONE);
            // The infinitive text is null when there is no view model.
            TextViewBindingAdapter.setText(this.infinitive, viewModelInfinitive);
            this.conjugation0Divider.setVisibility(viewModelHasConjugation0ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.conjugation1Form, viewModelConjugationForm1);
            this.conjugation1Form.setVisibility(viewModelHasConjugation1ViewVISIBLEViewGONE);
            this.conjugation1Divider.setVisibility(viewModelHasConjugation1ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.conjugation2Form, viewModelConjugationForm2);
            this.conjugation2Form.setVisibility(viewModelHasConjugation2ViewVISIBLEViewGONE);
            this.conjugation2Divider.setVisibility(viewModelHasConjugation2ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.conjugation3Form, viewModelConjugationForm3);
            this.conjugation3Form.setVisibility(viewModelHasConjugation3ViewVISIBLEViewGONE);
            this.conjugation3Divider.setVisibility(viewModelHasConjugation3ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.conjugation4Form, viewModelConjugationForm4);
            this.conjugation4Form.setVisibility(viewModelHasConjugation4ViewVISIBLEViewGONE);
            this.conjugation4Divider.setVisibility(viewModelHasConjugation4ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.conjugation5Form, viewModelConjugationForm5);
            this.conjugation5Form.setVisibility(viewModelHasConjugation5ViewVISIBLEViewGONE);
            // The modus strip shows only for a multi-modus view model; individual modus layouts
            // below still follow their own availability.
            this.multipleModiLayout.setVisibility(viewModelMultipleModiViewVISIBLEViewGONE);
            this.conjugation0Layout.setVisibility(viewModelHasConjugation0ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.conjugation0Sub, viewModelConjugationSub0);
            this.conjugation1Layout.setVisibility(viewModelHasConjugation1ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.conjugation1Sub, viewModelConjugationSub1);
            this.conjugation2Layout.setVisibility(viewModelHasConjugation2ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.conjugation2Sub, viewModelConjugationSub2);
            this.conjugation3Layout.setVisibility(viewModelHasConjugation3ViewVISIBLEViewGONE);
            // A modus layout's visibility and its indicator's are set independently, so a checked
            // but unavailable button hides the layout while its indicator value is still VISIBLE.
            this.modus0Layout.setVisibility(viewModelModusButton0AvailableViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.conjugation3Sub, viewModelConjugationSub3);
            this.conjugation4Layout.setVisibility(viewModelHasConjugation4ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.conjugation4Sub, viewModelConjugationSub4);
            this.conjugation5Layout.setVisibility(viewModelHasConjugation5ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.conjugation5Sub, viewModelConjugationSub5);
            this.modus0Indicator.setVisibility(viewModelModusButton0CheckedViewVISIBLEViewGONE);
            this.modus1Layout.setVisibility(viewModelModusButton1AvailableViewVISIBLEViewGONE);
            this.modus1Indicator.setVisibility(viewModelModusButton1CheckedViewVISIBLEViewGONE);
            // Buttons 1 and 2 get label and color here; buttons 0, 3 and 4 got theirs at the start
            // of this block.
            TextViewBindingAdapter.setText(this.modusButton1, viewModelModusButton1ButtonName);
            this.modusButton1.setTextColor(viewModelModusButton1ButtonColor);
            TextViewBindingAdapter.setText(this.modusButton2, viewModelModusButton2ButtonName);
            this.modusButton2.setTextColor(viewModelModusButton2ButtonColor);
        }
    }
    /**
     * Creates a binding for a view already inflated from this layout, refusing any view whose tag
     * does not name it.
     */
    @NonNull
    public static FragmentConjugationCardBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Compares the tag to the expected string, so a view with a null tag or one from another
        // layout fails here before any cast in the constructor.
        if (!"layout/fragment_conjugation_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The returned binding has already scheduled its full first pass; until it runs, the views
        // keep their layout values.
        return new FragmentConjugationCardBinding(bindingComponent, view);
    }
}
