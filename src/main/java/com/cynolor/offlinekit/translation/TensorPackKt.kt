/*
 * Builds default pack file names from a pair's lowercased language values, so EN and De give en_de
 * and en_de_conf.pbs.
 */
@file:JvmName("TensorPackKt")

package com.cynolor.offlinekit.translation

import com.cynolor.translationkit.dialects.DialectPair

fun DialectPair.pairPrefix() = "${source.language.value.lowercase()}_${target.language.value.lowercase()}"
fun DialectPair.confFileName() = "${pairPrefix()}_conf.pbs"
