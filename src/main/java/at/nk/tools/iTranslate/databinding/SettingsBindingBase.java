/*
 * Holds every view reference for the settings screen: arrows, icons, cards, rows, frames, dividers
 * and text views, plus nested bindings for the toolbar, the social links block and the source and
 * target dialect containers. Two optional models, a SettingsViewModel and a SettingsView, are kept
 * in protected fields. Subclasses supply the setters, and the getters here return whatever those
 * setters stored. The constructor copies each view argument into the field of the same name, which
 * gives the binding its full set of references from the moment it is built.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.settings.SettingsView;
import com.privelio.itranslate.app.settings.SettingsViewModel;

public abstract class SettingsBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView arrowAccount;

  @NonNull
  public final ImageView arrowPreferences;

  @NonNull
  public final ImageView arrowSecond;

  @NonNull
  public final CardView cardFive;

  @NonNull
  public final ImageView drawerBackArrow;

  @NonNull
  public final CardView cardFour;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final View dividerSeven;

  @NonNull
  public final FrameLayout frameTen;

  @NonNull
  public final FrameLayout frameTwelve;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconEight;

  @NonNull
  public final ImageView iconEleven;

  @NonNull
  public final ImageView iconFifteen;

  @NonNull
  public final ImageView iconFourth;

  @NonNull
  public final ImageView iconPreferences;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconSeventeen;

  @NonNull
  public final ImageView iconSixteen;

  @NonNull
  public final ImageView iconTen;

  @NonNull
  public final ImageView iconThirteen;

  @NonNull
  public final LinearLayout layoutAccount;

  @NonNull
  public final RelativeLayout layoutNine;

  @NonNull
  public final LinearLayout rowEight;

  @NonNull
  public final LinearLayout rowEleven;

  @NonNull
  public final LinearLayout rowFifteen;

  @NonNull
  public final LinearLayout rowFifth;

  @NonNull
  public final LinearLayout rowFourth;

  @NonNull
  public final LinearLayout rowNine;

  @NonNull
  public final LinearLayout rowPreferences;

  @NonNull
  public final LinearLayout rowSecond;

  @NonNull
  public final LinearLayout rowSeven;

  @NonNull
  public final LinearLayout rowSixteen;

  @NonNull
  public final LinearLayout rowSixth;

  @NonNull
  public final LinearLayout rowTen;

  @NonNull
  public final LinearLayout rowThird;

  @NonNull
  public final LinearLayout rowThirteen;

  @NonNull
  public final LinearLayout privacySettingsLinearlayout;

  /**
   * Source and target containers share the SettingsScreenBinding type, so the two can be told
   * apart only by which constructor argument each one came from.
   */
  @NonNull
  public final SettingsScreenBinding sourceDialectContainer;

  @NonNull
  public final SettingsScreenBinding targetDialectContainer;

  /**
   * This field, itAppBar and the two dialect containers hold nested bindings rather than plain
   * views, so code that needs a view inside them goes through the nested binding.
   */
  @NonNull
  public final SocialLinksLayoutBinding socialLinksBinding;

  @NonNull
  public final TextView textEighteen;

  @NonNull
  public final TextView textEleven;

  @NonNull
  public final TextView textFifteen;

  @NonNull
  public final TextView textFourteen;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textSeventeen;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView translateLabel;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textThirteen;

  @NonNull
  public final TextView textTwelve;

  /**
   * The toolbar is another nested binding, of type ToolbarBaseBinding.
   */
  @NonNull
  public final ToolbarBaseBinding itAppBar;

  @NonNull
  public final TextView titleAccount;

  @NonNull
  public final TextView titleFourth;

  @NonNull
  public final TextView titlePreferences;

  @NonNull
  public final TextView titleSecond;

  @NonNull
  public final TextView titleThird;

  /**
   * Null until setSettingsPreferences runs, and getSettingsPreferences returns it unchanged.
   */
  @Nullable
  protected SettingsViewModel mSettingsPreferences;

  /**
   * Null until setSettingsAccount runs, and getSettingsAccount returns it unchanged.
   */
  @Nullable
  protected SettingsView mSettingsAccount;

  /**
   * The parameter order follows neither the field order nor any grouping by type, so a subclass
   * must pass each view in exactly this position. Swapping two arguments of the same type, such as
   * two TextViews or two LinearLayouts, still compiles but wires the wrong view to a field.
   */
  protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon4, LinearLayout layoutAccount, TextView titleAccount, ImageView iconAccount,
      ImageView arrowAccount, LinearLayout rowPreferences, TextView titlePreferences,
      ImageView iconPreferences, ImageView arrowPreferences, ImageView drawerBackArrow, ImageView iconSecond,
      LinearLayout rowSecond, TextView titleSecond, ImageView arrowSecond, LinearLayout rowThird,
      TextView titleThird, LinearLayout rowFourth, TextView titleFourth, ImageView iconFourth,
      LinearLayout rowFifth, CardView cardOne, CardView cardTwo, TextView textOne,
      CardView cardThree, LinearLayout rowSixth, TextView textSix, CardView cardFour,
      LinearLayout rowSeven, View dividerSeven, TextView textSeven, CardView cardFive,
      LinearLayout rowEight, ImageView iconEight, LinearLayout rowNine, RelativeLayout layoutNine,
      LinearLayout rowTen, TextView textTen, FrameLayout frameTen, ImageView iconTen,
      LinearLayout rowEleven, TextView textEleven, ImageView iconEleven, LinearLayout privacySettingsLinearlayout,
      TextView textTwelve, FrameLayout frameTwelve, TextView textThirteen, ImageView iconThirteen,
      LinearLayout rowThirteen, TextView textFourteen, SocialLinksLayoutBinding socialLinksBinding,
      SettingsScreenBinding sourceDialectContainer, SettingsScreenBinding targetDialectContainer,
      ImageView iconFifteen, LinearLayout rowFifteen, TextView textFifteen,
      ToolbarBaseBinding itAppBar, TextView translateLabel, TextView textSeventeen,
      ImageView iconSixteen, LinearLayout rowSixteen, TextView textEighteen,
      ImageView iconSeventeen) {
    // The superclass is given the component, the root and the local field count before any view
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a parameter into the field of the same name, and a reference is kept
    // even when a subclass passes null.
    this.arrowAccount = arrowAccount;
    this.arrowPreferences = arrowPreferences;
    this.arrowSecond = arrowSecond;
    this.cardFive = cardFive;
    this.cardFour = cardFour;
    this.cardOne = cardOne;
    this.cardThree = cardThree;
    this.cardTwo = cardTwo;
    this.dividerSeven = dividerSeven;
    this.drawerBackArrow = drawerBackArrow;
    this.frameTen = frameTen;
    this.frameTwelve = frameTwelve;
    this.icon4 = icon4;
    this.iconAccount = iconAccount;
    this.iconEight = iconEight;
    this.iconEleven = iconEleven;
    this.iconFifteen = iconFifteen;
    this.iconFourth = iconFourth;
    this.iconPreferences = iconPreferences;
    this.iconSecond = iconSecond;
    this.iconSeventeen = iconSeventeen;
    this.iconSixteen = iconSixteen;
    this.iconTen = iconTen;
    this.iconThirteen = iconThirteen;
    this.layoutAccount = layoutAccount;
    this.layoutNine = layoutNine;
    this.rowEight = rowEight;
    this.rowEleven = rowEleven;
    this.rowFifteen = rowFifteen;
    this.rowFifth = rowFifth;
    this.rowFourth = rowFourth;
    this.rowNine = rowNine;
    this.rowPreferences = rowPreferences;
    this.rowSecond = rowSecond;
    this.rowSeven = rowSeven;
    this.rowSixteen = rowSixteen;
    this.rowSixth = rowSixth;
    this.rowTen = rowTen;
    this.rowThird = rowThird;
    this.rowThirteen = rowThirteen;
    this.privacySettingsLinearlayout = privacySettingsLinearlayout;
    this.sourceDialectContainer = sourceDialectContainer;
    this.targetDialectContainer = targetDialectContainer;
    this.socialLinksBinding = socialLinksBinding;
    this.textEighteen = textEighteen;
    this.textEleven = textEleven;
    this.textFifteen = textFifteen;
    this.textFourteen = textFourteen;
    this.textOne = textOne;
    this.textSeven = textSeven;
    this.textSeventeen = textSeventeen;
    this.textSix = textSix;
    this.translateLabel = translateLabel;
    this.textTen = textTen;
    this.textThirteen = textThirteen;
    this.textTwelve = textTwelve;
    this.itAppBar = itAppBar;
    this.titleAccount = titleAccount;
    this.titleFourth = titleFourth;
    this.titlePreferences = titlePreferences;
    this.titleSecond = titleSecond;
    this.titleThird = titleThird;
  }

  /**
   * Returns null when no preferences model has been set.
   */
  @Nullable
  public SettingsViewModel getSettingsPreferences() {
    return mSettingsPreferences;
  }

  /**
   * Returns null when no account view has been set.
   */
  @Nullable
  public SettingsView getSettingsAccount() {
    return mSettingsAccount;
  }

  /**
   * Implementations decide how storing a new preferences model affects pending rebinds.
   */
  public abstract void setSettingsPreferences(@Nullable SettingsViewModel settingsPreferences);

  /**
   * Implementations decide how storing a new account view affects pending rebinds.
   */
  public abstract void setSettingsAccount(@Nullable SettingsView settingsAccount);
}
