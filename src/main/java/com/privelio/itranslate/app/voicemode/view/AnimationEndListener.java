/*
 * Adapts a Kotlin no-argument callback to Android's animator listener. The callback runs when the
 * animation ends, and the start, repeat and cancel events are ignored.
 */
package com.privelio.itranslate.app.voicemode.view;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;

public final class AnimationEndListener implements Animator.AnimatorListener {
   final Function0 onAnimationEnd;

   AnimationEndListener(Function0 onAnimationEnd) {
      this.onAnimationEnd = onAnimationEnd;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      // Android also calls onAnimationEnd after a cancel, so the callback runs in that case too.
      this.onAnimationEnd.invoke();
   }

   @Override
   public void onAnimationRepeat(Animator animator) {
   }

   @Override
   public void onAnimationStart(Animator animator) {
   }
}
