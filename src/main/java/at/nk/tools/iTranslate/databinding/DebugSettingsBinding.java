/*
 * Gives the debug settings screen typed access to its sixteen views. These include the lens and
 * log-file checkboxes, the backend host text with its change and clear buttons, and the billing
 * radio group with its three options. The class defines no variables or listeners of its own; the
 * constructor stores each view it receives once in a final field. Callers attach behaviour to
 * these fields after inflation. The class is abstract and gets its views from a subclass
 * constructor.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

/**
 * The views of the general debug menu, each found by id.
 */
public abstract class DebugSettingsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkboxLensDrawDebugInfo;

  @NonNull
  public final CheckBox checkboxWriteLogfile;

  @NonNull
  public final TextView debugBackendHost;

  @NonNull
  public final Button debugBackendHostChange;

  @NonNull
  public final Button debugBackendHostClear;

  @NonNull
  public final Button deleteAllUserInstallations;

  @NonNull
  public final Button login;

  @NonNull
  public final Button openNotificationLens;

  @NonNull
  public final Button openNotificationPhrasebook;

  @NonNull
  public final Button openNotificationVoice;

  @NonNull
  public final AppCompatRadioButton radioBillingDefault;

  @NonNull
  public final AppCompatRadioButton radioBillingGoogle;

  @NonNull
  public final AppCompatRadioButton radioBillingNone;

  @NonNull
  public final RadioGroup radiogroupBilling;

  @NonNull
  public final Button resetUserData;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The parameter order must match the order in which the subclass passes its views. Two views of
   * the same type swapped here, such as two Buttons, would still compile and bind the wrong view
   * to a field.
   */
  protected DebugSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CheckBox checkboxLensDrawDebugInfo
      , CheckBox checkboxWriteLogfile
      , TextView debugBackendHost
      , Button debugBackendHostChange
      , Button debugBackendHostClear
      , Button deleteAllUserInstallations
      , Button login
      , Button openNotificationLens
      , Button openNotificationPhrasebook
      , Button openNotificationVoice
      , AppCompatRadioButton radioBillingDefault
      , AppCompatRadioButton radioBillingGoogle
      , AppCompatRadioButton radioBillingNone
      , RadioGroup radiogroupBilling
      , Button resetUserData
      , ScrollView scrollView
  ) {
    // _localFieldCount tells the base class how many observable fields it tracks; the subclass
    // chooses that value.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxLensDrawDebugInfo = checkboxLensDrawDebugInfo;
    this.checkboxWriteLogfile = checkboxWriteLogfile;
    this.debugBackendHost = debugBackendHost;
    this.debugBackendHostChange = debugBackendHostChange;
    this.debugBackendHostClear = debugBackendHostClear;
    this.deleteAllUserInstallations = deleteAllUserInstallations;
    this.login = login;
    this.openNotificationLens = openNotificationLens;
    this.openNotificationPhrasebook = openNotificationPhrasebook;
    this.openNotificationVoice = openNotificationVoice;
    this.radioBillingDefault = radioBillingDefault;
    this.radioBillingGoogle = radioBillingGoogle;
    this.radioBillingNone = radioBillingNone;
    this.radiogroupBilling = radiogroupBilling;
    this.resetUserData = resetUserData;
    this.scrollView = scrollView;
  }
}
