/*
 * Describes one downloadable speech recognition pack by dialect key, name and size, and turns
 * itself into a SpeechRecognitionPackDownload once a DialectManager resolves the key to a Dialect.
 * Two configurations are equal when all three fields match, and hashCode combines the same three
 * fields.
 */
package com.cynolor.offlinekit.speech;

import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.DialectManager;

import kotlin.c0.d.q;

/** Configuration for the download of a speech recognition pack */
public final class SpeechRecognitionPackDownloadConfiguration {
  private final DialectKey dialectKey;
  private final String name;
  private final long downloadSize;

  public SpeechRecognitionPackDownloadConfiguration(DialectKey dialectKey, String name, long downloadSize) {
    q.e(dialectKey, "dialectKey");
    q.e(name, "name");
    this.dialectKey = dialectKey;
    this.name = name;
    this.downloadSize = downloadSize;
  }

  /** Create a download request for a speech recognition model */
  public final SpeechRecognitionPackDownload createPack(DialectManager dialectDataSource) {
    // The dialect is looked up on each call; name and size are passed through unchanged.
    q.e(dialectDataSource, "dialectDataSource");
    return new SpeechRecognitionPackDownload(
        dialectDataSource.
            getDialect(this.dialectKey),
        this.name,
        this.downloadSize
    );
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SpeechRecognitionPackDownloadConfiguration) {
        SpeechRecognitionPackDownloadConfiguration other = (SpeechRecognitionPackDownloadConfiguration) obj;
        return q.a(this.dialectKey, other.dialectKey) && q.a(this.name, other.name) && this.downloadSize == other.downloadSize;
      }
      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    DialectKey key = this.dialectKey;
    int result = ((key != null) ? key.hashCode() : 0) * 31;
    String packName = this.name;
    // Combines as (keyHash * 31 + nameHash) * 31 + sizeHash, where sizeHash XORs the high and low
    // 32 bits of the size: a size of 2^32 + 5 gives 1 ^ 5 = 4.
    return ((result + ((packName != null) ? packName.hashCode() : 0)) * 31 + ((int) (downloadSize ^ (downloadSize >>> 32))));
  }

  @Override
  public String toString() {
    return "SpeechRecognitionPackDownloadConfiguration(dialectKey=" + this.dialectKey + ", name=" + this.name + ", downloadSize=" + this.downloadSize + ")";
  }
}
