/*
 * Declares the views of the e-mail step and the four values a subclass binds to them. The abstract
 * setters are where a concrete binding records each value and schedules a rebind; the getters here
 * only read the protected fields back, so they report the last value set even before the views
 * show it.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The onboarding's e-mail step: headline, subtitle, the address field, done and not-now, and the
 * consent text. title, subtitle, subtitleVisible and loading are bound on the next rebind.
 */
public abstract class FragmentEmailCollectionBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView headlineTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextInputEditText emailInputEditText;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Button notNowButton;

  @NonNull
  public final TextView privacyPolicyTextView;

  /**
   * Protected so subclass setters can write it; null is allowed and is the starting value.
   */
  @Nullable
  protected String mTitle;

  @Nullable
  protected String mSubtitle;

  /**
   * Both flags start false, as Java defaults, until their setters run.
   */
  protected boolean mSubtitleVisible;

  protected boolean mLoading;

  protected FragmentEmailCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ScrollView scrollView
      , TextView headlineTextView
      , TextView subtitleTextView
      , TextInputEditText emailInputEditText
      , Button doneButton
      , Button notNowButton
      , TextView privacyPolicyTextView
  ) {
    // The views arrive already resolved from the inflated tree; this constructor only keeps
    // references.
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.headlineTextView = headlineTextView;
    this.subtitleTextView = subtitleTextView;
    this.emailInputEditText = emailInputEditText;
    this.doneButton = doneButton;
    this.notNowButton = notNowButton;
    this.privacyPolicyTextView = privacyPolicyTextView;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setSubtitleVisible(boolean subtitleVisible);

  public abstract void setLoading(boolean loading);

  /**
   * Returns the stored value, not the text currently shown in headlineTextView.
   */
  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  public boolean getSubtitleVisible() {
    return mSubtitleVisible;
  }

  public boolean getLoading() {
    return mLoading;
  }
}
