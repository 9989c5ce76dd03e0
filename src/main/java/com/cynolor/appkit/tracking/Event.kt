/*
 * Defines the analytics events as a sealed hierarchy, each subclass carrying its payload in fields
 * marked @Expose. toMap runs any event through Gson, keeping only exposed fields, and flattens the
 * resulting JSON object into a map from key to number, string or boolean. Where @SerializedName is
 * present, it replaces the field name as the key. typeName gives each subclass a label that can
 * differ from its class name. Each subclass writes its own value-based equals, hashCode and
 * toString; computed properties such as typeName and timeRange have no backing field, so Gson
 * never writes them.
 */
package com.cynolor.appkit.tracking

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cynolor.subscriptionkit.purchase.Product
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.VoiceKey

sealed class Event {

  /**
   * Serializes the exposed fields and returns their primitive values by name; null values are left out.
   */
  fun toMap(): Map<String, Any> {
    // A fresh Gson is built on every call. excludeFieldsWithoutExposeAnnotation drops unannotated
    // fields such as Error.exception, and because Gson skips null fields by default, absent values
    // never reach the loop below.
    val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    // Every event serializes to a JSON object, so the cast holds. Gson reads private fields by
    // reflection, which is how AppStart.timestamp and the private Tts fields end up in the map.
    val jsonObject = gson.toJsonTree(this) as JsonObject
    val result = HashMap<String, Any>()
    for (entry in jsonObject.entrySet()) {
      // Each exposed value must serialize to a JSON primitive; asJsonPrimitive throws
      // IllegalStateException for an object or array, and that aborts the whole call.
      val primitive = entry.value.asJsonPrimitive
      val value: Any? = when {
        primitive.isJsonNull -> null
        primitive.isNumber -> primitive.asNumber
        primitive.isString -> primitive.asString
        primitive.isBoolean -> primitive.asBoolean
        else -> null
      }
      // Only non-null values are stored, so the map never holds null; for example, Tap("home",
      // "ok", null) yields just screen and button.
      if (value != null) {
        result[entry.key] = value
      }
    }
    return result
  }

  /**
   * Because Event is sealed, this when needs no else branch, and adding a subclass will not
   * compile until it gets a branch here. Labels do not always match class names: StartPurchasing
   * gives "StartPurchase", Tts gives "TTS" and Asr gives "ASR".
   */
  val typeName: String
    get() = when (this) {
      is AppStart -> "AppStart"
      is AppActive -> "AppActive"
      is Rating -> "Rating"
      is ScreenView -> "ScreenView"
      is Dismissed -> "Dismissed"
      is StartPurchasing -> "StartPurchase"
      is ProConversion -> "ProConversion"
      is Translation -> "Translation"
      is Tts -> "TTS"
      is Asr -> "ASR"
      is Migration -> "Migration"
      is Error -> "Error"
      is Downloaded -> "Downloaded"
      is Toolbar -> "Toolbar"
      is Paste -> "Paste"
      is Tap -> "Tap"
      is Impression -> "Impression"
      is CustomEvent -> "CustomEvent"
    }

  class AppStart(@Expose private val timestamp: Long, @Expose val online: Boolean) : Event() {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AppStart) return false

      if (timestamp != other.timestamp) return false
      if (online != other.online) return false

