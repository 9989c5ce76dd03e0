/*
 * Turns this module's layout resource ids into binding objects for inflated root views, and turns
 * root-view tag strings back into layout ids. INTERNAL_LAYOUT_ID_LOOKUP maps an R.layout id to a
 * small local index. getDataBinder divides that index into groups of 50 and passes it to one of
 * three switch methods. Each method compares the root view's tag with an exact string and either
 * constructs the matching binding or throws. An index of 0 means the layout is not this module's,
 * and the result is null. getLayoutId and convertBrIdToString read two static tables that are
 * built on first use, and collectDependencies lists other modules' mappers that are consulted
 * alongside this one.
 */
package at.nk.tools.iTranslate;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.databinding.ActivityConjugationsBindingImpl;
import at.nk.tools.iTranslate.databinding.AdvancedSettingsBinding;
import at.nk.tools.iTranslate.databinding.DialectPickerBindingImpl;
import at.nk.tools.iTranslate.databinding.OfflinePacksBindingImpl;
import at.nk.tools.iTranslate.databinding.OfflinePackDownloadBindingImpl;
import at.nk.tools.iTranslate.databinding.SettingsBinding;
import at.nk.tools.iTranslate.databinding.TtsSettingsBinding;
import at.nk.tools.iTranslate.databinding.SocialLinksBinding;
import at.nk.tools.iTranslate.databinding.DialectUpdateItemBinding;
import at.nk.tools.iTranslate.databinding.CapturedPictureBindingImpl;
import at.nk.tools.iTranslate.binding.FullscreenTextBinding;
import at.nk.tools.iTranslate.binding.MainActivityBinding;
import at.nk.tools.iTranslate.databinding.OnboardingActivityBindingImpl;
import at.nk.tools.iTranslate.databinding.ActivityEmailCaptureBindingImpl;
import at.nk.tools.iTranslate.databinding.RegistrationFormBindingImpl;
import at.nk.tools.iTranslate.databinding.WebViewBindingImpl;
import at.nk.tools.iTranslate.databinding.PaywallSimpleBindingImpl;
import at.nk.tools.iTranslate.databinding.SoftPaywallBindingImpl;
import at.nk.tools.iTranslate.databinding.OfflinePackItemBindingImpl;
import at.nk.tools.iTranslate.databinding.OfflinePackItemBinding3;
import at.nk.tools.iTranslate.databinding.ItemLanguagePackBindingImpl;
import at.nk.tools.iTranslate.databinding.DownloadInformationBindingImpl;
import at.nk.tools.iTranslate.databinding.DownloadDialogPairBindingImpl;
import at.nk.tools.iTranslate.databinding.PackUpdatesBinding;
import at.nk.tools.iTranslate.databinding.ConjugationsListBinding;
import at.nk.tools.iTranslate.databinding.ConjugationsProBinding;
import at.nk.tools.iTranslate.databinding.DebugSettingsBindingImpl;
import at.nk.tools.iTranslate.databinding.PurchaseTestBindingImpl;
import at.nk.tools.iTranslate.databinding.EmailConsentBindingImpl;
import at.nk.tools.iTranslate.databinding.QuestionnaireBindingImpl;
import at.nk.tools.iTranslate.databinding.TextTranslationBindingImpl;
import at.nk.tools.iTranslate.databinding.TextTranslationContentBindingImpl;
import at.nk.tools.iTranslate.databinding.WelcomeBindingImpl;
import at.nk.tools.iTranslate.databinding.PhrasebookListBindingImpl;
import at.nk.tools.iTranslate.databinding.TranslationItemBinding;
import at.nk.tools.iTranslate.databinding.ConjugationItemBindingImpl;
import at.nk.tools.iTranslate.databinding.UpdatesAvailableBindingImpl;
import at.nk.tools.iTranslate.databinding.DialectPickerDetectButtonBindingImpl;
import at.nk.tools.iTranslate.databinding.TextItemBinding;
import at.nk.tools.iTranslate.databinding.TextValueBinding;
import at.nk.tools.iTranslate.databinding.DialectItemBindingImpl;
import at.nk.tools.iTranslate.databinding.QuestionnaireItemBinding2;
import at.nk.tools.iTranslate.databinding.LanguageListItemBinding;
import at.nk.tools.iTranslate.databinding.DictionaryItemBindingImpl;
import at.nk.tools.iTranslate.databinding.TranslationDictionaryMeaningBindingImpl;
import at.nk.tools.iTranslate.databinding.TextItemBindingImpl;
import at.nk.tools.iTranslate.databinding.ItemTextTranslationSuggestionBindingImpl;
import at.nk.tools.iTranslate.databinding.ItemVerbConjugationBindingImpl;
import at.nk.tools.iTranslate.databinding.VerbConjugationEntryBindingImpl;
import at.nk.tools.iTranslate.databinding.StepperBindingImpl;
import at.nk.tools.iTranslate.databinding.SwitchMaterialBindingImpl;
import at.nk.tools.iTranslate.databinding.LensObjectLabelItemBindingImpl;
import at.nk.tools.iTranslate.databinding.LensFragmentBinding2;
import at.nk.tools.iTranslate.databinding.ControlsBarHorizontalBinding;
import at.nk.tools.iTranslate.databinding.ViewObjectAreaBinding;
import at.nk.tools.iTranslate.databinding.LensSelectionBinding;
import at.nk.tools.iTranslate.databinding.TabLayoutBindingImpl;
import at.nk.tools.iTranslate.databinding.ToolbarBinding;
import at.nk.tools.iTranslate.databinding.DoubleLanguagePickerBinding;
import at.nk.tools.iTranslate.databinding.LabelButtonsBindingImpl;
import at.nk.tools.iTranslate.databinding.OfflineModeBindingImpl;
import at.nk.tools.iTranslate.databinding.WidgetActionsBinding;
import at.nk.tools.iTranslate.databinding.TextTranslationBinding;
import at.nk.tools.iTranslate.databinding.ButtonBindingImpl;
import at.nk.tools.iTranslate.databinding.CorrectionButtonBindingImpl;
import at.nk.tools.iTranslate.databinding.CorrectionLanguageButtonBindingImpl;
import at.nk.tools.iTranslate.databinding.SwitchDialectsBindingImpl;
import at.nk.tools.iTranslate.databinding.DictionaryListBindingImpl;
import at.nk.tools.iTranslate.databinding.TextTranslationFeedbackBindingImpl;
import at.nk.tools.iTranslate.databinding.RateTranslationFeedbackBindingImpl;
import at.nk.tools.iTranslate.databinding.SingleButtonBindingImpl;
import at.nk.tools.iTranslate.databinding.TranslationCardsBindingImpl;
import at.nk.tools.iTranslate.databinding.SuggestionsBindingImpl;
import at.nk.tools.iTranslate.databinding.TranslationSourceButtonBindingImpl;
import at.nk.tools.iTranslate.databinding.ViewTextTranslationVerbConjugationsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Every table is static and is written only during class initialization,
 * so all instances read the same data and method calls only perform lookups and construct new
 * binding objects.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout it does not handle. A constant with value 0 would make its
   * layout unreachable even if it were put into the lookup table.
   */
  private static final int LAYOUT_ACTIVITYADVANCEDPREFERENCES = 1;

  /**
   * An index only needs to be unique and to fall in a range that getDataBinder dispatches. Its
   * value decides which group method must hold its case: (2 - 1) / 50 = 0 places this one in the
   * first group.
   */
  private static final int LAYOUT_ACTIVITYCONJUGATIONS = 2;

  private static final int LAYOUT_ACTIVITYDIALECTPICKER = 3;

  private static final int LAYOUT_ACTIVITYDOWNLOADOFFLINEPACKSPROGRESS = 4;

  private static final int LAYOUT_ACTIVITYFULLSCREEN = 5;

  private static final int LAYOUT_ACTIVITYLENSFULLSCREEN = 6;

  private static final int LAYOUT_ACTIVITYNAVIGATION = 7;

  private static final int LAYOUT_ACTIVITYNAVIGATIONNAVHIDDEN = 8;

  private static final int LAYOUT_ACTIVITYOFFLINELANGUAGEPACKS = 9;

  private static final int LAYOUT_ACTIVITYONBOARDING = 10;

  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 11;

  private static final int LAYOUT_ACTIVITYREWARDVIDEOPRESCREEN = 12;

  private static final int LAYOUT_ACTIVITYSETTINGS = 13;

  private static final int LAYOUT_ALERTDIALOGNOTIFICATION = 14;

  private static final int LAYOUT_ALERTDIALOGSTARRATING = 15;

  private static final int LAYOUT_BOTTOMSHEETDIALECTCONFIGURATION = 16;

  /**
   * Indexes 17 to 20 are the four controls-bar layouts. All of them fall in the first group, since
   * (20 - 1) / 50 = 0.
   */
  private static final int LAYOUT_CONTROLSBARHORIZONTAL = 17;

  private static final int LAYOUT_CONTROLSBARHORIZONTALREVERSE = 18;

  private static final int LAYOUT_CONTROLSBARVERTICAL = 19;

  private static final int LAYOUT_CONTROLSBARVERTICALREVERSE = 20;

  private static final int LAYOUT_DOWNLOADDIALOGLANGUAGEPACK = 21;

  private static final int LAYOUT_DOWNLOADLANGUAGECONFIRMATIONDIALOG = 22;

  private static final int LAYOUT_DOWNLOADLANGUAGEPACKSDIALOG = 23;

  private static final int LAYOUT_DOWNLOADOFFLINEPACKUPDATESSUMMARYDIALOG = 24;

  private static final int LAYOUT_FRAGMENTCONJUGATIONCARD = 25;

  private static final int LAYOUT_FRAGMENTCONJUGATIONPROCONVERSION = 26;

  private static final int LAYOUT_FRAGMENTDEBUGMENUGENERAL = 27;

  private static final int LAYOUT_FRAGMENTDEBUGMENUGOOGLE = 28;

  private static final int LAYOUT_FRAGMENTEMAILCAPTURE = 29;

  private static final int LAYOUT_FRAGMENTEMAILCOLLECTION = 30;

  private static final int LAYOUT_FRAGMENTLENS = 31;

  private static final int LAYOUT_FRAGMENTPHRASEBOOK = 32;

  private static final int LAYOUT_FRAGMENTQUESTIONNAIRE = 33;

  private static final int LAYOUT_FRAGMENTTEXTTRANSLATIONENTRY = 34;

  private static final int LAYOUT_FRAGMENTTEXTTRANSLATIONRESULT = 35;

  /**
   * Index 36 belongs to the first group, but its lookup entry is put near the end of the static
   * block. Where a layout appears in the block has no bearing on which method binds it.
   */
  private static final int LAYOUT_FRAGMENTVOICEMODE = 36;

  private static final int LAYOUT_FRAGMENTWELCOME = 37;

  private static final int LAYOUT_ITEMCONJUNCTION = 38;

  private static final int LAYOUT_ITEMDIALECTPICKERBANNER = 39;

  private static final int LAYOUT_ITEMDIALECTPICKERDETECTBUTTON = 40;

  private static final int LAYOUT_ITEMDIALECTPICKERDIALECTITEM = 41;

  private static final int LAYOUT_ITEMDIALECTPICKERHEADER = 42;

  private static final int LAYOUT_ITEMDIVIDER = 43;

  private static final int LAYOUT_ITEMFLAGSPINNERDIALECT = 44;

  private static final int LAYOUT_ITEMLTOFEATURE = 45;

  private static final int LAYOUT_ITEMMEANINGSBODY = 46;

  private static final int LAYOUT_ITEMMEANINGSHEADER = 47;

  private static final int LAYOUT_ITEMMINIMALDIALECTPICKER = 48;

  private static final int LAYOUT_ITEMQUESTIONNAIRE = 49;

  /**
   * Index 50 is the highest value the first group takes: (50 - 1) / 50 = 0. Raising it by one
   * would require its case to move to bindSecondGroup.
   */
  private static final int LAYOUT_ITEMRECYCLERVIEWOFFLINEPACK = 50;

  /**
   * Index 51 is the lowest value of the second group, since (51 - 1) / 50 = 1. Its case therefore
   * sits in bindSecondGroup, not bindFirstGroup.
   */
  private static final int LAYOUT_ITEMRECYCLERVIEWPHRASE = 51;

  private static final int LAYOUT_ITEMRECYCLERVIEWSECTIONHEADER = 52;

  private static final int LAYOUT_ITEMRECYCLERVIEWVOICETRANSLATION = 53;

  private static final int LAYOUT_ITEMRECYCLERVIEWVOICETRANSLATIONTOOLBAR = 54;

  private static final int LAYOUT_ITEMTEXTTRANSLATIONDICTIONARY = 55;

  private static final int LAYOUT_ITEMTEXTTRANSLATIONDICTIONARYMEANING = 56;

  private static final int LAYOUT_ITEMTEXTTRANSLATIONDICTIONARYMEANINGENTRY = 57;

  private static final int LAYOUT_ITEMTEXTTRANSLATIONSUGGESTION = 58;

  private static final int LAYOUT_ITEMTEXTTRANSLATIONVERBCONJUGATION = 59;

  private static final int LAYOUT_ITEMTEXTTRANSLATIONVERBCONJUGATIONENTRY = 60;

  private static final int LAYOUT_LAYOUTPLUSMINUSBUTTON = 61;

  private static final int LAYOUT_LAYOUTSETTINGSSWITCH = 62;

  private static final int LAYOUT_LENSOBJECTLABELITEM = 63;

  private static final int LAYOUT_LENSTABS = 64;

  private static final int LAYOUT_OFFLINEPACKSTATUSVIEW = 65;

  private static final int LAYOUT_OFFLINEPACKSTATUSVIEWDIALECTPICKER = 66;

  private static final int LAYOUT_PAYWALLPLAN = 67;

  private static final int LAYOUT_TEXTSIMPLEINPUTCONTAINER = 68;

  private static final int LAYOUT_TOOLBAR = 69;

  private static final int LAYOUT_VIEWBANNER = 70;

  private static final int LAYOUT_VIEWDOUBLELANGUAGEPICKER = 71;

  private static final int LAYOUT_VIEWNAVIGATIONMORE = 72;

  private static final int LAYOUT_VIEWOBJECTAREA = 73;

  private static final int LAYOUT_VIEWOFFLINEMODE = 74;

  private static final int LAYOUT_VIEWSETTINGSLANGUAGE = 75;

  private static final int LAYOUT_VIEWSOCIALMEDIAICONS = 76;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONACTIONS = 77;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONACTIONSEXTRA = 78;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONALTERNATETRANSLATION = 79;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONCORRECTIONDIDYOUMEAN = 80;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONCORRECTIONWRONGLANGUAGE = 81;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONDIALECTSWITCHER = 82;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONDICTIONARY = 83;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONFEEDBACK = 84;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONFEEDBACKRATETRANSLATION = 85;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONFEEDBACKWRONGTRANSLATION = 86;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONINPUTANDRESULT = 87;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONSUGGESTIONS = 88;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONTRANSLATIONSOURCE = 89;

  private static final int LAYOUT_VIEWTEXTTRANSLATIONVERBCONJUGATIONS = 90;

  /**
   * The dispatch in getDataBinder has branches for groups 0 to 2, so it covers indexes up to 150.
   * An index of 151 or more would get group 3 and fall through to null with no error.
   */
  private static final int LAYOUT_VIEWTRANSLATIONAREA = 91;

  /**
   * Index 92 gives 91 / 50 = 1, so this layout is handled by bindSecondGroup together with the
   * other indexes from 51 to 100.
   */
  private static final int LAYOUT_FRAGMENTTEXTTRANSLATION = 92;

  private static final int LAYOUT_VIEWTRANSLATIONWIDGETACTIONS = 93;

  private static final int LAYOUT_VIEWOFFLINEMODESWITCHBAR = 94;

  private static final int LAYOUT_VIEWITRANSLATEPROCARD = 95;

  private static final int LAYOUT_VIEWDIDYOUMEANWRONGLANGUAGE = 96;

  private static final int LAYOUT_VIEWSNACKBAR = 97;

  private static final int LAYOUT_VIEWCONJUGATIONSVERB = 98;

  private static final int LAYOUT_ACTIVITYOPENSOURCELIBRARIES = 99;

  /**
   * Index 100 is the last value the second group accepts: 99 / 50 = 1. The constants after it jump
   * to 107 and higher because the indexes do not have to be contiguous.
   */
  private static final int LAYOUT_ACTIVITYEMAILCAPTURE = 100;
  /**
   * Index 107 gives 106 / 50 = 2, so its case belongs in bindThirdGroup. Declaration order here
   * does not affect dispatch; only the numeric value does.
   */
  private static final int LAYOUT_ACTIVITYOFFLINELANGUAGEPICKER = 107;

  private static final int LAYOUT_FRAGMENTPOP10152 = 108;

  /**
   * Index 131 gives 130 / 50 = 2 and still lands in the third group, even though it is far from
   * its neighbours in value.
   */
  private static final int LAYOUT_FRAGMENTPOP10029 = 131;

  /**
   * Index 146 is the highest value in use: 145 / 50 = 2. Any index of 151 or more would fall
   * outside the groups getDataBinder dispatches.
   */
  private static final int LAYOUT_FRAGMENTPOP10212 = 146;

  /**
   * Declared after 146 with the lower value 145. Each constant is independent; only a duplicate
   * value would make two layouts collide in the switch of their group method.
   */
  private static final int LAYOUT_FRAGMENTALLPLANS = 145;

  private static final int LAYOUT_FRAGMENTPOP10161 = 144;

  private static final int LAYOUT_FRAGMENTPOP10136 = 143;

  private static final int LAYOUT_FRAGMENTPOP10066 = 142;

  private static final int LAYOUT_FRAGMENTPOP10049 = 141;

  private static final int LAYOUT_TERMSFOOTER = 140;

  /**
   * Index 101 is the first value of the third group, since 100 / 50 = 2. It is declared after
   * several larger values, which does not matter.
   */
  private static final int LAYOUT_ITEMRECYCLERVIEWOFFLINELANGUAGEPACK = 101;

  private static final int LAYOUT_VIEWCONJUGATIONSCARD = 102;

  private static final int LAYOUT_FRAGMENTCONJUGATIONTIMELINE = 103;

  private static final int LAYOUT_STARRATINGDIALOG = 104;

  private static final int LAYOUT_ACTIVITYNEWLANGUAGEPICKER = 105;

  private static final int LAYOUT_FRAGMENTDEBUGMENUHUAWEI = 106;

  /**
   * Index 110 gives 109 / 50 = 2. No constant takes 109, and a gap like this costs nothing because
   * the switch only jumps to the values that are present.
   */
  private static final int LAYOUT_ACTIVITYSIMPLETRANSLATION = 110;

  private static final int LAYOUT_SIMPLETRANSLATIONCONTAINER = 111;

  /**
   * Keys are R.layout ids and values are the local indexes declared above. The constructor
   * argument only sets the starting capacity, and the array grows as entries are put. The static
   * block fills it before any method of this class can run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);


  static {
    // The order of the puts does not matter: SparseIntArray keeps its keys sorted and finds them
    // by binary search. Putting the same key twice keeps only the last value. A layout with no
    // entry gets 0 from get and is never bound by this class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_advanced_preferences, LAYOUT_ACTIVITYADVANCEDPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_conjugations, LAYOUT_ACTIVITYCONJUGATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialect_picker, LAYOUT_ACTIVITYDIALECTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_language_packs, LAYOUT_ACTIVITYOFFLINELANGUAGEPACKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_offline_packs_progress, LAYOUT_ACTIVITYDOWNLOADOFFLINEPACKSPROGRESS);
    // view_banner maps to index 70, so its binding is built in the second group, (70 - 1) / 50 =
    // 1, even though it is put among the first entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_banner, LAYOUT_VIEWBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_settings_language, LAYOUT_VIEWSETTINGSLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_social_media_icons, LAYOUT_VIEWSOCIALMEDIAICONS);
    // activity_lens_fullscreen maps to index 6 and fragment_lens, four puts below, to index 31.
    // Both are handled by bindFirstGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lens_fullscreen, LAYOUT_ACTIVITYLENSFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fullscreen, LAYOUT_ACTIVITYFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_navigation, LAYOUT_ACTIVITYNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lens, LAYOUT_FRAGMENTLENS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controls_bar_horizontal, LAYOUT_CONTROLSBARHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controls_bar_horizontal_reverse, LAYOUT_CONTROLSBARHORIZONTALREVERSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_object_area, LAYOUT_VIEWOBJECTAREA);
    // view_translation_area gets index 91, and (91 - 1) / 50 = 1 sends it to bindSecondGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_translation_area, LAYOUT_VIEWTRANSLATIONAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_source_libraries, LAYOUT_ACTIVITYOPENSOURCELIBRARIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward_video_pre_screen, LAYOUT_ACTIVITYREWARDVIDEOPRESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_dialog_language_pack, LAYOUT_DOWNLOADDIALOGLANGUAGEPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_language_confirmation_dialog, LAYOUT_DOWNLOADLANGUAGECONFIRMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_language_packs_dialog, LAYOUT_DOWNLOADLANGUAGEPACKSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_offline_pack_updates_summary_dialog, LAYOUT_DOWNLOADOFFLINEPACKUPDATESSUMMARYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conjugation_card, LAYOUT_FRAGMENTCONJUGATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conjugation_pro_conversion, LAYOUT_FRAGMENTCONJUGATIONPROCONVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debugmenu_general, LAYOUT_FRAGMENTDEBUGMENUGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debugmenu_google, LAYOUT_FRAGMENTDEBUGMENUGOOGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_collection, LAYOUT_FRAGMENTEMAILCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_capture, LAYOUT_FRAGMENTEMAILCAPTURE);
    // activity_email_capture maps to index 100, which is still the second group: (100 - 1) / 50 =
    // 1. Index 101 would already go to the third.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_capture, LAYOUT_ACTIVITYEMAILCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phrasebook, LAYOUT_FRAGMENTPHRASEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_questionnaire, LAYOUT_FRAGMENTQUESTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_translation_entry, LAYOUT_FRAGMENTTEXTTRANSLATIONENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_translation_result, LAYOUT_FRAGMENTTEXTTRANSLATIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_conjunction, LAYOUT_ITEMCONJUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialect_picker_banner, LAYOUT_ITEMDIALECTPICKERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialect_picker_detect_button, LAYOUT_ITEMDIALECTPICKERDETECTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dialect_picker_header, LAYOUT_ITEMDIALECTPICKERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lto_feature, LAYOUT_ITEMLTOFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_minimal_dialect_picker, LAYOUT_ITEMMINIMALDIALECTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_questionnaire, LAYOUT_ITEMQUESTIONNAIRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recyclerview_offlinepack, LAYOUT_ITEMRECYCLERVIEWOFFLINEPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recyclerview_phrase, LAYOUT_ITEMRECYCLERVIEWPHRASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offlinepack_status_view, LAYOUT_OFFLINEPACKSTATUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recyclerview_section_header, LAYOUT_ITEMRECYCLERVIEWSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_translation_dictionary, LAYOUT_ITEMTEXTTRANSLATIONDICTIONARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_translation_dictionary_meaning, LAYOUT_ITEMTEXTTRANSLATIONDICTIONARYMEANING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_translation_dictionary_meaning_entry, LAYOUT_ITEMTEXTTRANSLATIONDICTIONARYMEANINGENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_translation_suggestion, LAYOUT_ITEMTEXTTRANSLATIONSUGGESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_translation_verb_conjugation, LAYOUT_ITEMTEXTTRANSLATIONVERBCONJUGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_text_translation_verb_conjugation_entry, LAYOUT_ITEMTEXTTRANSLATIONVERBCONJUGATIONENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_plus_minus_button, LAYOUT_LAYOUTPLUSMINUSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_settings_switch, LAYOUT_LAYOUTSETTINGSSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lens_object_label_item, LAYOUT_LENSOBJECTLABELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lens_tabs, LAYOUT_LENSTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_double_language_picker, LAYOUT_VIEWDOUBLELANGUAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_navigation_more, LAYOUT_VIEWNAVIGATIONMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_offline_mode, LAYOUT_VIEWOFFLINEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_actions, LAYOUT_VIEWTEXTTRANSLATIONACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_actions_extra, LAYOUT_VIEWTEXTTRANSLATIONACTIONSEXTRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_alternate_translation, LAYOUT_VIEWTEXTTRANSLATIONALTERNATETRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_correction_did_you_mean, LAYOUT_VIEWTEXTTRANSLATIONCORRECTIONDIDYOUMEAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_correction_wrong_language, LAYOUT_VIEWTEXTTRANSLATIONCORRECTIONWRONGLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_dialect_switcher, LAYOUT_VIEWTEXTTRANSLATIONDIALECTSWITCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_dictionary, LAYOUT_VIEWTEXTTRANSLATIONDICTIONARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_feedback, LAYOUT_VIEWTEXTTRANSLATIONFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_feedback_rate_translation, LAYOUT_VIEWTEXTTRANSLATIONFEEDBACKRATETRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_feedback_wrong_translation, LAYOUT_VIEWTEXTTRANSLATIONFEEDBACKWRONGTRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_input_and_result, LAYOUT_VIEWTEXTTRANSLATIONINPUTANDRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_suggestions, LAYOUT_VIEWTEXTTRANSLATIONSUGGESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_translation_source, LAYOUT_VIEWTEXTTRANSLATIONTRANSLATIONSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_text_translation_verb_conjugations, LAYOUT_VIEWTEXTTRANSLATIONVERBCONJUGATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_translation, LAYOUT_FRAGMENTTEXTTRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_translation_widget_actions, LAYOUT_VIEWTRANSLATIONWIDGETACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_offlinemode_switchbar, LAYOUT_VIEWOFFLINEMODESWITCHBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_itranslatepro_card, LAYOUT_VIEWITRANSLATEPROCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_didyoumean_wronglanguage, LAYOUT_VIEWDIDYOUMEANWRONGLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_snackbar, LAYOUT_VIEWSNACKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_conjugations_verb, LAYOUT_VIEWCONJUGATIONSVERB);
    // item_recyclerview_voice_translation maps to index 53, so (53 - 1) / 50 = 1 and its case is
    // in bindSecondGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recyclerview_voice_translation, LAYOUT_ITEMRECYCLERVIEWVOICETRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meanings_body, LAYOUT_ITEMMEANINGSBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recyclerview_voice_translation_toolbar, LAYOUT_ITEMRECYCLERVIEWVOICETRANSLATIONTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flag_spinner_dialect, LAYOUT_ITEMFLAGSPINNERDIALECT);
    // activity_offline_language_picker maps to index 107, so 106 / 50 = 2 and it is handled by
    // bindThirdGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_language_picker, LAYOUT_ACTIVITYOFFLINELANGUAGEPICKER);
    // The puts from here to terms_footer cover indexes 108 to 146. Every one of them divides to
    // group 2, so all their cases live in bindThirdGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pop10152, LAYOUT_FRAGMENTPOP10152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pop10029, LAYOUT_FRAGMENTPOP10029);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pop10212, LAYOUT_FRAGMENTPOP10212);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_plans, LAYOUT_FRAGMENTALLPLANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pop10161, LAYOUT_FRAGMENTPOP10161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pop10136, LAYOUT_FRAGMENTPOP10136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pop10066, LAYOUT_FRAGMENTPOP10066);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pop10049, LAYOUT_FRAGMENTPOP10049);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.terms_footer, LAYOUT_TERMSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recyclerview_offlinelanguagepack, LAYOUT_ITEMRECYCLERVIEWOFFLINELANGUAGEPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_conjugations_card, LAYOUT_VIEWCONJUGATIONSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conjugation_timeline, LAYOUT_FRAGMENTCONJUGATIONTIMELINE);
    // fragment_voice_mode maps to index 36 and is put here, but 35 / 50 = 0 keeps its case in
    // bindFirstGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_mode, LAYOUT_FRAGMENTVOICEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_divider, LAYOUT_ITEMDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_meanings_header, LAYOUT_ITEMMEANINGSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.star_rating_dialog, LAYOUT_STARRATINGDIALOG);
    // activity_navigation_nav_hidden maps to index 8, so its case is in bindFirstGroup even though
    // it is put among the later entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_navigation_nav_hidden, LAYOUT_ACTIVITYNAVIGATIONNAVHIDDEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_language_picker, LAYOUT_ACTIVITYNEWLANGUAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controls_bar_vertical, LAYOUT_CONTROLSBARVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controls_bar_vertical_reverse, LAYOUT_CONTROLSBARVERTICALREVERSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debugmenu_huawei, LAYOUT_FRAGMENTDEBUGMENUHUAWEI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_simple_input_container, LAYOUT_TEXTSIMPLEINPUTCONTAINER);
    // activity_simple_translation maps to 110 and the next put maps to 111. Both give 2 after
    // subtracting 1 and dividing by 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_simple_translation, LAYOUT_ACTIVITYSIMPLETRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simple_translation_container, LAYOUT_SIMPLETRANSLATIONCONTAINER);
  }

  /**
   * Supplies mappers from other packages, which the data binding runtime also queries for layouts
   * and variable ids this class does not know. Each call builds a new list with new mapper
   * instances, so callers do not share one list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The constructor argument is only a starting size; ArrayList grows as needed, so the number
    // of add calls below sets the list's length.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The AndroidX base-adapters mapper is added first, followed by six mappers from other
    // packages, for seven elements in all.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cynolor.analyticskit.DataBinderMapperImpl());
    result.add(new com.cynolor.appkit.DataBinderMapperImpl());
    result.add(new com.cynolor.offlinekit.DataBinderMapperImpl());
    result.add(new com.cynolor.translationappkit.DataBinderMapperImpl());
    result.add(new com.cynolor.websitetranslationkit.DataBinderMapperImpl());
    result.add(new com.cynolor.accountsuikit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves one root view to a binding. A layout this module does not map gives null. A mapped
   * layout with no tag throws RuntimeException. A tag that differs from the expected string throws
   * IllegalArgumentException from the group method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId has no entry, so the test on the next line also
    // serves as the membership check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed to the group method, which compares it against the
      // exact string for that layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Binders are split into groups of 50 layouts, one method per group
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked example: index 50 gives 49 / 50 = 0 and is handled here, while index 51 gives 50 /
      // 50 = 1. Integer division rounds toward zero, and because the index is at least 1, the
      // quotient is never negative.
      if (methodIndex == 0) {
        return bindFirstGroup(component, view, localizedLayoutId, tag);
      }
      // Group 1 holds indexes 51 to 100.
      if (methodIndex == 1) {
        return bindSecondGroup(component, view, localizedLayoutId, tag);
      }
      // Group 2 holds indexes 101 to 150. There is no branch for group 3 or higher, so such an
      // index reaches the null return below.
      if (methodIndex == 2) {
        return bindThirdGroup(component, view, localizedLayoutId, tag);
      }
    }
    // Also the result for any layoutId that has no entry in INTERNAL_LAYOUT_ID_LOOKUP, in which
    // case no tag is read.
    return null;
  }

  /**
   * Variant for a binding whose layout has several root views. A null or empty array returns null
   * before any lookup. For a mapped layout, only the first view's tag is checked, and a null tag
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // A missing key gives 0 here just as in the single-view overload, so an unknown layout skips
    // the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null whether or not the
    // layout belongs to this module.
    return null;
  }

  /**
   * Name of a variable id of this module, from BR; null for an id this module does not declare.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and runs its static block. SparseArray.get returns null
    // for ids that were never put, such as 6, 8, 23 and 33.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Works in the opposite direction to the tag check: turns a root-view tag string into its
   * R.layout id. It returns 0 for a null tag and for a tag that has no entry.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, before InnerLayoutIdLookup is loaded or queried.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static block. Example:
    // "layout-land/activity_reward_video_pre_screen_0" and
    // "layout/activity_reward_video_pre_screen_0" both resolve to
    // R.layout.activity_reward_video_pre_screen.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a miss is turned into 0 before
    // the value is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds bindings for local indexes 1 to 50. Each case accepts only its own tag string, or two
   * strings for one layout, and throws IllegalArgumentException for any other tag. Because the
   * comparison is String.equals on a literal, a tag that is not a String always fails.
   */
  private ViewDataBinding bindFirstGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // Switch cases match by value, so the order below is free. For example, index 50 is listed
    // first and index 1 second.
    switch (localizedLayoutId) {
          // Index 50, the upper edge of this group. The constructor gets the same component and
          // view that getDataBinder received.
          case  LAYOUT_ITEMRECYCLERVIEWOFFLINEPACK: {
            if ("layout/item_recyclerview_offlinepack_0".equals(tag)) {
              return new OfflinePackItemBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recyclerview_offlinepack is invalid. Received: " + tag);
          }
          // Index 1: (1 - 1) / 50 = 0. The tag suffix "_0" and the "layout/" prefix must match the
          // string in InnerLayoutIdLookup exactly, or getLayoutId and this check disagree.
          case  LAYOUT_ACTIVITYADVANCEDPREFERENCES: {
            if ("layout/activity_advanced_preferences_0".equals(tag)) {
              return new AdvancedSettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_advanced_preferences is invalid. Received: " + tag);
          }
          // Index 2. If the layout's tag check fails, the exception message names the layout and
          // includes the received tag, which helps trace a view inflated from the wrong resource.
          case  LAYOUT_ACTIVITYCONJUGATIONS: {
            if ("layout/activity_conjugations_0".equals(tag)) {
              return new ActivityConjugationsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_conjugations is invalid. Received: " + tag);
          }
          // Index 3. The DataBindingComponent passed in is handed to the binding unchanged; this
          // method never reads it.
          case  LAYOUT_ACTIVITYDIALECTPICKER: {
            if ("layout/activity_dialect_picker_0".equals(tag)) {
              return new DialectPickerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_dialect_picker is invalid. Received: " + tag);
          }
          // Index 9. Its lookup entry is put before index 4's, which is one more sign that table
          // and switch order are independent.
          case  LAYOUT_ACTIVITYOFFLINELANGUAGEPACKS: {
            if ("layout/activity_offline_language_packs_0".equals(tag)) {
              return new OfflinePacksBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_offline_language_packs is invalid. Received: " + tag);
          }
          case  LAYOUT_ACTIVITYDOWNLOADOFFLINEPACKSPROGRESS: {
            if ("layout/activity_download_offline_packs_progress_0".equals(tag)) {
              return new OfflinePackDownloadBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_download_offline_packs_progress is invalid. Received: " + tag);
          }
          // Index 5. This binding class is imported from the binding package, not databinding, as
          // are several others. Moving such a class means changing its import or fully qualified
          // name here.
          case  LAYOUT_ACTIVITYFULLSCREEN: {
            if ("layout/activity_fullscreen_0".equals(tag)) {
              return new FullscreenTextBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_fullscreen is invalid. Received: " + tag);
          }
          // Index 6, the full-screen lens layout. It shares this group with fragment_lens at 31.
          case  LAYOUT_ACTIVITYLENSFULLSCREEN: {
            if ("layout/activity_lens_fullscreen_0".equals(tag)) {
              return new CapturedPictureBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_lens_fullscreen is invalid. Received: " + tag);
          }
          // Index 7. Its binding class also comes from the binding package; index 8 below uses
          // another class from that package.
          case  LAYOUT_ACTIVITYNAVIGATION: {
            if ("layout/activity_navigation_0".equals(tag)) {
              return new MainActivityBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_navigation is invalid. Received: " + tag);
          }
          // Index 13. A tag mismatch throws rather than returning null, so a caller never receives
          // null for a layout this module owns.
          case  LAYOUT_ACTIVITYSETTINGS: {
            if ("layout/activity_settings_0".equals(tag)) {
              return new SettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
          }
          // Index 10. The tag is checked before the binding is constructed, so nothing is created
          // when the tag is wrong.
          case  LAYOUT_ACTIVITYONBOARDING: {
            if ("layout/activity_onboarding_0".equals(tag)) {
              return new OnboardingActivityBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
          }
          // Index 11. The same binding class is returned for index 99 in the second group, and
          // each case checks its own tag.
          case  LAYOUT_ACTIVITYPRIVACYPOLICY: {
            if ("layout/activity_privacy_policy_0".equals(tag)) {
              return new WebViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
          }
          // Index 12 accepts two tags. The result's class depends on which resource folder's
          // layout was inflated: the landscape folder gives one binding class and the default
          // folder another. Code that uses the result must allow for both.
          case  LAYOUT_ACTIVITYREWARDVIDEOPRESCREEN: {
            if ("layout-land/activity_reward_video_pre_screen_0".equals(tag)) {
              return new SoftPaywallBindingImpl(component, view);
            }
            // Reached only when the landscape tag did not match. Both checks are exact string
            // matches, so their order does not change which one succeeds.
            if ("layout/activity_reward_video_pre_screen_0".equals(tag)) {
              return new PaywallSimpleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_reward_video_pre_screen is invalid. Received: " + tag);
          }
          // Index 31. Its lookup put sits among the activity entries, but the value alone places
          // it in this group: 30 / 50 = 0.
          case  LAYOUT_FRAGMENTLENS: {
            if ("layout/fragment_lens_0".equals(tag)) {
              return new LensFragmentBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_lens is invalid. Received: " + tag);
          }
          // Index 17, the first of four controls-bar layouts, all handled in this group.
          case  LAYOUT_CONTROLSBARHORIZONTAL: {
            if ("layout/controls_bar_horizontal_0".equals(tag)) {
              return new ControlsBarHorizontalBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for controls_bar_horizontal is invalid. Received: " + tag);
          }
          // Index 18. This binding class is written fully qualified instead of imported; the
          // effect is the same.
          case  LAYOUT_CONTROLSBARHORIZONTALREVERSE: {
            if ("layout/controls_bar_horizontal_reverse_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.LensControlsAltBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for controls_bar_horizontal_reverse is invalid. Received: " + tag);
          }
          // Index 21, the first of four download dialog layouts, which occupy indexes 21 to 24.
          case  LAYOUT_DOWNLOADDIALOGLANGUAGEPACK: {
            if ("layout/download_dialog_language_pack_0".equals(tag)) {
              return new OfflinePackItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for download_dialog_language_pack is invalid. Received: " + tag);
          }
          case  LAYOUT_DOWNLOADLANGUAGECONFIRMATIONDIALOG: {
            if ("layout/download_language_confirmation_dialog_0".equals(tag)) {
              return new DownloadInformationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for download_language_confirmation_dialog is invalid. Received: " + tag);
          }
          case  LAYOUT_DOWNLOADLANGUAGEPACKSDIALOG: {
            if ("layout/download_language_packs_dialog_0".equals(tag)) {
              return new DownloadDialogPairBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for download_language_packs_dialog is invalid. Received: " + tag);
          }
          // Index 24. Like every case here, it throws IllegalArgumentException for a wrong tag and
          // never falls through to the next case.
          case  LAYOUT_DOWNLOADOFFLINEPACKUPDATESSUMMARYDIALOG: {
            if ("layout/download_offline_pack_updates_summary_dialog_0".equals(tag)) {
              return new PackUpdatesBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for download_offline_pack_updates_summary_dialog is invalid. Received: " + tag);
          }
          // Index 25. Its neighbour, index 26, is handled by the next case, and index 103 by
          // bindThirdGroup.
          case  LAYOUT_FRAGMENTCONJUGATIONCARD: {
            if ("layout/fragment_conjugation_card_0".equals(tag)) {
              return new ConjugationsListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_conjugation_card is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTCONJUGATIONPROCONVERSION: {
            if ("layout/fragment_conjugation_pro_conversion_0".equals(tag)) {
              return new ConjugationsProBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_conjugation_pro_conversion is invalid. Received: " + tag);
          }
          // Index 27. Index 28 follows. A third debug menu layout has index 106 and is handled in
          // bindThirdGroup.
          case  LAYOUT_FRAGMENTDEBUGMENUGENERAL: {
            if ("layout/fragment_debugmenu_general_0".equals(tag)) {
              return new DebugSettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_debugmenu_general is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTDEBUGMENUGOOGLE: {
            if ("layout/fragment_debugmenu_google_0".equals(tag)) {
              return new PurchaseTestBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_debugmenu_google is invalid. Received: " + tag);
          }
          // Index 30 is listed before index 29. This order does not matter, but the two tag
          // strings differ and must not be swapped.
          case  LAYOUT_FRAGMENTEMAILCOLLECTION: {
            if ("layout/fragment_email_collection_0".equals(tag)) {
              return new EmailConsentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_email_collection is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTEMAILCAPTURE: {
            if ("layout/fragment_email_capture_0".equals(tag)) {
              return new RegistrationFormBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_email_capture is invalid. Received: " + tag);
          }
          // Index 32. The call returns before the throw, so the throw only runs on a mismatch.
          case  LAYOUT_FRAGMENTPHRASEBOOK: {
            if ("layout/fragment_phrasebook_0".equals(tag)) {
              return new PhrasebookListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_phrasebook is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTQUESTIONNAIRE: {
            if ("layout/fragment_questionnaire_0".equals(tag)) {
              return new QuestionnaireBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_questionnaire is invalid. Received: " + tag);
          }
          // Index 34. Its binding class is TextTranslationBindingImpl, which is distinct from
          // TextTranslationBinding, the class the second group returns for index 78.
          case  LAYOUT_FRAGMENTTEXTTRANSLATIONENTRY: {
            if ("layout/fragment_text_translation_entry_0".equals(tag)) {
              return new TextTranslationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_text_translation_entry is invalid. Received: " + tag);
          }
          // Index 35, the result fragment that pairs with index 34 above.
          case  LAYOUT_FRAGMENTTEXTTRANSLATIONRESULT: {
            if ("layout/fragment_text_translation_result_0".equals(tag)) {
              return new TextTranslationContentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_text_translation_result is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTWELCOME: {
            if ("layout/fragment_welcome_0".equals(tag)) {
              return new WelcomeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
          }
          // Index 38. The layout name and the binding class name differ, so searching by one does
          // not find the other.
          case  LAYOUT_ITEMCONJUNCTION: {
            if ("layout/item_conjunction_0".equals(tag)) {
              return new ConjugationItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_conjunction is invalid. Received: " + tag);
          }
          // Index 39. Its neighbour index 40 is handled by the next case.
          case  LAYOUT_ITEMDIALECTPICKERBANNER: {
            if ("layout/item_dialect_picker_banner_0".equals(tag)) {
              return new UpdatesAvailableBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_dialect_picker_banner is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMDIALECTPICKERDETECTBUTTON: {
            if ("layout/item_dialect_picker_detect_button_0".equals(tag)) {
              return new DialectPickerDetectButtonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_dialect_picker_detect_button is invalid. Received: " + tag);
          }
          // Index 42. TextItemBinding is a different class from TextItemBindingImpl, which index
          // 57 in the second group returns.
          case  LAYOUT_ITEMDIALECTPICKERHEADER: {
            if ("layout/item_dialect_picker_header_0".equals(tag)) {
              return new TextItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_dialect_picker_header is invalid. Received: " + tag);
          }
          // Index 45. Like each case here, it returns a freshly constructed binding on every call.
          case  LAYOUT_ITEMLTOFEATURE: {
            if ("layout/item_lto_feature_0".equals(tag)) {
              return new TextValueBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_lto_feature is invalid. Received: " + tag);
          }
          // Index 48, one of the dialect picker layouts in this group, along with 3, 39, 40 and
          // 42.
          case  LAYOUT_ITEMMINIMALDIALECTPICKER: {
            if ("layout/item_minimal_dialect_picker_0".equals(tag)) {
              return new DialectItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_minimal_dialect_picker is invalid. Received: " + tag);
          }
          // Index 49. The binding class name carries a numeric suffix; use it as written.
          case  LAYOUT_ITEMQUESTIONNAIRE: {
            if ("layout/item_questionnaire_0".equals(tag)) {
              return new QuestionnaireItemBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_questionnaire is invalid. Received: " + tag);
          }
          // Index 46, with a fully qualified class name. Index 47 for the matching header follows
          // further down.
          case  LAYOUT_ITEMMEANINGSBODY: {
            if ("layout/item_meanings_body_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.MeaningItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meanings_body is invalid. Received: " + tag);
          }
          // Index 44. The tag string for this case matches the key in InnerLayoutIdLookup for the
          // same layout.
          case  LAYOUT_ITEMFLAGSPINNERDIALECT: {
            if ("layout/item_flag_spinner_dialect_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.DialectNameBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_flag_spinner_dialect is invalid. Received: " + tag);
          }
          // Index 36, handled here because 35 / 50 = 0, even though its lookup put is near the end
          // of the static block.
          case  LAYOUT_FRAGMENTVOICEMODE: {
            if ("layout/fragment_voice_mode_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.VoiceModeBindingImpl2(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_voice_mode is invalid. Received: " + tag);
          }
          // Index 43. Its binding class is a different type from the VoiceModeBindingImpl that
          // index 54 returns in the second group.
          case  LAYOUT_ITEMDIVIDER: {
            if ("layout/item_divider_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.VoiceModeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_divider is invalid. Received: " + tag);
          }
          // Index 47. 46 / 50 = 0, so it stays in this group.
          case  LAYOUT_ITEMMEANINGSHEADER: {
            if ("layout/item_meanings_header_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.VoiceModeStatusBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_meanings_header is invalid. Received: " + tag);
          }
          // Index 8. Its binding class comes from the binding package, like index 7's, but it is a
          // different class.
          case  LAYOUT_ACTIVITYNAVIGATIONNAVHIDDEN: {
            if ("layout/activity_navigation_nav_hidden_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.MainNavigationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_navigation_nav_hidden is invalid. Received: " + tag);
          }
          // Index 19. The vertical controls bars, 19 and 20, follow the horizontal ones at 17 and
          // 18.
          case  LAYOUT_CONTROLSBARVERTICAL: {
            if ("layout/controls_bar_vertical_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.LensOverlayBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for controls_bar_vertical is invalid. Received: " + tag);
          }
          // Index 20, the last controls-bar layout. Each of the four has its own binding class.
          case  LAYOUT_CONTROLSBARVERTICALREVERSE: {
            if ("layout/controls_bar_vertical_reverse_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.LensWindowsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for controls_bar_vertical_reverse is invalid. Received: " + tag);
          }
    }
    // Reached only for an index from 1 to 50 that has no case. getDataBinder passes this null on
    // unchanged.
    return null;
  }

  /**
   * Builds bindings for local indexes 51 to 100 under the same rules as the first group: one exact
   * tag per case, and IllegalArgumentException for any other tag, including null or non-String
   * tags.
   */
  private ViewDataBinding bindSecondGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
          // Index 65: (65 - 1) / 50 = 1. It is listed first, although 51 is the lowest index in
          // this group.
          case  LAYOUT_OFFLINEPACKSTATUSVIEW: {
            if ("layout/offlinepack_status_view_0".equals(tag)) {
              return new ItemLanguagePackBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for offlinepack_status_view is invalid. Received: " + tag);
          }
          // The licences screen shows its page in the same toolbar-and-web-view layout.
          case  LAYOUT_ACTIVITYOPENSOURCELIBRARIES: {
            if ("layout/activity_open_source_libraries_0".equals(tag)) {
              return new WebViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_open_source_libraries is invalid. Received: " + tag);
          }
          // Index 100, the upper edge of this group. Index 101 would be dispatched to
          // bindThirdGroup instead.
          case  LAYOUT_ACTIVITYEMAILCAPTURE: {
            if ("layout/activity_email_capture_0".equals(tag)) {
              return new ActivityEmailCaptureBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_email_capture is invalid. Received: " + tag);
          }
          // Index 51, the lowest index this group handles.
          case  LAYOUT_ITEMRECYCLERVIEWPHRASE: {
            if ("layout/item_recyclerview_phrase_0".equals(tag)) {
              return new TranslationItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recyclerview_phrase is invalid. Received: " + tag);
          }
          // Index 52. The binding's class name differs from the layout name; go by the code above
          // when searching.
          case  LAYOUT_ITEMRECYCLERVIEWSECTIONHEADER: {
            if ("layout/item_recyclerview_section_header_0".equals(tag)) {
              return new LanguageListItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recyclerview_section_header is invalid. Received: " + tag);
          }
          // Index 55, the first of six text translation item layouts, which occupy indexes 55 to
          // 60.
          case  LAYOUT_ITEMTEXTTRANSLATIONDICTIONARY: {
            if ("layout/item_text_translation_dictionary_0".equals(tag)) {
              return new DictionaryItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_text_translation_dictionary is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMTEXTTRANSLATIONDICTIONARYMEANING: {
            if ("layout/item_text_translation_dictionary_meaning_0".equals(tag)) {
              return new TranslationDictionaryMeaningBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_text_translation_dictionary_meaning is invalid. Received: " + tag);
          }
          // Index 57. TextItemBindingImpl here is a different class from the TextItemBinding that
          // index 42 returns.
          case  LAYOUT_ITEMTEXTTRANSLATIONDICTIONARYMEANINGENTRY: {
            if ("layout/item_text_translation_dictionary_meaning_entry_0".equals(tag)) {
              return new TextItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_text_translation_dictionary_meaning_entry is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMTEXTTRANSLATIONSUGGESTION: {
            if ("layout/item_text_translation_suggestion_0".equals(tag)) {
              return new ItemTextTranslationSuggestionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_text_translation_suggestion is invalid. Received: " + tag);
          }
          case  LAYOUT_ITEMTEXTTRANSLATIONVERBCONJUGATION: {
            if ("layout/item_text_translation_verb_conjugation_0".equals(tag)) {
              return new ItemVerbConjugationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_text_translation_verb_conjugation is invalid. Received: " + tag);
          }
          // Index 60, the last of the text translation item layouts.
          case  LAYOUT_ITEMTEXTTRANSLATIONVERBCONJUGATIONENTRY: {
            if ("layout/item_text_translation_verb_conjugation_entry_0".equals(tag)) {
              return new VerbConjugationEntryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_text_translation_verb_conjugation_entry is invalid. Received: " + tag);
          }
          // Index 61. The tag check comes before construction, as in every case.
          case  LAYOUT_LAYOUTPLUSMINUSBUTTON: {
            if ("layout/layout_plus_minus_button_0".equals(tag)) {
              return new StepperBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_plus_minus_button is invalid. Received: " + tag);
          }
          // Index 62. A tag mismatch throws, so the caller sees an error rather than a missing
          // binding.
          case  LAYOUT_LAYOUTSETTINGSSWITCH: {
            if ("layout/layout_settings_switch_0".equals(tag)) {
              return new SwitchMaterialBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_settings_switch is invalid. Received: " + tag);
          }
          // Index 63. Index 64, the next case, is the other lens layout in this group.
          case  LAYOUT_LENSOBJECTLABELITEM: {
            if ("layout/lens_object_label_item_0".equals(tag)) {
              return new LensObjectLabelItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for lens_object_label_item is invalid. Received: " + tag);
          }
          case  LAYOUT_LENSTABS: {
            if ("layout/lens_tabs_0".equals(tag)) {
              return new TabLayoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for lens_tabs is invalid. Received: " + tag);
          }
          // Index 70. Its lookup put is among the first in the static block, yet 69 / 50 = 1
          // places it in this group.
          case  LAYOUT_VIEWBANNER: {
            if ("layout/view_banner_0".equals(tag)) {
              return new DialectUpdateItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_banner is invalid. Received: " + tag);
          }
          // Index 75. Index 76 follows in the next case.
          case  LAYOUT_VIEWSETTINGSLANGUAGE: {
            if ("layout/view_settings_language_0".equals(tag)) {
              return new TtsSettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_settings_language is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWSOCIALMEDIAICONS: {
            if ("layout/view_social_media_icons_0".equals(tag)) {
              return new SocialLinksBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_social_media_icons is invalid. Received: " + tag);
          }
          // Index 73. Index 91 further down is the neighbouring lens area layout.
          case  LAYOUT_VIEWOBJECTAREA: {
            if ("layout/view_object_area_0".equals(tag)) {
              return new ViewObjectAreaBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_object_area is invalid. Received: " + tag);
          }
          // Index 91: 90 / 50 = 1. The constant for this layout carries the note on which groups
          // getDataBinder covers.
          case  LAYOUT_VIEWTRANSLATIONAREA: {
            if ("layout/view_translation_area_0".equals(tag)) {
              return new LensSelectionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_translation_area is invalid. Received: " + tag);
          }
          // Index 69. This layout's key in InnerLayoutIdLookup matches the tag checked here.
          case  LAYOUT_TOOLBAR: {
            if ("layout/toolbar_0".equals(tag)) {
              return new ToolbarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWDOUBLELANGUAGEPICKER: {
            if ("layout/view_double_language_picker_0".equals(tag)) {
              return new DoubleLanguagePickerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_double_language_picker is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWNAVIGATIONMORE: {
            if ("layout/view_navigation_more_0".equals(tag)) {
              return new LabelButtonsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_navigation_more is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWOFFLINEMODE: {
            if ("layout/view_offline_mode_0".equals(tag)) {
              return new OfflineModeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_offline_mode is invalid. Received: " + tag);
          }
          // Index 77. WidgetActionsBinding here is the imported class from the databinding
          // package. Index 93 returns another class with the same simple name from the binding
          // package, so that one must stay fully qualified.
          case  LAYOUT_VIEWTEXTTRANSLATIONACTIONS: {
            if ("layout/view_text_translation_actions_0".equals(tag)) {
              return new WidgetActionsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_actions is invalid. Received: " + tag);
          }
          // Index 78. TextTranslationBinding is a different class from TextTranslationBindingImpl,
          // which index 34 returns.
          case  LAYOUT_VIEWTEXTTRANSLATIONACTIONSEXTRA: {
            if ("layout/view_text_translation_actions_extra_0".equals(tag)) {
              return new TextTranslationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_actions_extra is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTEXTTRANSLATIONALTERNATETRANSLATION: {
            if ("layout/view_text_translation_alternate_translation_0".equals(tag)) {
              return new ButtonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_alternate_translation is invalid. Received: " + tag);
          }
          // Index 80. Index 81, the next case, and index 96 further down also relate to
          // corrections.
          case  LAYOUT_VIEWTEXTTRANSLATIONCORRECTIONDIDYOUMEAN: {
            if ("layout/view_text_translation_correction_did_you_mean_0".equals(tag)) {
              return new CorrectionButtonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_correction_did_you_mean is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTEXTTRANSLATIONCORRECTIONWRONGLANGUAGE: {
            if ("layout/view_text_translation_correction_wrong_language_0".equals(tag)) {
              return new CorrectionLanguageButtonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_correction_wrong_language is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTEXTTRANSLATIONDIALECTSWITCHER: {
            if ("layout/view_text_translation_dialect_switcher_0".equals(tag)) {
              return new SwitchDialectsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_dialect_switcher is invalid. Received: " + tag);
          }
          // Index 83. The dictionary item layouts at 55 to 57 sit in this same group.
          case  LAYOUT_VIEWTEXTTRANSLATIONDICTIONARY: {
            if ("layout/view_text_translation_dictionary_0".equals(tag)) {
              return new DictionaryListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_dictionary is invalid. Received: " + tag);
          }
          // Index 84, the first of three feedback layouts at 84 to 86.
          case  LAYOUT_VIEWTEXTTRANSLATIONFEEDBACK: {
            if ("layout/view_text_translation_feedback_0".equals(tag)) {
              return new TextTranslationFeedbackBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_feedback is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTEXTTRANSLATIONFEEDBACKRATETRANSLATION: {
            if ("layout/view_text_translation_feedback_rate_translation_0".equals(tag)) {
              return new RateTranslationFeedbackBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_feedback_rate_translation is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTEXTTRANSLATIONFEEDBACKWRONGTRANSLATION: {
            if ("layout/view_text_translation_feedback_wrong_translation_0".equals(tag)) {
              return new SingleButtonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_feedback_wrong_translation is invalid. Received: " + tag);
          }
          // Index 87. Each call creates a new binding, so two views inflated from this layout get
          // separate binding objects.
          case  LAYOUT_VIEWTEXTTRANSLATIONINPUTANDRESULT: {
            if ("layout/view_text_translation_input_and_result_0".equals(tag)) {
              return new TranslationCardsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_input_and_result is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTEXTTRANSLATIONSUGGESTIONS: {
            if ("layout/view_text_translation_suggestions_0".equals(tag)) {
              return new SuggestionsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_suggestions is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWTEXTTRANSLATIONTRANSLATIONSOURCE: {
            if ("layout/view_text_translation_translation_source_0".equals(tag)) {
              return new TranslationSourceButtonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_translation_source is invalid. Received: " + tag);
          }
          // Index 90. The imported class has the same name as the layout, unlike most cases here.
          case  LAYOUT_VIEWTEXTTRANSLATIONVERBCONJUGATIONS: {
            if ("layout/view_text_translation_verb_conjugations_0".equals(tag)) {
              return new ViewTextTranslationVerbConjugationsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_text_translation_verb_conjugations is invalid. Received: " + tag);
          }
          // Index 92, with a fully qualified name from the binding package.
          case  LAYOUT_FRAGMENTTEXTTRANSLATION: {
            if ("layout/fragment_text_translation_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.TranslateFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_text_translation is invalid. Received: " + tag);
          }
          // Index 93. This is the binding-package class whose simple name matches the import used
          // for index 77, which is why it is written out in full.
          case  LAYOUT_VIEWTRANSLATIONWIDGETACTIONS: {
            if ("layout/view_translation_widget_actions_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.WidgetActionsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_translation_widget_actions is invalid. Received: " + tag);
          }
          // Index 94. This binding-package OfflineModeBinding is distinct from the
          // OfflineModeBindingImpl that index 74 returns.
          case  LAYOUT_VIEWOFFLINEMODESWITCHBAR: {
            if ("layout/view_offlinemode_switchbar_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.OfflineModeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_offlinemode_switchbar is invalid. Received: " + tag);
          }
          // Index 95. The binding class name differs from the layout name; use it as written.
          case  LAYOUT_VIEWITRANSLATEPROCARD: {
            if ("layout/view_itranslatepro_card_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.OfflineModeCardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_itranslatepro_card is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWDIDYOUMEANWRONGLANGUAGE: {
            if ("layout/view_didyoumean_wronglanguage_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.DidYouMeanBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_didyoumean_wronglanguage is invalid. Received: " + tag);
          }
          // Index 97. Like all cases, it returns on a match and throws otherwise.
          case  LAYOUT_VIEWSNACKBAR: {
            if ("layout/view_snackbar_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.ListItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for view_snackbar is invalid. Received: " + tag);
          }
          case  LAYOUT_VIEWCONJUGATIONSVERB: {
            if ("layout/view_conjugations_verb_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.ViewConjugationsVerbBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_conjugations_verb is invalid. Received: " + tag);
          }
          // Index 53. Its lookup put is near the end of the static block, but 52 / 50 = 1 places
          // it here.
          case  LAYOUT_ITEMRECYCLERVIEWVOICETRANSLATION: {
            if ("layout/item_recyclerview_voice_translation_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.VoiceTranslationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recyclerview_voice_translation is invalid. Received: " + tag);
          }
          // Index 54. VoiceModeBindingImpl is distinct from VoiceModeBinding and
          // VoiceModeBindingImpl2, which the first group returns.
          case  LAYOUT_ITEMRECYCLERVIEWVOICETRANSLATIONTOOLBAR: {
            if ("layout/item_recyclerview_voice_translation_toolbar_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.VoiceModeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recyclerview_voice_translation_toolbar is invalid. Received: " + tag);
          }
          // Index 68, the last case in this group's switch.
          case  LAYOUT_TEXTSIMPLEINPUTCONTAINER: {
            if ("layout/text_simple_input_container_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.TranslationInputBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for text_simple_input_container is invalid. Received: " + tag);
          }
    }
    // Reached only for an index from 51 to 100 that has no case. getDataBinder returns this null
    // unchanged.
    return null;
  }

  /**
   * Handles indexes 101 to 150, in the same way as the first two groups.
   */
  private ViewDataBinding bindThirdGroup(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The case values run 108, 131, 146, 145 and so on, in no numeric order. This works because a
    // switch matches by value.
    switch (localizedLayoutId) {
          // Index 108: 107 / 50 = 2.
          case  LAYOUT_FRAGMENTPOP10152: {
            if ("layout/fragment_pop10152_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.Pop10152BindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pop10152 is invalid. Received: " + tag);
          }
          // Index 131. Its binding class name has no relation to the layout name; use both as
          // written.
          case  LAYOUT_FRAGMENTPOP10029: {
            if ("layout/fragment_pop10029_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.SubscriptionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pop10029 is invalid. Received: " + tag);
          }
          // Index 146, the highest index in use: 145 / 50 = 2.
          case  LAYOUT_FRAGMENTPOP10212: {
            if ("layout/fragment_pop10212_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.PaywallBinding3(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pop10212 is invalid. Received: " + tag);
          }
          // Index 145. It is declared after 146, which has no effect on matching.
          case  LAYOUT_FRAGMENTALLPLANS: {
            if ("layout/fragment_all_plans_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.SubscriptionBindingImpl2(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_all_plans is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPOP10161: {
            if ("layout/fragment_pop10161_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.SubscriptionPlansBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pop10161 is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPOP10136: {
            if ("layout/fragment_pop10136_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.SubscriptionOffersBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pop10136 is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPOP10066: {
            if ("layout/fragment_pop10066_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.SubscriptionPaywallBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pop10066 is invalid. Received: " + tag);
          }
          case  LAYOUT_FRAGMENTPOP10049: {
            if ("layout/fragment_pop10049_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.SubscriptionScreenBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pop10049 is invalid. Received: " + tag);
          }
          // Index 140, the lowest of the indexes from 140 to 146.
          case  LAYOUT_TERMSFOOTER: {
            if ("layout/terms_footer_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.SubscriptionPromoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for terms_footer is invalid. Received: " + tag);
          }
          // Index 107: 106 / 50 = 2. Its binding class is fully qualified from the databinding
          // package.
          case  LAYOUT_ACTIVITYOFFLINELANGUAGEPICKER: {
            if ("layout/activity_offline_language_picker_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.ActivityOfflineLanguagePickerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_offline_language_picker is invalid. Received: " + tag);
          }
          // Index 101, the lowest index this group handles.
          case  LAYOUT_ITEMRECYCLERVIEWOFFLINELANGUAGEPACK: {
            if ("layout/item_recyclerview_offlinelanguagepack_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.ItemRecyclerviewOfflinelanguagepackBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_recyclerview_offlinelanguagepack is invalid. Received: " + tag);
          }
          // Index 102. Index 98 in the second group is a neighbouring conjugations layout.
          case  LAYOUT_VIEWCONJUGATIONSCARD: {
            if ("layout/view_conjugations_card_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.ViewConjugationsCardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_conjugations_card is invalid. Received: " + tag);
          }
          // Index 103, grouped with the conjugation fragments at 25 and 26 by name but not by
          // dispatch.
          case  LAYOUT_FRAGMENTCONJUGATIONTIMELINE: {
            if ("layout/fragment_conjugation_timeline_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.FragmentConjugationTimelineBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_conjugation_timeline is invalid. Received: " + tag);
          }
          // Index 104. As in the other groups, the tag must match exactly or the call throws.
          case  LAYOUT_STARRATINGDIALOG: {
            if ("layout/star_rating_dialog_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.StarRatingDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for star_rating_dialog is invalid. Received: " + tag);
          }
          // Index 105. The binding class shares its name with the layout, so searching by either
          // finds the other.
          case  LAYOUT_ACTIVITYNEWLANGUAGEPICKER: {
            if ("layout/activity_new_language_picker_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.ActivityNewLanguagePickerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_new_language_picker is invalid. Received: " + tag);
          }
          // Index 106. Its binding class comes from the binding package, unlike the databinding
          // classes around it.
          case  LAYOUT_FRAGMENTDEBUGMENUHUAWEI: {
            if ("layout/fragment_debugmenu_huawei_0".equals(tag)) {
              return new at.nk.tools.iTranslate.binding.SubscriptionSettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_debugmenu_huawei is invalid. Received: " + tag);
          }
          // Index 110. No case handles 109, and no constant uses that value.
          case  LAYOUT_ACTIVITYSIMPLETRANSLATION: {
            if ("layout/activity_simple_translation_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.SimpleTranslationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_simple_translation is invalid. Received: " + tag);
          }
          // Index 111, the last case in this switch.
          case  LAYOUT_SIMPLETRANSLATIONCONTAINER: {
            if ("layout/simple_translation_container_0".equals(tag)) {
              return new at.nk.tools.iTranslate.databinding.TranslationContainerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for simple_translation_container is invalid. Received: " + tag);
          }
    }
    // Reached when an index from 101 to 150 has no case.
    return null;
  }

  /**
   * Tag-to-id table, used only by getLayoutId. Being a nested class, its static block runs on the
   * first access to sKeys rather than when the outer class loads. Being abstract with only static
   * members, it cannot be instantiated directly.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings in the form folder/name_0; values are R.layout ids. The constructor
     * argument only sets the starting capacity, and the map grows as entries are put.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(92);

    static {
      // Each key must equal, character for character, the string that the matching case in a group
      // method compares against. Otherwise getLayoutId resolves a tag that getDataBinder rejects,
      // or the reverse.
      sKeys.put("layout/activity_advanced_preferences_0", R.layout.activity_advanced_preferences);
      sKeys.put("layout/activity_dialect_picker_0", R.layout.activity_dialect_picker);
      sKeys.put("layout/activity_offline_language_packs_0", R.layout.activity_offline_language_packs);
      sKeys.put("layout/activity_download_offline_packs_progress_0", R.layout.activity_download_offline_packs_progress);
      sKeys.put("layout/view_banner_0", R.layout.view_banner);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/view_settings_language_0", R.layout.view_settings_language);
      sKeys.put("layout/view_social_media_icons_0", R.layout.view_social_media_icons);
      sKeys.put("layout/activity_lens_fullscreen_0", R.layout.activity_lens_fullscreen);
      sKeys.put("layout/activity_fullscreen_0", R.layout.activity_fullscreen);
      sKeys.put("layout/activity_navigation_0", R.layout.activity_navigation);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/fragment_lens_0", R.layout.fragment_lens);
      sKeys.put("layout/controls_bar_horizontal_0", R.layout.controls_bar_horizontal);
      sKeys.put("layout/controls_bar_horizontal_reverse_0", R.layout.controls_bar_horizontal_reverse);
      sKeys.put("layout/view_object_area_0", R.layout.view_object_area);
      sKeys.put("layout/view_translation_area_0", R.layout.view_translation_area);
      sKeys.put("layout/activity_open_source_libraries_0", R.layout.activity_open_source_libraries);
      sKeys.put("layout/activity_privacy_policy_0", R.layout.activity_privacy_policy);
      // Two tags, landscape and default, map to the same layout id. getLayoutId cannot tell them
      // apart; only the group method distinguishes them, by returning a different binding class
      // for each.
      sKeys.put("layout-land/activity_reward_video_pre_screen_0", R.layout.activity_reward_video_pre_screen);
      sKeys.put("layout/activity_reward_video_pre_screen_0", R.layout.activity_reward_video_pre_screen);
      sKeys.put("layout/download_dialog_language_pack_0", R.layout.download_dialog_language_pack);
      sKeys.put("layout/download_language_confirmation_dialog_0", R.layout.download_language_confirmation_dialog);
      sKeys.put("layout/download_language_packs_dialog_0", R.layout.download_language_packs_dialog);
      sKeys.put("layout/download_offline_pack_updates_summary_dialog_0", R.layout.download_offline_pack_updates_summary_dialog);
      sKeys.put("layout/activity_conjugations_0", R.layout.activity_conjugations);
      sKeys.put("layout/fragment_conjugation_card_0", R.layout.fragment_conjugation_card);
      sKeys.put("layout/fragment_conjugation_pro_conversion_0", R.layout.fragment_conjugation_pro_conversion);
      // The keys from here to terms_footer belong to indexes 108 to 146. HashMap ignores insertion
      // order, so their position among the conjugation entries has no effect.
      sKeys.put("layout/fragment_pop10152_0", R.layout.fragment_pop10152);
      sKeys.put("layout/fragment_pop10029_0", R.layout.fragment_pop10029);
      sKeys.put("layout/fragment_pop10212_0", R.layout.fragment_pop10212);
      sKeys.put("layout/fragment_all_plans_0", R.layout.fragment_all_plans);
      sKeys.put("layout/fragment_pop10161_0", R.layout.fragment_pop10161);
      sKeys.put("layout/fragment_pop10136_0", R.layout.fragment_pop10136);
      sKeys.put("layout/fragment_pop10066_0", R.layout.fragment_pop10066);
      sKeys.put("layout/fragment_pop10049_0", R.layout.fragment_pop10049);
      sKeys.put("layout/terms_footer_0", R.layout.terms_footer);
      sKeys.put("layout/fragment_debugmenu_general_0", R.layout.fragment_debugmenu_general);
      sKeys.put("layout/fragment_debugmenu_google_0", R.layout.fragment_debugmenu_google);
      sKeys.put("layout/fragment_email_collection_0", R.layout.fragment_email_collection);
      sKeys.put("layout/fragment_email_capture_0", R.layout.fragment_email_capture);
      sKeys.put("layout/activity_email_capture_0", R.layout.activity_email_capture);
      sKeys.put("layout/fragment_phrasebook_0", R.layout.fragment_phrasebook);
      sKeys.put("layout/fragment_questionnaire_0", R.layout.fragment_questionnaire);
      sKeys.put("layout/fragment_text_translation_entry_0", R.layout.fragment_text_translation_entry);
      sKeys.put("layout/fragment_text_translation_result_0", R.layout.fragment_text_translation_result);
      sKeys.put("layout/fragment_welcome_0", R.layout.fragment_welcome);
      sKeys.put("layout/item_conjunction_0", R.layout.item_conjunction);
      sKeys.put("layout/item_dialect_picker_banner_0", R.layout.item_dialect_picker_banner);
      sKeys.put("layout/item_dialect_picker_detect_button_0", R.layout.item_dialect_picker_detect_button);
      sKeys.put("layout/item_dialect_picker_header_0", R.layout.item_dialect_picker_header);
      sKeys.put("layout/item_lto_feature_0", R.layout.item_lto_feature);
      sKeys.put("layout/item_minimal_dialect_picker_0", R.layout.item_minimal_dialect_picker);
      sKeys.put("layout/item_questionnaire_0", R.layout.item_questionnaire);
      sKeys.put("layout/item_recyclerview_phrase_0", R.layout.item_recyclerview_phrase);
      sKeys.put("layout/item_recyclerview_section_header_0", R.layout.item_recyclerview_section_header);
      sKeys.put("layout/item_text_translation_dictionary_0", R.layout.item_text_translation_dictionary);
      sKeys.put("layout/item_text_translation_dictionary_meaning_0", R.layout.item_text_translation_dictionary_meaning);
      sKeys.put("layout/item_text_translation_dictionary_meaning_entry_0", R.layout.item_text_translation_dictionary_meaning_entry);
      sKeys.put("layout/item_text_translation_suggestion_0", R.layout.item_text_translation_suggestion);
      sKeys.put("layout/item_text_translation_verb_conjugation_0", R.layout.item_text_translation_verb_conjugation);
      sKeys.put("layout/item_text_translation_verb_conjugation_entry_0", R.layout.item_text_translation_verb_conjugation_entry);
      sKeys.put("layout/layout_plus_minus_button_0", R.layout.layout_plus_minus_button);
      sKeys.put("layout/layout_settings_switch_0", R.layout.layout_settings_switch);
      sKeys.put("layout/lens_object_label_item_0", R.layout.lens_object_label_item);
      sKeys.put("layout/lens_tabs_0", R.layout.lens_tabs);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      sKeys.put("layout/view_double_language_picker_0", R.layout.view_double_language_picker);
      sKeys.put("layout/view_navigation_more_0", R.layout.view_navigation_more);
      sKeys.put("layout/view_offline_mode_0", R.layout.view_offline_mode);
      sKeys.put("layout/view_text_translation_actions_0", R.layout.view_text_translation_actions);
      sKeys.put("layout/view_text_translation_actions_extra_0", R.layout.view_text_translation_actions_extra);
      sKeys.put("layout/view_text_translation_alternate_translation_0", R.layout.view_text_translation_alternate_translation);
      sKeys.put("layout/view_text_translation_correction_did_you_mean_0", R.layout.view_text_translation_correction_did_you_mean);
      sKeys.put("layout/view_text_translation_correction_wrong_language_0", R.layout.view_text_translation_correction_wrong_language);
      sKeys.put("layout/view_text_translation_dialect_switcher_0", R.layout.view_text_translation_dialect_switcher);
      sKeys.put("layout/view_text_translation_dictionary_0", R.layout.view_text_translation_dictionary);
      sKeys.put("layout/view_text_translation_feedback_0", R.layout.view_text_translation_feedback);
      sKeys.put("layout/view_text_translation_feedback_rate_translation_0", R.layout.view_text_translation_feedback_rate_translation);
      sKeys.put("layout/view_text_translation_feedback_wrong_translation_0", R.layout.view_text_translation_feedback_wrong_translation);
      sKeys.put("layout/view_text_translation_input_and_result_0", R.layout.view_text_translation_input_and_result);
      sKeys.put("layout/view_text_translation_suggestions_0", R.layout.view_text_translation_suggestions);
      sKeys.put("layout/view_text_translation_translation_source_0", R.layout.view_text_translation_translation_source);
      sKeys.put("layout/view_text_translation_verb_conjugations_0", R.layout.view_text_translation_verb_conjugations);
      sKeys.put("layout/fragment_text_translation_0", R.layout.fragment_text_translation);
      sKeys.put("layout/view_translation_widget_actions_0", R.layout.view_translation_widget_actions);
      sKeys.put("layout/view_offlinemode_switchbar_0", R.layout.view_offlinemode_switchbar);
      sKeys.put("layout/view_itranslatepro_card_0", R.layout.view_itranslatepro_card);
      sKeys.put("layout/view_didyoumean_wronglanguage_0", R.layout.view_didyoumean_wronglanguage);
      sKeys.put("layout/view_snackbar_0", R.layout.view_snackbar);
      sKeys.put("layout/view_conjugations_verb_0", R.layout.view_conjugations_verb);
      sKeys.put("layout/item_recyclerview_offlinepack_0", R.layout.item_recyclerview_offlinepack);
      sKeys.put("layout/offlinepack_status_view_0", R.layout.offlinepack_status_view);
      sKeys.put("layout/item_recyclerview_voice_translation_0", R.layout.item_recyclerview_voice_translation);
      sKeys.put("layout/item_meanings_body_0", R.layout.item_meanings_body);
      sKeys.put("layout/item_recyclerview_voice_translation_toolbar_0", R.layout.item_recyclerview_voice_translation_toolbar);
      sKeys.put("layout/item_flag_spinner_dialect_0", R.layout.item_flag_spinner_dialect);
      sKeys.put("layout/activity_offline_language_picker_0", R.layout.activity_offline_language_picker);
      sKeys.put("layout/item_recyclerview_offlinelanguagepack_0", R.layout.item_recyclerview_offlinelanguagepack);
      sKeys.put("layout/view_conjugations_card_0", R.layout.view_conjugations_card);
      sKeys.put("layout/fragment_conjugation_timeline_0", R.layout.fragment_conjugation_timeline);
      sKeys.put("layout/fragment_voice_mode_0", R.layout.fragment_voice_mode);
      sKeys.put("layout/item_divider_0", R.layout.item_divider);
      sKeys.put("layout/item_meanings_header_0", R.layout.item_meanings_header);
      sKeys.put("layout/star_rating_dialog_0", R.layout.star_rating_dialog);
      sKeys.put("layout/activity_navigation_nav_hidden_0", R.layout.activity_navigation_nav_hidden);
      sKeys.put("layout/activity_new_language_picker_0", R.layout.activity_new_language_picker);
      sKeys.put("layout/controls_bar_vertical_0", R.layout.controls_bar_vertical);
      sKeys.put("layout/controls_bar_vertical_reverse_0", R.layout.controls_bar_vertical_reverse);
      sKeys.put("layout/fragment_debugmenu_huawei_0", R.layout.fragment_debugmenu_huawei);
      sKeys.put("layout/text_simple_input_container_0", R.layout.text_simple_input_container);
      sKeys.put("layout/activity_simple_translation_0", R.layout.activity_simple_translation);
      sKeys.put("layout/simple_translation_container_0", R.layout.simple_translation_container);
    }
  }

  /**
   * Table of variable ids to variable names, read by convertBrIdToString. As with
   * InnerLayoutIdLookup, its static block runs when sKeys is first accessed.
   */
  private static class InnerBrLookup {
    /**
     * Ids run from 0 to 36 with gaps. SparseArray stores only the ids that were put, so a gap
     * takes no space and reads back as null.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(33);

    static {
      // Id 0 is "_all", the id under which a change to every bound variable is reported. The ids
      // after it name single variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "linkOpener");
      sKeys.put(2, "conjugationModel");
      sKeys.put(3, "dialect");
      sKeys.put(4, "translatedText");
      sKeys.put(5, "clickHandler");
      sKeys.put(7, "textDrawable");
      sKeys.put(9, "primaryIcon");
      sKeys.put(10, "inputEnabled");
      sKeys.put(11, "handler");
      sKeys.put(12, "leftIcon");
      sKeys.put(13, "marketingConsent");
      sKeys.put(14, "speaking");
      sKeys.put(15, "model");
      sKeys.put(16, "language");
      sKeys.put(17, "listener");
      sKeys.put(18, "caption");
      sKeys.put(19, "lensObject");
      sKeys.put(20, "offline");
      sKeys.put(21, "secondaryIcon");
      sKeys.put(22, "editable");
      sKeys.put(24, "subtitle");
      sKeys.put(25, "visible");
      sKeys.put(26, "updating");
      sKeys.put(27, "collapsed");
      sKeys.put(28, "checked");
      sKeys.put(29, "headerText");
      sKeys.put(30, "inputTextData");
      sKeys.put(31, "viewModel");
      sKeys.put(32, "primaryModel");
      sKeys.put(34, "conjugations");
      sKeys.put(35, "bodyText");
      sKeys.put(36, "viewModel");
    }
  }
}
