package com.privelio.itranslate.app.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds no behaviour of its own; everything comes from AppCompatActivity.
 */
public class BuyProInterstitialActivity extends AppCompatActivity {
}
