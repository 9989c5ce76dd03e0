/*
 * Manages the current user's account: password and service login, sign-up, profile updates, avatar
 * upload and download, token migration and logout. Each operation reports through a one-argument
 * completion callback. Login, sign-up and authentication upgrade first run ensureDeviceRegistered.
 * They then continue through chained local callback classes that request tokens, store them in
 * authenticationStore and then fetch or save the user. The repository also listens to userStore,
 * userPurchaseStore and authenticationStore. It keeps observable holders for the user, purchases,
 * authentication flag, account type and merged purchases in step with those stores.
 */
package com.cynolor.subscriptionkit.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.b0;
import androidx.lifecycle.c0;
import androidx.lifecycle.z;

import com.cynolor.foundationkit.http.ApiClientDelegate;
import com.cynolor.subscriptionkit.authentication.AuthenticationApiClient;
import com.cynolor.subscriptionkit.authentication.TokenRequestData;
import com.cynolor.subscriptionkit.authentication.TokenResponse;
import com.cynolor.subscriptionkit.purchase.Receipt;
import com.cynolor.subscriptionkit.purchase.ReceiptProvider;
import com.cynolor.subscriptionkit.user.api.AccountRepository;
import com.cynolor.subscriptionkit.user.api.AuthenticationRepository;
import com.cynolor.subscriptionkit.user.api.JwtToken;
import com.cynolor.subscriptionkit.user.api.UserApiClient;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import com.cynolor.foundationkit.AppIdentifiers;
import kotlin.w;

/**
 * Registers itself in the constructor as observer of userPurchaseStore and userStore and as
 * listener of authenticationStore. The three overrides below receive those notifications.
 */
