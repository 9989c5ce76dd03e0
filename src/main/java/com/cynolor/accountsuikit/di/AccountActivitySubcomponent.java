package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.AccountActivity;

/**
 * Both the subcomponent and its Builder take AccountActivity, and the two type arguments must stay
 * the same.
 */
public interface AccountActivitySubcomponent extends dagger.android.b<AccountActivity> {

    public interface Builder extends dagger.android.b.a<AccountActivity> {
    }
}
