// Stand-in for the Facebook SDK (login and app events; served, but a sign-in/analytics service): routes activity results to logins. No login ever starts an activity here,
// so no result is ever for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
