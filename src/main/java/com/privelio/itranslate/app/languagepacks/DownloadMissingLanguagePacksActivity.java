/*
 * Screen that drives a language-pack download through LanguagePackDownloadViewModel and ends
 * itself once that work settles. The constructor only prepares how the view model is obtained.
 * onCreate then binds the layout, hands the view model a list of activity classes, and observes
 * three of its streams: completion, error message id and dismissal. Last, it asks the view model
 * whether text-to-speech is installed. Completion finishes with a success result. Dismissal, or
 * confirming an error dialog, finishes without one. The injected factory must be set before the
 * first getViewModel call, which happens inside initBinding.
 */
package com.privelio.itranslate.app.languagepacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.c_2;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.databinding.ActivityDownloadMissingLanguagePacksBinding;

import com.cynolor.appkit.activities.BaseActivity;
import com.cynolor.appkit.viewmodel.ViewModelFactory;
import com.privelio.itranslate.app.activities.NavigationActivity;

import java.util.List;

import javax.inject.Inject;

import kotlin.v.d.j_2;

public final class DownloadMissingLanguagePacksActivity extends BaseActivity {
    /**
     * Holds one property descriptor for the viewModel field, filled by the static initializer at
     * index 0 and read by getViewModel.
     */
    static final kotlin.z.i_2[] viewModelProperties;
    @Inject
    public ViewModelFactory viewModelFactory;
    private final kotlin.e_2 viewModel;

    static {
        kotlin.v.d.s viewModelProperty = new kotlin.v.d.s(kotlin.v.d.y.a(DownloadMissingLanguagePacksActivity.class), "viewModel", "getViewModel()Lcom/privelio/itranslate/app/languagepacks/LanguagePackDownloadViewModel;");
        kotlin.v.d.y.a(viewModelProperty);
        viewModelProperties = new kotlin.z.i_2[]{viewModelProperty};
    }

    public DownloadMissingLanguagePacksActivity() {
        // Builds the view model through a ViewModelProvider scoped to this activity with the
        // injected factory, so a recreated activity gets the instance kept in its ViewModelStore
        // instead of a new one.
        final class ViewModelInitializer extends kotlin.v.d.k<LanguagePackDownloadViewModel> implements kotlin.v.c.a<LanguagePackDownloadViewModel> {
            @Override
            public final LanguagePackDownloadViewModel b() {
                return new ViewModelProvider(DownloadMissingLanguagePacksActivity.this, DownloadMissingLanguagePacksActivity.this.getViewModelFactory()).get(LanguagePackDownloadViewModel.class);
            }

            ViewModelInitializer() {
                super(0);
            }
        }
        viewModel = kotlin.f_2.a(new ViewModelInitializer());
    }

    private final void initBinding() {
        getWindow().setFlags(512, 512);
        // The binding receives the view model right away, so layout expressions can read it before
        // any observer below is registered.
        ActivityDownloadMissingLanguagePacksBinding binding = (ActivityDownloadMissingLanguagePacksBinding) DataBindingUtil.setContentView(this, R.layout.activity_download_missing_language_packs);
        j_2.a((Object) binding, "binding");
        binding.setViewModel(getViewModel());
    }

    /**
     * Only success sets a result code (-1 is Activity.RESULT_OK); otherwise the caller sees
     * whatever result was last set, by default RESULT_CANCELED.
     */
    private final void finishWithResult(boolean success) {
        if (success) {
            setResult(-1);
        }
        finish();
    }

    private final void showErrorDialog(String message) {
        c_2.a builder = new c_2.a(this);
        builder.a(message);
        // Confirming the error closes the screen as a failure, so every error shown here ends the
        // activity once acknowledged.
        builder.b(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                finishWithResult(false);
            }
        });
        builder.a().show();
    }

    /**
     * When injection has not filled the field, the method never returns normally: after the call
     * on j_2 it executes throw null, which raises a NullPointerException.
     */
    public final ViewModelFactory getViewModelFactory() {
        ViewModelFactory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        }
        j_2.c("viewModelFactory");
        throw null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initBinding();
        // Callback handed to checkTtsInstalled; a() unboxes the Boolean it receives and forwards
        // it, and only a false value shows a dialog.
        final class TtsInstallCheck extends kotlin.v.d.k implements kotlin.v.c.b_2 {
            @Override
            public Object a(Object obj) {
                showDialogIfNotInstalled(((Boolean) obj).booleanValue());
                return kotlin.p.a;
            }

            public final void showDialogIfNotInstalled(boolean installed) {
                if (!installed) {
                    c_2.a builder = new c_2.a(DownloadMissingLanguagePacksActivity.this);
                    builder.c(R.string.error);
                    builder.b(R.string.google_text_to_speech_is_not_installed_download_now);
                    // Cancel has no listener, so it only closes the dialog and leaves the download
                    // screen running.
                    builder.a(R.string.cancel, (DialogInterface.OnClickListener) null);
                    builder.b(R.string.download, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts");
                            // The download button opens the engine's store listing through an
                            // ACTION_VIEW intent; this activity stays open underneath.
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            DownloadMissingLanguagePacksActivity.this.startActivity(intent);
                        }
                    });
                    builder.c();
                }
            }

            TtsInstallCheck() {
                super(1);
            }
        }
        // The same two classes are passed in each onCreate, this activity and NavigationActivity,
        // before any observer is attached.
        List activityClasses = kotlin.r.l.b(new Class[]{NavigationActivity.class, DownloadMissingLanguagePacksActivity.class});
        getViewModel().setActivityClasses(activityClasses);
        // Observers are bound to this activity's lifecycle, so they receive values only while it
        // is started and are removed when it is destroyed.
        getViewModel().getDownloadCompleted().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                if (j_2.a((Object) bool, (Object) true)) {
                    finishWithResult(true);
                }
            }
        });
        getViewModel().getErrorMessageId().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer messageId) {
                // A null id is ignored; any other id is resolved to a string resource and shown in
                // the error dialog, whose OK then finishes the screen.
                if (messageId != null) {
                    messageId.intValue();
                    String string = getString(messageId.intValue());
                    j_2.a((Object) string, "getString(messageId)");
                    showErrorDialog(string);
                }
            }
        });
        // Dismissal finishes without a success code, just like an acknowledged error.
        getViewModel().getDismissed().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                if (j_2.a((Object) bool, (Object) true)) {
                    finishWithResult(false);
                }
            }
        });
        // The TTS check runs last, after all observers are in place.
        getViewModel().checkTtsInstalled(new TtsInstallCheck());
    }

    public final LanguagePackDownloadViewModel getViewModel() {
        kotlin.e_2 lazyViewModel = this.viewModel;
        kotlin.z.i_2 property = viewModelProperties[0];
        // The holder built in the constructor from ViewModelInitializer supplies the instance; the
        // descriptor read above is not used.
        return (LanguagePackDownloadViewModel) lazyViewModel.getValue();
    }
}
