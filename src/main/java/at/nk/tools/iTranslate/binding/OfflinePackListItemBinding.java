/*
 * Holds the view references of one offline pack list row for a generated subclass to bind: a
 * frame, an image, a relative layout, title and subtitle texts, and the nested binding of a
 * download progress layout.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class OfflinePackListItemBinding extends ViewDataBinding {
  public final FrameLayout frameLayout;

  public final ImageView imageView;

  public final TextView titleTextView;

  public final RelativeLayout relativeLayout;

  public final TextView subtitleTextView;

  /**
   * This is a binding of its own, not a view, so the progress views are reached through it.
   */
  public final DownloadProgressBinding offlinePackStatus;

  /**
   * linearLayout and innerFrameLayout are accepted but not stored, so no field exposes them.
   */
  protected OfflinePackListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, LinearLayout linearLayout, FrameLayout innerFrameLayout,
      ImageView imageView, TextView titleTextView, RelativeLayout relativeLayout,
      TextView subtitleTextView, DownloadProgressBinding offlinePackStatus) {
    // The component, root and local field count go to the base class unchanged, and the
    // assignments after it only copy the references passed in.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
    this.relativeLayout = relativeLayout;
    this.subtitleTextView = subtitleTextView;
    this.offlinePackStatus = offlinePackStatus;
  }

}
