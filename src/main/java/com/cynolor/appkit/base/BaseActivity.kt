package com.cynolor.appkit.base

import dagger.android.support.DaggerAppCompatActivity

/**
 * Base of the app's activities: members are injected by dagger-android before onCreate.
 */
abstract class BaseActivity : DaggerAppCompatActivity()
