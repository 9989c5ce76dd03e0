/*
 * Routes a data-binding request to the generated binding class for one layout. The tag lookup
 * turns a root view tag of the form layout/<name>_0 into that layout's resource id, returning 0
 * when the tag is null or unknown. The view lookup switches on a layout id and calls that layout's
 * static bind, returning null for ids it does not list. Layout ids come from three R classes: the
 * app's, the accounts UI kit's and the website translation kit's. A layout needs an entry in both
 * switches to be found from its tag and then bound.
 */
package android.databinding;

import android.view.View;

import at.nk.tools.iTranslate.databinding.ActivityAdvancedPreferencesBinding;
import at.nk.tools.iTranslate.databinding.ActivityFullscreenBinding;
import at.nk.tools.iTranslate.databinding.ActivityMainBinding;
import at.nk.tools.iTranslate.databinding.ActivityNewLanguagePickerBinding;
import at.nk.tools.iTranslate.databinding.ActivityOfflineLanguagePickerBinding;
import at.nk.tools.iTranslate.databinding.ActivityProConversionOnboardingAlternativeBinding;
import at.nk.tools.iTranslate.databinding.ActivityProConversionOnboardingBinding;
import at.nk.tools.iTranslate.databinding.ActivitySettingsBinding;
import at.nk.tools.iTranslate.databinding.ActivityYearlyOfferBinding;
import at.nk.tools.iTranslate.databinding.FragmentConjugationCardBinding;
import at.nk.tools.iTranslate.databinding.FragmentConjugationTimelineBinding;
import at.nk.tools.iTranslate.databinding.FragmentFullScreenProConversionBinding;
import at.nk.tools.iTranslate.databinding.FragmentProConversionBinding;
import at.nk.tools.iTranslate.databinding.ItemRecyclerviewActionsToolbarBinding;
import at.nk.tools.iTranslate.databinding.ItemRecyclerviewInputBinding;
import at.nk.tools.iTranslate.databinding.ItemRecyclerviewMeaningsBodyBinding;
import at.nk.tools.iTranslate.databinding.ItemRecyclerviewMeaningsDividerBinding;
import at.nk.tools.iTranslate.databinding.ItemRecyclerviewMeaningsHeaderBinding;
import at.nk.tools.iTranslate.databinding.ItemRecyclerviewOfflinelanguagepackBinding;
import at.nk.tools.iTranslate.databinding.ItemRecyclerviewOutputBinding;
import at.nk.tools.iTranslate.databinding.ItemRecyclerviewSectionHeaderBinding;
import at.nk.tools.iTranslate.databinding.ToolbarBinding;
import at.nk.tools.iTranslate.databinding.ViewConjugationsVerbBinding;
import at.nk.tools.iTranslate.databinding.ViewDidyoumeanWronglanguageBinding;
import at.nk.tools.iTranslate.databinding.ViewItranslateproCardBinding;
import at.nk.tools.iTranslate.databinding.ViewMainVoicemodeBinding;
import at.nk.tools.iTranslate.databinding.ViewOfflinemodeSwitchbarBinding;
import at.nk.tools.iTranslate.databinding.ViewSocialMediaIconsBinding;
import at.nk.tools.iTranslate.databinding.ViewTranslationWidgetActionsBinding;

import com.cynolor.libaccountsuikit.R;
import com.cynolor.libaccountsuikit.databinding.AccountToolbarBinding;
import com.cynolor.libaccountsuikit.databinding.ActivityAccountBinding;
import com.cynolor.libaccountsuikit.databinding.ActivityCreateAccountBinding;
import com.cynolor.libaccountsuikit.databinding.ActivityForgotPasswordBinding;
import com.cynolor.libaccountsuikit.databinding.ActivityNoAccountBinding;
import com.cynolor.libaccountsuikit.databinding.ActivityRestorePurchaseBinding;
import com.cynolor.libaccountsuikit.databinding.ActivitySignInBinding;
import com.cynolor.libaccountsuikit.databinding.ActivityYourProfileBinding;
import com.cynolor.websitetranslationkit.databinding.ActivityWebsiteTranslationBinding;

