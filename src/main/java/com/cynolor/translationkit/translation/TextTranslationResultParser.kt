/*
 * Converts translation results between JSON text and model objects through a Gson instance
 * configured with a custom adapter for each nested model type. The constructor builds that Gson
 * once from getGsonParser and the injected DialectProvider; fromJson and toJson then report
 * outcomes through callbacks instead of return values. The Gson writes only fields marked with
 * Expose and parses leniently. The verb-contexts and verb adapters call getGsonParser again inside
 * each call, so nested verbs, forms and contexts go through the same adapters. Each dialect string
 * resolves through the DialectProvider.
 */
package com.cynolor.translationkit.translation

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import com.cynolor.foundationkit.http.JsonValidatonInceptor
import com.cynolor.foundationkit.http.getJsonArray
import com.cynolor.foundationkit.http.getJsonElement
import com.cynolor.foundationkit.http.getJsonString
import com.cynolor.translationkit.dialects.Dialect
import java.lang.reflect.Type
import javax.inject.Inject

class TextTranslationResultParser @Inject constructor(dialectProvider: DialectProvider) {

    /**
     * Built once per parser, so every fromJson and toJson call on this instance shares the same
     * adapters and DialectProvider.
     */
    val gson: Gson = TextTranslationResultParser.getGsonParser(dialectProvider)

    fun <T : Any> fromJson(
        jsonString: String,
        clazz: Class<T>,
        onSuccess: (T) -> Unit,
        onFailure: (o: Exception) -> Unit,
    ) {
        // Empty input never reaches Gson and is reported as a failure carrying a plain Exception
        // with no message.
        if (jsonString.isEmpty()) {
            onFailure(Exception())
            return
        }

        // Only JsonSyntaxException becomes a failure callback; any other exception thrown inside
        // an adapter, such as asString on an object, escapes to the caller.
        try {
            val translationResult = gson.fromJson(jsonString, clazz)

            // Gson returns null for whitespace-only input or a JSON null, so null is reported as a
            // failure even though T is non-null.
            when (translationResult) {
                null -> onFailure(Exception())
                else -> onSuccess(translationResult)
            }
        } catch (ex: JsonSyntaxException) {
            onFailure(ex)
        }
    }

    fun toJson(
        any: Any,
        onSuccess: (json: String) -> Unit,
        onFailure: (o: Exception) -> Unit,
    ) {
        // The return after onSuccess keeps onFailure from also running.
        gson.toJson(any)?.let {
            onSuccess(it)
            return
        }

        onFailure(Exception())
    }

    companion object {
        /**
         * Each registerTypeAdapter call applies to that exact class only. Lenient mode also
         * matters for VerbTypeAdapter, which feeds a bare dialect string back into Gson as JSON
         * text.
         */
        fun getGsonParser(dialectProvider: DialectProvider): Gson {
            return GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(TextTranslation.Provider::class.java, ProviderTypeAdapter())
                .registerTypeAdapter(TextTranslation.Footer::class.java, FooterTypeAdapter())
                .registerTypeAdapter(TextTranslation.WordClass::class.java, WordClassTypeAdapter())
                .registerTypeAdapter(TextTranslation.Gender::class.java, GenderTypeAdapter())
                .registerTypeAdapter(Dialect::class.java, DialectTypeAdapter(dialectProvider))
                .registerTypeAdapter(TextTranslation.VerbContexts::class.java, VerbContextsTypeAdapter(dialectProvider))
                .registerTypeAdapter(TextTranslation.VerbContext::class.java, VerbContextTypeAdapter())
                .registerTypeAdapter(Verb::class.java, VerbTypeAdapter(dialectProvider))
                .registerTypeAdapter(Verb.Conjugation::class.java, VerbConjugationTypeAdapter())
                .registerTypeAdapterFactory(JsonValidatonInceptor())
                .setLenient()
                .create()
        }
    }

