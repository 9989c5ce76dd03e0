/*
 * Builds paired show and hide animator sets for the voice mode buttons and the bottom navigation
 * bar. The caller receives an AnimatorSet that has not been started and must start it. showButtons
 * slides the navigation bar down by its own height while the left, right and close buttons rise
 * into place from one button height below. hideButtons reverses this: it returns the bar to
 * translationY 0, fades the button container out and drops the buttons. Every part lasts 250 ms
 * and all parts play together.
 */
package com.privelio.itranslate.app.voicemode.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.databinding.VoiceModeBinding2;

import com.privelio.itranslate.app.navigation.HighlightedCenterBottomNavigationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceModeAnimations {
   /**
    * Duration in milliseconds shared by every animator built here.
    */
   private final long animationDuration = 250L;

   public final AnimatorSet showButtons(VoiceModeBinding2 binding, HighlightedCenterBottomNavigationView bottomNavigationView) {
      Intrinsics.checkNotNullParameter(binding, "binding");
      Intrinsics.checkNotNullParameter(bottomNavigationView, "bottomNavigationView");
      // Single target value, so the animator starts from the bar's current translationY. If the
      // bar has not been laid out yet, getHeight() is 0 and the bar does not move.
      ObjectAnimator bottomNavigationAnimation = ObjectAnimator.ofFloat(bottomNavigationView, "translationY", new float[]{(float)bottomNavigationView.getHeight()});
      bottomNavigationAnimation.setDuration(this.animationDuration);
      bottomNavigationAnimation.setInterpolator(new AccelerateInterpolator());
      ViewGroup bottomButtonsLayout = binding.bottomButtonsLayout;
      Intrinsics.checkNotNullExpressionValue(bottomButtonsLayout, "binding.bottomButtonsLayout");
      ImageButton leftInputButton = binding.leftListeningButton;
      Intrinsics.checkNotNullExpressionValue(leftInputButton, "binding.leftListeningButton");
      ImageButton rightInputButton = binding.rightListeningButton;
      Intrinsics.checkNotNullExpressionValue(rightInputButton, "binding.rightListeningButton");
      ImageButton closeButton = binding.closeButton;
      Intrinsics.checkNotNullExpressionValue(closeButton, "binding.closeButton");
      // The offset is the right button's layout-params height in pixels and is applied to all
      // three buttons. For example, a 56 px tall button starts 56 px below its slot and animates
      // to 0.
      float buttonHeight = (float)rightInputButton.getLayoutParams().height;
      // The start offsets are set before the animators are built, so each button rises from the
      // offset and not from wherever it was resting.
      leftInputButton.setTranslationY(buttonHeight);
      rightInputButton.setTranslationY(buttonHeight);
      closeButton.setTranslationY(buttonHeight);
      // Makes the layout fully opaque so the buttons are visible as they rise, even if the layout
      // had faded out earlier.
      bottomButtonsLayout.setAlpha(1.0F);
      ObjectAnimator leftButtonTranslateYAnimation = ObjectAnimator.ofFloat(leftInputButton, "translationY", new float[]{0.0F});
      leftButtonTranslateYAnimation.setDuration(this.animationDuration);
      // Decelerate easing for the buttons coming in, while the navigation bar leaving uses
      // accelerate easing.
      leftButtonTranslateYAnimation.setInterpolator(new DecelerateInterpolator());
      ObjectAnimator rightButtonTranslateYAnimation = ObjectAnimator.ofFloat(rightInputButton, "translationY", new float[]{0.0F});
      rightButtonTranslateYAnimation.setDuration(this.animationDuration);
      rightButtonTranslateYAnimation.setInterpolator(new DecelerateInterpolator());
      ObjectAnimator closeButtonTranslateYAnimation = ObjectAnimator.ofFloat(closeButton, "translationY", new float[]{0.0F});
      closeButtonTranslateYAnimation.setDuration(this.animationDuration);
      closeButtonTranslateYAnimation.setInterpolator(new DecelerateInterpolator());
      AnimatorSet animatorSet = new AnimatorSet();
      // Returned without a listener, unlike hideButtons.
      animatorSet.playTogether(bottomNavigationAnimation, leftButtonTranslateYAnimation, rightButtonTranslateYAnimation, closeButtonTranslateYAnimation);
      return animatorSet;
   }

   public final AnimatorSet hideButtons(ViewGroup buttonContainer, HighlightedCenterBottomNavigationView bottomNavigationView, Function0<Unit> onAnimationEnd) {
      Intrinsics.checkNotNullParameter(buttonContainer, "buttonContainer");
      Intrinsics.checkNotNullParameter(bottomNavigationView, "bottomNavigationView");
      Intrinsics.checkNotNullParameter(onAnimationEnd, "onAnimationEnd");
      // Brings the bar back to its resting position, undoing the offset that showButtons applies.
      ObjectAnimator bottomNavigationTranslateYAnimation = ObjectAnimator.ofFloat(bottomNavigationView, "translationY", new float[]{0.0F});
      bottomNavigationTranslateYAnimation.setDuration(this.animationDuration);
      bottomNavigationTranslateYAnimation.setInterpolator(new DecelerateInterpolator());
      // Fades the whole container, buttons included, from its current alpha to 0. Nothing here
      // restores it, but showButtons sets its layout's alpha back to 1.
      ObjectAnimator buttonsFadeAnimation = ObjectAnimator.ofFloat(buttonContainer, "alpha", new float[]{0.0F});
      buttonsFadeAnimation.setDuration(this.animationDuration);
      // The buttons are looked up by id inside the given container, not taken from a binding. A
      // missing id makes the null check that follows throw.
      View leftInputButton = buttonContainer.findViewById(R.id.left_input_button);
      Intrinsics.checkNotNullExpressionValue(leftInputButton, "findViewById(id)");
      View rightInputButton = buttonContainer.findViewById(R.id.right_input_button);
      Intrinsics.checkNotNullExpressionValue(rightInputButton, "findViewById(id)");
      View closeButton = buttonContainer.findViewById(R.id.voicemode_close_button);
      Intrinsics.checkNotNullExpressionValue(closeButton, "findViewById(id)");
      // Same offset rule as showButtons: each button drops by the right button's layout height,
      // for example 56 px, with accelerate easing because it is leaving.
      float buttonHeight = (float)rightInputButton.getLayoutParams().height;
      ObjectAnimator leftButtonTranslateYAnimation = ObjectAnimator.ofFloat(leftInputButton, "translationY", new float[]{buttonHeight});
      leftButtonTranslateYAnimation.setDuration(this.animationDuration);
      leftButtonTranslateYAnimation.setInterpolator(new AccelerateInterpolator());
      ObjectAnimator rightButtonTranslateYAnimation = ObjectAnimator.ofFloat(rightInputButton, "translationY", new float[]{buttonHeight});
      rightButtonTranslateYAnimation.setDuration(this.animationDuration);
      rightButtonTranslateYAnimation.setInterpolator(new AccelerateInterpolator());
      ObjectAnimator closeButtonTranslateYAnimation = ObjectAnimator.ofFloat(closeButton, "translationY", new float[]{buttonHeight});
      closeButtonTranslateYAnimation.setDuration(this.animationDuration);
      closeButtonTranslateYAnimation.setInterpolator(new AccelerateInterpolator());
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(bottomNavigationTranslateYAnimation, buttonsFadeAnimation, leftButtonTranslateYAnimation, rightButtonTranslateYAnimation, closeButtonTranslateYAnimation);
      // The callback fires once the whole set ends, including after a cancel, so the caller can
      // act when everything is hidden.
      animatorSet.addListener(new AnimationEndListener(onAnimationEnd));
      return animatorSet;
   }
}
