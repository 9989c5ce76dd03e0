/*
 * Binds a settings screen layout to a SettingsViewModel: the constructor resolves 105 binding
 * slots into final view fields plus two included bindings, and executeBindings copies view model
 * state into those views. Changes arrive through setViewModel or through onFieldChange, and each
 * one sets a bit in mDirtyFlags. executeBindings then takes and clears those bits and updates only
 * the views whose masks they hit. Ten small listener classes each forward one click to a single
 * view model method and are reused from one bind to the next. The included toolbarBinding and
 * socialMediaIcons are invalidated, checked for pending work and executed together with this
 * binding.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privelio.itranslate.app.viewmodel.SettingsViewModel;
import com.privelio.itranslate.app.views.TintableImageButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds one final field per view reached by a binding index. Instances come from the constructor
 * or from the static bind method. After construction, every read and write of mDirtyFlags happens
 * inside synchronized(this), so a change reported from another thread cannot be lost between
 * executeBindings reading the flags and clearing them.
 */
public class ActivitySettingsBinding extends ViewDataBinding  {

    /**
     * Describes which layouts are included, and under which parent slot, so mapBindings can
     * inflate each include into its own binding object rather than a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id resource to a binding slot for views that are reached only by their id. Every
     * value placed here lies in 22 to 104.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 105 is the total slot count, the same number passed to mapBindings in the constructor.
        // Every slot index used anywhere in this class must stay below it.
        sIncludes = new ViewDataBinding.IncludedLayouts(105);
        // The view in slot 1 (rowContainer) includes the "view_social_media_icons" layout, whose
        // binding lands in slot 21. The constructor casts slot 21 to ViewSocialMediaIconsBinding,
        // so the index here and that cast have to change together.
        sIncludes.setIncludes(1, 
            new String[] {"view_social_media_icons"},
            new int[] {21},
            new int[] {2131427479});
        // The root view in slot 0 (frameContainer) includes the "toolbar" layout, whose binding
        // lands in slot 20 and is cast to ToolbarBinding in the constructor.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {20},
            new int[] {2131427463});
        // Each put pairs an id with a distinct slot from 22 up to 104. Together with tagged views
        // 0–19 and includes 20–21, this fills all 105 slots exactly once. Changing a slot here
        // without changing the matching bindings[...] cast in the constructor would give a field
        // the wrong view or a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        // Worked example: the view with this id goes to slot 22, which the constructor assigns to
        // dividerView.
        sViewsWithIds.put(2131296632, 22);
        sViewsWithIds.put(2131296562, 23);
        sViewsWithIds.put(2131296558, 24);
        sViewsWithIds.put(2131296977, 25);
        sViewsWithIds.put(2131296466, 26);
        sViewsWithIds.put(2131296465, 27);
        sViewsWithIds.put(2131296698, 28);
        sViewsWithIds.put(2131296995, 29);
        sViewsWithIds.put(2131296386, 30);
        sViewsWithIds.put(2131296304, 31);
        // The only entry keyed by a named R constant from another package instead of a literal id.
        // Its view lands in slot 32, which becomes cardPrimary.
        sViewsWithIds.put(com.cynolor.libaccountsuikit.R.id.itranslate_account_cardview, 32);
        sViewsWithIds.put(2131296543, 33);
        sViewsWithIds.put(2131296545, 34);
        sViewsWithIds.put(2131296539, 35);
        sViewsWithIds.put(2131296634, 36);
        sViewsWithIds.put(2131296546, 37);
        sViewsWithIds.put(2131296548, 38);
        sViewsWithIds.put(2131296265, 39);
        sViewsWithIds.put(2131296553, 40);
        sViewsWithIds.put(2131296554, 41);
        sViewsWithIds.put(2131296541, 42);
        sViewsWithIds.put(2131296557, 43);
        sViewsWithIds.put(2131296635, 44);
        sViewsWithIds.put(2131296561, 45);
        sViewsWithIds.put(2131296560, 46);
        sViewsWithIds.put(2131296630, 47);
        sViewsWithIds.put(2131296631, 48);
        sViewsWithIds.put(2131296709, 49);
        sViewsWithIds.put(2131296700, 50);
        sViewsWithIds.put(2131296429, 51);
        sViewsWithIds.put(2131296707, 52);
        sViewsWithIds.put(2131296710, 53);
        sViewsWithIds.put(2131296307, 54);
        sViewsWithIds.put(2131296310, 55);
        sViewsWithIds.put(2131296585, 56);
        sViewsWithIds.put(2131296586, 57);
        sViewsWithIds.put(2131296591, 58);
        sViewsWithIds.put(2131296865, 59);
        sViewsWithIds.put(2131296860, 60);
        sViewsWithIds.put(2131296858, 61);
        sViewsWithIds.put(2131296859, 62);
        sViewsWithIds.put(2131296868, 63);
        sViewsWithIds.put(2131296855, 64);
        sViewsWithIds.put(2131296864, 65);
        sViewsWithIds.put(2131296856, 66);
        sViewsWithIds.put(2131296862, 67);
        sViewsWithIds.put(2131296869, 68);
        sViewsWithIds.put(2131296863, 69);
        sViewsWithIds.put(2131296857, 70);
        sViewsWithIds.put(2131296871, 71);
        sViewsWithIds.put(2131296870, 72);
        sViewsWithIds.put(2131296866, 73);
        sViewsWithIds.put(2131296861, 74);
        sViewsWithIds.put(2131296867, 75);
        sViewsWithIds.put(2131296913, 76);
        sViewsWithIds.put(2131296908, 77);
        sViewsWithIds.put(2131296906, 78);
        sViewsWithIds.put(2131296907, 79);
        sViewsWithIds.put(2131296916, 80);
        sViewsWithIds.put(2131296903, 81);
        sViewsWithIds.put(2131296912, 82);
        sViewsWithIds.put(2131296904, 83);
        sViewsWithIds.put(2131296910, 84);
        sViewsWithIds.put(2131296917, 85);
        sViewsWithIds.put(2131296911, 86);
        sViewsWithIds.put(2131296905, 87);
        sViewsWithIds.put(2131296919, 88);
        sViewsWithIds.put(2131296918, 89);
        sViewsWithIds.put(2131296914, 90);
        sViewsWithIds.put(2131296909, 91);
        sViewsWithIds.put(2131296915, 92);
        sViewsWithIds.put(2131296662, 93);
        sViewsWithIds.put(2131296663, 94);
        sViewsWithIds.put(2131296442, 95);
        sViewsWithIds.put(2131296444, 96);
        sViewsWithIds.put(2131296461, 97);
        sViewsWithIds.put(2131296463, 98);
        sViewsWithIds.put(2131296831, 99);
        sViewsWithIds.put(2131296833, 100);
        sViewsWithIds.put(2131296920, 101);
        sViewsWithIds.put(2131296922, 102);
        // Slots 103 and 104 are the highest indexes and become logoImage and titleText. This is
        // why the slot array needs exactly 105 entries.
        sViewsWithIds.put(2131296262, 103);
        sViewsWithIds.put(2131296264, 104);
    }
    // views
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final LinearLayout rowFirst;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView iconFirst;
    @NonNull
    public final ImageView iconSecond;
    @NonNull
    public final LinearLayout rowSecond;
    @NonNull
    public final TextView labelSecond;
    @NonNull
    public final ImageView iconThird;
    @NonNull
    public final ImageView iconFourth;
    @NonNull
    public final ImageView iconFifth;
    @NonNull
    public final LinearLayout rowThird;
    @NonNull
    public final TextView labelThird;
    @NonNull
    public final ImageView iconSixth;
    @NonNull
    public final LinearLayout rowFourth;
    @NonNull
    public final TextView labelFourth;
    @NonNull
    public final LinearLayout rowFifth;
    @NonNull
    public final TextView labelFifth;
    @NonNull
    public final CardView cardPrimary;
    @NonNull
    public final CircleImageView avatarPrimary;
    @NonNull
    public final LinearLayout rowSixth;
    @NonNull
    public final CircleImageView avatarSecondary;
    @NonNull
    public final LinearLayout rowSeventh;
    @NonNull
    public final ImageView iconSeventh;
    @NonNull
    public final LinearLayout rowEighth;
    @NonNull
    public final TextView labelSixth;
    @NonNull
    public final ImageView iconEighth;
    @NonNull
    public final LinearLayout rowNinth;
    @NonNull
    public final TextView labelSeventh;
    @NonNull
    public final TextView labelEighth;
    @NonNull
    public final TextView labelNinth;
    @NonNull
    public final FrameLayout frameFirst;
    @NonNull
    public final ImageView iconNinth;
    @NonNull
    public final LinearLayout rowTenth;
    @NonNull
    public final ImageView iconTenth;
    @NonNull
    public final ImageView iconEleventh;
    @NonNull
    public final LinearLayout rowEleventh;
    @NonNull
    public final TextView labelTenth;
    @NonNull
    public final TextView labelEleventh;
    @NonNull
    public final CardView cardSecondary;
    @NonNull
    public final TextView labelTwelfth;
    @NonNull
    public final CardView cardThird;
    @NonNull
    public final LinearLayout rowTwelfth;
    @NonNull
    public final TextView labelThirteenth;
    @NonNull
    public final CardView cardFourth;
    @NonNull
    public final LinearLayout rowThirteenth;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView labelFourteenth;
    @NonNull
    public final TextView labelFifteenth;
    /**
     * Slot 0, the root view passed to the constructor. It is also the parent of the toolbar
     * include.
     */
    @NonNull
    private final android.widget.FrameLayout frameContainer;
    /**
     * Slot 1, the parent view of the social media include.
     */
    @NonNull
    private final android.widget.LinearLayout rowContainer;
    @NonNull
    public final TextView labelSixteenth;
    @NonNull
    public final CardView cardFifth;
    @NonNull
    public final LinearLayout rowFourteenth;
    @NonNull
    public final ImageView iconTwelfth;
    @NonNull
    public final FrameLayout frameSecond;
    @NonNull
    public final LinearLayout rowFifteenth;
    @NonNull
    public final RelativeLayout layoutRelative;
    @NonNull
    public final LinearLayout rowSixteenth;
    @NonNull
    public final TextView labelSeventeenth;
    @NonNull
    public final TextView labelEighteenth;
    @NonNull
    public final ImageView iconThirteenth;
    @NonNull
    public final LinearLayout rowSeventeenth;
    @NonNull
    public final TextView labelNineteenth;
    /**
     * Binding of the included social media layout from slot 21. executeBindings passes it the same
     * SettingsViewModel this binding holds, whenever the listener mask fires.
     */
    @Nullable
    public final ViewSocialMediaIconsBinding socialMediaIcons;
    @NonNull
    public final ImageView iconFourteenth;
    @NonNull
    public final LinearLayout rowEighteenth;
    @NonNull
    public final TintableImageButton buttonFirst;
    @NonNull
    public final ImageButton imageButtonFirst;
    @NonNull
    public final LinearLayout rowNineteenth;
    @NonNull
    public final LinearLayout rowTwentieth;
    @NonNull
    public final LinearLayout rowTwentyFirst;
    @NonNull
    public final LinearLayout rowTwentySecond;
    @NonNull
    public final TintableImageButton buttonSecond;
    @NonNull
    public final TintableImageButton buttonThird;
    @NonNull
    public final LinearLayout rowTwentyThird;
    @NonNull
    public final LinearLayout rowTwentyFourth;
    @NonNull
    public final SeekBar seekBarFirst;
    @NonNull
    public final TextView labelTwentieth;
    @NonNull
    public final LinearLayout rowTwentyFifth;
    @NonNull
    public final TintableImageButton buttonFourth;
    @NonNull
    public final LinearLayout rowTwentySixth;
    @NonNull
    public final ImageView iconFifteenth;
    @NonNull
    public final LinearLayout rowTwentySeventh;
    @NonNull
    public final TintableImageButton buttonFifth;
    @NonNull
    public final ImageButton imageButtonSecond;
    @NonNull
    public final LinearLayout rowTwentyEighth;
    @NonNull
    public final LinearLayout rowTwentyNinth;
    @NonNull
    public final LinearLayout rowThirtieth;
    @NonNull
    public final LinearLayout rowThirtyFirst;
    @NonNull
    public final TintableImageButton buttonSixth;
    @NonNull
    public final TintableImageButton buttonSeventh;
    @NonNull
    public final LinearLayout rowThirtySecond;
    @NonNull
    public final LinearLayout rowThirtyThird;
    @NonNull
    public final SeekBar seekBarSecond;
    @NonNull
    public final TextView labelTwentyFirst;
    @NonNull
    public final LinearLayout rowThirtyFourth;
    @NonNull
    public final TintableImageButton buttonEighth;
    @NonNull
    public final LinearLayout rowThirtyFifth;
    @NonNull
    public final ImageView iconSixteenth;
    @NonNull
    public final LinearLayout rowThirtySixth;
    @NonNull
    public final TextView labelTwentySecond;
    /**
     * Binding of the included toolbar layout from slot 20. It is invalidated, polled for pending
     * bindings and executed along with this binding, but it receives no variable from this class.
     */
    @Nullable
    public final ToolbarBinding toolbarBinding;
    @NonNull
    public final TextView labelTwentyThird;
    @NonNull
    public final ImageView iconSeventeenth;
    // variables
    @Nullable
    private SettingsViewModel viewModel;
    /**
     * One cached listener per click action. Each is created lazily the first time executeBindings
     * runs with a non-null view model, then re-pointed by setValue on later binds, so rebinding
     * does not allocate new listener objects.
     */
    private OnClickListenerImpl clickListener0;
    private OnClickListenerImpl1 clickListener1;
    private OnClickListenerImpl2 clickListener2;
    private OnClickListenerImpl3 clickListener3;
    private OnClickListenerImpl4 clickListener4;
    private OnClickListenerImpl5 clickListener5;
    private OnClickListenerImpl6 clickListener6;
    private OnClickListenerImpl7 clickListener7;
    private OnClickListenerImpl8 clickListener8;
    private OnClickListenerImpl9 clickListener9;

