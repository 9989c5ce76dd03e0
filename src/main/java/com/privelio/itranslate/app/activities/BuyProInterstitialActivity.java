package com.privelio.itranslate.app.activities;

import android.support.v7.app.ActionBarActivity;

/**
 * Adds no behaviour of its own; everything comes from ActionBarActivity.
 */
public class BuyProInterstitialActivity extends ActionBarActivity {
}
