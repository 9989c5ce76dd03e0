/*
 * Null-safe readers for Gson JsonObject that fold a missing key, a JSON null and an empty value
 * into a Kotlin null, so callers test only one case; getString and getJsonArray both build on
 * getNonNullElement.
 */
package com.cynolor.foundationkit.http

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

fun JsonObject.getNonNullElement(key:String): JsonElement? {
  if (this.has(key) && !this.get(key).isJsonNull)
    return this.get(key)
  return null
}

fun JsonObject.getString(key:String): String? {
  val elem = this.getNonNullElement(key)
  val str = elem?.asString
  if (str.isNullOrEmpty()) return null
  return str
}

fun JsonObject.getJsonArray(key:String): JsonArray? {
  val elem = this.getNonNullElement(key)
  if (elem is JsonArray) {
    if (elem.count() <= 0)
      return null
    return elem
  }
  return null
}