    /**
     * Reads and writes Provider as its provider string. An unrecognised string falls back to NONE
     * instead of failing.
     */
    class ProviderTypeAdapter : JsonSerializer<TextTranslation.Provider>, JsonDeserializer<TextTranslation.Provider> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TextTranslation.Provider {
            if (json == null) {
                return TextTranslation.Provider.NONE
            }

            // Picks the first enum constant whose provider string equals the JSON text, so the
            // enum's declaration order decides any duplicates.
            val provider = TextTranslation.Provider.values().firstOrNull {
                it.provider == json.asString
            }

            when (provider) {
                null -> return TextTranslation.Provider.NONE
                else -> return provider
            }
        }

        override fun serialize(src: TextTranslation.Provider?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return when (src) {
                // A null Provider is written as an empty string, which reads back as NONE unless
                // some constant uses the empty string.
                null -> JsonPrimitive("")
                else -> JsonPrimitive(src.provider)
            }
        }
    }

    class FooterTypeAdapter : JsonSerializer<TextTranslation.Footer>, JsonDeserializer<TextTranslation.Footer> {

        /**
         * Only the "type" member is read. A missing member or a value findByType does not match
         * gives a Footer of type NONE, and a null element also gives NONE.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TextTranslation.Footer {
            return json?.asJsonObject?.let {
                val footerType = TextTranslation.FooterType.findByType(
                    it.getJsonElement(Attributes.TYPE.key)?.asString
                ) ?: TextTranslation.FooterType.NONE
                TextTranslation.Footer(footerType)
            } ?: TextTranslation.Footer(TextTranslation.FooterType.NONE)
        }

        override fun serialize(src: TextTranslation.Footer?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            src ?: return JsonNull.INSTANCE

            return JsonObject().apply {
                // NONE and RATING are both written as an explicit JSON null, so Footer(RATING)
                // serializes to {"type":null} and does not keep RATING as a string.
                if (src.type == TextTranslation.FooterType.NONE || src.type == TextTranslation.FooterType.RATING) {
                    add(Attributes.TYPE.key, JsonNull.INSTANCE)
                } else {
                    addProperty(Attributes.TYPE.key, src.type.type)
                }
            }
        }

        enum class Attributes constructor(val key: String) {
            TYPE("type")
        }
    }

    class WordClassTypeAdapter : JsonSerializer<TextTranslation.WordClass>, JsonDeserializer<TextTranslation.WordClass> {

        /**
         * Unknown word-class strings deserialize to null rather than to a default constant.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TextTranslation.WordClass? {
            json ?: return null

            return TextTranslation.WordClass.values().firstOrNull { wordClass ->
                wordClass.wordClass == json.asString
            }
        }

        override fun serialize(src: TextTranslation.WordClass?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return when (src) {
                null -> JsonPrimitive("")
                else -> JsonPrimitive(src.wordClass)
            }
        }
    }

    class GenderTypeAdapter : JsonSerializer<TextTranslation.Gender>, JsonDeserializer<TextTranslation.Gender> {

        /**
         * Single-letter codes map to genders. An empty string means no gender (null), and any
         * other text, including "o", becomes OTHER.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TextTranslation.Gender? {
            json ?: return TextTranslation.Gender.OTHER

            return when (json.asString) {
                "f" -> TextTranslation.Gender.FEMALE
                "m" -> TextTranslation.Gender.MALE
                "n" -> TextTranslation.Gender.NEUTER
                "" -> null
                else -> TextTranslation.Gender.OTHER
            }
        }

        override fun serialize(src: TextTranslation.Gender?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return when (src) {
                // Null and any unlisted constant are written as "", which reads back as null.
                // OTHER is written as "o", which reads back as OTHER through the else branch.
                null -> JsonPrimitive("")
                TextTranslation.Gender.FEMALE -> JsonPrimitive("f")
                TextTranslation.Gender.MALE -> JsonPrimitive("m")
                TextTranslation.Gender.NEUTER -> JsonPrimitive("n")
                TextTranslation.Gender.OTHER -> JsonPrimitive("o")
                else -> JsonPrimitive("")
            }
        }
    }

    /**
     * Resolves a dialect key string to a Dialect, or to null when the string is not known. Every
     * dialect lookup in these adapters goes through it.
     */
    interface DialectProvider {
        fun dialectForString(string: String): Dialect?
    }

    class DialectTypeAdapter(val dialectProvider: DialectProvider) : JsonSerializer<Dialect>, JsonDeserializer<Dialect> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Dialect? {
            json ?: return null
            // A string the provider does not know becomes a null Dialect, which makes
            // VerbTypeAdapter reject the whole verb.
            return dialectProvider.dialectForString(json.asString)
        }

        override fun serialize(src: Dialect, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            // Writes the key's value as a string. A Dialect without a key becomes an empty JSON
            // object instead.
            return src.key?.let {
                JsonPrimitive(it.value)
            } ?: JsonObject()
        }
    }

    class VerbContextsTypeAdapter(val dialectProvider: DialectProvider) : JsonDeserializer<TextTranslation.VerbContexts>, JsonSerializer<TextTranslation.VerbContexts> {

        /**
         * A single JSON object carries both the verb's own fields and a "ranges_in_text" array.
         * The verb is parsed from the whole object, and each context is parsed from the array.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TextTranslation.VerbContexts? {
            return json?.asJsonObject?.let {
                val gson = getGsonParser(dialectProvider)

                // Converting the object back to text sends it through VerbTypeAdapter, which
                // yields null if the infinitive, the dialect or the present-tense form is missing.
                val verb = gson.fromJson(it.toString(), Verb::class.java)

                // A missing array counts as empty. Non-object entries are skipped, and contexts
                // that VerbContextTypeAdapter rejects are dropped by mapNotNull.
                val verbContexts = (it.getJsonArray("ranges_in_text") ?: JsonArray())
                    .mapNotNull { it as? JsonObject }
                    .mapNotNull { gson.fromJson(it, TextTranslation.VerbContext::class.java) }
                    .toList()

                // With no valid context left, the whole VerbContexts is null even when the verb
                // parsed.
                if (verbContexts.isEmpty()) {
                    null
                } else {
                    TextTranslation.VerbContexts(verb, verbContexts)
                }
            }
        }

        override fun serialize(
            src: TextTranslation.VerbContexts?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            // Without a verb there is nothing to attach ranges to, so an empty object is written.
            if (src?.verb == null) {
                return JsonObject()
            }

            val gson = getGsonParser(dialectProvider)

            // Each part is written with the shared configuration and re-parsed into a tree, so the
            // ranges array can be added onto the verb's object and match the layout that
            // deserialize expects.
            val verb = JsonParser.parseString(gson.toJson(src.verb)).asJsonObject
            val contexts = src.contexts.map {
                JsonParser.parseString(gson.toJson(it)).asJsonObject
            }

            val jsonElement = verb.apply {
                add("ranges_in_text", JsonArray().apply {
                    contexts.forEach { add(it) }
                })
            }

            return jsonElement
        }
    }

    class VerbContextTypeAdapter : JsonDeserializer<TextTranslation.VerbContext>, JsonSerializer<TextTranslation.VerbContext> {

        /**
         * Start, end and context are all required. Missing any one, or a bad range, yields null,
         * which the verb-contexts adapter then drops.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TextTranslation.VerbContext? {
            return json?.asJsonObject?.let {
                val start = it.getJsonElement("start")?.asInt ?: return null
                val end = it.getJsonElement("end")?.asInt ?: return null
                val contextString = it.getJsonString("context") ?: return null

                // Rejects empty or reversed spans; start 5 and end 5 give null, while start 3 and
                // end 7 give the range 3..6.
                if (start >= end) {
                    return null
                }

                // The JSON end index is exclusive
                return TextTranslation.VerbContext(start .. end-1, contextString)
            }
        }

        /**
         * Writes last + 1 back as the exclusive end, so the range 3..6 becomes start 3 and end 7,
         * which round-trips.
         */
        override fun serialize(src: TextTranslation.VerbContext?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return src?.let {
                JsonObject().apply {
                    add("start", JsonPrimitive(it.range.first))
                    add("end", JsonPrimitive(it.range.last + 1))
                    addProperty("context", it.context)
                }
            } ?: JsonObject()
        }
    }

    class VerbTypeAdapter(val dialectProvider: DialectProvider) : JsonDeserializer<Verb>, JsonSerializer<Verb> {

        /**
         * The infinitive, a resolvable dialect and a present-tense form found among the tenses are
         * required, or the verb is null. The two participles are optional.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Verb? {
            return json?.asJsonObject?.let {
                val gson = getGsonParser(dialectProvider)

                val infinitive = it.getJsonString("infinitive") ?: return null
                val dialect = it.getJsonElement("dialect")?.let {
                    // The dialect value is itself parsed as JSON text, which works for a bare word
                    // because the Gson is lenient, and DialectTypeAdapter then looks it up.
                    gson.fromJson(it.asString, Dialect::class.java)
                } ?: return null
                val participle1 = it.getJsonString("participle_1")
                val participle2 = it.getJsonString("participle_2")
                val forms = it["forms"] as? JsonObject
                val presentTense = forms?.get("present_tense_name")?.asString

                // Non-object tense entries are skipped. Each remaining entry is read by Gson's
                // default handling of Verb.Form, since no adapter is registered for that class
                // here.
                val verbForms = (forms?.getJsonArray("tenses") ?: JsonArray()).mapNotNull { it as? JsonObject }
                    .map { gson.fromJson(it, Verb.Form::class.java) }

                // The present tense is chosen by matching present_tense_name against each form's
                // name. If no form matches, or the name is absent, the whole verb is rejected.
                val presentTenseForm = verbForms.firstOrNull { it.name == presentTense } ?: return null

                Verb(infinitive, dialect, participle1, participle2, presentTenseForm, verbForms)
            }
        }

        override fun serialize(src: Verb?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            src ?: return JsonObject()

            val gson = getGsonParser(dialectProvider)

            return JsonObject().apply {
                // The dialect goes through the context, and so through DialectTypeAdapter, then is
                // stored as its string value.
                addProperty("dialect", context?.serialize(src.dialect)?.asString)
                addProperty("infinitive", src.infinitive)
                // Null participles are written as empty strings rather than left out.
                addProperty("participle_1", src.participle1 ?: "")
                addProperty("participle_2", src.participle2 ?: "")
                add("forms", JsonObject().apply {
                    addProperty("present_tense_name", src.presentTenseForm.name)
                    // Writes the full forms list, and present_tense_name names the present-tense
                    // form, so deserialize can find it again among the tenses.
                    add("tenses", JsonParser.parseString(gson.toJson(src.forms)).asJsonArray)
                })
            }
        }
    }

    class VerbConjugationTypeAdapter : JsonDeserializer<Verb.Conjugation>, JsonSerializer<Verb.Conjugation> {

        /**
         * The text is required. A pronoun range is kept only when start and end are both present
         * and start is below end; otherwise it becomes null.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Verb.Conjugation? {
            return json?.asJsonObject?.let {
                val text = it.getJsonString("text") ?: return null

                val pronounRange = (it.getJsonElement("pronoun_range") as? JsonObject)?.let {
                    val start = it.getJsonElement("start")?.asInt
                    val end = it.getJsonElement("end")?.asInt
                    if (start != null && end != null && start < end) {
                        // The end is exclusive, so start 0 and end 3 give the range 0..2.
                        start until end
                    } else {
                        null
                    }
                }

                return Verb.Conjugation(text, pronounRange)
            }
        }

        override fun serialize(src: Verb.Conjugation?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            src ?: return JsonObject()

            return JsonObject().apply {
                addProperty("text", src.text)
                // A null range is written as an empty object, which reads back as null because
                // start and end are missing. A range 0..2 is written as start 0 and end 3.
                add("pronoun_range", src.pronounRange?.let {
                    JsonObject().apply {
                        add("start", JsonPrimitive(it.first))
                        add("end", JsonPrimitive(it.last + 1))
                    }
                } ?: JsonObject())
            }
        }
    }
}
