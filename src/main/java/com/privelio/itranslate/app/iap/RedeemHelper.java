/*
 * Runs coupon redemption as a chain of dialogs. showRedeemDialog collects an upper-cased code and
 * enables OK only at exactly the required length; OK then passes the text to redeemCode.
 * redeemCode shows a progress dialog and sends the code through the coupon client. On a result or
 * an error it dismisses the progress dialog and shows a valid or invalid message. A successful
 * redemption is also reported to the purchase coordinator. Failures while showing dialogs are
 * logged rather than thrown.
 */
package com.privelio.itranslate.app.iap;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cynolor.subscriptionkit.coupon.CouponApiClient;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.privelio.itranslate.app.R;
import timber.itranslate.TimberLogger;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import timber.log.Timber;

/**
 * The RedeemHelper holds all the logic from client side for the redeem of a
 * licence.
 */

public class RedeemHelper {

    private static String TAG = RedeemHelper.class.getName();
    private CouponApiClient couponApiClient;
    private PurchaseCoordinator purchaseCoordinator;

    /**
     * The exact length that enables OK: a 12-character code enables it, while 11 or 13 characters
     * leave it disabled.
     */
    private static int minPasscodeLength = 12;

    @Inject
    public RedeemHelper(CouponApiClient couponApiClient, PurchaseCoordinator purchaseCoordinator) {
        this.couponApiClient = couponApiClient;
        this.purchaseCoordinator = purchaseCoordinator;
    }

    /**
     * This function shows the redeem dialog.
     *
     * @param context The context which calls the dialog
     */

    public void showRedeemDialog(final Context context, final boolean showKeyboard) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        // The redeem title string is used as a format pattern and filled with the app name.
        dialogBuilder.setTitle(String.format(context.getString(R.string.iap_redeem), context.getString(R.string.app_name_itranslate)));

        final EditText codeInput = new EditText(context);
        codeInput.setHint(context.getString(R.string.passcode_passcode));
        // AllCaps upper-cases letters as they are typed into the field.
        codeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        dialogBuilder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // hide the keypad
                if (showKeyboard) {
                    // The keyboard is hidden only when the same showKeyboard flag made this method
                    // force it open at the end.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
                }
                // Read when OK is pressed. OK is disabled at any other length, so the text has
                // exactly the required length here.
                String code = codeInput.getText().toString();
                redeemCode(context, code);
            }
        });

        dialogBuilder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // hide the keypad
                if (showKeyboard) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
                }
            }
        });

        // The dialog is created before its buttons can be fetched; getButton returns them only
        // once the dialog is shown, which is why enabling happens in the show listener and the
        // text watcher.
        final AlertDialog dialog = dialogBuilder.create();

        // Adds the input with 25 pixels of spacing on each side.
        dialog.setView(codeInput, 25, 25, 25, 25);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    // Sets the starting state: an empty field has length 0, so OK begins disabled.
                    boolean enabled = codeInput.getText().length() == minPasscodeLength;
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(enabled);
                } catch (Exception exception) {
                    Log.i(TAG, exception.getMessage());
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Re-evaluated after every edit. Typing the 12th character enables OK, and a
                    // 13th disables it again.
                    boolean enabled = codeInput.getText().length() == minPasscodeLength;
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(enabled);
                } catch (Exception exception) {
                    Log.i(TAG, exception.getMessage());
                }
            }
        });

        try {
            // A failure to show is logged, and the method still goes on to the keyboard step.
            dialog.show();
        } catch (Exception e) {
            Timber.d(e);
            TimberLogger.d(e, "RedeemHelper srp");
        }

        // Focus comes first so the forced keyboard types into the code field. The OK and Cancel
        // handlers hide it again.
        if (showKeyboard) {
            codeInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * This function tries to redeem the given code against the server.
     *
     * @param context The context of the caller
     * @param code    The humber which should be redeemed
     */

    private void redeemCode(final Context context, final String code) {
        // Shown before the request is sent and dismissed first in both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.loading_connection));
        progressDialog.show();

        // Two callbacks are passed. The first receives whether the server accepted the code; the
        // second receives an exception when the request fails.
        couponApiClient.redeemCodeV2(code, new Function2<Boolean, String, Unit>() {
            @Override
            public Unit invoke(Boolean isRedeemed, String expiryDate) {
                progressDialog.dismiss();
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Only an accepted code notifies the purchase coordinator. A rejected code
                    // just shows the invalid-code message.
                    if (isRedeemed) {

                        purchaseCoordinator.onCouponRedeemed();

                        // Show positive alert
                        String app = context.getString(R.string.app_name_itranslate);
                        builder.setTitle(String.format(context.getString(R.string.iap_redeem), app))
                                .setMessage(R.string.iap_redeem_code_valid_message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                    } else {
                        String app = context.getString(R.string.app_name_itranslate);
                        builder.setTitle(String.format(context.getString(R.string.iap_redeem), app))
                                .setMessage(R.string.iap_redeem_code_invalid_message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                    }
                    // Both branches set the same title and OK button; only the message differs.
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } catch (Exception ex) {
                    TimberLogger.d(ex, "RedeemHelper rcs");
                }
                // A Java implementation of a Unit-returning Kotlin function must return a value,
                // so null is returned.
                return null;
            }
        }, new Function1<Exception, Unit>() {
            @Override
            public Unit invoke(Exception e) {
                // A request error shows the same invalid-code message as a rejected code, so the
                // user sees the two cases the same way.
                progressDialog.dismiss();
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    String app = context.getString(R.string.app_name_itranslate);
                    builder.setTitle(String.format(context.getString(R.string.iap_redeem), app))
                            .setMessage(R.string.iap_redeem_code_invalid_message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } catch (Exception ex) {
                    TimberLogger.d(ex, "RedeemHelper rcf");
                }
                return null;
            }
        });
    }
}