@Singleton
public final class UserRepository implements UserPurchaseStore2.UserPurchaseObserver,
UserStore.UserObserver,
ApiClientDelegate.Listener {
   /**
    * Supplies the app identifier sent with device registration, sign-up and token migration. It
    * also stores the registration id that ensureDeviceRegistered checks and sets.
    */
   private final AppIdentifiers appIdentifiers;
   /**
    * Client for user, device, avatar and password-reset requests. Its isAuthenticated() gates
    * saveUser and feeds onAuthenticationChanged.
    */
   private final UserApiClient legacyUserApiClient;
   /**
    * Throws on an invalid username or email. Every caller catches the exception and reports it
    * instead of sending a request.
    */
   private final UserValidator userValidation;
   /**
    * Sends the password and service token requests.
    */
   private final AuthenticationApiClient legacyAuthenticationApiClient;
   /**
    * Holds the access and refresh tokens and the authentication version. saveTokens returns false
    * when storing fails, and every token callback turns that into a failure.
    */
   private final ApiClientDelegate authenticationStore;
   /**
    * Local avatar bytes keyed by user id. publishUser loads them, upload and download save them,
    * and clearUserData deletes them.
    */
   private final MultipartTranslationRequest userAvatarStore;
   /**
    * Locally held purchases. They feed purchasesLiveData and getCurrentPurchases, and
    * clearUserData clears them.
    */
   private final UserPurchaseStore2 userPurchaseStore;

   /**
    * Persisted current user. save returns whether storing worked.
    */
   private final UserStore userStore;
   /**
    * Receives the combined purchase list computed by purchaseMerger.
    */
   private final z<List<UserPurchase>> mergedPurchases;
   /**
    * Set only by updateAccountType, from the user and the authentication flag.
    */
   private final z<User.UserType> accountTypeLiveData;
   /**
    * Written only by publishUser and exposed through getUser().
    */
   private final b0<User> userLiveData;
   private final b0<List<UserPurchase>> purchasesLiveData;
   /**
    * Authentication flag that updateAccountType compares with TRUE.
    */
   private final b0<Boolean> authenticatedLiveData;
   // authentication version the stored tokens are migrated to
   private final int retryLimit;
   /**
    * Assigned in the constructor. The callbacks attached to mergedPurchases invoke it.
    */
   private final kotlin.c0.c.a<w> purchaseMerger;

   /**
    * Every userStore change goes through publishUser. Published users therefore carry the locally
    * stored avatar, and a null user leads to a saved default.
    */
   @Override
   public void onUserChanged(User user) {
      this.publishUser(user);
   }

   @Override
   public void onUserPurchasesChanged(List<UserPurchase> userPurchases) {
      // The list is handed to purchasesLiveData, which has a purchaseMerger callback attached in
      // the constructor.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userPurchases, "userPurchases");
      this.purchasesLiveData.l(userPurchases);
   }

   @Override
   public void onAuthenticationChanged() {
      // The flag comes from legacyUserApiClient here, while the constructor takes its initial
      // value from legacyAuthenticationApiClient.
      this.authenticatedLiveData.l(this.legacyUserApiClient.isAuthenticated());
   }

   /**
    * Needs a user in getUser(); without one it fails at once with "No user logged in". The user id
    * and app identifier go to legacyUserApiClient.migrateTokens. Success is reported only after
    * authenticationStore has stored the returned tokens.
    */
   private final void migrateTokens(int retryIndex, int retryLimit, final kotlin.c0.c.l_2<? super kotlin.p<w>, w> onCompletion) {
      User user = (User)this.getUser().e();
      if (user != null) {
         long userId = user.getId();
         final class TokenMigrationCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
            TokenMigrationCallback() {
               super(1);
            }

            public final void onResult(Object result) {
               Throwable error = kotlin.p.d(result);
               if (error == null) {
                  TokenResponse tokens = (TokenResponse)result;
                  // A false return from saveTokens turns a successful response into a "Failed to
                  // save tokens" failure. Callers of this callback therefore see success only with
                  // the tokens stored.
                  if (UserRepository.this.authenticationStore.saveTokens(tokens.getAccessToken(), tokens.getRefreshToken())) {
                     ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(w.a));
                  } else {
                     ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(new Exception("Failed to save tokens"))));
                  }
               } else {
                  ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
               }

            }

            @Override
            public Object h(Object value) {
               this.onResult(((kotlin.p)value).i());
               return w.a;
            }
         }
         this.legacyUserApiClient.migrateTokens(userId, this.appIdentifiers.getAppIdentifier(), new TokenMigrationCallback());
      } else {
         ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(new Exception("No user logged in"))));
      }

   }

   /**
    * Persists a user returned by the server and reports it back. The authentication check comes
    * first, so a response that arrives after logout does not write the user back into userStore. A
    * false return from userStore.save and any thrown Exception both become failures. On success
    * the same requestUser instance is passed on.
    */
   private final void saveUser(User requestUser, kotlin.c0.c.l_2<? super kotlin.p<User>, w> onCompletion) {
      try {
         if (!this.legacyUserApiClient.isAuthenticated()) {
            ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(new Exception("User has logged out in the meantime"))));
            return;
         }

         if (this.userStore.save(requestUser)) {
            ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(requestUser));
         } else {
            ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(new Exception("API result data could not be saved"))));
         }
      } catch (Exception error) {
         n.a.b.e(error);
         ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
      }

   }

   /**
    * A non-null user is published as a copy built with what userAvatarStore.load returns for its
    * id, so avatar bytes are merged in at publish time. A null user is never published; a default
    * user is saved to userStore instead.
    */
   private final void publishUser(User user) {
      if (user != null) {
         User userWithAvatar = UserUpdates.copy$default(user, null, null, null, this.userAvatarStore.load(user.getId()), null, null, null, 119, null);
         this.userLiveData.n(userWithAvatar);
      } else {
         this.userStore.save(User.Companion.createDefault());
      }

   }

   /**
    * An anonymous user gives Anonymous whatever the flag says. Otherwise the flag must be exactly
    * TRUE for Authenticated; false, no value yet, or no user yields Subscriber. For example, a
    * null user with the flag TRUE gives Authenticated, and a non-anonymous user before any flag is
    * set gives Subscriber.
    */
   private final void updateAccountType() {
      User user = (User)this.getUser().e();
      if (user != null && user.isAnonymous()) {
         this.accountTypeLiveData.n(User.UserType.Anonymous);
      } else {
         this.accountTypeLiveData.n(kotlin.jvm.internal.Intrinsics.areEqual((Boolean)this.authenticatedLiveData.e(), Boolean.TRUE) ? User.UserType.Authenticated : User.UserType.Subscriber);
      }

   }

   /**
    * Exchanges an external service token plus receipts for tokens. It follows the same storing and
    * failure rules as the migration and password callbacks.
    */
   private final void requestServiceTokens(TokenRequestData.LoginService service, String token, List<? extends Receipt> receipts, final kotlin.c0.c.l_2<? super kotlin.p<w>, w> onCompletion) {
      final class ServiceTokenCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
         ServiceTokenCallback() {
            super(1);
         }

         public final void onResult(Object result) {
            Throwable error = kotlin.p.d(result);
            if (error == null) {
               TokenResponse tokens = (TokenResponse)result;
               if (UserRepository.this.authenticationStore.saveTokens(tokens.getAccessToken(), tokens.getRefreshToken())) {
                  ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(w.a));
               } else {
                  ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(new Exception("Failed to save tokens"))));
               }
            } else {
               ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
            }

         }

         @Override
         public Object h(Object value) {
            this.onResult(((kotlin.p)value).i());
            return w.a;
         }
      }
      this.legacyAuthenticationApiClient.requestServiceTokens(service, token, receipts, new ServiceTokenCallback());
   }

   /**
    * Success is reported only after authenticationStore accepted both tokens. A request error or a
    * false saveTokens becomes a failure.
    */
   private final void requestPasswordTokens(String username, String password, List<? extends Receipt> receipts, final kotlin.c0.c.l_2<? super kotlin.p<w>, w> onCompletion) {
      final class PasswordTokenCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
         PasswordTokenCallback() {
            super(1);
         }

         public final void onResult(Object result) {
            Throwable error = kotlin.p.d(result);
            if (error == null) {
               TokenResponse tokens = (TokenResponse)result;
               if (UserRepository.this.authenticationStore.saveTokens(tokens.getAccessToken(), tokens.getRefreshToken())) {
                  ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(w.a));
               } else {
                  ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(new Exception("Failed to save tokens"))));
               }
            } else {
               ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
            }

         }

         @Override
         public Object h(Object value) {
            this.onResult(((kotlin.p)value).i());
            return w.a;
         }
      }
      this.legacyAuthenticationApiClient.requestPasswordTokens(username, password, receipts, new PasswordTokenCallback());
   }

   /**
    * Runs three steps in order: ensureDeviceRegistered, requestPasswordTokens, then LogInAction.
    * LogInAction reads the user id out of the newly stored access token and fetches that user.
    * Each step starts only after the previous one succeeded, and the first failure goes to
    * onCompletion and ends the chain. receipts is not null-checked and goes through to the token
    * request.
    */
   public final void loginWithPassword(final String username, final String plainPassword, final List<? extends Receipt> receipts, final kotlin.c0.c.l_2<? super kotlin.p<w>, w> onCompletion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(username, "username");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(plainPassword, "plainPassword");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");

      // Defined first but run last, once the tokens are stored.
      final class LogInAction extends kotlin.c0.d.r implements kotlin.c0.c.a {
         LogInAction() {
            super(0);
         }

         public final void run() {
            // The id comes from the payload of the stored access token, not from the currently
            // published user.
            String accessToken = UserRepository.this.authenticationStore.getAccessToken();
            Number userId = null;
            if (accessToken != null) {
               JwtToken.Payload payload = (new JwtToken(accessToken)).getPayload();
               if (payload != null) {
                  userId = payload.getUserId();
               }
            } else {
               // A missing access token ends the login with a failure, even though the token
               // request itself succeeded.
               Exception error = new Exception("No valid access token found");
               n.a.b.e(error);
               ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
               return;
            }

            // A null payload and a payload without a user id both end up in the "User id is null"
            // branch.
            if (userId != null) {
               long id = userId.longValue();

               final class UserLoadCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
                  UserLoadCallback() {
                     super(1);
                  }

                  public final void onResult(Object result) {
                     Throwable error = kotlin.p.d(result);
                     if (error == null) {
                        ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(w.a));
                     } else {
                        ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
                     }
                  }

                  @Override
                  public Object h(Object value) {
                     this.onResult(((kotlin.p)value).i());
                     return w.a;
                  }
               }
               // fetchUser saves the fetched user itself. onCompletion only learns whether it
               // worked, so the user value is dropped.
               UserRepository.this.fetchUser(id, new UserLoadCallback());
            } else {
               Exception error = new Exception("User id is null");
               n.a.b.e(error);
               ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
            }

         }

         @Override
         public Object b() {
            this.run();
            return w.a;
         }
      }

      final kotlin.c0.c.a onLoggedIn = new LogInAction();

      // Middle step: requests password tokens and runs onLoggedIn only when that request
      // succeeded.
      final class LoginWithCredentialsAction extends kotlin.c0.d.r implements kotlin.c0.c.a {
         LoginWithCredentialsAction() {
            super(0);
         }

         public final void run() {
            final class LoginResultCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
               LoginResultCallback() {
                  super(1);
               }

               public final void onResult(Object result) {
                  // On failure the failed result is forwarded as received.
                  if (kotlin.p.d(result) == null) {
                     onLoggedIn.b();
                  } else {
                     ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(result));
                  }

               }

               @Override
               public Object h(Object value) {
                  this.onResult(((kotlin.p)value).i());
                  return w.a;
               }
            }
            UserRepository.this.requestPasswordTokens(username, plainPassword, receipts, new LoginResultCallback());
         }

         @Override
         public Object b() {
            this.run();
            return w.a;
         }
      }

      LoginWithCredentialsAction loginAction = new LoginWithCredentialsAction();
      // Entry point of the chain. LoginActionCallback starts loginAction only after device
      // registration succeeded, and hands its error to onCompletion otherwise.
      this.ensureDeviceRegistered(new LoginActionCallback(loginAction, onCompletion));
   }

   public final boolean logout() {
      boolean loggedOut = false;

      try {
         // clearUserData returns false when no user is loaded, so logout then reports false too.
         loggedOut = this.clearUserData();
      } catch (Exception ignored) {
         // a failed cleanup counts as not logged out
      }

      return loggedOut;
   }

   // Migrates stored tokens to the current authentication version; a failed migration forces a logout.
   public final void upgradeAuthentication(final kotlin.c0.c.l_2<? super kotlin.p<w>, w> onCompletion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");
      // The stored version is compared with retryLimit (2) to decide whether migration is needed,
      // and it is also passed on to migrateTokens.
      final int retryIndex = this.authenticationStore.getAuthenticationVersion();
      if (this.authenticationStore.getAccessToken() == null) {
         // Without an access token there is nothing to migrate. The version is simply raised to
         // retryLimit and success is reported.
         this.authenticationStore.setAuthenticationVersion(this.retryLimit);
         ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(w.a));
      } else {
         // Already at retryLimit, so there is nothing to do.
         if (retryIndex == this.retryLimit) {
            ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(w.a));
            return;
         }

         // Shared failure path: logs out, then wraps the cause in ForcedLogoutException. Callers
         // can then tell a forced logout from an ordinary error.
         final class ForcedLogoutHandler extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
            ForcedLogoutHandler() {
               super(1);
            }

            public final void handle(Throwable it) {
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
               UserRepository.this.logout();
               ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(new ForcedLogoutException(it))));
            }

            @Override
            public Object h(Object value) {
               this.handle((Throwable)value);
               return w.a;
            }
         }

         final kotlin.c0.c.l_2 errorHandler = new ForcedLogoutHandler();
         // Runs migrateTokens and records retryLimit as the new version only on success. The
         // version is therefore raised only after the migrated tokens were stored.
         final class RefreshAction extends kotlin.c0.d.r implements kotlin.c0.c.a {
            RefreshAction() {
               super(0);
            }

            public final void run() {
               UserRepository repository = UserRepository.this;

               final class RefreshResultCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
                  RefreshResultCallback() {
                     super(1);
                  }

                  public final void onResult(Object result) {
                     Throwable error = kotlin.p.d(result);
                     if (error == null) {
                        UserRepository.this.authenticationStore.setAuthenticationVersion(UserRepository.this.retryLimit);
                        ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(result));
                     } else {
                        // Migration failures also take the forced-logout path.
                        errorHandler.h(error);
                     }

                  }

                  @Override
                  public Object h(Object value) {
                     this.onResult(((kotlin.p)value).i());
                     return w.a;
                  }
               }

               repository.migrateTokens(retryIndex, repository.retryLimit, new RefreshResultCallback());
            }

            @Override
            public Object b() {
               this.run();
               return w.a;
            }
         }

         RefreshAction action = new RefreshAction();
         // Only a version below retryLimit starts the chain; version 1, for example, goes through
         // device registration and then migration. A stored version above retryLimit, such as 3,
         // matches neither branch, and onCompletion is not called.
         if (retryIndex < this.retryLimit) {
            // A registration error reaches errorHandler as a bare Throwable, the form
            // ForcedLogoutHandler expects.
            this.ensureDeviceRegistered(new SimpleResultCallback(action, errorHandler));
         }

      }
   }

   public final void resetPassword(String email, kotlin.c0.c.a<w> onSuccess, kotlin.c0.c.l_2<? super Exception, w> onFailure) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "email");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onFailure, "onFailure");

      // The email is checked locally first. A validation exception goes to onFailure, and no reset
      // request is sent.
      try {
         this.userValidation.validate(UserValidator.UserField.Email, email);
      } catch (Exception e) {
         onFailure.h(e);
         return;
      }
      this.legacyUserApiClient.resetPassword(email, onSuccess, onFailure);
   }

   /**
    * Refetches the published user by id. With no user, or with the id -1, it returns without
    * calling onCompletion.
    */
   public final void reloadUser(kotlin.c0.c.l_2<? super kotlin.p<User>, w> onCompletion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");
      User user = (User)this.getUser().e();
      if (user != null) {
         long userId = user.getId();
         if (userId != -1L) {
            this.fetchUser(userId, new ResultForwardCallback(onCompletion));
         }
      }

   }

   /**
    * UserFetchCallback saves the fetched user and syncs its avatar before onCompletion runs. It
    * turns a 4xx response for an Authenticated account into a forced logout.
    */
   public final void fetchUser(long id, kotlin.c0.c.l_2<? super kotlin.p<User>, w> onCompletion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");
      this.legacyUserApiClient.fetchUser(id, new UserFetchCallback(this, onCompletion));
   }

   /**
    * Clears purchases, the stored user, that user's avatar and the authentication data, in that
    * order; the user id is read before any of it is cleared. With no user loaded nothing is
    * cleared and the result is false. Otherwise the result is whatever authenticationStore.clear()
    * returns, even if the earlier steps did their work.
    */
   public final boolean clearUserData() {
      User user = (User)this.getUser().e();
      boolean cleared;
      if (user != null) {
         long userId = user.getId();
         this.userPurchaseStore.clear();
         this.userStore.clear();
         this.userAvatarStore.delete(userId);
         cleared = this.authenticationStore.clear();
      } else {
         cleared = false;
      }

      return cleared;
   }

   // Registers the device first when no registration id is stored yet.
   public final void ensureDeviceRegistered(final kotlin.c0.c.l_2<? super kotlin.p<w>, w> onCompletion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");
      // A stored registration id leads straight to success without a request.
      if (this.appIdentifiers.getRegistrationId() != null) {
         ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(w.a));
      } else {
         final class ObtainTokenCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
            ObtainTokenCallback() {
               super(1);
            }

            public final void onResult(Object result) {
               Throwable error = kotlin.p.d(result);
               if (error == null) {
                  String it = (String)result;
                  // The string returned by registerDevice is stored, so later calls take the
                  // shortcut above.
                  UserRepository.this.appIdentifiers.setRegistrationId(it);
                  ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(w.a));
               } else {
                  ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
               }

            }

            @Override
            public Object h(Object value) {
               this.onResult(((kotlin.p)value).i());
               return w.a;
            }
         }

         this.legacyUserApiClient.registerDevice(this.appIdentifiers.getAppIdentifier(), new ObtainTokenCallback());
      }
   }

   /**
    * Skips the network when UserUpdates.isUnchanged reports no difference, and returns changedUser
    * as given. A negative id fails with "Invalid server id!", and the username and email must pass
    * validation before the request is sent. The server's returned user then goes through saveUser,
    * which also produces the final result.
    */
   public final void updateUser(User existingUser, User changedUser, final kotlin.c0.c.l_2<? super kotlin.p<User>, w> onCompletion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(existingUser, "existingUser");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(changedUser, "changedUser");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");
      if (UserUpdates.isUnchanged(existingUser, changedUser)) {
         ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(changedUser));
      } else {
         if (changedUser.getId() < 0L) {
            Exception error = new Exception("Invalid server id!");
            n.a.b.e(error);
            ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
         } else {
            try {
               this.userValidation.validate(UserValidator.UserField.UserName, changedUser.getUsername());
               this.userValidation.validate(UserValidator.UserField.Email, changedUser.getEmail());
            } catch (Exception error) {
               n.a.b.e(error);
               ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
               return;
            }

            final class UpdateUserCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
               UpdateUserCallback() {
                  super(1);
               }

               public final void onResult(Object result) {
                  if (kotlin.p.d(result) == null) {
                     User updatedUser = (User)result;
                     // The user the server returned, not changedUser, is what gets stored and
                     // reported.
                     UserRepository.this.saveUser(updatedUser, onCompletion);
                  } else {
                     ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(result));
                  }

               }

               @Override
               public Object h(Object value) {
                  this.onResult(((kotlin.p)value).i());
                  return w.a;
               }
            }

            this.legacyUserApiClient.updateUser(existingUser, changedUser, null, new UpdateUserCallback());
         }
      }
   }

   /**
    * Does nothing, and does not call onCompletion, when no user is published. The id is captured
    * before the upload, so the bytes are stored under the uploading user's id.
    */
   public final void uploadAvatar(final byte[] avatar, final kotlin.c0.c.l_2<? super kotlin.p<w>, w> onCompletion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(avatar, "avatar");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");
      User user = (User)this.getUser().e();
      if (user != null) {
         final long userId = user.getId();

         final class AvatarUploadCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
            AvatarUploadCallback() {
               super(1);
            }

            public final void onResult(Object result) {
               Throwable error = kotlin.p.d(result);
               if (error == null) {
                  // Bytes are stored locally only after the upload succeeded. Republishing the
                  // current user then merges them into the published copy.
                  UserRepository.this.userAvatarStore.save(avatar, userId);
                  UserRepository repository = UserRepository.this;
                  repository.publishUser((User)repository.getUser().e());
                  ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(w.a));
               } else {
                  ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
               }

            }

            @Override
            public Object h(Object value) {
               this.onResult(((kotlin.p)value).i());
               return w.a;
            }
         }

         this.legacyUserApiClient.uploadAvatar(userId, avatar, new AvatarUploadCallback());
      }
   }

   /**
    * Creates an account from the current user's data. Username and email are validated first, and
    * the current user is copied with the entered username, email and shouldSubscribe. The chain
    * then runs ensureDeviceRegistered, the sign-up request, a password token request and finally
    * saveUser with the created user. With no current user it returns without calling onCompletion.
    */
   public final void signUp(String username, final String email, final String password, boolean shouldSubscribe, final List<? extends Receipt> receipts, final kotlin.c0.c.l_2<? super kotlin.p<User>, w> onCompletion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(email, "email");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(password, "plainPassword");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");

      try {
         this.userValidation.validate(UserValidator.UserField.UserName, username);
         this.userValidation.validate(UserValidator.UserField.Email, email);
      } catch (Exception e) {
         ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(e)));
         return;
      }

      User currentUser = (User)this.getUser().e();
      if (currentUser != null) {
         final User copy = UserUpdates.copy$default(currentUser, username, email, shouldSubscribe, null, null, null, null, 120, null);
         if (copy != null) {
            // Last step: saveUser stores the created user and reports it to onCompletion.
            final class UpdateUserHandler extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
               UpdateUserHandler() {
                  super(1);
               }

               public final void handle(User it) {
                  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                  UserRepository.this.saveUser(it, onCompletion);
               }

               @Override
               public Object h(Object value) {
                  this.handle((User)value);
                  return w.a;
               }
            }

            final kotlin.c0.c.l_2 onUpdated = new UpdateUserHandler();

            // Requests password tokens for the newly created user. It uses the email the server
            // returned or, when that is null, the email entered.
            final class ProfileSaveHandler extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
               ProfileSaveHandler() {
                  super(1);
               }

               public final void handle(final User user) {
                  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(user, "user");
                  UserRepository repository = UserRepository.this;
                  String userEmail = user.getEmail();

                  // Handles the token result. On success it passes the created user itself to
                  // onUpdated; on failure it passes a wrapped error to onCompletion.
                  final class AvatarSaveCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
                     AvatarSaveCallback() {
                        super(1);
                     }

                     public final void onResult(Object result) {
                        Throwable error = kotlin.p.d(result);
                        kotlin.c0.c.l_2 target;
                        Object value;
                        if (error == null) {
                           target = onUpdated;
                           value = user;
                        } else {
                           target = onCompletion;
                           value = kotlin.p.a(kotlin.q.a(error));
                        }

                        target.h(value);
                     }

                     @Override
                     public Object h(Object value) {
                        this.onResult(((kotlin.p)value).i());
                        return w.a;
                     }
                  }

                  // Tokens are requested before saveUser, which stores the user only while
                  // legacyUserApiClient reports being authenticated.
                  repository.requestPasswordTokens(userEmail == null ? email : userEmail, password, receipts, new AvatarSaveCallback());
               }

               @Override
               public Object h(Object value) {
                  this.handle((User)value);
                  return w.a;
               }
            }

            final kotlin.c0.c.l_2 profileSaveHandler = new ProfileSaveHandler();

            // First step after registration: sends the prepared copy, password, app identifier and
            // receipts as the sign-up request.
            final class UpdateProfileAction extends kotlin.c0.d.r implements kotlin.c0.c.a {
               UpdateProfileAction() {
                  super(0);
               }

               public final void run() {
                  final class UpdateProfileResultCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
                     UpdateProfileResultCallback() {
                        super(1);
                     }

                     public final void onResult(Object result) {
                        Throwable error = kotlin.p.d(result);
                        if (error == null) {
                           User createdUser = (User)result;
                           profileSaveHandler.h(createdUser);
                        } else {
                           ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
                        }

                     }

                     @Override
                     public Object h(Object value) {
                        this.onResult(((kotlin.p)value).i());
                        return w.a;
                     }
                  }

                  UserRepository.this.legacyUserApiClient.signUp(copy, password, UserRepository.this.appIdentifiers.getAppIdentifier(), receipts, new UpdateProfileResultCallback());
               }

               @Override
               public Object b() {
                  this.run();
                  return w.a;
               }
            }

            UpdateProfileAction updateProfileAction = new UpdateProfileAction();
            // ActionCallback starts the sign-up only after device registration succeeded.
            this.ensureDeviceRegistered(new ActionCallback(updateProfileAction, onCompletion));
         }
      }

   }

   /**
    * With no published user it returns without calling onCompletion. A missing registration id is
    * sent as an empty string, and the API client's result goes straight to onCompletion.
    */
   public final void unlinkDevice(kotlin.c0.c.l_2<? super kotlin.p<w>, w> onCompletion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");
      User user = (User)this.getUser().e();
      if (user != null) {
         long userId = user.getId();
         UserApiClient apiClient = this.legacyUserApiClient;
         String registrationId = this.appIdentifiers.getRegistrationId();
         apiClient.unlinkDevice(userId, registrationId == null ? "" : registrationId, onCompletion);
      }

   }

   /**
    * Stores the downloaded bytes under userId, then republishes the current user so its copy picks
    * them up. The republished user is whatever getUser() holds, which need not be the one with
    * userId.
    */
   public final void downloadAvatar(final long userId, final kotlin.c0.c.l_2<? super kotlin.p<w>, w> onCompletion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");

      final class AvatarDownloadCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
         AvatarDownloadCallback() {
            super(1);
         }

         public final void onResult(Object result) {
            Throwable error = kotlin.p.d(result);
            if (error == null) {
               byte[] bytes = (byte[])result;
               UserRepository.this.userAvatarStore.save(bytes, userId);
               UserRepository repository = UserRepository.this;
               repository.publishUser((User)repository.getUser().e());
               ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(w.a));
            } else {
               ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
            }

         }

         @Override
         public Object h(Object value) {
            this.onResult(((kotlin.p)value).i());
            return w.a;
         }
      }

      this.legacyUserApiClient.downloadAvatar(userId, new AvatarDownloadCallback());
   }

   public final z<List<UserPurchase>> getMergedPurchases() {
      return this.mergedPurchases;
   }

   /**
    * Builds the list on every call from userStore rather than from the published values: the
    * stored user's purchases first, then userPurchaseStore's. Duplicates are kept. With no stored
    * user, or no purchases on it, only the store's entries remain.
    */
   public final List<UserPurchase> getCurrentPurchases() {
      User user = this.userStore.getUser();
      List<UserPurchase> purchases;
      List receivedPurchases;
      if (user == null || (purchases = user.getPurchases()) == null || (receivedPurchases = kotlin.y.o.G0(purchases)) == null) {
         receivedPurchases = new ArrayList<>();
      }

      receivedPurchases.addAll(this.userPurchaseStore.getPurchases());
      return receivedPurchases;
   }

   /**
    * userLiveData exposed as read-only LiveData; publishUser is its only writer.
    */
   public final LiveData<User> getUser() {
      return this.userLiveData;
   }

   public final z<User.UserType> getAccountType() {
      return this.accountTypeLiveData;
   }

   /**
    * Same three-step chain as loginWithPassword, but with requestServiceTokens in place of the
    * password request. It runs device registration, then the service token exchange, then a fetch
    * of the user whose id is in the new access token.
    */
   public final void loginWithService(final TokenRequestData.LoginService service, final String token, final List<? extends Receipt> receipts, final kotlin.c0.c.l_2<? super kotlin.p<w>, w> onCompletion) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "service");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(token, "token");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");

      final class LoginTokenAction extends kotlin.c0.d.r implements kotlin.c0.c.a {
         LoginTokenAction() {
            super(0);
         }

         public final void run() {
            String accessToken = UserRepository.this.authenticationStore.getAccessToken();
            Number userId = null;
            if (accessToken != null) {
               JwtToken.Payload payload = (new JwtToken(accessToken)).getPayload();
               if (payload != null) {
                  userId = payload.getUserId();
               }
            } else {
               ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(new Exception("No valid access token found"))));
               return;
            }

            // As in LogInAction, a null payload and a missing id share the "User id is null"
            // failure.
            if (userId != null) {
               long id = userId.longValue();

               final class LoginTokenUserCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
                  LoginTokenUserCallback() {
                     super(1);
                  }

                  public final void onResult(Object result) {
                     Throwable error = kotlin.p.d(result);
                     if (error == null) {
                        ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(w.a));
                     } else {
                        ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(error)));
                     }
                  }

                  @Override
                  public Object h(Object value) {
                     this.onResult(((kotlin.p)value).i());
                     return w.a;
                  }
               }
               UserRepository.this.fetchUser(id, new LoginTokenUserCallback());
            } else {
               ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(kotlin.q.a(new Exception("User id is null"))));
            }

         }

         @Override
         public Object b() {
            this.run();
            return w.a;
         }
      }

      final kotlin.c0.c.a loginAction = new LoginTokenAction();

      final class LoginTokenOuterAction extends kotlin.c0.d.r implements kotlin.c0.c.a {
         LoginTokenOuterAction() {
            super(0);
         }

         public final void run() {
            final class LoginTokenResultCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
               LoginTokenResultCallback() {
                  super(1);
               }

               public final void onResult(Object result) {
                  if (kotlin.p.d(result) == null) {
                     loginAction.b();
                  } else {
                     ((kotlin.c0.c.l_2)onCompletion).h(kotlin.p.a(result));
                  }

               }

               @Override
               public Object h(Object value) {
                  this.onResult(((kotlin.p)value).i());
                  return w.a;
               }
            }

            UserRepository.this.requestServiceTokens(service, token, receipts, new LoginTokenResultCallback());
         }

         @Override
         public Object b() {
            this.run();
            return w.a;
         }
      }

      LoginTokenOuterAction tokenAction = new LoginTokenOuterAction();
      // TokenActionCallback gates the chain on device registration and hands a registration error
      // to onCompletion.
      this.ensureDeviceRegistered(new TokenActionCallback(tokenAction, onCompletion));
   }

   /**
    * Stores the dependencies and builds the observable holders, then registers this object with
    * the three stores. It then attaches the merge and account-type callbacks, and finally seeds
    * the holders from the stores.
    */
   @Inject
   public UserRepository(AppIdentifiers appIdentifiers, UserApiClient legacyUserApiClient, AccountRepository accountApiClient, UserStore userStore, UserValidator userValidation, AuthenticationApiClient legacyAuthenticationApiClient, AuthenticationRepository authenticationApiClient, ApiClientDelegate authenticationStore, MultipartTranslationRequest userAvatarStore, UserPurchaseStore2 userPurchaseStore, ReceiptProvider receiptProvider) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appIdentifiers, "appIdentifiers");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(legacyUserApiClient, "legacyUserApiClient");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountApiClient, "accountApiClient");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userStore, "userStore");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userValidation, "userValidation");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(legacyAuthenticationApiClient, "legacyAuthenticationApiClient");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authenticationApiClient, "authenticationApiClient");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authenticationStore, "authenticationStore");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userAvatarStore, "userAvatarStore");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userPurchaseStore, "userPurchaseStore");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiptProvider, "receiptProvider");
      this.appIdentifiers = appIdentifiers;
      this.legacyUserApiClient = legacyUserApiClient;
      this.userStore = userStore;
      this.userValidation = userValidation;
      this.legacyAuthenticationApiClient = legacyAuthenticationApiClient;
      this.authenticationStore = authenticationStore;
      this.userAvatarStore = userAvatarStore;
      this.userPurchaseStore = userPurchaseStore;
      this.mergedPurchases = new z<>();
      this.accountTypeLiveData = new z<>();
      this.userLiveData = new b0<>();
      this.purchasesLiveData = new b0<>();
      this.authenticatedLiveData = new b0<>();
      this.retryLimit = 2;
      // merges the locally stored purchases with those of the current user
      final class PurchaseMerge extends kotlin.c0.d.r implements kotlin.c0.c.a {
         PurchaseMerge() {
            super(0);
         }

         public final void run() {
            // Starts from purchasesLiveData's list, or an empty list, and appends the user's
            // purchases; duplicates are kept. For example, two local purchases and one on the user
            // give a merged list of three, with the local ones first.
            List newList = (List)UserRepository.this.purchasesLiveData.e();
            List mergedList;
            if (newList == null || (mergedList = kotlin.y.o.G0(newList)) == null) {
               mergedList = new ArrayList<>();
            }

            User user = (User)UserRepository.this.getUser().e();
            List<UserPurchase> receivedPurchases;
            if (user == null || (receivedPurchases = user.getPurchases()) == null) {
               receivedPurchases = kotlin.y.o.g();
            }

            mergedList.addAll(receivedPurchases);
            UserRepository.this.getMergedPurchases().n(mergedList);
         }

         @Override
         public Object b() {
            this.run();
            return w.a;
         }
      }

      this.purchaseMerger = new PurchaseMerge();
      // From here on, store changes arrive through onUserPurchasesChanged, onUserChanged and
      // onAuthenticationChanged.
      userPurchaseStore.addObserver(this);
      userStore.addObserver(this);
      authenticationStore.addListener(this);
      // The callbacks attached here rerun purchaseMerger for the user and for purchasesLiveData,
      // and updateAccountType for the user and for the authentication flag.
      this.mergedPurchases.o(this.getUser(), new c0<User>() {
         @Override
         public final void d(User user) {
            UserRepository.this.purchaseMerger.b();
         }
      });
      this.mergedPurchases.o(this.purchasesLiveData, new c0<List<UserPurchase>>() {
         @Override
         public final void d(List<UserPurchase> purchases) {
            UserRepository.this.purchaseMerger.b();
         }
      });
      this.accountTypeLiveData.o(this.getUser(), new c0<User>() {
         @Override
         public final void d(User user) {
            UserRepository.this.updateAccountType();
         }
      });
      this.accountTypeLiveData.o(this.authenticatedLiveData, new c0<Boolean>() {
         @Override
         public final void d(Boolean authenticated) {
            UserRepository.this.updateAccountType();
         }
      });
      // Seeding comes last, after purchaseMerger is assigned and the callbacks are attached, since
      // those callbacks use both. With no stored user, publishUser saves a default user instead of
      // publishing one.
      this.publishUser(userStore.getUser());
      this.purchasesLiveData.n(userPurchaseStore.getPurchases());
      this.authenticatedLiveData.n(legacyAuthenticationApiClient.isAuthenticated());
   }

   /**
    * These static accessors and call helpers give other classes in this package access to private
    * fields and methods.
    */
   public static final AppIdentifiers appIdentifiersOf(UserRepository repository) {
      return repository.appIdentifiers;
   }

   public static final ApiClientDelegate authenticationStoreOf(UserRepository repository) {
      return repository.authenticationStore;
   }

   public static final kotlin.c0.c.a purchaseMergerOf(UserRepository repository) {
      return repository.purchaseMerger;
   }

   public static final int retryLimitOf(UserRepository repository) {
      return repository.retryLimit;
   }

   public static final UserApiClient legacyUserApiClientOf(UserRepository repository) {
      return repository.legacyUserApiClient;
   }

   public static final MultipartTranslationRequest userAvatarStoreOf(UserRepository repository) {
      return repository.userAvatarStore;
   }

   public static final b0 purchasesLiveDataOf(UserRepository repository) {
      return repository.purchasesLiveData;
   }

   /**
    * Each helper forwards its arguments unchanged to the private method of the same purpose.
    */
   public static final void callRequestServiceTokens(UserRepository repository, TokenRequestData.LoginService service, String token, List receipts, kotlin.c0.c.l_2 onCompletion) {
      repository.requestServiceTokens(service, token, receipts, onCompletion);
   }

   public static final void callRequestPasswordTokens(UserRepository repository, String username, String password, List receipts, kotlin.c0.c.l_2 onCompletion) {
      repository.requestPasswordTokens(username, password, receipts, onCompletion);
   }

   public static final void callMigrateTokens(UserRepository repository, int retryIndex, int retryLimit, kotlin.c0.c.l_2 onCompletion) {
      repository.migrateTokens(retryIndex, retryLimit, onCompletion);
   }

   /**
    * UserFetchCallback uses this to store a fetched user before the avatar sync.
    */
   public static final void callSaveUser(UserRepository repository, User user, kotlin.c0.c.l_2 onCompletion) {
      repository.saveUser(user, onCompletion);
   }

   public static final void callPublishUser(UserRepository repository, User updatedUser) {
      repository.publishUser(updatedUser);
   }

   public static final void callUpdateAccountType(UserRepository repository) {
      repository.updateAccountType();
   }
}
