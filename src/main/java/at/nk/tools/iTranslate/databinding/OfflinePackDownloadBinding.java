/*
 * Declares the views of the offline-pack download row and the pack view model that a subclass
 * binds; the subclass must implement setPack and store the value in mPack.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloadViewModel;

public abstract class OfflinePackDownloadBinding extends ViewDataBinding {
  public final Button actionButton;

  public final ProgressBar progressBar;

  public final TextView statusText;

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  /**
   * Read by the subclass on every binding pass and on click; null until setPack is called.
   */
  protected OfflinePackDownloadViewModel mPack;

  protected OfflinePackDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ProgressBar progressBar, TextView statusText,
      ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  public abstract void setPack(OfflinePackDownloadViewModel pack);
}