    /**
     * Resolves every slot into its field, links both included bindings, attaches this binding to
     * root and schedules the first full bind. It expects root to be an inflated settings layout;
     * bind enforces that by checking the root tag.
     */
    public ActivitySettingsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable slots this binding tracks. They match the local field ids
        // 0 (toolbar), 1 (view model) and 2 (social media icons) handled in onFieldChange.
        super(bindingComponent, root, 3);
        // Returns an array of 105 entries in which tagged views, include bindings and id-mapped
        // views sit at their slot indexes. Every cast below reads one of those positions.
        final Object[] bindings = mapBindings(bindingComponent, root, 105, sIncludes, sViewsWithIds);
        this.logoImage = (android.widget.ImageView) bindings[103];
        this.rowFirst = (android.widget.LinearLayout) bindings[17];
        // Slots 0 through 19 are the views located by tag, and each has its tag cleared right
        // after it is taken from the array, leaving those view tags free.
        this.rowFirst.setTag(null);
        this.titleText = (android.widget.TextView) bindings[104];
        this.subtitleText = (android.widget.TextView) bindings[39];
        this.iconFirst = (android.widget.ImageView) bindings[31];
        this.iconSecond = (android.widget.ImageView) bindings[54];
        this.rowSecond = (android.widget.LinearLayout) bindings[11];
        this.rowSecond.setTag(null);
        this.labelSecond = (android.widget.TextView) bindings[55];
        this.iconThird = (android.widget.ImageView) bindings[30];
        this.iconFourth = (android.widget.ImageView) bindings[51];
        this.iconFifth = (android.widget.ImageView) bindings[95];
        this.rowThird = (android.widget.LinearLayout) bindings[13];
        this.rowThird.setTag(null);
        this.labelThird = (android.widget.TextView) bindings[96];
        this.iconSixth = (android.widget.ImageView) bindings[97];
        this.rowFourth = (android.widget.LinearLayout) bindings[14];
        this.rowFourth.setTag(null);
        this.labelFourth = (android.widget.TextView) bindings[98];
        this.rowFifth = (android.widget.LinearLayout) bindings[27];
        this.labelFifth = (android.widget.TextView) bindings[26];
        this.cardPrimary = (androidx.cardview.widget.CardView) bindings[32];
        this.avatarPrimary = (de.hdodenhof.circleimageview.CircleImageView) bindings[35];
        this.rowSixth = (android.widget.LinearLayout) bindings[4];
        this.rowSixth.setTag(null);
        this.avatarSecondary = (de.hdodenhof.circleimageview.CircleImageView) bindings[42];
        this.rowSeventh = (android.widget.LinearLayout) bindings[7];
        this.rowSeventh.setTag(null);
        this.iconSeventh = (android.widget.ImageView) bindings[33];
        this.rowEighth = (android.widget.LinearLayout) bindings[3];
        this.rowEighth.setTag(null);
        this.labelSixth = (android.widget.TextView) bindings[34];
        this.iconEighth = (android.widget.ImageView) bindings[37];
        this.rowNinth = (android.widget.LinearLayout) bindings[6];
        this.rowNinth.setTag(null);
        this.labelSeventh = (android.widget.TextView) bindings[38];
        this.labelEighth = (android.widget.TextView) bindings[5];
        this.labelEighth.setTag(null);
        this.labelNinth = (android.widget.TextView) bindings[8];
        this.labelNinth.setTag(null);
        this.frameFirst = (android.widget.FrameLayout) bindings[40];
        this.iconNinth = (android.widget.ImageView) bindings[41];
        this.rowTenth = (android.widget.LinearLayout) bindings[9];
        this.rowTenth.setTag(null);
        this.iconTenth = (android.widget.ImageView) bindings[43];
        this.iconEleventh = (android.widget.ImageView) bindings[24];
        this.rowEleventh = (android.widget.LinearLayout) bindings[2];
        this.rowEleventh.setTag(null);
        this.labelTenth = (android.widget.TextView) bindings[46];
        this.labelEleventh = (android.widget.TextView) bindings[45];
        this.cardSecondary = (androidx.cardview.widget.CardView) bindings[23];
        this.labelTwelfth = (android.widget.TextView) bindings[19];
        this.labelTwelfth.setTag(null);
        this.cardThird = (androidx.cardview.widget.CardView) bindings[56];
        this.rowTwelfth = (android.widget.LinearLayout) bindings[57];
        this.labelThirteenth = (android.widget.TextView) bindings[58];
        this.cardFourth = (androidx.cardview.widget.CardView) bindings[47];
        this.rowThirteenth = (android.widget.LinearLayout) bindings[48];
        this.dividerView = (android.view.View) bindings[22];
        this.labelFourteenth = (android.widget.TextView) bindings[36];
        this.labelFifteenth = (android.widget.TextView) bindings[44];
        this.frameContainer = (android.widget.FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.rowContainer = (android.widget.LinearLayout) bindings[1];
        this.rowContainer.setTag(null);
        this.labelSixteenth = (android.widget.TextView) bindings[12];
        this.labelSixteenth.setTag(null);
        this.cardFifth = (androidx.cardview.widget.CardView) bindings[93];
        this.rowFourteenth = (android.widget.LinearLayout) bindings[94];
        this.iconTwelfth = (android.widget.ImageView) bindings[28];
        this.frameSecond = (android.widget.FrameLayout) bindings[50];
        this.rowFifteenth = (android.widget.LinearLayout) bindings[52];
        this.layoutRelative = (android.widget.RelativeLayout) bindings[10];
        this.layoutRelative.setTag(null);
        this.rowSixteenth = (android.widget.LinearLayout) bindings[49];
        this.labelSeventeenth = (android.widget.TextView) bindings[53];
        this.labelEighteenth = (android.widget.TextView) bindings[18];
        this.labelEighteenth.setTag(null);
        this.iconThirteenth = (android.widget.ImageView) bindings[99];
        this.rowSeventeenth = (android.widget.LinearLayout) bindings[15];
        this.rowSeventeenth.setTag(null);
        this.labelNineteenth = (android.widget.TextView) bindings[100];
        // The include binding from slot 21 is stored directly, not as a view, because sIncludes
        // marked slot 21 as an include.
        this.socialMediaIcons = (ViewSocialMediaIconsBinding) bindings[21];
        // Links the child binding to this one as its container, so the child is handled as part of
        // this binding.
        setContainedBinding(this.socialMediaIcons);
        this.iconFourteenth = (android.widget.ImageView) bindings[64];
        this.rowEighteenth = (android.widget.LinearLayout) bindings[66];
        this.buttonFirst = (TintableImageButton) bindings[70];
        this.imageButtonFirst = (android.widget.ImageButton) bindings[61];
        this.rowNineteenth = (android.widget.LinearLayout) bindings[62];
        this.rowTwentieth = (android.widget.LinearLayout) bindings[60];
        this.rowTwentyFirst = (android.widget.LinearLayout) bindings[74];
        this.rowTwentySecond = (android.widget.LinearLayout) bindings[67];
        this.buttonSecond = (TintableImageButton) bindings[69];
        this.buttonThird = (TintableImageButton) bindings[65];
        this.rowTwentyThird = (android.widget.LinearLayout) bindings[59];
        this.rowTwentyFourth = (android.widget.LinearLayout) bindings[73];
        this.seekBarFirst = (android.widget.SeekBar) bindings[75];
        this.labelTwentieth = (android.widget.TextView) bindings[63];
        this.rowTwentyFifth = (android.widget.LinearLayout) bindings[68];
        this.buttonFourth = (TintableImageButton) bindings[72];
        this.rowTwentySixth = (android.widget.LinearLayout) bindings[71];
        this.iconFifteenth = (android.widget.ImageView) bindings[81];
        this.rowTwentySeventh = (android.widget.LinearLayout) bindings[83];
        this.buttonFifth = (TintableImageButton) bindings[87];
        this.imageButtonSecond = (android.widget.ImageButton) bindings[78];
        this.rowTwentyEighth = (android.widget.LinearLayout) bindings[79];
        this.rowTwentyNinth = (android.widget.LinearLayout) bindings[77];
        this.rowThirtieth = (android.widget.LinearLayout) bindings[91];
        this.rowThirtyFirst = (android.widget.LinearLayout) bindings[84];
        this.buttonSixth = (TintableImageButton) bindings[86];
        this.buttonSeventh = (TintableImageButton) bindings[82];
        this.rowThirtySecond = (android.widget.LinearLayout) bindings[76];
        this.rowThirtyThird = (android.widget.LinearLayout) bindings[90];
        this.seekBarSecond = (android.widget.SeekBar) bindings[92];
        this.labelTwentyFirst = (android.widget.TextView) bindings[80];
        this.rowThirtyFourth = (android.widget.LinearLayout) bindings[85];
        this.buttonEighth = (TintableImageButton) bindings[89];
        this.rowThirtyFifth = (android.widget.LinearLayout) bindings[88];
        this.iconSixteenth = (android.widget.ImageView) bindings[101];
        this.rowThirtySixth = (android.widget.LinearLayout) bindings[16];
        this.rowThirtySixth.setTag(null);
        this.labelTwentySecond = (android.widget.TextView) bindings[102];
        this.toolbarBinding = (ToolbarBinding) bindings[20];
        setContainedBinding(this.toolbarBinding);
        this.labelTwentyThird = (android.widget.TextView) bindings[25];
        this.iconSeventeenth = (android.widget.ImageView) bindings[29];
        // Stores this binding on the root view, so a later lookup of the binding for root can find
        // this instance.
        setRootTag(root);
        // Must run after every field is assigned. It marks everything dirty and dereferences both
        // included bindings, so calling it earlier would touch unassigned fields.
        invalidateAll();
    }