/**
 * Has no instance fields, so both lookups depend only on their arguments and one instance can
 * serve any caller.
 */
class DataBinderMapper  {
    final static int a = 16;

    /**
     * No setup is needed, because each lookup is a plain switch over constants.
     */
    public DataBinderMapper() {
    }

    /**
     * Builds a new binding for a single root view whose layout id is already known. Each case
     * delegates to that class's static bind, which, as the two binding classes below show, throws
     * a RuntimeException when the view's tag is not the expected layout/<name>_0 string, so the id
     * and the view must describe the same layout. Example: layoutId
     * at.nk.tools.iTranslate.R.layout.activity_advanced_preferences with a view tagged
     * layout/activity_advanced_preferences_0 yields an ActivityAdvancedPreferencesBinding.
     */
    public ViewDataBinding a(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be compile-time constants and distinct, so every R.layout field used
        // here has to be a constant and no two listed layouts may share an id, or the class does
        // not compile.
        switch(layoutId) {
                // R here is the imported com.cynolor.libaccountsuikit.R. Every other case names
                // its R class in full, so changing the import changes which layout id this case
                // matches.
                case R.layout.account_toolbar:
                    return AccountToolbarBinding.bind(view, bindingComponent);
                // The website translation kit contributes only this one layout to either switch.
                case com.cynolor.websitetranslationkit.R.layout.activity_website_translation:
                    return ActivityWebsiteTranslationBinding.bind(view, bindingComponent);
                // First of the app's own layouts; most cases from here on take their id from the
                // app's R class.
                case at.nk.tools.iTranslate.R.layout.activity_advanced_preferences:
                    return ActivityAdvancedPreferencesBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.item_recyclerview_output:
                    return ItemRecyclerviewOutputBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.view_conjugations_verb:
                    return ViewConjugationsVerbBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.view_itranslatepro_card:
                    return ViewItranslateproCardBinding.bind(view, bindingComponent);
                // Routes to ActivityFullscreenBinding, whose bind rejects any view not tagged
                // layout/activity_fullscreen_0.
                case at.nk.tools.iTranslate.R.layout.activity_fullscreen:
                    return ActivityFullscreenBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.item_recyclerview_actions_toolbar:
                    return ItemRecyclerviewActionsToolbarBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_new_language_picker:
                    return ActivityNewLanguagePickerBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.item_recyclerview_section_header:
                    return ItemRecyclerviewSectionHeaderBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.fragment_conjugation_timeline:
                    return FragmentConjugationTimelineBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.fragment_conjugation_card:
                    return FragmentConjugationCardBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_settings:
                    return ActivitySettingsBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.view_didyoumean_wronglanguage:
                    return ViewDidyoumeanWronglanguageBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_offline_language_picker:
                    return ActivityOfflineLanguagePickerBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.view_main_voicemode:
                    return ViewMainVoicemodeBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_pro_conversion_onboarding_alternative:
                    return ActivityProConversionOnboardingAlternativeBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.view_offlinemode_switchbar:
                    return ViewOfflinemodeSwitchbarBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.item_recyclerview_offlinelanguagepack:
                    return ItemRecyclerviewOfflinelanguagepackBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.fragment_full_screen_pro_conversion:
                    return FragmentFullScreenProConversionBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_pro_conversion_onboarding:
                    return ActivityProConversionOnboardingBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.view_social_media_icons:
                    return ViewSocialMediaIconsBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.view_translation_widget_actions:
                    return ViewTranslationWidgetActionsBinding.bind(view, bindingComponent);
                // This is also the layout that ActivityAdvancedPreferencesBinding declares as its
                // included toolbar.
                case at.nk.tools.iTranslate.R.layout.toolbar:
                    return ToolbarBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.item_recyclerview_meanings_header:
                    return ItemRecyclerviewMeaningsHeaderBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.item_recyclerview_input:
                    return ItemRecyclerviewInputBinding.bind(view, bindingComponent);
                // This case and the account screens from activity_account through
                // activity_restore_purchase match the app's R id, while their binding classes are
                // imported from the accounts UI kit package; only account_toolbar and
                // activity_create_account take the kit's own R id.
                case at.nk.tools.iTranslate.R.layout.activity_forgot_password:
                    return ActivityForgotPasswordBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.fragment_pro_conversion:
                    return FragmentProConversionBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_yearly_offer:
                    return ActivityYearlyOfferBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_main:
                    return ActivityMainBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_account:
                    return ActivityAccountBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_sign_in:
                    return ActivitySignInBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_your_profile:
                    return ActivityYourProfileBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_no_account:
                    return ActivityNoAccountBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.activity_restore_purchase:
                    return ActivityRestorePurchaseBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.item_recyclerview_meanings_body:
                    return ItemRecyclerviewMeaningsBodyBinding.bind(view, bindingComponent);
                case at.nk.tools.iTranslate.R.layout.item_recyclerview_meanings_divider:
                    return ItemRecyclerviewMeaningsDividerBinding.bind(view, bindingComponent);
                // Spelled out in full, though it names the same R class that the import gives
                // account_toolbar.
                case com.cynolor.libaccountsuikit.R.layout.activity_create_account:
                    return ActivityCreateAccountBinding.bind(view, bindingComponent);
        }
        // Reached for any id not listed, including 0 from a failed tag lookup, so callers get null
        // rather than an exception.
        return null;
    }

