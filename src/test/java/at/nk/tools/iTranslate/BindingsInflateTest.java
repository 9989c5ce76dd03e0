/*
 * Checks, under Robolectric with a plain Application and a Material Components light theme, that
 * each layout in a fixed table inflates through DataBindingUtil to an instance of the class paired
 * with it. Two more tests check that single bindings move data both ways. The table test collects
 * every row's failure into one list and asserts once, so a single run reports all mismatching
 * layouts instead of stopping at the first. The row tests inflate one layout each, set variables
 * and call executePendingBindings before reading the views; the input test then edits the text and
 * reads the value back from the LiveData it supplied.
 */
package at.nk.tools.iTranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Each layout below is bound through DataBindingUtil, that is through the app's mapper: a missing
// mapper case, a root tag that does not match it, or a view the binding casts or clears that the
// layout lacks makes its row fail.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {

    /**
     * Each row pairs a layout id with the class its binding must be an instance of. The casts of
     * row[0] to Integer and row[1] to Class happen before the per-row try, so a row of other types
     * aborts the whole test instead of being listed as a failure.
     */
    private static final Object[][] LAYOUTS = {
            {R.layout.item_recyclerview_voice_translation, at.nk.tools.iTranslate.databinding.VoiceTranslationBindingImpl.class},
            {R.layout.item_meanings_body, at.nk.tools.iTranslate.databinding.MeaningItemBindingImpl.class},
            {R.layout.item_recyclerview_voice_translation_toolbar, at.nk.tools.iTranslate.databinding.VoiceModeBindingImpl.class},
            {R.layout.item_flag_spinner_dialect, at.nk.tools.iTranslate.databinding.DialectNameBinding.class},
            {R.layout.activity_offline_language_picker, at.nk.tools.iTranslate.databinding.ActivityOfflineLanguagePickerBinding.class},
            {R.layout.item_recyclerview_offlinelanguagepack, at.nk.tools.iTranslate.databinding.ItemRecyclerviewOfflinelanguagepackBinding.class},
            {R.layout.view_conjugations_card, at.nk.tools.iTranslate.databinding.ViewConjugationsCardBinding.class},
            {R.layout.fragment_conjugation_timeline, at.nk.tools.iTranslate.databinding.FragmentConjugationTimelineBinding.class},
            {R.layout.fragment_voice_mode, at.nk.tools.iTranslate.databinding.VoiceModeBindingImpl2.class},
            {R.layout.item_divider, at.nk.tools.iTranslate.databinding.VoiceModeBinding.class},
            {R.layout.item_meanings_header, at.nk.tools.iTranslate.databinding.VoiceModeStatusBindingImpl.class},
            {R.layout.star_rating_dialog, at.nk.tools.iTranslate.databinding.StarRatingDialogBindingImpl.class},
            {R.layout.activity_navigation_nav_hidden, at.nk.tools.iTranslate.binding.MainNavigationBinding.class},
            {R.layout.activity_new_language_picker, at.nk.tools.iTranslate.databinding.ActivityNewLanguagePickerBinding.class},
            {R.layout.controls_bar_vertical, at.nk.tools.iTranslate.databinding.LensOverlayBinding.class},
            {R.layout.controls_bar_vertical_reverse, at.nk.tools.iTranslate.databinding.LensWindowsBindingImpl.class},
            {R.layout.controls_bar_horizontal_reverse, at.nk.tools.iTranslate.databinding.LensControlsAltBinding.class},
            {R.layout.fragment_debugmenu_huawei, at.nk.tools.iTranslate.binding.SubscriptionSettingsBindingImpl.class},
            {R.layout.text_simple_input_container, at.nk.tools.iTranslate.binding.TranslationInputBinding.class},
    };

    /**
     * Wraps the application in the Material Components light NoActionBar theme so that views
     * reading theme attributes can inflate; each call builds a new inflater.
     */
    private static LayoutInflater inflater() {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));
    }

    @Test
    public void everyLayoutInflatesToItsBinding() {
        LayoutInflater inflater = inflater();
        List<String> failures = new ArrayList<>();
        for (Object[] row : LAYOUTS) {
            int layout = (Integer) row[0];
            Class<?> expected = (Class<?>) row[1];
            // The resource entry name labels each failure, so a message reads like item_divider:
            // followed by the class or the exception, not a raw id.
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layout);
            try {
                // A null parent with attachToParent false returns the binding without attaching
                // its root anywhere. DataBindingUtil returns null when its mapper has no binding
                // for the layout.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
                // isInstance is false for null as well, so a missing binding and a wrong class
                // both end up here; a subclass of the expected class passes.
                if (!expected.isInstance(binding)) {
                    failures.add(name + ": " + (binding == null ? "no binding" : binding.getClass().getName()));
                }
            } catch (RuntimeException e) {
                // Only RuntimeExceptions are caught, for example a ClassCastException thrown
                // inside a binding constructor. Each one is recorded and the loop goes on to the
                // next row.
                failures.add(name + ": " + e);
            }
        }
        // The failures, joined by newlines, become the assertion message; it is shown only when at
        // least one row failed.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    @Test
    public void dialectRowShowsTheDialectSetOnIt() {
        at.nk.tools.iTranslate.databinding.DialectNameBinding row = DataBindingUtil.inflate(inflater(),
                R.layout.item_flag_spinner_dialect, null, false);
        // The expected text below is read from this same Dialect through getLocalizedDialectname,
        // so the test does not depend on a fixed name string.
        Dialect dialect = new Dialect(DialectKey.EN_US, Collections.emptySet(), null, null, 0);
        row.setDialect(dialect);
        // Data binding defers variable changes until bindings run. Without this call the views
        // would still show their layout defaults when they are read.
        row.executePendingBindings();
        assertEquals(dialect.getLocalizedDialectname(), row.dialectName.getText().toString());
        // Only the presence of a flag drawable is checked, not which drawable it is.
        assertNotNull(row.flagImage.getDrawable());
    }

    @Test
    public void inputRowShowsItsLiveDataAndWritesEditsBack() {
        at.nk.tools.iTranslate.binding.TranslationInputBinding row = DataBindingUtil.inflate(inflater(),
                R.layout.text_simple_input_container, null, false);
        MutableLiveData<String> input = new MutableLiveData<>("hello");
        row.setInputText(input);
        // With isActivated set to true, the bound edit text is expected to end up disabled, as the
        // last assertion before the edit checks.
        row.setIsActivated(new MutableLiveData<>(true));
        row.setSpokenText(new MutableLiveData<>("English"));
        row.executePendingBindings();
        assertEquals("hello", row.editText.getText().toString());
        assertEquals("English", row.label.getText().toString());
        assertFalse(row.editText.isEnabled());

        // Editing the view goes through the two-way binding straight into the input LiveData, with
        // no executePendingBindings call, so bye reads back at once.
        row.editText.setText("bye");
        assertEquals("bye", input.getValue());
    }
}