    /**
     * Bit layout: 0x1 toolbar, 0x2 view model replaced or fully changed, 0x4 social media icons,
     * 0x8/0x10/0x20/0x40/0x80 single view model properties, 0x100 invalidateAll. The starting
     * value of -1 has all bits set, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * Forces a complete rebind of this binding and of both included bindings.
     */
    @Override
    public void invalidateAll() {
        // The flags are replaced, not ORed, with 0x100. That bit is part of every mask tested in
        // executeBindings, so the next pass rereads every property and rewrites every bound view.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        toolbarBinding.invalidateAll();
        socialMediaIcons.invalidateAll();
        // Schedules executeBindings to run later; the views are not updated synchronously here.
        requestRebind();
    }

    /**
     * Returns true when this binding or either included binding still has work. Its own flags are
     * checked first, under the lock, before the children are asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (socialMediaIcons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 38 is accepted and routed to setViewModel. Any other id returns false and
     * leaves the binding unchanged. A value that is not a SettingsViewModel under id 38 throws
     * ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (38 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound view model, which may be null, and schedules a rebind.
     */
    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        // Registers the new object in observable slot 1, so its property changes reach
        // onFieldChange with localFieldId 1. The previous object's registration is replaced.
        updateRegistration(1, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 is included in every mask in executeBindings. Setting a new view model therefore
            // rereads all of its properties and rewires all listeners on the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the value under id 38 changed, which is the same id
        // setVariable accepts.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Called when an observed object reports a change. Returns true only when the change is mapped
     * to a dirty bit, so the caller knows a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((ToolbarBinding) object, fieldId);
            case 1 :
                return onViewModelChanged((SettingsViewModel) object, fieldId);
            case 2 :
                return onSocialMediaIconsChanged((ViewSocialMediaIconsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Any notification with field id 0 from the toolbar include sets bit 0x1. Other field ids are
     * ignored.
     */
    private boolean onToolbarChanged(ToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each property id to its own bit, so executeBindings refreshes only what depends on it.
     * Field id 0 (the library's id for all properties) sets 0x2 and rereads everything. 20 sets
     * 0x8 (showFreeWithoutAccount), 18 sets 0x10 (showAccountWithoutPro), 36 sets 0x20 (title), 21
     * sets 0x40 (showProWithoutAccount) and 19 sets 0x80 (showProAccount). This follows from the
     * mask each bit joins below.
     */
    private boolean onViewModelChanged(SettingsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 from the social media include sets bit 0x4. No mask in executeBindings tests that
     * bit; the include is updated through executeBindingsOn at the end of that method.
     */
    private boolean onSocialMediaIconsChanged(ViewSocialMediaIconsBinding SocialMediaIcons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. The local defaults (null text and listeners, false
     * booleans) are what a null view model produces: texts cleared, click listeners removed and
     * every conditional row set to GONE.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them in one locked step. A change reported
        // while this pass runs sets fresh bits and triggers another pass, instead of being wiped
        // out by a clear at the end.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        android.view.View.OnClickListener viewModelOnEmailSupportClicked = null;
        android.view.View.OnClickListener viewModelOnRestorePurchaseClicked = null;
        java.lang.String viewModelStatusText = null;
        android.view.View.OnClickListener viewModelOnShareClicked = null;
        int rowEighthAndroidVisibilityShowFreeWithoutAccountV = 0;
        android.view.View.OnClickListener viewModelOnHelpClicked = null;
        SettingsViewModel viewModel = this.viewModel;
        java.lang.String viewModelFooterText = null;
        android.view.View.OnClickListener viewModelOnTermsClicked = null;
        android.view.View.OnClickListener viewModelOnAccountClicked = null;
        android.view.View.OnClickListener viewModelOnOfflineLanguagesClicked = null;
        android.view.View.OnClickListener viewModelOnWebsiteClicked = null;
        android.view.View.OnClickListener viewModelOnAdvancedClicked = null;
        android.view.View.OnClickListener viewModelOnProConversionClicked = null;
        int rowSeventhAndroidVisibilityShowProAccountVisibleH = 0;
        int rowSixthAndroidVisibilityShowAccountWithoutProVisi = 0;
        int rowNinthAndroidVisibilityShowProWithoutAccountVi = 0;
        boolean viewModelShowProWithoutAccount = false;
        boolean viewModelShowFreeWithoutAccount = false;
        boolean viewModelShowProAccount = false;
        boolean viewModelShowAccountWithoutPro = false;

        // 0x1fa combines the view model bits 0x2, 0x8 through 0x80 and 0x100. A change limited to
        // 0x1 or 0x4 skips all view model reads.
        if ((dirtyFlags & 0x1faL) != 0) {
            // 0x142 is 0x100 | 0x40 | 0x2, so this branch runs on a full invalidation, a new view
            // model or a field id 21 change.
            if ((dirtyFlags & 0x142L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showProWithoutAccount
                        viewModelShowProWithoutAccount = viewModel.getShowProWithoutAccount();
                    }
                    if ((dirtyFlags & 0x142L) != 0) {
                        if(viewModelShowProWithoutAccount) {
                            dirtyFlags |= 0x1000L;
                        } else {
                            dirtyFlags |= 0x800L;
                        }
                    }

                    // read viewModel.showProWithoutAccount ? View.VISIBLE : View.GONE
                    rowNinthAndroidVisibilityShowProWithoutAccountVi = ((viewModelShowProWithoutAccount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x122 is 0x100 | 0x20 | 0x2. Worked example: a field id 36 change leaves dirtyFlags
            // at 0x20, so only this branch and the labelEighth/labelNinth update run.
            if ((dirtyFlags & 0x122L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            // 0x102 holds only the full-rebind bits, so listeners, status text and footer text are
            // refreshed only when the whole view model changes, not on single property changes.
            if ((dirtyFlags & 0x102L) != 0) {
                    if (viewModel != null) {
                        // setValue returns the listener for a non-null view model. Since this
                        // block runs only when viewModel is non-null, each listener installed
                        // below always has a target.
                        viewModelOnEmailSupportClicked = (((clickListener0 == null) ? (clickListener0 = new OnClickListenerImpl()) : clickListener0).setValue(viewModel));
                        viewModelOnRestorePurchaseClicked = (((clickListener1 == null) ? (clickListener1 = new OnClickListenerImpl1()) : clickListener1).setValue(viewModel));
                        viewModelStatusText = viewModel.getStatusText();
                        viewModelOnShareClicked = (((clickListener2 == null) ? (clickListener2 = new OnClickListenerImpl2()) : clickListener2).setValue(viewModel));
                        viewModelOnHelpClicked = (((clickListener3 == null) ? (clickListener3 = new OnClickListenerImpl3()) : clickListener3).setValue(viewModel));
                        viewModelFooterText = viewModel.getFooterText();
                        viewModelOnTermsClicked = (((clickListener4 == null) ? (clickListener4 = new OnClickListenerImpl4()) : clickListener4).setValue(viewModel));
                        viewModelOnAccountClicked = (((clickListener5 == null) ? (clickListener5 = new OnClickListenerImpl5()) : clickListener5).setValue(viewModel));
                        viewModelOnOfflineLanguagesClicked = (((clickListener6 == null) ? (clickListener6 = new OnClickListenerImpl6()) : clickListener6).setValue(viewModel));
                        viewModelOnWebsiteClicked = (((clickListener7 == null) ? (clickListener7 = new OnClickListenerImpl7()) : clickListener7).setValue(viewModel));
                        viewModelOnAdvancedClicked = (((clickListener8 == null) ? (clickListener8 = new OnClickListenerImpl8()) : clickListener8).setValue(viewModel));
                        viewModelOnProConversionClicked = (((clickListener9 == null) ? (clickListener9 = new OnClickListenerImpl9()) : clickListener9).setValue(viewModel));
                    }
            }
            // 0x10a is 0x100 | 0x8 | 0x2, the path for field id 20.
            if ((dirtyFlags & 0x10aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.showFreeWithoutAccount
                    viewModelShowFreeWithoutAccount = viewModel.getShowFreeWithoutAccount();
                }
                if ((dirtyFlags & 0x10aL) != 0) {
                    if(viewModelShowFreeWithoutAccount) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // read viewModel.showFreeWithoutAccount ? View.VISIBLE : View.GONE
                rowEighthAndroidVisibilityShowFreeWithoutAccountV = ((viewModelShowFreeWithoutAccount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x182 is 0x100 | 0x80 | 0x2, the path for field id 19. For example,
            // getShowProAccount() true gives VISIBLE for rowSeventh, and false gives GONE.
            if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showProAccount
                        viewModelShowProAccount = viewModel.getShowProAccount();
                    }
                    if ((dirtyFlags & 0x182L) != 0) {
                        if(viewModelShowProAccount) {
                            dirtyFlags |= 0x4000L;
                        } else {
                            dirtyFlags |= 0x2000L;
                        }
                    }

                    // read viewModel.showProAccount ? View.VISIBLE : View.GONE
                    rowSeventhAndroidVisibilityShowProAccountVisibleH = ((viewModelShowProAccount) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x112 is 0x100 | 0x10 | 0x2, the path for field id 18.
            if ((dirtyFlags & 0x112L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showAccountWithoutPro
                        viewModelShowAccountWithoutPro = viewModel.getShowAccountWithoutPro();
                    }
                    if ((dirtyFlags & 0x112L) != 0) {
                        if(viewModelShowAccountWithoutPro) {
                            dirtyFlags |= 0x10000L;
                        } else {
                            dirtyFlags |= 0x8000L;
                        }
                    }

                    // read viewModel.showAccountWithoutPro ? View.VISIBLE : View.GONE
                    rowSixthAndroidVisibilityShowAccountWithoutProVisi = ((viewModelShowAccountWithoutPro) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Writes use the same masks as the reads above, so a view is only set when its value was
        // just computed. A null view model reaches this block with null listeners, which clears
        // the click handlers on these views.
        if ((dirtyFlags & 0x102L) != 0) {
            this.rowFirst.setOnClickListener(viewModelOnTermsClicked);
            this.rowSecond.setOnClickListener(viewModelOnAdvancedClicked);
            this.rowThird.setOnClickListener(viewModelOnEmailSupportClicked);
            this.rowFourth.setOnClickListener(viewModelOnWebsiteClicked);
            // Four rows share the account handler; their visibilities are set separately below.
            this.rowSixth.setOnClickListener(viewModelOnAccountClicked);
            this.rowSeventh.setOnClickListener(viewModelOnAccountClicked);
            this.rowEighth.setOnClickListener(viewModelOnAccountClicked);
            this.rowNinth.setOnClickListener(viewModelOnAccountClicked);
            this.rowEleventh.setOnClickListener(viewModelOnProConversionClicked);
            TextViewBindingAdapter.setText(this.labelTwelfth, viewModelFooterText);
            TextViewBindingAdapter.setText(this.labelSixteenth, viewModelStatusText);
            this.layoutRelative.setOnClickListener(viewModelOnOfflineLanguagesClicked);
            this.labelEighteenth.setOnClickListener(viewModelOnRestorePurchaseClicked);
            this.rowSeventeenth.setOnClickListener(viewModelOnShareClicked);
            // Passes the view model on to the included social media binding, so both show the same
            // object.
            this.socialMediaIcons.setViewModel(viewModel);
            this.rowThirtySixth.setOnClickListener(viewModelOnHelpClicked);
        }
        // Each visibility write is guarded by the same mask that computed its value. Otherwise a
        // view could be set from a local default rather than the current property.
        if ((dirtyFlags & 0x112L) != 0) {
            this.rowSixth.setVisibility(rowSixthAndroidVisibilityShowAccountWithoutProVisi);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.rowSeventh.setVisibility(rowSeventhAndroidVisibilityShowProAccountVisibleH);
        }
        if ((dirtyFlags & 0x10aL) != 0) {
            this.rowEighth.setVisibility(rowEighthAndroidVisibilityShowFreeWithoutAccountV);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            this.rowNinth.setVisibility(rowNinthAndroidVisibilityShowProWithoutAccountVi);
            // rowTenth follows rowNinth's visibility, since both read showProWithoutAccount.
            this.rowTenth.setVisibility(rowNinthAndroidVisibilityShowProWithoutAccountVi);
        }
        // The same title string goes to two labels at once.
        if ((dirtyFlags & 0x122L) != 0) {
            TextViewBindingAdapter.setText(this.labelEighth, viewModelTitle);
            TextViewBindingAdapter.setText(this.labelNinth, viewModelTitle);
        }
        // The included bindings run after this binding's own updates, in the same pass, so the
        // toolbar and the social media icons are brought up to date together with this screen.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(socialMediaIcons);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        /**
         * Stores the target and returns this for a non-null value, or null otherwise, so a view is
         * given no listener rather than one with no target.
         */
        public OnClickListenerImpl setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onEmailSupportClicked. In this binding the listener is
            // installed on rowThird.
            this.value.onEmailSupportClicked(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl1 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onRestorePurchaseClicked. In this binding the listener is
            // installed on labelEighteenth.
            this.value.onRestorePurchaseClicked(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl2 setValue(SettingsViewModel value) {
            // Same rule as the other setValue methods: a null value makes it return null, so no
            // listener is installed.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onShareClicked. In this binding the listener is installed on
            // rowSeventeenth.
            this.value.onShareClicked(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl3 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onHelpClicked. In this binding the listener is installed on
            // rowThirtySixth.
            this.value.onHelpClicked(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl4 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onTermsClicked. In this binding the listener is installed on
            // rowFirst.
            this.value.onTermsClicked(arg0);
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl5 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onAccountClicked. In this binding the listener is shared by
            // rowSixth, rowSeventh, rowEighth and rowNinth.
            this.value.onAccountClicked(arg0);
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl6 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onOfflineLanguagesClicked. In this binding the listener is
            // installed on layoutRelative.
            this.value.onOfflineLanguagesClicked(arg0);
        }
    }
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl7 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onWebsiteClicked. In this binding the listener is installed on
            // rowFourth.
            this.value.onWebsiteClicked(arg0);
        }
    }
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl8 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onAdvancedClicked. In this binding the listener is installed
            // on rowSecond.
            this.value.onAdvancedClicked(arg0);
        }
    }
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public OnClickListenerImpl9 setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to onProConversionClicked. In this binding the listener is
            // installed on rowEleventh.
            this.value.onProConversionClicked(arg0);
        }
    }
    /**
     * Builds a binding over a view that is already inflated. bindingComponent may be null.
     */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must be exactly "layout/activity_settings_0". A view from any other
        // layout, or one whose tag has been cleared, fails here with a RuntimeException naming the
        // tag it found, rather than failing later at a slot cast.
        if (!"layout/activity_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingsBinding(bindingComponent, view);
    }

}
