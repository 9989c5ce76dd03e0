/*
 * Abstract binding holder for an email entry screen. The constructor sets ten public final view
 * references, including the edit text, its input layout, two buttons, a progress indicator and a
 * scroll view. Protected fields hold hint text, error text and two flags for progress and error
 * display, and subclasses can read them.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EmailInputBinding extends ViewDataBinding {
  public final AppCompatImageView logoImage;

  public final TextView headlineText;

  public final Button nextButton;

  public final TextInputEditText emailEditText;

  public final TextInputLayout emailInputLayout;

  public final TextView descriptionText;

  public final Button submitButton;

  public final LinearProgressIndicator progressIndicator;

  public final ScrollView scrollView;

  public final TextView footerText;

  /**
   * Until a subclass writes them, the two strings default to null and the two booleans default to
   * false.
   */
  protected String mHintText;

  protected String mErrorText;

  protected boolean mShowProgress;

  protected boolean mShowError;

  /**
   * Each view argument is stored unchanged in the field of the same name, and _localFieldCount
   * tells ViewDataBinding how many observable slots to track.
   */
  protected EmailInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView logoImage, TextView headlineText, Button nextButton,
      TextInputEditText emailEditText, TextInputLayout emailInputLayout, TextView descriptionText,
      Button submitButton, LinearProgressIndicator progressIndicator, ScrollView scrollView,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.headlineText = headlineText;
    this.nextButton = nextButton;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.descriptionText = descriptionText;
    this.submitButton = submitButton;
    this.progressIndicator = progressIndicator;
    this.scrollView = scrollView;
    this.footerText = footerText;
  }
}
