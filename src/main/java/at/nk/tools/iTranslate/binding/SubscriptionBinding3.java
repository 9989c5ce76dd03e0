/*
 * Declares the view references and bindable variables of a subscription layout. The constructor
 * receives every view of the layout but keeps only the price texts, the close, monthly and yearly
 * buttons, the included price binding and the total text as public fields. A subclass supplies
 * setTracker and setPresenter, which store into mTracker and mPresenter, and the getters here
 * return whatever was last stored.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public abstract class SubscriptionBinding3 extends ViewDataBinding {
  @NonNull
  public final TextView billedAtText;

  @NonNull
  public final TextView monthlyText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button monthlyButton;

  @NonNull
  public final Button yearlyButton;

  /**
   * Binding of the included terms footer layout; the subclass hands it the presenter and runs its
   * bindings within its own pass.
   */
  @NonNull
  public final SubscriptionPriceBinding termsFooter;

  @NonNull
  public final TextView totalText;

  /**
   * Read by the subclass only when a button is clicked and passed on to the presenter's click
   * handlers; it starts null.
   */
  @Bindable
  protected TextTrackable mTracker;

  /**
   * Source of all price and discount LiveData that the subclass formats; when null, the texts are
   * formatted from null values.
   */
  @Bindable
  protected ProViewModel mPresenter;

  /**
   * The parameter order is fixed by the subclass's super call, which passes views by binding-array
   * index; arguments without a matching field are not kept.
   */
  protected SubscriptionBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adFreeTextview, TextView cameraTranslationTextview,
      ImageView checkmarkAdfreeImageview, ImageView checkmarkCameraImageview,
      ImageView checkmarkOfflineImageview, ImageView checkmarkVoiceImageview,
      ImageView checkmarkWebsiteImageview, TextView chooseSubscriptionTextview,
      TextView billedAtTextView, Space monthlyButtonSpace, TextView offlineModeTextview,
      TextView oneYearTextview, TextView monthlyTextView, TextView saveTextView,
      TextView sevenDayTrialTextview, ImageButton closeScrollViewButton, Button monthlyBtn,
      Button yearlyBtn, SubscriptionPriceBinding termsFooterSection, TextView tryFreeTextview,
      TextView voiceConversationsTextview, TextView websiteTranslationTextview,
      TextView whyGoProTextview, TextView totalTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billedAtText = billedAtTextView;
    this.monthlyText = monthlyTextView;
    this.saveText = saveTextView;
    this.closeButton = closeScrollViewButton;
    this.monthlyButton = monthlyBtn;
    this.yearlyButton = yearlyBtn;
    this.termsFooter = termsFooterSection;
    this.totalText = totalTextView;
  }

  public abstract void setTracker(@Nullable TextTrackable tracker);

  public abstract void setPresenter(@Nullable ProViewModel presenter);

    public TextTrackable getTracker() {
        return mTracker;
    }

    public ProViewModel getPresenter() {
        return mPresenter;
    }
}
