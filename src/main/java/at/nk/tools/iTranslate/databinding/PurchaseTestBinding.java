/*
 * Abstract binding for a purchase test screen. A subclass finds the six buttons and the scroll
 * view and passes them to the constructor, which stores each one in a public final field. The
 * class holds no variables and no binding logic, so callers work with the fields directly.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The buttons of the purchase test screen, each found by id.
 */
public abstract class PurchaseTestBinding extends ViewDataBinding {
  @NonNull
  public final Button consumePremium;

  @NonNull
  public final Button getPurchaseHistoryForSkuType;

  @NonNull
  public final Button getPurchases;

  @NonNull
  public final Button purchasePremium;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button switchSubscriptionToMonthly;

  @NonNull
  public final Button switchSubscriptionToYearly;

  /**
   * Parameters come in alphabetical order of field name. All six buttons share one type, so a
   * subclass that swaps two of them still compiles but wires the wrong button.
   */
  protected PurchaseTestBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Button consumePremium
      , Button getPurchaseHistoryForSkuType
      , Button getPurchases
      , Button purchasePremium
      , ScrollView scrollView
      , Button switchSubscriptionToMonthly
      , Button switchSubscriptionToYearly
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consumePremium = consumePremium;
    this.getPurchaseHistoryForSkuType = getPurchaseHistoryForSkuType;
    this.getPurchases = getPurchases;
    this.purchasePremium = purchasePremium;
    this.scrollView = scrollView;
    this.switchSubscriptionToMonthly = switchSubscriptionToMonthly;
    this.switchSubscriptionToYearly = switchSubscriptionToYearly;
  }
}