      return true
    }

    override fun hashCode(): Int {
      // Fields are combined in the same order equals compares them, each step multiplying by 31,
      // with booleans counted as 1 or 0, so equal events always hash equally; every subclass
      // follows this pattern.
      var result = timestamp.hashCode()
      result = 31 * result + (if (online) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "AppStart(timestamp=$timestamp, online=$online)"
    }
  }

  /**
   * With a private constructor and private setters, timestamp stays 0 and online stays false
   * unless assigned from inside the class or by reflection; both are non-null, so both always
   * appear in toMap.
   */
  class AppActive private constructor() : Event() {
    @Expose
    private var timestamp: Long = 0
    @Expose
    var online: Boolean = false
      private set

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AppActive) return false

      if (timestamp != other.timestamp) return false
      if (online != other.online) return false

      return true
    }

    override fun hashCode(): Int {
      var result = timestamp.hashCode()
      result = 31 * result + (if (online) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "AppActive(timestamp=$timestamp, online=$online)"
    }
  }

  class Rating(@Expose val rated: Boolean) : Event() {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Rating) return false

      if (rated != other.rated) return false

      return true
    }

    override fun hashCode(): Int {
      return if (rated) 1 else 0
    }

    override fun toString(): String {
      return "Rating(rated=$rated)"
    }
  }

  /**
   * All three fields start null, and toMap leaves out whichever are still null.
   */
  class ScreenView private constructor() : Event() {
    @Expose
    var source: String? = null
      private set
    @Expose
    var experiment: String? = null
      private set
    @Expose
    @SerializedName("screen_view")
    var screen: String? = null
      private set

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ScreenView) return false

      if (source != other.source) return false
      if (experiment != other.experiment) return false
      if (screen != other.screen) return false

      return true
    }

    override fun hashCode(): Int {
      var result = source?.hashCode() ?: 0
      result = 31 * result + (experiment?.hashCode() ?: 0)
      result = 31 * result + (screen?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ScreenView(source=$source, experiment=$experiment, screen=$screen)"
    }
  }

  /**
   * Has the same shape as ScreenView, with reason in place of source; its screen field is also
   * keyed "screen_view" in toMap.
   */
  class Dismissed private constructor() : Event() {
    @Expose
    var reason: String? = null
      private set
    @Expose
    var experiment: String? = null
      private set
    @Expose
    @SerializedName("screen_view")
    var screen: String? = null
      private set

    override fun toString(): String {
      return "Dismissed(reason=$reason, experiment=$experiment, screen=$screen)"
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Dismissed) return false

      if (reason != other.reason) return false
      if (experiment != other.experiment) return false
      if (screen != other.screen) return false

      return true
    }

    override fun hashCode(): Int {
      var result = reason?.hashCode() ?: 0
      result = 31 * result + (experiment?.hashCode() ?: 0)
      result = 31 * result + (screen?.hashCode() ?: 0)
      return result
    }
  }

  /**
   * type and experiment start null and are omitted from toMap until set.
   */
  class StartPurchasing private constructor() : Event() {
    @Expose
    var type: String? = null
      private set
    @Expose
    var experiment: String? = null
      private set

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StartPurchasing) return false

      if (type != other.type) return false
      if (experiment != other.experiment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = type?.hashCode() ?: 0
      result = 31 * result + (experiment?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "StartPurchasing(type=$type, experiment=$experiment)"
    }
  }

  /**
   * trackingName is private but exposed, so it still reaches toMap; the secondary constructor
   * always passes "Conversion" for it.
   */
  class ProConversion(
          @Expose val amount: Double,
          @Expose val currency: String,
          @Expose val source: String,
          @Expose val product: String,
          @Expose val experiment: String?,
          @Expose private val trackingName: String) : Event() {

    /**
     * The price is converted from micros to units by dividing by one million, e.g. 4990000 micros
     * gives 4.99. product is the SKU of the product id, and source is whatever
     * conversionSource.getValue() returns.
     */
    constructor(product: Product, conversionSource: ConversionSource, experiment: String?) : this(
            product.priceAmountMicros / 1000000.0,
            product.priceCurrencyCode,
            conversionSource.getValue(),
            product.productId.sku,
            experiment,
            "Conversion")

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ProConversion) return false

      // Double.compareTo imposes a total order in which NaN equals NaN and 0.0 differs from -0.0,
      // matching how Double.hashCode treats those values, so equals and hashCode stay consistent.
      if (amount.compareTo(other.amount) != 0) return false
      if (currency != other.currency) return false
      if (source != other.source) return false
      if (product != other.product) return false
      if (experiment != other.experiment) return false
      if (trackingName != other.trackingName) return false

      return true
    }

    override fun hashCode(): Int {
      var result = amount.hashCode()
      result = 31 * result + currency.hashCode()
      result = 31 * result + source.hashCode()
      result = 31 * result + product.hashCode()
      result = 31 * result + (experiment?.hashCode() ?: 0)
      result = 31 * result + trackingName.hashCode()
      return result
    }

    override fun toString(): String {
      return "ProConversion(amount=$amount, currency=$currency, source=$source, product=$product, experiment=$experiment, trackingName=$trackingName)"
    }
  }

  class Translation(@Expose val source: DialectKey,
                    @Expose val target: DialectKey,
                    @Expose val error: String?,
                    @Expose val time: Long?,
                    @Expose val online: Boolean,
                    @Expose val translationSource: String?) : Event() {

    /**
     * Built once at construction from the two keys' value properties joined by a hyphen, so values
     * a and b give "a-b"; toMap reports it under "source-target".
     */
    @Expose
    @SerializedName("source-target")
    private val sourceTarget = source.value + "-" + target.value

    /**
     * Buckets the elapsed time into a coarse label; a null time gives "noTime". The property has
     * no backing field, so it never appears in toMap.
     */
    val timeRange: String
      get() = if (time != null) {
        when {
          // Each bound is inclusive despite the "<" label: 100 maps to "<100", 101 to "<200", and
          // any negative value also falls into "<100".
          time <= 100 -> "<100"
          time <= 200 -> "<200"
          time <= 300 -> "<300"
          time <= 400 -> "<400"
          time <= 500 -> "<500"
          time <= 600 -> "<600"
          time <= 700 -> "<700"
          time <= 800 -> "<800"
          time <= 900 -> "<900"
          time <= 1000 -> "<1000"
          // Above 1000 the buckets widen to 200 steps and, after 2000, to 1000 steps; e.g. 1250
          // gives "<1400", 2500 gives "<3000" and 5001 gives ">5000+".
          time <= 1200 -> "<1200"
          time <= 1400 -> "<1400"
          time <= 1600 -> "<1600"
          time <= 1800 -> "<1800"
          time <= 2000 -> "<2000"
          time <= 3000 -> "<3000"
          time <= 4000 -> "<4000"
          time <= 5000 -> "<5000"
          else -> ">5000+"
        }
      } else {
        "noTime"
      }

    /**
     * sourceTarget is left out of the comparison because it is derived entirely from source and
     * target, which are already compared.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Translation) return false

      if (source != other.source) return false
      if (target != other.target) return false
      if (error != other.error) return false
      if (time != other.time) return false
      if (online != other.online) return false
      if (translationSource != other.translationSource) return false

      return true
    }

    override fun hashCode(): Int {
      var result = source.hashCode()
      result = 31 * result + target.hashCode()
      result = 31 * result + (error?.hashCode() ?: 0)
      result = 31 * result + (time?.hashCode() ?: 0)
      result = 31 * result + (if (online) 1 else 0)
      result = 31 * result + (translationSource?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Translation(source=$source, target=$target, error=$error, time=$time, online=$online, translationSource=$translationSource)"
    }
  }

  /**
   * All fields are private with no setter, so values stay at their defaults unless assigned from
   * inside the class or by reflection. offline is non-null, so it always appears in toMap even
   * when false.
   */
  class Tts private constructor() : Event() {
    @Expose
    private var voice: VoiceKey? = null
    @Expose
    private var provider: Dialect.Voice.Provider? = null
    @Expose
    private var dialect: DialectKey? = null
    @Expose
    private var text: String? = null
    @Expose
    private var offline: Boolean = false

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Tts) return false

      if (voice != other.voice) return false
      if (provider != other.provider) return false
      if (dialect != other.dialect) return false
      if (text != other.text) return false
      if (offline != other.offline) return false

      return true
    }

    override fun hashCode(): Int {
      var result = voice?.hashCode() ?: 0
      result = 31 * result + (provider?.hashCode() ?: 0)
      result = 31 * result + (dialect?.hashCode() ?: 0)
      result = 31 * result + (text?.hashCode() ?: 0)
      result = 31 * result + (if (offline) 1 else 0)
      return result
    }

    override fun toString(): String {
      return "Tts(voice=$voice, provider=$provider, dialect=$dialect, text=$text, offline=$offline)"
    }
  }

  /**
   * dialect starts null, so toMap returns an empty map until it is set.
   */
  class Asr private constructor() : Event() {

    @Expose
    private var dialect: DialectKey? = null

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Asr) return false

      if (dialect != other.dialect) return false

      return true
    }

    override fun hashCode(): Int {
      return dialect?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Asr(dialect=$dialect)"
    }
  }

  /**
   * row and migration start null and are omitted from toMap until set.
   */
  class Migration private constructor() : Event() {
    @Expose
    private var row: String? = null
    @Expose
    private var migration: String? = null

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Migration) return false

      if (row != other.row) return false
      if (migration != other.migration) return false

      return true
    }

    override fun hashCode(): Int {
      var result = row?.hashCode() ?: 0
      result = 31 * result + (migration?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Migration(row=$row, migration=$migration)"
    }
  }


  class Error(@Expose val message: String, @Expose val tag: String, val exception: Exception?) : Event() {

    /**
     * Every secondary constructor that takes no tag uses "Event.Error" as the default.
     */
    constructor(message: String) : this(message, "Event.Error", null)

    constructor(message: String, tag: String) : this(message, tag, null)

    /**
     * The message is the exception's toString; for example, IllegalStateException("x") gives
     * "java.lang.IllegalStateException: x". Argument order separates this constructor from the one
     * that takes the exception first and the message second.
     */
    constructor(tag: String, exception: Exception) : this("" + exception, tag, exception)

    constructor(exception: Exception, message: String) : this(message, "Event.Error", exception)

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Error) return false

      if (message != other.message) return false
      if (tag != other.tag) return false
      // Throwable does not override equals, so two Error events holding distinct exception
      // instances are unequal even when their messages and tags match.
      if (exception != other.exception) return false

      return true
    }

    override fun hashCode(): Int {
      var result = message.hashCode()
      result = 31 * result + tag.hashCode()
      result = 31 * result + (exception?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Error(message=$message, tag=$tag, exception=$exception)"
    }
  }

  /**
   * languagepack starts null, so toMap returns an empty map until it is set.
   */
  class Downloaded private constructor() : Event() {
    @Expose
    private var languagepack: String? = null

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Downloaded) return false

      if (languagepack != other.languagepack) return false

      return true
    }

    override fun hashCode(): Int {
      return languagepack?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Downloaded(languagepack=$languagepack)"
    }
  }

  /**
   * button starts null and is omitted from toMap until set.
   */
  class Toolbar private constructor() : Event() {
    @Expose
    private var button: String? = null

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Toolbar) return false

      if (button != other.button) return false

      return true
    }

    override fun hashCode(): Int {
      return button?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Toolbar(button=$button)"
    }
  }

  /**
   * source starts null and is omitted from toMap until set.
   */
  class Paste private constructor() : Event() {
    @Expose
    private var source: String? = null

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Paste) return false

      if (source != other.source) return false

      return true
    }

    override fun hashCode(): Int {
      return source?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Paste(source=$source)"
    }
  }

  /**
   * screen and button are non-null and always appear in toMap; experiment is dropped when null.
   */
  class Tap(@Expose val screen: String, @Expose val button: String, @Expose val experiment: String?) : Event() {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Tap) return false

      if (screen != other.screen) return false
      if (button != other.button) return false
      if (experiment != other.experiment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = screen.hashCode()
      result = 31 * result + button.hashCode()
      result = 31 * result + (experiment?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Tap(screen=$screen, button=$button, experiment=$experiment)"
    }
  }

  /**
   * experiment is optional and is omitted from toMap when null, leaving only impression.
   */
  class Impression(@Expose val impression: String, @Expose val experiment: String?) : Event() {

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Impression) return false

      if (impression != other.impression) return false
      if (experiment != other.experiment) return false

      return true
    }

    override fun hashCode(): Int {
      var result = impression.hashCode()
      result = 31 * result + (experiment?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Impression(impression=$impression, experiment=$experiment)"
    }
  }

  /**
   * eventName and stringParameter are written to toMap under those exact names, and each is
   * dropped while still null.
   */
  class CustomEvent private constructor() : Event() {
    @Expose
    var eventName: String? = null
      private set

    @Expose
    var stringParameter: String? = null
      private set

    override fun toString(): String {
      return "CustomEvent(eventName=$eventName, stringParameter=$stringParameter)"
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CustomEvent) return false

      if (eventName != other.eventName) return false
      if (stringParameter != other.stringParameter) return false

      return true
    }

    override fun hashCode(): Int {
      var result = eventName?.hashCode() ?: 0
      result = 31 * result + (stringParameter?.hashCode() ?: 0)
      return result
    }
  }
}
