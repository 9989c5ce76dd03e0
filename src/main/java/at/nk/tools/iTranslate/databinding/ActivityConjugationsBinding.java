/*
 * Holds typed references to the views of the conjugation screen: an app bar, an included toolbar
 * binding, tabs, a view pager, and five modus rows that each have a button and a divider. It also
 * holds two bindable variables, a click listener and a conjugation list. The static inflate
 * methods inflate R.layout.activity_conjugations through ViewDataBinding.inflateInternal and
 * return whichever concrete subclass data binding picks. The subclass implements both setters and
 * writes the protected fields, and the getters here return those fields unchanged.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import at.nk.tools.iTranslate.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.privelio.itranslate.app.conjugation.ConjugationCardsActivity;

import java.util.List;

public abstract class ActivityConjugationsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button buttonFour;

  @NonNull
  public final View buttonFourDivider;

  @NonNull
  public final RelativeLayout buttonFourRow;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final View buttonOneDivider;

  @NonNull
  public final RelativeLayout buttonOneRow;

  @NonNull
  public final Button buttonThree;

  @NonNull
  public final View buttonThreeDivider;

  @NonNull
  public final RelativeLayout buttonThreeRow;

  /**
   * Unlike the other button fields this is a LinearLayout. The subclass fills it from binding slot
   * 18, the view with id modus_buttons_tab.
   */
  @NonNull
  public final LinearLayout buttonTwo;

  @NonNull
  public final Button lastButton;

  @NonNull
  public final View lastButtonDivider;

  @NonNull
  public final RelativeLayout lastButtonRow;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final View secondButtonDivider;

  @NonNull
  public final RelativeLayout secondButtonRow;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Written only by the subclass's setListener. Clicks read it when they happen, so a replaced
   * listener takes effect without rebinding any views.
   */
  protected ConjugationCardsActivity.ModusListener mListener;

  /**
   * A raw List. The subclass reads indices 0 to 4 and casts each element to
   * VerbModusButtonItemView, so elements of another type fail with ClassCastException during
   * binding.
   */
  protected List mConjugations;

  /**
   * The parameter order differs from the field order: toolbar, viewPager and tabs come last.
   * Callers must pass views in exactly this order, because several neighbouring parameters share a
   * type and a swap would still compile.
   */
  protected ActivityConjugationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button buttonFour, View buttonFourDivider, RelativeLayout buttonFourRow,
      Button buttonOne, View buttonOneDivider, RelativeLayout buttonOneRow, Button buttonThree,
      View buttonThreeDivider, RelativeLayout buttonThreeRow, LinearLayout buttonTwo,
      Button lastButton, View lastButtonDivider, RelativeLayout lastButtonRow, Button secondButton,
      View secondButtonDivider, RelativeLayout secondButtonRow, ToolbarBinding toolbar,
      ViewPager2 viewPager, TabLayout tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.buttonFour = buttonFour;
    this.buttonFourDivider = buttonFourDivider;
    this.buttonFourRow = buttonFourRow;
    this.buttonOne = buttonOne;
    this.buttonOneDivider = buttonOneDivider;
    this.buttonOneRow = buttonOneRow;
    this.buttonThree = buttonThree;
    this.buttonThreeDivider = buttonThreeDivider;
    this.buttonThreeRow = buttonThreeRow;
    this.buttonTwo = buttonTwo;
    this.lastButton = lastButton;
    this.lastButtonDivider = lastButtonDivider;
    this.lastButtonRow = lastButtonRow;
    this.secondButton = secondButton;
    this.secondButtonDivider = secondButtonDivider;
    this.secondButtonRow = secondButtonRow;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityConjugationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the app-wide default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConjugationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With parent null and attachToParent false, the returned root is not attached anywhere, so
    // the caller must place binding.getRoot() itself.
    return ViewDataBinding.<ActivityConjugationsBinding>inflateInternal(inflater, R.layout.activity_conjugations, null, false, component);
  }

  /**
   * The implementation both stores the listener in mListener and marks the binding dirty.
   */
  public abstract void setListener(@Nullable ConjugationCardsActivity.ModusListener listener);

  @Nullable
  public ConjugationCardsActivity.ModusListener getListener() {
    return mListener;
  }

  /**
   * The implementation stores the list in mConjugations and schedules a rebind, which refreshes
   * all five rows.
   */
  public abstract void setConjugations(@Nullable List conjugations);

  @Nullable
  public List getConjugations() {
    return mConjugations;
  }
}
