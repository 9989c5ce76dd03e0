/*
 * Holds the integer ids that the binding classes use for layout variables and bindable properties:
 * setVariable and notifyPropertyChanged take these numbers, and onFieldChange receives them as
 * fieldId. Several names share one value, so a binding that tests a number accepts every name with
 * that value. For example, any id equal to 31 reaches setViewModel in the download binding,
 * whichever name the caller used.
 */
package at.nk.tools.iTranslate;

/**
 * Ids of the variables that the layouts of this module declare, as the bindings set them.
 */
public class BR {
  /**
   * Zero stands for a change of the whole observed object rather than of one property. The
   * download and pack bindings mark themselves dirty only when fieldId is 0.
   */
  public static final int _all = 0;

  public static final int linkOpener = 1;

  public static final int conjugationModel = 2;

  public static final int dialect = 3;

  public static final int translatedText = 4;

  public static final int clickHandler = 5;

  /**
   * This shares 5 with clickHandler, so a binding can tell the two apart only by which of them its
   * layout declares.
   */
  public static final int settingsAccount = 5;

  public static final int textDrawable = 7;

  public static final int primaryIcon = 9;

  public static final int textData = 9;

  public static final int featureState = 10;

  public static final int inputEnabled = 10;

  public static final int handler = 11;

  public static final int leftIcon = 12;

  public static final int marketingConsent = 13;

  public static final int visibilityData = 13;

  public static final int buttonDrawable = 14;

  public static final int model = 15;

  public static final int language = 16;

  public static final int meaning = 16;

  public static final int item = 17;

  public static final int listener = 17;

  public static final int caption = 18;

  public static final int lensObject = 19;

  public static final int offline = 20;

  public static final int speaking = 20;

  public static final int secondaryIcon = 21;

  public static final int editable = 22;

  public static final int rightIcon = 24;

  public static final int subtitle = 24;

  public static final int statusText = 25;

  public static final int visible = 25;

  public static final int secondaryDrawable = 26;

  public static final int selected = 26;

  public static final int updating = 26;

  public static final int collapsed = 27;

  public static final int highlighted = 27;

  public static final int checked = 28;

  public static final int clickData = 29;

  public static final int headerText = 29;

  public static final int title = 29;

  public static final int inputTextData = 30;

  public static final int tracker = 30;

  public static final int tracking = 30;

  public static final int trackingData = 30;

  public static final int trackingEvent = 30;

  public static final int cardContent = 31;

  public static final int offer = 31;

  public static final int pack = 31;

  public static final int plan = 31;

  public static final int presenter = 31;

  public static final int secondaryModel = 31;

  public static final int settingsLanguage = 31;

  public static final int subscription = 31;

  public static final int text = 31;

  /**
   * This is the 31 that OfflinePackDownloadBindingImpl checks in setVariable and passes to
   * notifyPropertyChanged after setting its view model.
   */
  public static final int viewModel = 31;

  public static final int primaryModel = 32;

  public static final int subscriptionViewModel = 32;

  public static final int suggestion = 32;

  public static final int conjugations = 34;

  public static final int bodyText = 35;

  public static final int offlinePacks = 36;

  public static final int phrase = 36;

  public static final int settings = 36;
}
