package com.cynolor.accountsuikit.di;

import com.cynolor.accountsuikit.activity.CreateAccountActivity;

/**
 * Both the subcomponent and its Builder take CreateAccountActivity, and the two type arguments
 * must stay the same.
 */
public interface CreateAccountActivitySubcomponent extends dagger.android.b<CreateAccountActivity> {

    public interface Builder extends dagger.android.b.a<CreateAccountActivity> {
    }
}