    /**
     * Multi-root variant: it ignores all its arguments and returns null for every layout, so no
     * layout here can be bound from an array of root views.
     */
    ViewDataBinding a(DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root view's tag to its layout id, the inverse of the view lookup's case list.
     * Example: "layout/toolbar_0" returns at.nk.tools.iTranslate.R.layout.toolbar, which the view
     * lookup then hands to ToolbarBinding.bind.
     */
    int a(String tag) {
        // A switch on a String calls hashCode on it, so a null tag would throw
        // NullPointerException; this guard gives it the same 0 as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // Matching is exact and case-sensitive, and the trailing _0 must be present; a tag that
        // differs in any character falls through to 0.
        switch(tag) {
            // Each tag has the same form as the strings the shown bind methods check, so a tag
            // accepted here names the layout whose bind will accept that view.
            case "layout/view_conjugations_verb_0":
                return at.nk.tools.iTranslate.R.layout.view_conjugations_verb;
            case "layout/view_didyoumean_wronglanguage_0":
                return at.nk.tools.iTranslate.R.layout.view_didyoumean_wronglanguage;
            case "layout/view_translation_widget_actions_0":
                return at.nk.tools.iTranslate.R.layout.view_translation_widget_actions;
            // Bare R is the imported accounts UI kit class, which keeps this entry in line with
            // the view lookup's account_toolbar case.
            case "layout/account_toolbar_0":
                return R.layout.account_toolbar;
            case "layout/activity_settings_0":
                return at.nk.tools.iTranslate.R.layout.activity_settings;
            case "layout/fragment_conjugation_timeline_0":
                return at.nk.tools.iTranslate.R.layout.fragment_conjugation_timeline;
            // Returns the website translation kit's id, the same constant the view lookup switches
            // on for this layout.
            case "layout/activity_website_translation_0":
                return com.cynolor.websitetranslationkit.R.layout.activity_website_translation;
            case "layout/fragment_full_screen_pro_conversion_0":
                return at.nk.tools.iTranslate.R.layout.fragment_full_screen_pro_conversion;
            case "layout/activity_yearly_offer_0":
                return at.nk.tools.iTranslate.R.layout.activity_yearly_offer;
            // The same kit as account_toolbar, written with the full class name.
            case "layout/activity_create_account_0":
                return com.cynolor.libaccountsuikit.R.layout.activity_create_account;
            case "layout/activity_offline_language_picker_0":
                return at.nk.tools.iTranslate.R.layout.activity_offline_language_picker;
            case "layout/activity_forgot_password_0":
                return at.nk.tools.iTranslate.R.layout.activity_forgot_password;
            // Like the other account screens listed here, returns the app's R id, so the value
            // lines up with the view lookup's case for this layout.
            case "layout/activity_account_0":
                return at.nk.tools.iTranslate.R.layout.activity_account;
            case "layout/item_recyclerview_actions_toolbar_0":
                return at.nk.tools.iTranslate.R.layout.item_recyclerview_actions_toolbar;
            case "layout/item_recyclerview_meanings_header_0":
                return at.nk.tools.iTranslate.R.layout.item_recyclerview_meanings_header;
            case "layout/item_recyclerview_section_header_0":
                return at.nk.tools.iTranslate.R.layout.item_recyclerview_section_header;
            case "layout/view_main_voicemode_0":
                return at.nk.tools.iTranslate.R.layout.view_main_voicemode;
            case "layout/fragment_conjugation_card_0":
                return at.nk.tools.iTranslate.R.layout.fragment_conjugation_card;
            case "layout/view_social_media_icons_0":
                return at.nk.tools.iTranslate.R.layout.view_social_media_icons;
            case "layout/activity_restore_purchase_0":
                return at.nk.tools.iTranslate.R.layout.activity_restore_purchase;
            case "layout/activity_pro_conversion_onboarding_0":
                return at.nk.tools.iTranslate.R.layout.activity_pro_conversion_onboarding;
            case "layout/activity_pro_conversion_onboarding_alternative_0":
                return at.nk.tools.iTranslate.R.layout.activity_pro_conversion_onboarding_alternative;
            case "layout/activity_fullscreen_0":
                return at.nk.tools.iTranslate.R.layout.activity_fullscreen;
            case "layout/view_itranslatepro_card_0":
                return at.nk.tools.iTranslate.R.layout.view_itranslatepro_card;
            case "layout/activity_advanced_preferences_0":
                return at.nk.tools.iTranslate.R.layout.activity_advanced_preferences;
            case "layout/view_offlinemode_switchbar_0":
                return at.nk.tools.iTranslate.R.layout.view_offlinemode_switchbar;
            case "layout/activity_sign_in_0":
                return at.nk.tools.iTranslate.R.layout.activity_sign_in;
            case "layout/fragment_pro_conversion_0":
                return at.nk.tools.iTranslate.R.layout.fragment_pro_conversion;
            case "layout/activity_main_0":
                return at.nk.tools.iTranslate.R.layout.activity_main;
            case "layout/toolbar_0":
                return at.nk.tools.iTranslate.R.layout.toolbar;
            case "layout/activity_your_profile_0":
                return at.nk.tools.iTranslate.R.layout.activity_your_profile;
            case "layout/activity_no_account_0":
                return at.nk.tools.iTranslate.R.layout.activity_no_account;
            case "layout/activity_new_language_picker_0":
                return at.nk.tools.iTranslate.R.layout.activity_new_language_picker;
            case "layout/item_recyclerview_offlinelanguagepack_0":
                return at.nk.tools.iTranslate.R.layout.item_recyclerview_offlinelanguagepack;
            case "layout/item_recyclerview_input_0":
                return at.nk.tools.iTranslate.R.layout.item_recyclerview_input;
            case "layout/item_recyclerview_meanings_body_0":
                return at.nk.tools.iTranslate.R.layout.item_recyclerview_meanings_body;
            case "layout/item_recyclerview_meanings_divider_0":
                return at.nk.tools.iTranslate.R.layout.item_recyclerview_meanings_divider;
            case "layout/item_recyclerview_output_0":
                return at.nk.tools.iTranslate.R.layout.item_recyclerview_output;
        }
        // 0 stands for no layout; Android resource ids are never 0, so this cannot be mistaken for
        // a real entry.
        return 0;
    }
}
