/*
 * Binds a card's views to two inputs: a SpeakerController that supplies click listeners, and a
 * VerbTenseViewModel that supplies a title, up to five verb-form buttons and up to six conjugation
 * entries. Each setter stores its input, sets its own bit in dirtyFlags under the object's lock
 * and asks for a rebind; invalidateAll sets a third bit that stands for both inputs.
 * executeBindings then takes and clears those bits. When the controller bit or the full-refresh
 * bit is set it rebuilds the listeners; when the content bit or the full-refresh bit is set it
 * derives texts, colours, visibilities and card sizing from the model. It writes only the groups
 * whose bits were set. setVariable routes the ids 10 and 31 to the two setters, the same ids the
 * setters pass to notifyPropertyChanged.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.bindings.LayoutBindingAdapters;
import com.privelio.itranslate.app.speaker.SpeakerController;
import com.privelio.itranslate.app.conjugation.model.ConjugationEntry;
import com.privelio.itranslate.app.conjugation.model.VerbFormListItem;
import com.privelio.itranslate.app.conjugation.model.VerbTenseViewModel;

/**
 * Holds the views found by mapBindings. The five buttons and six speaker buttons are handed to the
 * BaseCardBinding constructor and are reached below as this.buttonOne and so on; every other view
 * is kept here as a final field.
 */
public class TranslationCardBinding extends BaseCardBinding  {

    /**
     * Both lookup tables are null, so mapBindings gets no included layouts and no id table to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout headerLayout;
    private final android.widget.LinearLayout cardContainer;
    private final android.widget.RelativeLayout rowOne;
    private final android.view.View dividerOne;
    private final android.widget.RelativeLayout rowTwo;
    private final android.view.View dividerTwo;
    private final android.widget.RelativeLayout rowThree;
    private final android.view.View dividerThree;
    private final android.widget.TextView labelOne;
    private final android.widget.TextView labelZero;
    private final android.view.View dividerFour;
    private final android.widget.TextView labelTwo;
    private final android.view.View dividerFive;
    private final android.widget.TextView labelThree;
    private final android.view.View dividerSix;
    private final android.widget.TextView labelFour;
    private final android.view.View dividerSeven;
    private final android.widget.TextView labelFive;
    private final android.view.View dividerEight;
    private final android.widget.TextView labelSix;
    private final android.widget.LinearLayout buttonContainerOne;
    private final android.widget.LinearLayout containerSeven;
    private final android.widget.TextView labelSeven;
    private final android.widget.LinearLayout containerEight;
    private final android.widget.TextView labelEight;
    private final android.widget.LinearLayout containerNine;
    private final android.widget.TextView labelNine;
    private final android.widget.LinearLayout containerTen;
    private final android.widget.RelativeLayout rowFour;
    private final android.widget.TextView labelTen;
    private final android.widget.LinearLayout containerEleven;
    private final android.widget.TextView labelEleven;
    private final android.widget.LinearLayout containerTwelve;
    private final android.widget.TextView labelTwelve;
    private final android.view.View dividerNine;
    private final android.widget.RelativeLayout rowFive;
    private final android.view.View dividerTen;

    /**
     * Bit field of pending work: 0x1 means the controller changed, 0x2 means the content changed,
     * and 0x4 means a full refresh. It is read and cleared only under synchronized(this). It
     * starts with every bit set, but the constructor's invalidateAll replaces that with 0x4
     * straight away.
     */
    private long dirtyFlags = -1;

