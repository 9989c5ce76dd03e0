/*
 * Declares the bindable variables and view references of a subscription layout with primary and
 * secondary buttons, a progress bar, a close button and an included price binding. The constructor
 * takes more views than it keeps: only six become public fields. A concrete subclass implements
 * setTracker and setPresenter to store into mTracker and mPresenter, which the getters return
 * unchanged.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public abstract class SubscriptionFooterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Binding of the included price layout, nested inside this layout's binding.
   */
  @NonNull
  public final SubscriptionPriceBinding footer;

  @NonNull
  public final Button secondaryButton;

  /**
   * Held for the subclass; getTracker returns the last value stored, or null before any.
   */
  @Bindable
  protected TextTrackable mTracker;

  /**
   * Held for the subclass; getPresenter returns the last value stored, or null before any.
   */
  @Bindable
  protected ProViewModel mPresenter;

  /**
   * Arguments must arrive in this order; only root, primaryButton, progress, closeButton, footer
   * and secondaryButton are stored.
   */
  protected SubscriptionFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView featureAdfreeImageview, ImageView featureCameraImageview,
      ImageView featureOfflineImageview, ImageView featureVoiceImageview,
      ConstraintLayout root, TextView textFootnoteCta, TextView tryFreeTextview,
      TextView offlineModeTextview, TextView websiteTranslationTextview, Button primaryButton,
      ProgressBar progress, ImageButton closeButton, View skipButton, View menuButton,
      SubscriptionPriceBinding footer, TextView whyGoProTextview, Button secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.primaryButton = primaryButton;
    this.progress = progress;
    this.closeButton = closeButton;
    this.footer = footer;
    this.secondaryButton = secondaryButton;
  }

  /**
   * Null is accepted; how it is stored and used is left to the subclass.
   */
  public abstract void setTracker(@Nullable TextTrackable tracker);

  public abstract void setPresenter(@Nullable ProViewModel presenter);

    public TextTrackable getTracker() {
        return mTracker;
    }

    public ProViewModel getPresenter() {
        return mPresenter;
    }
}
