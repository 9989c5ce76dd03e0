package com.cynolor.offlinekit.utils

import java.util.Locale
import kotlin.math.roundToInt
import timber.log.Timber

fun String.appendByOverlappingCommonText(
  start: String?,
  overlapLimit: Int = -1,
  minLength: Int = 4,
): String? {

  if (this.isEmpty()) {
    return start ?: ""
  } else if (start.isNullOrEmpty()) {
    return this
  }

  if (this == start) {
    return this
  }

  // Zero disables overlap matching and concatenates.
  if (overlapLimit == 0) {
    return this + start
  }

  return try {

    // A negative limit searches the last 1.2 × start.length chars; e.g. a 10-char start checks the
    // final 12.
    val overlapLimit0 = if (overlapLimit < 0) (start.length * 1.2).roundToInt() else overlapLimit
    val beginningIndex = length - overlapLimit0
    val overlapString = substring(if (beginningIndex >= 0) beginningIndex else 0)
    val overlap = overlapString.longestCommonSubString(start)
    // Strictly greater: with the default 4, an overlap needs at least 5 chars, else null rather
    // than concatenation.
    if (overlap.length > minLength) {
      // text before the overlap
      removeRange(lastIndexOf(overlap), length) +
        // use overlap substring
        overlap +
        // rest of start after the overlap
        start.removeRange(0, start.indexOf(overlap) + overlap.length)
    } else {
      null
    }
  } catch (e: Exception) {
    // Any failure is logged and treated like no overlap.
    Timber.e(e)
    null
  }
}

fun String.longestCommonSubString(
  other: String,
  caseSensitive: Boolean = true,
): String {
  var tempString: String
  var longestString = ""
  val toSearchStr2 = if (caseSensitive) other else other.lowercase(Locale.ROOT)
  // Tries every substring; ties keep the earliest, since only strictly longer matches replace it.
  for (i in 0 until length + 1) {
    for (j in i + 1 until length + 1) {
      tempString = substring(i, j)
      if (!caseSensitive) {
        tempString = tempString.lowercase(Locale.ROOT)
      }
      if (tempString.length > longestString.length &&
        toSearchStr2.contains(tempString)
      ) {
        longestString = tempString
      }
    }
  }
  return longestString
}

fun String.removeAllPunctuations() =
  this
    .replace(".", "")
    .replace(",", "")
    .replace("-", "")
    .replace(":", "")
    .replace(";", "")
    .replace("–", "")
    .replace("—", "")
    .replace("?", "")
    .replace("!", "")
    .replace("'", "")
    .replace("¿", "")
    .replace("¡", "")
    // chinese
    .replace("。", "")
    .replace("、", "")
    .replace("‧", "")
    .replace("，", "")
    .replace("！", "")
    .replace("？", "")
    .replace("；", "")
    .replace("：", "")
    .replace("…", "")
    .replace("～", "")
    // arabic
    .replace("؟", "")
    .replace("،", "")

/**
 * Tabs and newlines are collapsed into a single space too.
 */
fun String.removeMultipleSpaces() = replace("\\s+".toRegex(), " ")

fun String.splitSentences(): List<String> {

  val punctuations = listOf('.', '?', '!', '؟', '۔', '。', '？', '！')

  // init a char index
  // && an output (list of strings)
  var charIndex = 0
  val sentences = mutableListOf<String>()
  var lastCompleteIndex = 0

  // loop on the chars of the string
  while (charIndex < this.length) {

    // if is punctuation
    val currentChar: Char = this[charIndex]

    val endIndex = charIndex + 1

    // The last char always closes a sentence, so trailing text without punctuation is kept.
    if (punctuations.contains(currentChar) || charIndex == this.length - 1) {

      // cut
      val newSentence = this.substring(lastCompleteIndex, endIndex)
      // A punctuation char right after a cut, e.g. the "!" in "?!", or a trailing space is glued
      // onto the previous sentence.
      if (lastCompleteIndex == charIndex && (punctuations.contains(currentChar) || currentChar.isWhitespace())) {
        // if empty -> append to the last one
        if (sentences.isNotEmpty()) {
          sentences[sentences.size - 1] += newSentence
        } else {
          sentences.add(newSentence.trim())
        }
      } else {
        sentences.add(newSentence.trim())
      }

      // udpate lastCompleteIndex
      lastCompleteIndex = endIndex
    }

    if (charIndex == this.length - 1 && lastCompleteIndex == 0) {
      // the string has no punctuation: just one sentence
      val newSentence = this.substring(lastCompleteIndex, endIndex)
      sentences.add(newSentence.trim())
    }

    // inc charIndex
    charIndex += 1
  }

  return sentences
}
