/*
 * Holds references to the views of the reward-video pre-screen layout: a continue button, a card,
 * a close image and four text views. It also offers two static inflate helpers. Both overloads end
 * in ViewDataBinding.inflateInternal with the activity_reward_video_pre_screen layout, no parent
 * and attach set to false, so the caller must add the returned root view to a hierarchy itself.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public abstract class RewardVideoPreScreenBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button continueButton;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final android.widget.TextView rewardText;
    @NonNull
    public final android.widget.TextView footerText;
    /**
     * Views arrive by position, and each is stored as-is in the matching final field.
     */
    protected RewardVideoPreScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button continueButton
        , androidx.cardview.widget.CardView cardView
        , androidx.appcompat.widget.AppCompatImageView closeImage
        , android.widget.TextView titleText
        , android.widget.TextView messageText
        , android.widget.TextView rewardText
        , android.widget.TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueButton = continueButton;
        this.cardView = cardView;
        this.closeImage = closeImage;
        this.titleText = titleText;
        this.messageText = messageText;
        this.rewardText = rewardText;
        this.footerText = footerText;
    }
    @NonNull
    public static RewardVideoPreScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RewardVideoPreScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach false, the root is inflated without parent layout params.
        // The cast assumes the layout's binding class derives from this type.
        return (RewardVideoPreScreenBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_reward_video_pre_screen, null, false, component);
    }
}
