/*
 * Second stage of a user fetch. Once the repository reports the result of saving the fetched user,
 * it downloads that user's avatar and then passes the save result to the fetch's onCompletion.
 */
package com.cynolor.subscriptionkit.user;

import kotlin.w;

final class UserSyncCallback
extends kotlin.c0.d.r
implements kotlin.c0.c.l_2 {
   final User user;
   final UserFetchCallback fetchCallback;

   UserSyncCallback(User user, UserFetchCallback fetchCallback) {
      super(1);
      this.user = user;
      this.fetchCallback = fetchCallback;
   }

   public final void onResult(final Object result) {
      // forwards the save result once the avatar download has finished, whatever its outcome
      final class AvatarSyncResultCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
         AvatarSyncResultCallback() {
            super(1);
         }

         public final void onResult(Object avatarResult) {
            UserSyncCallback.this.fetchCallback.onCompletion.h(kotlin.p.a(result));
         }

         @Override
         public Object h(Object value) {
            this.onResult(((kotlin.p)value).i());
            return w.a;
         }
      }

      // Runs even when the save failed. It uses the fetched user's id, not the currently published
      // user's.
      this.fetchCallback.repository.downloadAvatar(this.user.getId(), new AvatarSyncResultCallback());
   }

   @Override
   public Object h(Object value) {
      this.onResult(((kotlin.p)value).i());
      return w.a;
   }
}
