/*
 * Wraps the inflated offline pack status layout, whose root FrameLayout holds seven child views
 * found by id: five frames and two progress bars. inflate builds the view tree, adds it to the
 * parent if asked, and hands off to bind. bind looks up each child in turn and either builds the
 * binding or throws, naming the first id it could not find. The root is stored twice, once as
 * rootView for getRoot and once as statusViewRoot.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.nk.tools.iTranslate.R;

/**
 * View binding of view_offline_pack_status: the offline pack state of a dialect row, one frame per install state.
 */
public final class ViewOfflinePackStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final FrameLayout statusViewRoot;

  @NonNull
  public final FrameLayout downloadAvailableFramelayout;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final FrameLayout downloadProgressFramelayout;

  @NonNull
  public final FrameLayout languagepackAlwaysRequiredFramelayout;

  @NonNull
  public final ProgressBar unpackingProgressBar;

  @NonNull
  public final FrameLayout unpackingProgressFramelayout;

  @NonNull
  public final FrameLayout updateAvailableFramelayout;

  private ViewOfflinePackStatusBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout statusViewRoot, @NonNull FrameLayout downloadAvailableFramelayout, @NonNull ProgressBar downloadProgressBar, @NonNull FrameLayout downloadProgressFramelayout, @NonNull FrameLayout languagepackAlwaysRequiredFramelayout, @NonNull ProgressBar unpackingProgressBar, @NonNull FrameLayout unpackingProgressFramelayout, @NonNull FrameLayout updateAvailableFramelayout) {
    this.rootView = rootView;
    this.statusViewRoot = statusViewRoot;
    this.downloadAvailableFramelayout = downloadAvailableFramelayout;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadProgressFramelayout = downloadProgressFramelayout;
    this.languagepackAlwaysRequiredFramelayout = languagepackAlwaysRequiredFramelayout;
    this.unpackingProgressBar = unpackingProgressBar;
    this.unpackingProgressFramelayout = unpackingProgressFramelayout;
    this.updateAvailableFramelayout = updateAvailableFramelayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfflinePackStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfflinePackStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params are built, but attachToParent is always false
    // here. With true, LayoutInflater would return the parent rather than the layout root, and
    // bind needs the layout root.
    View root = inflater.inflate(R.layout.view_offline_pack_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfflinePackStatusBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing, reported in the exception below.
    int id;
    // Each failed lookup breaks out of this block with id already holding the missing view's id.
    // Only a complete set of views reaches the return inside.
    missingId: {
      // The root view itself is the status frame. A root of any other type makes this cast throw
      // ClassCastException before any lookup runs.
      FrameLayout statusViewRoot = (FrameLayout) rootView;

      id = R.id.download_available_framelayout;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the id.
      FrameLayout downloadAvailableFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadAvailableFramelayout == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.download_progress_framelayout;
      FrameLayout downloadProgressFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressFramelayout == null) {
        break missingId;
      }

      id = R.id.languagepack_always_required_framelayout;
      FrameLayout languagepackAlwaysRequiredFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (languagepackAlwaysRequiredFramelayout == null) {
        break missingId;
      }

      id = R.id.unpacking_progress_bar;
      ProgressBar unpackingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (unpackingProgressBar == null) {
        break missingId;
      }

      id = R.id.unpacking_progress_framelayout;
      FrameLayout unpackingProgressFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (unpackingProgressFramelayout == null) {
        break missingId;
      }

      id = R.id.update_available_framelayout;
      FrameLayout updateAvailableFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailableFramelayout == null) {
        break missingId;
      }

      // rootView is cast again for the getRoot field, so both fields hold the same frame.
      return new ViewOfflinePackStatusBinding((FrameLayout) rootView, statusViewRoot, downloadAvailableFramelayout, downloadProgressBar, downloadProgressFramelayout, languagepackAlwaysRequiredFramelayout, unpackingProgressBar, unpackingProgressFramelayout, updateAvailableFramelayout);
    }
    // getResourceName gives the full package:type/entry form, which makes the message name the
    // exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if unpacking_progress_bar is absent, the lookups before it succeed, the loop
    // stops there, and the message names it; the frames after it are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
