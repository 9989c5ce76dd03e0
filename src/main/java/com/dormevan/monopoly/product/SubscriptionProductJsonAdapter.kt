/*
 * Converts SubscriptionProduct to and from a JSON object keyed product_id, name, title,
 * description and base_plans. Reading matches each key against the options table by index and
 * keeps the parsed value in a local. Only after the object closes are all five checked and the
 * product built. Writing emits the same five keys in fixed order and hands base plans to a
 * List<BasePlan> adapter from the given Moshi.
 */
package com.dormevan.monopoly.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SubscriptionProductJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubscriptionProduct>() {
  /**
   * Key order here fixes the indices 0 to 4 used in fromJson, so reordering these names breaks the
   * mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "name", "title",
      "description", "base_plans")

  /**
   * One String adapter serves all four string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val listOfBasePlanAdapter: JsonAdapter<List<BasePlan>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BasePlan::class.java), emptySet(),
      "basePlans")

  override fun fromJson(reader: JsonReader): SubscriptionProduct {
    var productId: String? = null
    var name: String? = null
    var title: String? = null
    var description: String? = null
    var basePlans: List<BasePlan>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any key outside options.
      when (reader.selectName(this.options)) {
        // An explicit JSON null throws unexpectedNull, unlike an absent key; a repeated key
        // overwrites the earlier value.
        0 -> productId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)

        1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        2 -> title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)

        3 -> description = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)

        4 -> basePlans = this.listOfBasePlanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basePlans",
            "base_plans", reader)

        -1 -> {
          // Unknown keys and their values are skipped, so extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty here, after endObject.
    return SubscriptionProduct(
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        basePlans = basePlans ?: throw Util.missingProperty("basePlans", "base_plans", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionProduct?) {
    // A null product is rejected; a nullSafe() wrapper is needed to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_id")
    this.stringAdapter.toJson(writer, value_.productId)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    this.stringAdapter.toJson(writer, value_.description)
    writer.name("base_plans")
    this.listOfBasePlanAdapter.toJson(writer, value_.basePlans)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("SubscriptionProduct").append(')')
  }
}
