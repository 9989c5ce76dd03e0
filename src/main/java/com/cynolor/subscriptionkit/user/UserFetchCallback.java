/*
 * Completes UserRepository.fetchUser. A fetched user is saved through the repository, and
 * UserSyncCallback then syncs its avatar before onCompletion runs. Failures are forwarded as they
 * are, except a 4xx ApiException while the account type is Authenticated, which logs out first.
 */
package com.cynolor.subscriptionkit.user;

import com.cynolor.foundationkit.http.ApiException;

import kotlin.w;

final class UserFetchCallback
extends kotlin.c0.d.r
implements kotlin.c0.c.l_2 {
   final UserRepository repository;
   final kotlin.c0.c.l_2 onCompletion;

   UserFetchCallback(UserRepository repository, kotlin.c0.c.l_2 onCompletion) {
      super(1);
      this.repository = repository;
      this.onCompletion = onCompletion;
   }

   public final void onResult(Object result) {
      Throwable error = kotlin.p.d(result);
      if (error == null) {
         User user = (User)result;
         // The save result goes to UserSyncCallback, not to onCompletion directly.
         UserRepository.callSaveUser(this.repository, user, new UserSyncCallback(user, this));
      } else {
         // Only an ApiException carries a status code. For example, a 401 while Authenticated
         // forces a logout, while a 500, or a 404 for a Subscriber, falls through to the forward
         // below.
         ApiException apiException = error instanceof ApiException ? (ApiException)error : null;
         if (apiException != null) {
            int statusCode = apiException.getStatusCode();
            // client errors for an authenticated user end the session
            if (400 <= statusCode && 499 >= statusCode && (User.UserType)this.repository.getAccountType().e() == User.UserType.Authenticated) {
               this.repository.logout();
               this.onCompletion.h(kotlin.p.a(kotlin.q.a(new ForcedLogoutException(apiException))));
               return;
            }
         }

         this.onCompletion.h(kotlin.p.a(result));
      }

   }

   @Override
   public Object h(Object value) {
      this.onResult(((kotlin.p)value).i());
      return w.a;
   }
}
