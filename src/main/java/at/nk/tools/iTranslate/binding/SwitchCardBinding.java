/*
 * Declares typed views for a card with a title and a SwitchCompat, plus two models, a
 * VisibilityState and a TranslationResultViewModel, whose setters subclasses implement. The
 * constructor forwards the component, root and field count to ViewDataBinding and keeps four of
 * the passed views in final fields.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.translation.TranslationResultViewModel;
import com.privelio.itranslate.app.translation.VisibilityState;

public abstract class SwitchCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView itranslateproCardview;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SwitchCompat offlinemodeSwitch;

  /**
   * Protected so a subclass's setters and bind pass can read the models.
   */
  protected VisibilityState mPrimaryModel;

  protected TranslationResultViewModel mSecondaryModel;

  protected SwitchCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView apiError, LinearLayout container, CardView itranslateproCardview, LinearLayout downloadingNotification,
      TextView onlineError, LinearLayout offline, TextView title, ImageView icon, SwitchCompat switcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itranslateproCardview = itranslateproCardview;
    this.container = offline;
    this.titleText = title;
    this.offlinemodeSwitch = switcher;
  }

  public abstract void setSecondaryModel(TranslationResultViewModel secondaryModel);

  public abstract void setPrimaryModel(VisibilityState primaryModel);

}
