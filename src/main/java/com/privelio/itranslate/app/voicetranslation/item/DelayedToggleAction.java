/*
 * Captures a view holder and the show, animate and position values, and on b() brings the holder's
 * panel visibility in line with the requested show state.
 */
package com.privelio.itranslate.app.voicetranslation.item;

import kotlin.c0.d.r;
import kotlin.w;

final class DelayedToggleAction extends r implements kotlin.c0.c.a {
   final boolean $animate;
   final int $position;
   final boolean $show;
   final VoiceTranslationViewHolder this$0;

   DelayedToggleAction(VoiceTranslationViewHolder holder, boolean show, boolean animate, int position) {
      super(0);
      this.this$0 = holder;
      this.$show = show;
      this.$animate = animate;
      this.$position = position;
   }

   public final void apply() {
      // Acts only on a mismatch: showing a hidden panel passes a SpeakerUpdateAction that later
      // reads this object's position, hiding a visible panel passes NoOpAction.NOOP, and otherwise
      // nothing is done.
      if (this.$show && !VoiceTranslationViewHolder.isPanelVisibleOf(this.this$0)) {
         VoiceTranslationViewHolder.applyVisibilityInverseOf(this.this$0, this.$animate, new SpeakerUpdateAction(this));
      } else if (!this.$show && VoiceTranslationViewHolder.isPanelVisibleOf(this.this$0)) {
         VoiceTranslationViewHolder.animateVisibility(this.this$0, this.$animate, NoOpAction.NOOP);
      }

   }

   @Override
   public Object b() {
      this.apply();
      return w.a;
   }
}
