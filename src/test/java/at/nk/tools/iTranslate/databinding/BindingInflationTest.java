/*
 * Builds bindings by calling their constructors on views inflated by a plain LayoutInflater,
 * bypassing DataBindingUtil. It then checks that the bindings hold the right views, push variables
 * into them and track their pending state. The first test sets variables and a click handler on a
 * switch binding, then a text variable by raw id on another binding. The second test checks id
 * lookup on roots that have no tag and the pending flag before and after executePendingBindings.
 */
package at.nk.tools.iTranslate.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import at.nk.tools.iTranslate.R;

// The layouts of this module are inflated and bound by their generated bindings, as the module's
// mapper does for a tagged root.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflationTest {

    /**
     * Each call wraps the application in a new Material light themed context and inflates without
     * a parent; nothing is cached between calls.
     */
    private View inflate(int layout) {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    @Test
    public void bindsVariablesAndClicksToTheViews() {
        View root = inflate(R.layout.layout_settings_switch);
        // The root carries a layout/<name>_0 style tag, and the binding below uses that same root
        // view as switchView.
        assertEquals("layout/layout_settings_switch_0", root.getTag());
        SwitchMaterialBindingImpl binding = new SwitchMaterialBindingImpl(null, root);
        assertSame(root, binding.switchView);
        int[] clicks = {0};
        binding.setChecked(true);
        binding.setText("Offline mode");
        // The handler is a Kotlin function returning Unit, so the Java lambda has to return
        // kotlin.Unit.INSTANCE.
        binding.setClickHandler(() -> { clicks[0]++; return kotlin.Unit.INSTANCE; });
        binding.executePendingBindings();
        assertTrue(binding.switchView.isChecked());
        assertEquals("Offline mode", binding.switchView.getText().toString());
        // performClick calls the listener synchronously, so the count is already 1 without idling
        // a looper.
        binding.switchView.performClick();
        assertEquals(1, clicks[0]);

        // A null Checked unboxes to unchecked; an unknown variable id is refused.
        binding.setChecked(null);
        binding.executePendingBindings();
        assertFalse(binding.switchView.isChecked());
        // setVariable answers false for an id this binding does not handle, instead of throwing.
        assertFalse(binding.setVariable(9999, "x"));

        TextValueBinding text = new TextValueBinding(null, inflate(R.layout.item_lto_feature));
        // The raw id 31 is accepted (true), and after executePendingBindings its string is the
        // root TextView's text.
        assertTrue(text.setVariable(31, "Unlimited translations"));
        text.executePendingBindings();
        assertEquals("Unlimited translations", ((TextView) text.getRoot()).getText().toString());
    }

    @Test
    public void findsViewsByIdBesideTheTaggedRoot() {
        CorrectionButtonBindingImpl binding =
                new CorrectionButtonBindingImpl(null, inflate(R.layout.view_text_translation_correction_did_you_mean));
        Button button = binding.getRoot().findViewById(R.id.correction_button);
        assertSame(button, binding.button);
        // Unlike the switch layout, this root has no tag, yet the binding still finds its button
        // by id.
        assertEquals(null, binding.getRoot().getTag());
        // A newly constructed binding reports pending bindings until its first
        // executePendingBindings, after which the flag is cleared.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());

        // A written binding's slots and casts agree with its layout's ids and view types.
        ItemVerbConjugationBindingImpl verb =
                new ItemVerbConjugationBindingImpl(null, inflate(R.layout.item_text_translation_verb_conjugation));
        assertSame(verb.getRoot().findViewById(R.id.verb_conjugations_entry_list), verb.verbConjugationsEntryList);
        assertSame(verb.getRoot().findViewById(R.id.verb_conjugations_text_view), verb.verbConjugationsTextView);
    }
}
