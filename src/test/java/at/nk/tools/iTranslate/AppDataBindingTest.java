/*
 * Inflates the app's and a kit's layouts through DataBindingUtil in a Material light theme, and
 * checks which binding class each layout yields and that its view fields are the inflated views.
 * Variable setters are followed by executePendingBindings so that the bound expressions have run
 * before the views are read. Two tests cover orientation variants of one layout, and the last
 * covers roots that have no binding.
 */
package at.nk.tools.iTranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import at.nk.tools.iTranslate.binding.MainActivityBinding;
import at.nk.tools.iTranslate.databinding.ConjugationItemBinding;
import at.nk.tools.iTranslate.databinding.LensObjectLabelItemBinding;
import at.nk.tools.iTranslate.databinding.EmailConsentBindingImpl;
import at.nk.tools.iTranslate.databinding.FragmentEmailCollectionBinding;
import at.nk.tools.iTranslate.databinding.ItemTextTranslationSuggestionBinding;
import at.nk.tools.iTranslate.databinding.ItemVerbConjugationBinding;
import at.nk.tools.iTranslate.databinding.LottieProgressBinding;
import at.nk.tools.iTranslate.databinding.OnboardingActivityBinding;
import at.nk.tools.iTranslate.databinding.PaywallSimpleBindingImpl;
import at.nk.tools.iTranslate.databinding.QuestionnaireBinding;
import at.nk.tools.iTranslate.databinding.QuestionnaireItemBinding;
import at.nk.tools.iTranslate.databinding.RewardVideoPreScreenBinding;
import at.nk.tools.iTranslate.databinding.SoftPaywallBindingImpl;
import at.nk.tools.iTranslate.databinding.VerbConjugationEntryBinding;
import at.nk.tools.iTranslate.databinding.WebViewBinding;

import com.privelio.itranslate.app.conjugation.models.ConjugationItemView;
import com.privelio.itranslate.app.lens.ObjectLabelItem;
import com.privelio.itranslate.app.lens.api.CloudVisionResponse;

