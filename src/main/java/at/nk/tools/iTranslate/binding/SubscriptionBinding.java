/*
 * Declares the abstract binding for a subscription offer screen. Seven of the views it is built
 * with are exposed as non-null public fields. Two bindable variables, a ProViewModel and a
 * TextTrackable tracking event, sit in protected fields that the implementing subclass fills
 * through the abstract setters. The getters return whatever was last stored there, or null before
 * any setter has run.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import android.widget.Space;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public abstract class SubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView termsOfService;

  /**
   * Null until setViewModel runs; the subclass reads it when it builds the price text and when it
   * handles clicks.
   */
  protected ProViewModel mViewModel;

  /**
   * Handed to the view model by some of the subclass's click handlers; it can stay null, and it is
   * then passed on as null.
   */
  protected TextTrackable mTrackingEvent;

  /**
   * Receives every view of the layout in a fixed order, and a subclass must follow that order when
   * it casts its bindings array. Only the seven views that have fields are kept.
   */
  protected SubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView backgroundArea, ImageView checkboxAdfree,
      ImageView checkboxVerb, ImageView checkboxWebsite, Button primaryButton,
      TextView descriptionCameraTranslation, TextView descriptionOfflineTranslation,
      TextView descriptionVoiceTranslation, Button secondaryButton, ImageView headerArtwork,
      TextView headerCameraTranslation, TextView headerOfflineTranslation,
      TextView headerVoiceTranslation, ImageView iconCameraTranslation,
      ImageView iconOfflineTranslation, ImageView iconVoiceTranslation, TextView labelAdfree,
      TextView labelVerb, TextView labelWebsite, Space marginSpacerBottom, Space marginSpacerTop,
      TextView descriptionText, TextView privacyPolicy, ImageButton closeButton,
      TextView termsOfService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.descriptionText = descriptionText;
    this.privacyPolicy = privacyPolicy;
    this.closeButton = closeButton;
    this.termsOfService = termsOfService;
  }

  public abstract void setViewModel(@Nullable ProViewModel viewModel);

  public abstract void setTrackingEvent(@Nullable TextTrackable trackingEvent);

    public ProViewModel getViewModel() {
        return mViewModel;
    }

    public TextTrackable getTrackingEvent() {
        return mTrackingEvent;
    }
}
