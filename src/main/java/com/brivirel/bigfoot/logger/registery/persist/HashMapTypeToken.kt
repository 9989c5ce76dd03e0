/*
 * Gson type token for the per-flavor property map, which is persisted as JSON.
 */
package com.brivirel.bigfoot.logger.registery.persist

import com.google.gson.reflect.TypeToken
import java.util.HashMap

internal class HashMapTypeToken : TypeToken<HashMap<String, String>>()
