/*
 * Callback created by DelayedToggleAction when a hidden panel is shown; on b() it passes the
 * toggle's position and the holder's speaker button to the holder's interaction listener through
 * onSpeakerStarted.
 */
package com.privelio.itranslate.app.voicetranslation.item;

import at.nk.tools.iTranslate.binding.ConversationItemBinding;
import at.nk.tools.iTranslate.binding.TranslationInputBinding2;

import com.cynolor.speechkit.view.SpeakerButton;

import kotlin.c0.d.r;
import kotlin.w;

final class SpeakerUpdateAction extends r implements kotlin.c0.c.a {
   final DelayedToggleAction this$0;

   SpeakerUpdateAction(DelayedToggleAction toggleAction) {
      super(0);
      this.this$0 = toggleAction;
   }

   public final void apply() {
      VoiceTranslationViewHolder.ViewHolderListener listener = VoiceTranslationViewHolder.getInteractionListener(this.this$0.this$0);
      int position = this.this$0.$position;
      TranslationInputBinding2 binding = this.this$0.this$0.getBinding();
      // Walks binding and then toolbar with null checks, so the listener gets null as the button
      // when either is missing instead of the call failing.
      SpeakerButton speakerButton = null;
      if (binding != null) {
         ConversationItemBinding toolbar = binding.toolbar;
         if (toolbar != null) {
            speakerButton = toolbar.speakerButton;
         }
      }

      listener.onSpeakerStarted(position, speakerButton);
   }

   @Override
   public Object b() {
      this.apply();
      return w.a;
   }
}