// The screens in the build inflate their layouts through DataBindingUtil, which asks the app's
// mapper (and the kit mappers it hands on to) for the binding of each tagged root.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDataBindingTest {

    /**
     * The Material theme wrapper is needed because the layouts contain Material components, which
     * fail to inflate under a non-Material theme.
     */
    private LayoutInflater inflater() {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));
    }

    /**
     * The binding is returned without attaching it to a parent, and the generic return lets each
     * test assign it to its own binding type; a layout that is not a data-binding layout gives
     * null.
     */
    private <T extends ViewDataBinding> T inflate(int layout) {
        return DataBindingUtil.inflate(inflater(), layout, null, false);
    }

    @Test
    public void hubMainScreen() {
        // The activity_navigation layout yields MainActivityBinding, and its fields must be the
        // very views findViewById finds.
        MainActivityBinding binding = inflate(R.layout.activity_navigation);
        assertSame(binding.getRoot().findViewById(R.id.bottom_navigation), binding.bottomNavigation);
        assertSame(binding.getRoot().findViewById(R.id.app_bar_layout), binding.appBar);
    }

    @Test
    public void onboardingScreenAndItsSteps() {
        // Inflating the screen's layout starts its NavHost, so the tagged root is built here and
        // bound the way DataBindingUtil binds an inflated one: by the layout named in its tag.
        FragmentContainerView container = new FragmentContainerView(RuntimeEnvironment.getApplication());
        // The tag names the layout that bind() looks up, just as an inflated data-binding root
        // would carry it.
        container.setTag("layout/activity_onboarding_0");
        OnboardingActivityBinding activity = DataBindingUtil.bind(container);
        // The container is itself the root, so the binding's fragmentContainer field is that same
        // view.
        assertSame(container, activity.fragmentContainer);

        // Binding class names here differ from the layout names, so each assignment also pins
        // which class a layout maps to.
        LottieProgressBinding welcome = inflate(R.layout.fragment_welcome);
        assertNotNull(welcome.lottieView);
        assertNotNull(welcome.welcomeTextView);

        QuestionnaireBinding questionnaire = inflate(R.layout.fragment_questionnaire);
        assertNotNull(questionnaire.questionnaireRecyclerView);
        // The FrameLayout only provides layout params; with false the row is not added to it.
        QuestionnaireItemBinding item = QuestionnaireItemBinding.inflate(inflater(), new FrameLayout(
                RuntimeEnvironment.getApplication()), false);
        assertNotNull(item.titleText);
    }

    @Test
    public void emailStepShowsItsVariables() {
        FragmentEmailCollectionBinding binding = inflate(R.layout.fragment_email_collection);
        // The layout's generated implementation must be the consent binding's Impl class.
        assertTrue(binding instanceof EmailConsentBindingImpl);
        binding.setTitle("Stay in touch");
        binding.setSubtitle("News now and then");
        binding.setSubtitleVisible(false);
        binding.setLoading(true);
        // Setters only schedule the work, and executePendingBindings applies the title, subtitle
        // and visibility before the views are read.
        binding.executePendingBindings();
        assertEquals("Stay in touch", binding.headlineTextView.getText().toString());
        // subtitleVisible false hides the subtitle as GONE; loading is set but not asserted.
        assertEquals(View.GONE, binding.subtitleTextView.getVisibility());

        // Turning visibility back on shows the subtitle with the text set earlier.
        binding.setSubtitleVisible(true);
        binding.executePendingBindings();
        assertEquals("News now and then", binding.subtitleTextView.getText().toString());
        assertEquals(View.VISIBLE, binding.subtitleTextView.getVisibility());
    }

    @Test
    public void privacyPolicyScreen() {
        // Only the presence of a root is checked for this screen.
        WebViewBinding binding = inflate(R.layout.activity_privacy_policy);
        assertNotNull(binding.getRoot());
    }

    @Test
    public void rewardPreScreenBindsEachOrientationToItsOwnClass() {
        // The default configuration is portrait, so the shared binding type is backed by
        // PaywallSimpleBindingImpl.
        RewardVideoPreScreenBinding portrait = RewardVideoPreScreenBinding.inflate(inflater());
        assertTrue(portrait instanceof PaywallSimpleBindingImpl);
        assertNotNull(portrait.continueButton);
    }

    /**
     * The land qualifier selects the landscape variant, which must be backed by a different Impl
     * class while still exposing continueButton.
     */
    @Test
    @Config(qualifiers = "land")
    public void rewardPreScreenInLandscape() {
        RewardVideoPreScreenBinding landscape = RewardVideoPreScreenBinding.inflate(inflater());
        assertTrue(landscape instanceof SoftPaywallBindingImpl);
        assertNotNull(landscape.continueButton);
    }

    @Test
    public void textTranslationRows() {
        // One parent serves all three rows, none of which is attached to it.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertNotNull(ItemTextTranslationSuggestionBinding.inflate(inflater(), parent, false).suggestionButton);
        ItemVerbConjugationBinding verb = ItemVerbConjugationBinding.inflate(inflater(), parent, false);
        assertNotNull(verb.verbConjugationsEntryList);
        assertNotNull(VerbConjugationEntryBinding.inflate(inflater(), parent, false).text);
    }

    @Test
    public void conjugationRowShowsPronounThenVerb() {
        ConjugationItemBinding row = inflate(R.layout.item_conjunction);
        // The first two arguments are the pronoun and the verb, which the next asserts expect in
        // child 0 and child 1.
        row.setConjugationModel(new ConjugationItemView("I", "am", "I am", "I am"));
        row.executePendingBindings();
        ViewGroup root = (ViewGroup) row.getRoot();
        assertEquals("I", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("am", ((TextView) root.getChildAt(1)).getText().toString());
        // The speaker button is checked by id because its position among the children is not
        // asserted.
        assertSame(root.findViewById(R.id.speakerButton), row.speakerButton);
    }

    @Test
    public void lensLabelIsHighlightedOnlyWhenSelected() {
        LensObjectLabelItemBinding label = inflate(R.layout.lens_object_label_item);
        CloudVisionResponse.LabelAnnotation cup = new CloudVisionResponse.LabelAnnotation(null, "Cup", 0.9f, 0.9f);
        // With the item selected, the label gets a background drawable.
        label.setLensObject(new ObjectLabelItem(cup, true));
        label.executePendingBindings();
        assertEquals("Cup", label.labelText.getText().toString());
        assertNotNull(label.labelText.getBackground());

        // The same annotation, now unselected, must clear the background to null, so the binding
        // resets it rather than only ever setting it.
        label.setLensObject(new ObjectLabelItem(cup, false));
        label.executePendingBindings();
        assertNull(label.labelText.getBackground());
    }

    @Test
    public void kitLayoutsResolveThroughTheKitMappers() {
        // This layout belongs to a kit, so resolving it shows that the app's mapper hands kit
        // layouts on to the kit mapper.
        com.cynolor.appkit.databinding.AbstractToolbarBinding toolbar =
                inflate(com.cynolor.appkit.R.layout.toolbar_appkit);
        // The toolbar is the layout's root, so the field and the root are the same view.
        assertSame(toolbar.getRoot(), toolbar.toolbar);
    }

    @Test
    public void untaggedOrUnknownRootsAreRefusedOrLeftUnbound() {
        // A plain View carries no layout tag, which bind() refuses by throwing.
        View plain = new View(RuntimeEnvironment.getApplication());
        try {
            DataBindingUtil.bind(plain);
            fail("a root without a layout tag has no binding");
        } catch (IllegalArgumentException expected) {
            // bind() looks the layout up by the tag, and an untagged view has none.
        }
        // A layout that is not a data-binding layout inflates without a binding.
        assertNull(DataBindingUtil.inflate(inflater(), R.layout.fragment_bookmarks, null, false));
    }
}
