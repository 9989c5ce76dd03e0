/*
 * Finds every view with an id in highlighted_center_bottom_navigation_view and keeps it in a final
 * field. inflate creates the tree and hands its root to bind, which looks the children up in a
 * fixed order and either builds the binding from all twenty-six views plus the root or throws with
 * the name of the first id it could not find. Nothing is observed or rebound; the binding is only
 * a set of references.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.views.TintableImageButton;

/**
 * View binding of highlighted_center_bottom_navigation_view: one field per view with an id.
 */
public final class HighlightedCenterBottomNavigationViewBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; kept private so callers reach the tree through the
   * ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three background views are plain Views; bind checks only that they exist, not their class.
   */
  @NonNull
  public final View backgroundBar;

  @NonNull
  public final View backgroundMorePanel;

  @NonNull
  public final View backgroundShadow;

  @NonNull
  public final LinearLayout barItems;

  @NonNull
  public final TintableImageButton centerButtonImage;

  /**
   * A ConstraintLayout helper, not a drawn view: setting its visibility applies to every view it
   * references, and it only works as a child of a ConstraintLayout such as this root.
   */
  @NonNull
  public final Group groupMorePanel;

  @NonNull
  public final TintableImageButton imageBookmarks;

  @NonNull
  public final TintableImageButton imagePhrasebook;

  @NonNull
  public final TintableImageButton imageLens;

  @NonNull
  public final TintableImageButton imageMore;

  @NonNull
  public final TintableImageButton imageText;

  @NonNull
  public final TintableImageButton imageWebsite;

  @NonNull
  public final TextView labelBookmarks;

  @NonNull
  public final TextView labelPhrasebook;

  @NonNull
  public final TextView labelLens;

  @NonNull
  public final TextView labelMore;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView labelWebsite;

  /**
   * Each field's type must match the view class in the layout, or bind fails with
   * ClassCastException instead of the missing-id message.
   */
  @NonNull
  public final FrameLayout moreButton;

  @NonNull
  public final LinearLayout navigationItemBookmarks;

  @NonNull
  public final LinearLayout navigationItemPhrasebook;

  @NonNull
  public final LinearLayout navigationItemLens;

  @NonNull
  public final LinearLayout navigationItemMore;

  @NonNull
  public final LinearLayout navigationItemText;

  @NonNull
  public final FrameLayout navigationItemVoice;

  @NonNull
  public final LinearLayout navigationItemWebsite;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private HighlightedCenterBottomNavigationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundBar, @NonNull View backgroundMorePanel,
      @NonNull View backgroundShadow, @NonNull LinearLayout barItems,
      @NonNull TintableImageButton centerButtonImage, @NonNull Group groupMorePanel,
      @NonNull TintableImageButton imageBookmarks, @NonNull TintableImageButton imagePhrasebook,
      @NonNull TintableImageButton imageLens, @NonNull TintableImageButton imageMore,
      @NonNull TintableImageButton imageText, @NonNull TintableImageButton imageWebsite,
      @NonNull TextView labelBookmarks, @NonNull TextView labelPhrasebook,
      @NonNull TextView labelLens, @NonNull TextView labelMore, @NonNull TextView labelText,
      @NonNull TextView labelWebsite, @NonNull FrameLayout moreButton,
      @NonNull LinearLayout navigationItemBookmarks, @NonNull LinearLayout navigationItemPhrasebook,
      @NonNull LinearLayout navigationItemLens, @NonNull LinearLayout navigationItemMore,
      @NonNull LinearLayout navigationItemText, @NonNull FrameLayout navigationItemVoice,
      @NonNull LinearLayout navigationItemWebsite) {
    // Plain assignment; no view is touched, so building the binding has no effect on the tree.
    this.rootView = rootView;
    this.backgroundBar = backgroundBar;
    this.backgroundMorePanel = backgroundMorePanel;
    this.backgroundShadow = backgroundShadow;
    this.barItems = barItems;
    this.centerButtonImage = centerButtonImage;
    this.groupMorePanel = groupMorePanel;
    this.imageBookmarks = imageBookmarks;
    this.imagePhrasebook = imagePhrasebook;
    this.imageLens = imageLens;
    this.imageMore = imageMore;
    this.imageText = imageText;
    this.imageWebsite = imageWebsite;
    this.labelBookmarks = labelBookmarks;
    this.labelPhrasebook = labelPhrasebook;
    this.labelLens = labelLens;
    this.labelMore = labelMore;
    this.labelText = labelText;
    this.labelWebsite = labelWebsite;
    this.moreButton = moreButton;
    this.navigationItemBookmarks = navigationItemBookmarks;
    this.navigationItemPhrasebook = navigationItemPhrasebook;
    this.navigationItemLens = navigationItemLens;
    this.navigationItemMore = navigationItemMore;
    this.navigationItemText = navigationItemText;
    this.navigationItemVoice = navigationItemVoice;
    this.navigationItemWebsite = navigationItemWebsite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, never a child.
    return rootView;
  }

  @NonNull
  public static HighlightedCenterBottomNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a parent, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighlightedCenterBottomNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false: with true the inflater returns the parent, and bind would
    // search the parent's children instead of this layout's. A given parent still supplies layout
    // params; attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.highlighted_center_bottom_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static HighlightedCenterBottomNavigationViewBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing, reported in the exception below.
    int id;
    // Every lookup assigns id before searching, so when a view is missing, break leaves id holding
    // exactly that view's id for the message below. The order of the checks decides which id is
    // named when several are missing: background_bar first, navigation_item_website last.
    missingId: {
      id = R.id.background_bar;
      // findChildViewById searches below rootView, not the root itself, and returns null when
      // nothing has the id.
      View backgroundBar = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBar == null) {
        break missingId;
      }

      id = R.id.background_more_panel;
      View backgroundMorePanel = ViewBindings.findChildViewById(rootView, id);
      if (backgroundMorePanel == null) {
        break missingId;
      }

      id = R.id.background_shadow;
      View backgroundShadow = ViewBindings.findChildViewById(rootView, id);
      if (backgroundShadow == null) {
        break missingId;
      }

      id = R.id.bar_items;
      // The generic return is cast at this assignment, so a view with the right id but another
      // class throws ClassCastException here rather than taking the missing-id path.
      LinearLayout barItems = ViewBindings.findChildViewById(rootView, id);
      if (barItems == null) {
        break missingId;
      }

      id = R.id.center_button_image;
      TintableImageButton centerButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (centerButtonImage == null) {
        break missingId;
      }

      id = R.id.group_more_panel;
      Group groupMorePanel = ViewBindings.findChildViewById(rootView, id);
      if (groupMorePanel == null) {
        break missingId;
      }

      id = R.id.image_bookmarks;
      TintableImageButton imageBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (imageBookmarks == null) {
        break missingId;
      }

      id = R.id.image_phrasebook;
      TintableImageButton imagePhrasebook = ViewBindings.findChildViewById(rootView, id);
      if (imagePhrasebook == null) {
        break missingId;
      }

      id = R.id.image_lens;
      TintableImageButton imageLens = ViewBindings.findChildViewById(rootView, id);
      if (imageLens == null) {
        break missingId;
      }

      id = R.id.image_more;
      TintableImageButton imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.image_text;
      TintableImageButton imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.image_website;
      TintableImageButton imageWebsite = ViewBindings.findChildViewById(rootView, id);
      if (imageWebsite == null) {
        break missingId;
      }

      id = R.id.label_bookmarks;
      TextView labelBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (labelBookmarks == null) {
        break missingId;
      }

      id = R.id.label_phrasebook;
      TextView labelPhrasebook = ViewBindings.findChildViewById(rootView, id);
      if (labelPhrasebook == null) {
        break missingId;
      }

      id = R.id.label_lens;
      TextView labelLens = ViewBindings.findChildViewById(rootView, id);
      if (labelLens == null) {
        break missingId;
      }

      id = R.id.label_more;
      TextView labelMore = ViewBindings.findChildViewById(rootView, id);
      if (labelMore == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.label_website;
      TextView labelWebsite = ViewBindings.findChildViewById(rootView, id);
      if (labelWebsite == null) {
        break missingId;
      }

      id = R.id.more_button;
      FrameLayout moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.navigation_item_bookmarks;
      LinearLayout navigationItemBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemBookmarks == null) {
        break missingId;
      }

      id = R.id.navigation_item_phrasebook;
      LinearLayout navigationItemPhrasebook = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemPhrasebook == null) {
        break missingId;
      }

      id = R.id.navigation_item_lens;
      LinearLayout navigationItemLens = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemLens == null) {
        break missingId;
      }

      id = R.id.navigation_item_more;
      LinearLayout navigationItemMore = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemMore == null) {
        break missingId;
      }

      id = R.id.navigation_item_text;
      LinearLayout navigationItemText = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemText == null) {
        break missingId;
      }

      id = R.id.navigation_item_voice;
      // The voice item is the only navigation item typed as FrameLayout; changing its class in the
      // layout requires changing this type too.
      FrameLayout navigationItemVoice = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemVoice == null) {
        break missingId;
      }

      id = R.id.navigation_item_website;
      LinearLayout navigationItemWebsite = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemWebsite == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded; the root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new HighlightedCenterBottomNavigationViewBinding((ConstraintLayout) rootView,
          backgroundBar, backgroundMorePanel, backgroundShadow, barItems, centerButtonImage,
          groupMorePanel, imageBookmarks, imagePhrasebook, imageLens, imageMore, imageText,
          imageWebsite, labelBookmarks, labelPhrasebook, labelLens, labelMore, labelText,
          labelWebsite, moreButton, navigationItemBookmarks, navigationItemPhrasebook,
          navigationItemLens, navigationItemMore, navigationItemText, navigationItemVoice,
          navigationItemWebsite);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name, so the
    // message ends in :id/label_lens when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a layout without a required id fails at run time on the first
    // bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
