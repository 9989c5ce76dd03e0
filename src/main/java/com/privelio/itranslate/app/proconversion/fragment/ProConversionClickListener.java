/*
 * Click listener that forwards every click, with the clicked view, to the static
 * ConjugationProConversionFragment.onUpgradeClicked for the fragment fixed at construction.
 */
package com.privelio.itranslate.app.proconversion.fragment;

import android.view.View;

public final class ProConversionClickListener implements View.OnClickListener {
  public final ConjugationProConversionFragment fragment;

  public ProConversionClickListener(ConjugationProConversionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ConjugationProConversionFragment.onUpgradeClicked(this.fragment, view);
  }
}
