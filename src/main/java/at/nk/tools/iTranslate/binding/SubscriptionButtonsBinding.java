/*
 * Binds a ScrollView of buttons that has no binding variables or observed values; it only hands
 * its nine views to the base class. The static table maps view ids to slots 1–8 of the array that
 * mapBindings fills, with slot 0 as the tagged root ScrollView. The single dirty flag only lets
 * hasPendingBindings report the one initial pass.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class SubscriptionButtonsBinding
  extends ButtonsScrollBinding
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  private long mDirtyFlags = -1L;
  
  static
  {
    // Each id is paired with the array slot that the constructor casts. For example, the
    // purchasePremium view lands in slot 3, and bindings[3] is passed as the fourth argument to
    // the base constructor.
    SparseIntArray viewsWithIds = new SparseIntArray();
    sViewsWithIds = viewsWithIds;
    viewsWithIds.put(R.id.get_purchase_history_for_sku_type, 1);
    sViewsWithIds.put(R.id.getPurchases, 2);
    sViewsWithIds.put(R.id.purchasePremium, 3);
    sViewsWithIds.put(R.id.consumePremium, 4);
    sViewsWithIds.put(R.id.switchSubscriptionToYearly, 5);
    sViewsWithIds.put(R.id.switchSubscriptionToMonthly, 6);
    sViewsWithIds.put(R.id.switchSubscriptionToMonthly14dTrial, 7);
    sViewsWithIds.put(R.id.switchSubscriptionToSubscribeAndInstallMonthly, 8);
  }
  
  public SubscriptionButtonsBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  
  private SubscriptionButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // 0 local observable slots, since nothing here is observed.
    super(bindingComponent, root, 0, (Button)bindings[4], (Button)bindings[1], (Button)bindings[2], (Button)bindings[3], (ScrollView)bindings[0], (Button)bindings[6], (Button)bindings[7], (Button)bindings[8], (Button)bindings[5]);
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings()
  {
    // With nothing to bind, a pass only clears the flag that invalidateAll set.
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Every variable id is reported as handled, and the value is ignored.
    return true;
  }
}