    public TranslationCardBinding(DataBindingComponent bindingComponent, @Nullable View root) {
        // mapBindings fills an array of 48 slots, indices 0 to 47, and the private constructor
        // reads each view from its fixed index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }

    private TranslationCardBinding(DataBindingComponent bindingComponent, @Nullable View root,
                                            Object[] bindings) {
        // Each index here and below must match the slot mapBindings gave that view. If the layout
        // moves a view, a cast can fail or the wrong view gets bound. The literal 0 is passed to
        // the base constructor as given.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[17] /* buttonOne */
                , (android.widget.Button) bindings[5] /* buttonTwo */
                , (android.widget.Button) bindings[14] /* buttonThree */
                , (android.widget.Button) bindings[8] /* buttonFour */
                , (com.cynolor.speechkit.view.SpeakerButton) bindings[32] /* speakerOne */
                , (com.cynolor.speechkit.view.SpeakerButton) bindings[35] /* speakerTwo */
                , (com.cynolor.speechkit.view.SpeakerButton) bindings[38] /* speakerThree */
                , (com.cynolor.speechkit.view.SpeakerButton) bindings[41] /* speakerFour */
                , (com.cynolor.speechkit.view.SpeakerButton) bindings[44] /* speakerFive */
                , (com.cynolor.speechkit.view.SpeakerButton) bindings[47] /* speakerSix */
                , (android.widget.Button) bindings[11] /* buttonFive */
                );
        // Each mapped view's tag is reset to null once a reference to the view is held in a field.
        this.buttonOne.setTag(null);
        this.buttonTwo.setTag(null);
        this.buttonThree.setTag(null);
        this.headerLayout = (android.widget.LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.cardContainer = (android.widget.LinearLayout) bindings[1];
        this.cardContainer.setTag(null);
        this.rowOne = (android.widget.RelativeLayout) bindings[10];
        this.rowOne.setTag(null);
        this.dividerOne = (android.view.View) bindings[12];
        this.dividerOne.setTag(null);
        this.rowTwo = (android.widget.RelativeLayout) bindings[13];
        this.rowTwo.setTag(null);
        this.dividerTwo = (android.view.View) bindings[15];
        this.dividerTwo.setTag(null);
        this.rowThree = (android.widget.RelativeLayout) bindings[16];
        this.rowThree.setTag(null);
        this.dividerThree = (android.view.View) bindings[18];
        this.dividerThree.setTag(null);
        this.labelOne = (android.widget.TextView) bindings[19];
        this.labelOne.setTag(null);
        this.labelZero = (android.widget.TextView) bindings[2];
        this.labelZero.setTag(null);
        this.dividerFour = (android.view.View) bindings[20];
        this.dividerFour.setTag(null);
        this.labelTwo = (android.widget.TextView) bindings[21];
        this.labelTwo.setTag(null);
        this.dividerFive = (android.view.View) bindings[22];
        this.dividerFive.setTag(null);
        this.labelThree = (android.widget.TextView) bindings[23];
        this.labelThree.setTag(null);
        this.dividerSix = (android.view.View) bindings[24];
        this.dividerSix.setTag(null);
        this.labelFour = (android.widget.TextView) bindings[25];
        this.labelFour.setTag(null);
        this.dividerSeven = (android.view.View) bindings[26];
        this.dividerSeven.setTag(null);
        this.labelFive = (android.widget.TextView) bindings[27];
        this.labelFive.setTag(null);
        this.dividerEight = (android.view.View) bindings[28];
        this.dividerEight.setTag(null);
        this.labelSix = (android.widget.TextView) bindings[29];
        this.labelSix.setTag(null);
        this.buttonContainerOne = (android.widget.LinearLayout) bindings[3];
        this.buttonContainerOne.setTag(null);
        this.containerSeven = (android.widget.LinearLayout) bindings[30];
        this.containerSeven.setTag(null);
        this.labelSeven = (android.widget.TextView) bindings[31];
        this.labelSeven.setTag(null);
        this.containerEight = (android.widget.LinearLayout) bindings[33];
        this.containerEight.setTag(null);
        this.labelEight = (android.widget.TextView) bindings[34];
        this.labelEight.setTag(null);
        this.containerNine = (android.widget.LinearLayout) bindings[36];
        this.containerNine.setTag(null);
        this.labelNine = (android.widget.TextView) bindings[37];
        this.labelNine.setTag(null);
        this.containerTen = (android.widget.LinearLayout) bindings[39];
        this.containerTen.setTag(null);
        this.rowFour = (android.widget.RelativeLayout) bindings[4];
        this.rowFour.setTag(null);
        this.labelTen = (android.widget.TextView) bindings[40];
        this.labelTen.setTag(null);
        this.containerEleven = (android.widget.LinearLayout) bindings[42];
        this.containerEleven.setTag(null);
        this.labelEleven = (android.widget.TextView) bindings[43];
        this.labelEleven.setTag(null);
        this.containerTwelve = (android.widget.LinearLayout) bindings[45];
        this.containerTwelve.setTag(null);
        this.labelTwelve = (android.widget.TextView) bindings[46];
        this.labelTwelve.setTag(null);
        this.dividerNine = (android.view.View) bindings[6];
        this.dividerNine.setTag(null);
        this.rowFive = (android.widget.RelativeLayout) bindings[7];
        this.rowFive.setTag(null);
        this.dividerTen = (android.view.View) bindings[9];
        this.dividerTen.setTag(null);
        this.buttonFour.setTag(null);
        this.speakerOne.setTag(null);
        this.speakerTwo.setTag(null);
        this.speakerThree.setTag(null);
        this.speakerFour.setTag(null);
        this.speakerFive.setTag(null);
        this.speakerSix.setTag(null);
        this.buttonFive.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can be looked up later
        // from that view.
        setRootTag(root);
        // Setting the full-refresh bit makes the first binding pass write every view, even if
        // neither setter is ever called. In that case all listeners and texts are written as null,
        // the rows and conjugation entries are hidden, and the no-buttons sizing is used.
        invalidateAll();
    }

    @Override
    public void setClickHandler(@Nullable SpeakerController speakerController) {
        // The field is assigned before bit 0x1 is raised, so any pass that sees the bit also reads
        // the new controller. Passing null leaves every button and speaker without a click
        // listener after the next pass.
        this.speakerController = speakerController;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

	@Override
	public void setCardContent(@Nullable VerbTenseViewModel verbTenseViewModel) {
		// Same order as setClickHandler, but with bit 0x2. A null model hides every row and
		// conjugation entry and empties the header title on the next pass.
		this.verbTenseViewModel = verbTenseViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

	@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock before the inputs are read. A setter that
        // runs while this pass is working raises its bit again and asks for another pass, so its
        // change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both inputs are copied to locals, so the whole pass works from one pair of values even
        // if a setter replaces a field meanwhile.
        SpeakerController speakerController = this.speakerController;
        VerbTenseViewModel verbTenseViewModel = this.verbTenseViewModel;

        // click listeners
        android.view.View.OnClickListener buttonOneListener = null;
        android.view.View.OnClickListener buttonTwoListener = null;
        android.view.View.OnClickListener buttonThreeListener = null;
        android.view.View.OnClickListener buttonFourListener = null;
        android.view.View.OnClickListener buttonFiveListener = null;
        android.view.View.OnClickListener speakerOneListener = null;
        android.view.View.OnClickListener speakerTwoListener = null;
        android.view.View.OnClickListener speakerThreeListener = null;
        android.view.View.OnClickListener speakerFourListener = null;
        android.view.View.OnClickListener speakerFiveListener = null;
        android.view.View.OnClickListener speakerSixListener = null;

        // The mask 0x5 matches the controller bit 0x1 or the full-refresh bit 0x4. Each button
        // gets the target listener whose index equals the form it shows: buttonOne shows form 4
        // and gets target 4, buttonTwo gets 0, buttonThree gets 3, buttonFour gets 1 and
        // buttonFive gets 2. speakerOne to speakerSix get source listeners 0 to 5. With a null
        // controller every listener stays null.
        if ((dirtyFlags & 0x5L) != 0 && speakerController != null) {
            buttonOneListener = speakerController.getTargetListener(4);
            buttonFiveListener = speakerController.getTargetListener(2);
            buttonTwoListener = speakerController.getTargetListener(0);
            speakerTwoListener = speakerController.getSourceListener(1);
            speakerFourListener = speakerController.getSourceListener(3);
            speakerSixListener = speakerController.getSourceListener(5);
            buttonThreeListener = speakerController.getTargetListener(3);
            speakerOneListener = speakerController.getSourceListener(0);
            buttonFourListener = speakerController.getTargetListener(1);
            speakerThreeListener = speakerController.getSourceListener(2);
            speakerFiveListener = speakerController.getSourceListener(4);
        }

        // texts
        java.lang.String headerTitle = null;
        // Every text stays null when the model, or the entry or form it comes from, is null;
        // writing null then leaves the view without text.
        java.lang.String formZeroTitle = null;
        java.lang.String formOneTitle = null;
        java.lang.String formTwoTitle = null;
        java.lang.String formThreeTitle = null;
        java.lang.String formFourTitle = null;
        java.lang.String conjugationZeroLabel = null;
        java.lang.String conjugationOneLabel = null;
        java.lang.String conjugationTwoLabel = null;
        java.lang.String conjugationThreeLabel = null;
        java.lang.String conjugationFourLabel = null;
        java.lang.String conjugationFiveLabel = null;
        java.lang.String conjugationZeroDescription = null;
        java.lang.String conjugationOneDescription = null;
        java.lang.String conjugationTwoDescription = null;
        java.lang.String conjugationThreeDescription = null;
        java.lang.String conjugationFourDescription = null;
        java.lang.String conjugationFiveDescription = null;

        // button text colors
        int buttonOneTextColor = 0;
        // These zero defaults never reach a view. Every assignment below and every write that uses
        // these values sit under the same 0x6 check.
        int buttonTwoTextColor = 0;
        int buttonThreeTextColor = 0;
        int buttonFourTextColor = 0;
        int buttonFiveTextColor = 0;

        // visibilities
        int buttonContainerVisibility = 0;
        int rowOneVisibility = 0;
        int rowTwoVisibility = 0;
        int rowThreeVisibility = 0;
        int rowFourVisibility = 0;
        int rowFiveVisibility = 0;
        int dividerOneVisibility = 0;
        int dividerTwoVisibility = 0;
        int dividerThreeVisibility = 0;
        int dividerNineVisibility = 0;
        int dividerTenVisibility = 0;
        int conjugationZeroVisibility = 0;
        int conjugationOneVisibility = 0;
        int conjugationTwoVisibility = 0;
        int conjugationThreeVisibility = 0;
        int conjugationFourVisibility = 0;
        int conjugationFiveVisibility = 0;

        // card container dimensions
        float cardContainerHeight = 0.0f;
        float cardContainerPaddingBottom = 0.0f;

        // data from value object
        if ((dirtyFlags & 0x6L) != 0) {

            // The mask 0x6 matches the content bit 0x2 or the full-refresh bit 0x4. Entries and
            // forms default to null, so a null model gives empty texts and hidden rows.
            ConjugationEntry conjugationZero = null;
            ConjugationEntry conjugationOne = null;
            ConjugationEntry conjugationTwo = null;
            ConjugationEntry conjugationThree = null;
            ConjugationEntry conjugationFour = null;
            ConjugationEntry conjugationFive = null;

            VerbFormListItem formZero = null;
            VerbFormListItem formOne = null;
            VerbFormListItem formTwo = null;
            VerbFormListItem formThree = null;
            VerbFormListItem formFour = null;

            // Defaults to false, so a null model picks the no-buttons height and padding and hides
            // buttonContainerOne.
            boolean headerButtonsAvailable = false;

            if (verbTenseViewModel != null) {
                // Conjugations are read at indices 0 to 5 and form items at 0 to 4. A null result
                // at any index hides the views tied to that index further down.
                conjugationTwo = verbTenseViewModel.getConjugation(2);
                formThree = verbTenseViewModel.getFormItem(3);
                conjugationFour = verbTenseViewModel.getConjugation(4);
                conjugationZero = verbTenseViewModel.getConjugation(0);
                headerTitle = verbTenseViewModel.getTitle();
                formOne = verbTenseViewModel.getFormItem(1);
                conjugationThree = verbTenseViewModel.getConjugation(3);
                formFour = verbTenseViewModel.getFormItem(4);
                headerButtonsAvailable = verbTenseViewModel.hasButtons();
                conjugationOne = verbTenseViewModel.getConjugation(1);
                formTwo = verbTenseViewModel.getFormItem(2);
                conjugationFive = verbTenseViewModel.getConjugation(5);
                formZero = verbTenseViewModel.getFormItem(0);
            }

            // dirty bits reserved for the conditional expressions below
            if (headerButtonsAvailable) {
                // Only the local copy gains these bits. this.dirtyFlags was already zeroed, so
                // they do not carry over to later passes or to hasPendingBindings. The writes
                // further down are gated by 0x5 and 0x6 alone.
                dirtyFlags = dirtyFlags | 0x4000000L | 0x4000000000L | 281474976710656L;
            } else {
                dirtyFlags = dirtyFlags | 0x2000000L | 0x2000000000L | 140737488355328L;
            }

            if (conjugationTwo != null) {
                conjugationTwoDescription = conjugationTwo.getDescription();
                conjugationTwoLabel = conjugationTwo.getLabel();
            }

            // The presence tests are taken once, up front, and reused for both the extra flag bits
            // and the visibilities below.
            boolean hasConjugationTwo = conjugationTwo != null;
            boolean hasConjugationFour = conjugationFour != null;
            boolean hasConjugationZero = conjugationZero != null;
            boolean hasConjugationThree = conjugationThree != null;

            buttonContainerVisibility = headerButtonsAvailable ? View.VISIBLE : View.GONE;
            // getDimension returns the resource value in pixels. With buttons, the card uses
            // cardview_title_container_height_buttons and cardview_padding_bottom_buttons; without
            // buttons, it uses the two no_buttons dimensions.
            cardContainerHeight = cardContainer.getResources()
                    .getDimension(headerButtonsAvailable ? R.dimen.cardview_title_container_height_buttons
                    : R.dimen.cardview_title_container_height_no_buttons);
            cardContainerPaddingBottom = headerButtonsAvailable
                    ? cardContainer.getResources().getDimension(R.dimen.cardview_padding_bottom_buttons)
                    : cardContainer.getResources().getDimension(R.dimen.cardview_padding_bottom_no_buttons);

            boolean hasConjugationOne = conjugationOne != null;
            boolean hasConjugationFive = conjugationFive != null;

            // This repeated 0x6 test always passes here, because the enclosing block already
            // required 0x6 and bits are only ever added. Each OR only records which branch of a
            // condition was taken.
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasConjugationTwo ? 17592186044416L : 8796093022208L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasConjugationFour ? 4398046511104L : 2199023255552L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasConjugationZero ? 256L : 128L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasConjugationThree ? 68719476736L : 34359738368L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasConjugationOne ? 1048576L : 524288L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasConjugationFive ? 4294967296L : 2147483648L;
            }

            // Availability and selection default to false when the form is null. That hides the
            // form's row and divider and gives its button the transparent colour.
            boolean formThreeAvailable = false;
            boolean formThreeSelected = false;
            if (formThree != null) {
                formThreeTitle = formThree.getTitle();
                formThreeAvailable = formThree.isAvailable();
                formThreeSelected = formThree.isSelected();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= formThreeAvailable ? 64L : 32L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (formThreeSelected) {
                    dirtyFlags = dirtyFlags | 0x400000L | 268435456L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000L | 134217728L;
                }
            }

            if (conjugationFour != null) {
                conjugationFourLabel = conjugationFour.getLabel();
                conjugationFourDescription = conjugationFour.getDescription();
            }

            if (conjugationZero != null) {
                conjugationZeroDescription = conjugationZero.getDescription();
                conjugationZeroLabel = conjugationZero.getLabel();
            }

            boolean formOneAvailable = false;
            boolean formOneSelected = false;
            // A form item supplies three independent values: its button title, whether its row
            // shows (isAvailable) and whether it is highlighted (isSelected).
            if (formOne != null) {
                formOneTitle = formOne.getTitle();
                formOneAvailable = formOne.isAvailable();
                formOneSelected = formOne.isSelected();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= formOneAvailable ? 65536L : 32768L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (formOneSelected) {
                    dirtyFlags = dirtyFlags | 0x400L | 1099511627776L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200L | 549755813888L;
                }
            }

            if (conjugationThree != null) {
                conjugationThreeDescription = conjugationThree.getDescription();
                conjugationThreeLabel = conjugationThree.getLabel();
            }

            boolean formFourAvailable = false;
            boolean formFourSelected = false;
            if (formFour != null) {
                formFourAvailable = formFour.isAvailable();
                formFourTitle = formFour.getTitle();
                formFourSelected = formFour.isSelected();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= formFourAvailable ? 1125899906842624L : 562949953421312L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (formFourSelected) {
                    dirtyFlags = dirtyFlags | 0x1000L | 262144L;
                } else {
                    dirtyFlags = dirtyFlags | 0x800L | 131072L;
                }
            }

            if (conjugationOne != null) {
                conjugationOneDescription = conjugationOne.getDescription();
                conjugationOneLabel = conjugationOne.getLabel();
            }

            boolean formTwoSelected = false;
            boolean formTwoAvailable = false;
            if (formTwo != null) {
                formTwoSelected = formTwo.isSelected();
                formTwoTitle = formTwo.getTitle();
                formTwoAvailable = formTwo.isAvailable();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (formTwoSelected) {
                    dirtyFlags = dirtyFlags | 0x4000L | 1073741824L;
                } else {
                    dirtyFlags = dirtyFlags | 0x2000L | 536870912L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= formTwoAvailable ? 17179869184L : 8589934592L;
            }

            if (conjugationFive != null) {
                conjugationFiveDescription = conjugationFive.getDescription();
                conjugationFiveLabel = conjugationFive.getLabel();
            }

            boolean formZeroSelected = false;
            boolean formZeroAvailable = false;
            if (formZero != null) {
                formZeroSelected = formZero.isSelected();
                formZeroAvailable = formZero.isAvailable();
                formZeroTitle = formZero.getTitle();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (formZeroSelected) {
                    dirtyFlags = dirtyFlags | 0x10L | 70368744177664L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8L | 35184372088832L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= formZeroAvailable ? 16777216L : 8388608L;
            }

            // labels are only visible if we have data
            conjugationTwoVisibility = hasConjugationTwo ? View.VISIBLE : View.GONE;
            conjugationFourVisibility = hasConjugationFour ? View.VISIBLE : View.GONE;
            conjugationZeroVisibility = hasConjugationZero ? View.VISIBLE : View.GONE;
            conjugationThreeVisibility = hasConjugationThree ? View.VISIBLE : View.GONE;
            conjugationOneVisibility = hasConjugationOne ? View.VISIBLE : View.GONE;
            conjugationFiveVisibility = hasConjugationFive ? View.VISIBLE : View.GONE;

            // Form 3 drives rowTwo through availability, and dividerTwo plus buttonThree's colour
            // through selection. The two flags are read separately, so dividerTwo can be visible
            // while rowTwo is gone.
            rowTwoVisibility = formThreeAvailable ? View.VISIBLE : View.GONE;
            dividerTwoVisibility = formThreeSelected ? View.VISIBLE : View.GONE;
            if (formThreeSelected) {
                // Selected forms get text_color_primary_variant and others get
                // text_color_primary_variant_transparent, each resolved through the button's own
                // context.
                buttonThreeTextColor = ViewDataBinding.getColorFromResource(this.buttonThree,
                        R.color.text_color_primary_variant);
            } else {
                buttonThreeTextColor = ViewDataBinding.getColorFromResource(this.buttonThree,
                        R.color.text_color_primary_variant_transparent);
            }

            // Form 1 drives rowFive, buttonFour's colour and dividerTen.
            rowFiveVisibility = formOneAvailable ? View.VISIBLE : View.GONE;
            buttonFourTextColor = ViewDataBinding.getColorFromResource(this.buttonFour, formOneSelected
                    ? R.color.text_color_primary_variant
                    : R.color.text_color_primary_variant_transparent);
            dividerTenVisibility = formOneSelected ? View.VISIBLE : View.GONE;

            // Form 4 drives rowThree, dividerThree and buttonOne's colour, matching the title and
            // the target listener 4 that buttonOne receives.
            rowThreeVisibility = formFourAvailable ? View.VISIBLE : View.GONE;
            dividerThreeVisibility = formFourSelected ? View.VISIBLE : View.GONE;
            if (formFourSelected) {
                buttonOneTextColor = ViewDataBinding.getColorFromResource(this.buttonOne,
                        R.color.text_color_primary_variant);
            } else {
                buttonOneTextColor = ViewDataBinding.getColorFromResource(this.buttonOne,
                        R.color.text_color_primary_variant_transparent);
            }

            // Form 2 drives buttonFive, dividerOne and rowOne. Example: available true and
            // selected false give rowOne VISIBLE, dividerOne GONE and the transparent colour on
            // buttonFive.
            buttonFiveTextColor = ViewDataBinding.getColorFromResource(this.buttonFive, formTwoSelected
                    ? R.color.text_color_primary_variant
                    : R.color.text_color_primary_variant_transparent);
            dividerOneVisibility = formTwoSelected ? View.VISIBLE : View.GONE;
            rowOneVisibility = formTwoAvailable ? View.VISIBLE : View.GONE;

            // Form 0 drives dividerNine, buttonTwo's colour and rowFour.
            dividerNineVisibility = formZeroSelected ? View.VISIBLE : View.GONE;
            buttonTwoTextColor = ViewDataBinding.getColorFromResource(this.buttonTwo, formZeroSelected
                    ? R.color.text_color_primary_variant
                    : R.color.text_color_primary_variant_transparent);
            rowFourVisibility = formZeroAvailable ? View.VISIBLE : View.GONE;
        }

		// Set onClick listener for Button & SpeakerButton
        if ((dirtyFlags & 0x5L) != 0) {
            // Listeners are rewritten only on the controller bit or the full refresh. A
            // content-only change (0x2) leaves the current listeners in place.
            this.buttonOne.setOnClickListener(buttonOneListener);
            this.buttonTwo.setOnClickListener(buttonTwoListener);
            this.buttonThree.setOnClickListener(buttonThreeListener);
            this.buttonFour.setOnClickListener(buttonFourListener);
            this.speakerOne.setOnClickListener(speakerOneListener);
            this.speakerTwo.setOnClickListener(speakerTwoListener);
            this.speakerThree.setOnClickListener(speakerThreeListener);
            this.speakerFour.setOnClickListener(speakerFourListener);
            this.speakerFive.setOnClickListener(speakerFiveListener);
            this.speakerSix.setOnClickListener(speakerSixListener);
            this.buttonFive.setOnClickListener(buttonFiveListener);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Runs on the content bit or the full refresh, so a controller-only change (0x1)
            // leaves texts, colours, visibilities and sizing as they were.
            TextViewBindingAdapter.setText(this.buttonOne, formFourTitle);
            this.buttonOne.setTextColor(buttonOneTextColor);
            TextViewBindingAdapter.setText(this.buttonTwo, formZeroTitle);
            this.buttonTwo.setTextColor(buttonTwoTextColor);
            TextViewBindingAdapter.setText(this.buttonThree, formThreeTitle);
            this.buttonThree.setTextColor(buttonThreeTextColor);
            // Both values come from the dimensions chosen by hasButtons above. They are written
            // together with the button container's visibility so the card's size follows whether
            // the buttons are shown.
            LayoutBindingAdapters.setLayoutHeight(this.cardContainer, cardContainerHeight);
            ViewBindingAdapter.setPaddingBottom(this.cardContainer, cardContainerPaddingBottom);
            this.rowOne.setVisibility(rowOneVisibility);
            this.dividerOne.setVisibility(dividerOneVisibility);
            this.rowTwo.setVisibility(rowTwoVisibility);
            this.dividerTwo.setVisibility(dividerTwoVisibility);
            this.rowThree.setVisibility(rowThreeVisibility);
            this.dividerThree.setVisibility(dividerThreeVisibility);
            // labelZero shows the header title, while labelOne shows entry 0's label. Entry 0 uses
            // labelOne, dividerFour, containerSeven and labelSeven, and each later entry moves one
            // name along. Entry 5 uses labelSix, containerTwelve and labelTwelve and has no
            // divider.
            TextViewBindingAdapter.setText(this.labelOne, conjugationZeroLabel);
            this.labelOne.setVisibility(conjugationZeroVisibility);
            TextViewBindingAdapter.setText(this.labelZero, headerTitle);
            this.dividerFour.setVisibility(conjugationZeroVisibility);
            TextViewBindingAdapter.setText(this.labelTwo, conjugationOneLabel);
            this.labelTwo.setVisibility(conjugationOneVisibility);
            this.dividerFive.setVisibility(conjugationOneVisibility);
            TextViewBindingAdapter.setText(this.labelThree, conjugationTwoLabel);
            this.labelThree.setVisibility(conjugationTwoVisibility);
            this.dividerSix.setVisibility(conjugationTwoVisibility);
            TextViewBindingAdapter.setText(this.labelFour, conjugationThreeLabel);
            this.labelFour.setVisibility(conjugationThreeVisibility);
            this.dividerSeven.setVisibility(conjugationThreeVisibility);
            TextViewBindingAdapter.setText(this.labelFive, conjugationFourLabel);
            this.labelFive.setVisibility(conjugationFourVisibility);
            this.dividerEight.setVisibility(conjugationFourVisibility);
            TextViewBindingAdapter.setText(this.labelSix, conjugationFiveLabel);
            this.labelSix.setVisibility(conjugationFiveVisibility);
            // Shown only when the model reports hasButtons; a null model hides it.
            this.buttonContainerOne.setVisibility(buttonContainerVisibility);
            this.containerSeven.setVisibility(conjugationZeroVisibility);
            TextViewBindingAdapter.setText(this.labelSeven, conjugationZeroDescription);
            this.containerEight.setVisibility(conjugationOneVisibility);
            TextViewBindingAdapter.setText(this.labelEight, conjugationOneDescription);
            this.containerNine.setVisibility(conjugationTwoVisibility);
            TextViewBindingAdapter.setText(this.labelNine, conjugationTwoDescription);
            this.containerTen.setVisibility(conjugationThreeVisibility);
            // rowFour follows form 0's availability, not conjugation 3, even though it is written
            // among the conjugation views.
            this.rowFour.setVisibility(rowFourVisibility);
            TextViewBindingAdapter.setText(this.labelTen, conjugationThreeDescription);
            this.containerEleven.setVisibility(conjugationFourVisibility);
            TextViewBindingAdapter.setText(this.labelEleven, conjugationFourDescription);
            this.containerTwelve.setVisibility(conjugationFiveVisibility);
            TextViewBindingAdapter.setText(this.labelTwelve, conjugationFiveDescription);
            this.dividerNine.setVisibility(dividerNineVisibility);
            this.rowFive.setVisibility(rowFiveVisibility);
            this.dividerTen.setVisibility(dividerTenVisibility);
            TextViewBindingAdapter.setText(this.buttonFour, formOneTitle);
            this.buttonFour.setTextColor(buttonFourTextColor);
            TextViewBindingAdapter.setText(this.buttonFive, formTwoTitle);
            this.buttonFive.setTextColor(buttonFiveTextColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any bit is set. A fresh binding returns true until its first
        // pass, because the constructor leaves 0x4 set.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 10 goes to setClickHandler and id 31 to setCardContent; any other id returns false
        // and changes nothing. A non-null value of the wrong type throws ClassCastException at the
        // cast, while null passes the cast and clears that input.
        boolean variableSet = true;
        if (10 == variableId) {
            setClickHandler((SpeakerController) variable);
        }
        else if (31 == variableId) {
            setCardContent((VerbTenseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 instead of ORing it in. Any pending 0x1 or 0x2 bit is dropped, but
                // 0x4 matches both masks used in executeBindings, so the next pass still rewrites
                // listeners and content.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

}
