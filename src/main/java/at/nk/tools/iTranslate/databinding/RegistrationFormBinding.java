/*
 * Abstract binding for a registration form with an email field, a consent checkbox, continue and
 * skip buttons and a progress indicator. The constructor stores eleven view references.
 * setIsLoading is the only variable setter; RegistrationFormBindingImpl implements it by writing
 * mMarketingConsent and requesting a rebind.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class RegistrationFormBinding extends ViewDataBinding {
  public final AppCompatImageView artworkImage;

  public final Button continueButton;

  public final TextInputEditText emailEditText;

  public final TextInputLayout emailInputLayout;

  public final TextView headlineText;

  public final MaterialCheckBox consentCheckBox;

  public final LinearProgressIndicator progressIndicator;

  public final ScrollView scrollView;

  public final Button skipButton;

  public final TextView bodyText;

  public final TextView footerText;

  /**
   * Written by setIsLoading in RegistrationFormBindingImpl and read during its binding pass to
   * show or hide progressIndicator; it stays false until set.
   */
  protected boolean mMarketingConsent;

  /**
   * The view arguments are not in layout order, because RegistrationFormBindingImpl takes each one
   * from its own array slot; for example, progressIndicator comes from slot 1.
   */
  protected RegistrationFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView artworkImage, Button continueButton, TextInputEditText emailEditText,
      TextInputLayout emailInputLayout, TextView headlineText, MaterialCheckBox consentCheckBox,
      LinearProgressIndicator progressIndicator, ScrollView scrollView, Button skipButton,
      TextView bodyText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artworkImage = artworkImage;
    this.continueButton = continueButton;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.headlineText = headlineText;
    this.consentCheckBox = consentCheckBox;
    this.progressIndicator = progressIndicator;
    this.scrollView = scrollView;
    this.skipButton = skipButton;
    this.bodyText = bodyText;
    this.footerText = footerText;
  }

  /**
   * Implementations take a primitive boolean, so setVariable in the subclass must unbox a Boolean
   * to call this.
   */
  public abstract void setIsLoading(boolean isLoading);
}
