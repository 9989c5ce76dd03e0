/*
 * Shows a tabbed debug screen behind a password gate. onCreate builds the pager and tabs, then
 * either checks a saved password or opens the password dialog, whose OK button converts the
 * entered text and passes it to verifyPassword. A match is saved for later launches and reveals
 * the root view. A mismatch shows a toast and reopens the dialog, so the prompt repeats until the
 * password matches or the user cancels, which finishes the activity.
 */
package com.privelio.itranslate.app.utils;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import at.nk.tools.iTranslate.R;

import com.google.android.material.tabs.TabLayout;
import com.cynolor.appkit.activity.AppKitActivity;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserRepository;
import com.privelio.itranslate.app.utils.debug.SectionsPagerAdapter;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class DebugMenuActivity extends AppKitActivity {

    @Inject
    public PurchaseCoordinator purchaseService;

    @Inject
    public UserRepository userService;

    // Hash of the password that unlocks the debug menu
    private final String password = "YOUR_DEBUG_PASSWORD_HASH";

    @Inject
    public DebugPreferences debugPreferences;

    /**
     * Builds a new dialog on each call, including after every wrong entry.
     */
    private final void showPasswordDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.t("Debug Menu");
        final EditText input = new EditText(this);
        input.setHint("Enter Password");
        alert.o(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int what) {
                // The converted value, not the raw text, is what gets compared and saved.
                String password = g.f.b.l.b.e.f(input.getText().toString());
                DebugMenuActivity.this.verifyPassword(password);
            }
        });
        alert.k(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int whichButton) {
                DebugMenuActivity.this.finish();
            }
        });
        final AlertDialog dialog = alert.create();
        // Touches outside don't dismiss it; a back press still cancels, and the cancel listener
        // then finishes the activity, so declining the dialog closes the screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                DebugMenuActivity.this.finish();
            }
        });
        // Adds 25 pixels of spacing on each side of the input field.
        dialog.setView(input, 25, 25, 25, 25);
        dialog.show();
    }

    private final void verifyPassword(String password) {
        // The parameter shadows the field, so this.password names the reference value.
        if (Intrinsics.areEqual(password, this.password)) {
            // Saving lets a later onCreate skip the dialog.
            DebugMenuAccess.Companion.savePassword(password);
            ViewGroup contentView = findViewById(R.id.root);
            // 0 is View.VISIBLE.
            contentView.setVisibility(0);
            return;
        }
        Toast invalidPasswordToast = Toast.makeText(this, "Wrong password", 0);
        invalidPasswordToast.show();
        showPasswordDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_menu);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setFinishOnTouchOutside(false);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(supportFragmentManager);
        View viewPagerView = findViewById(R.id.view_pager);
        ViewPager viewPager = (ViewPager) viewPagerView;
        viewPager.setAdapter(pagerAdapter);
        View tabsView = findViewById(R.id.tabs);
        ((TabLayout) tabsView).setupWithViewPager(viewPager);
        // A saved value still goes through verifyPassword, so one that no longer matches shows the
        // toast and falls back to the dialog.
        String storedPassword = DebugMenuAccess.Companion.getSavedPassword();
        if (storedPassword != null) {
            verifyPassword(storedPassword);
        } else {
            showPasswordDialog();
        }
    }
}
