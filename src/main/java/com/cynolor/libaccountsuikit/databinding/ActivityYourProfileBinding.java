/*
 * Holds references to the views of a profile layout with a FrameLayout root, an included toolbar
 * binding in slot 1 and six id-tagged views in slots 2 to 7. It observes two local fields, the
 * toolbar as 0 and the AccountViewModel as 1, and keeps one dirty bit for each plus bit 0x4 for a
 * full rebind. A view model passed through setVariable or setViewModel is only stored;
 * executeBindings clears the flags and runs the toolbar's bindings without reading it. The pending
 * check and invalidation both reach the toolbar too.
 */
package com.cynolor.libaccountsuikit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynolor.accountsuikit.viewmodel.AccountViewModel;
import com.cynolor.libaccountsuikit.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityYourProfileBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // Places the account_toolbar include under the root into slot 1, so the walk yields an
    // AccountToolbarBinding there.
    sIncludes.setIncludes(0, new String[]{"account_toolbar"}, new int[]{1}, new int[]{com.cynolor.libaccountsuikit.R.layout.account_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_scrollview, 2);
    sViewsWithIds.put(R.id.main_linearlayout, 3);
    sViewsWithIds.put(R.id.avatar_imageview, 4);
    sViewsWithIds.put(R.id.change_avatar_textview, 5);
    sViewsWithIds.put(R.id.name_edittext, 6);
    sViewsWithIds.put(R.id.email_edittext, 7);
  }
  // views
  @NonNull
  public final CircleImageView avatarImageView;
  @NonNull
  public final TextView changeAvatarTextView;
  @NonNull
  public final EditText emailEditText;
  @NonNull
  public final LinearLayout mainLinearLayout;
  @NonNull
  public final ScrollView mainScrollView;
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  public final EditText nameEditText;
  @Nullable
  public final AccountToolbarBinding toolbar;
  // variables
  @Nullable
  private AccountViewModel mViewModel;

  public ActivityYourProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two observed local fields: 0 for the toolbar and 1 for the view model.
    super(bindingComponent, root, 2);
    // Eight slots: the root, the toolbar and the six ids listed above.
    final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.avatarImageView = (CircleImageView) bindings[4];
    this.changeAvatarTextView = (TextView) bindings[5];
    this.emailEditText = (EditText) bindings[7];
    this.mainLinearLayout = (LinearLayout) bindings[3];
    this.mainScrollView = (ScrollView) bindings[2];
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.nameEditText = (EditText) bindings[6];
    this.toolbar = (AccountToolbarBinding) bindings[1];
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // Sets the full-rebind bit, invalidates the toolbar and schedules the first pass.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 sits above the toolbar bit 0x1 and the view model bit 0x2.
        mDirtyFlags = 0x4L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
        // 38 is the generated id of the viewModel variable
        if (38 == variableId) {
            setViewModel((AccountViewModel) variable);
        }
        else {
            // Any other id is refused, so setVariable(38, model) returns true and setVariable with
            // any other id returns false.
            variableSet = false;
        }
    
      return variableSet;
  }

  public void setViewModel(@Nullable AccountViewModel ViewModel) {
    // Only the reference is kept; no dirty bit is set and no rebind is requested.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((AccountToolbarBinding) object, fieldId);
      case 1 :
        // Local id 1 carries the view model, id 0 the toolbar; anything else reports no change.
        return onChangeViewModel((AccountViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(AccountToolbarBinding Toolbar, int fieldId) {
    // field id 0 stands for all properties
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(AccountViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // A report covering all view model properties sets bit 0x2; any narrower report returns
          // false.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The stored view model is not read here, so the pass only executes the toolbar's bindings.
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
  
  @NonNull
  public static ActivityYourProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The tag is guaranteed to exist, or else this is a different layout, and we shouldn't be here
    if (!"layout/activity_your_profile_0".equals(view.getTag())) {
        // Rejects a view whose tag does not name this profile layout before any view is cast.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityYourProfileBinding(bindingComponent, view);
  }
}
