/*
 * Holds one text translation as an immutable value: the input text, its translation, a derived
 * result string, a creation date, the source and target dialect keys, and the input and
 * translation types. FACTORY.create builds a record from a TextTranslationResult, while the
 * nine-argument constructor takes every field, including an explicit id. equals and hashCode cover
 * all nine fields. matches compares content only and ignores id and createdAt, so two records of
 * the same translation made with different ids or dates still match.
 */
package com.privelio.itranslate.app.history2;

import com.cynolor.translationkit.dialects.DialectManager;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.cynolor.translationkit.translation.Translation.InputType;
import com.cynolor.translationkit.translation.Translator.Store.Type;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextRecord {
  /**
   * Single shared factory; the null argument only selects the public constructor below.
   */
  public static final TextRecordFactory FACTORY = new TextRecordFactory(null);
  private final Date createdAt;
  private final long id;
  private final InputType inputType;
  private final String result;
  private final String source;
  private final String target;
  private final String text;
  private final String translated;
  private final Type translationType;

  public static final class TextRecordFactory {
    private TextRecordFactory() {
    }

    /**
     * The marker argument is never read; this constructor only lets FACTORY reach the private one.
     */
    public TextRecordFactory(DefaultConstructorMarker constructorMarker) {
      this();
    }

    /**
     * Reads the source and target text and dialect keys from result, so result must be non-null.
     * The id is always -1, and createdAt is the given date. When resultText returns null, the
     * result field gets an empty string, so records built here never hold a null result.
     */
    public final TextRecord create(TextTranslationResult result, Date date, InputType inputType, Type translationType, DialectManager dialectDataSource) {
      String resultText = TextTranslationResult.Companion.resultText(result, dialectDataSource);
      return new TextRecord(-1, result.getSource().getText(), result.getTarget().getText(), resultText == null ? "" : resultText, date, result.getSource().getDialect().getKey().getValue(), inputType, translationType, result.getTarget().getDialect().getKey().getValue());
    }
  }

  /**
   * Target comes last, after translationType, and not next to source. Source, target, text,
   * translated and result are all Strings, so swapping two of them still compiles.
   */
  public TextRecord(long id, String text, String translated, String result, Date createdAt, String source, InputType inputType, Type translationType, String target) {
    this.id = id;
    this.text = text;
    this.translated = translated;
    this.result = result;
    this.createdAt = createdAt;
    this.source = source;
    this.inputType = inputType;
    this.translationType = translationType;
    this.target = target;
  }

  /**
   * Compares source, target, inputType, text, translated, translationType and result, each
   * null-safe. Because id and createdAt are left out, a record from create with id -1 matches a
   * record with another id and date that holds the same content.
   */
  public final boolean matches(TextRecord record) {
    return Intrinsics.areEqual(this.source, record.source) && Intrinsics.areEqual(this.target, record.target) && this.inputType == record.inputType && Intrinsics.areEqual(this.text, record.text) && Intrinsics.areEqual(this.translated, record.translated) && this.translationType == record.translationType && Intrinsics.areEqual(this.result, record.result);
  }

  public final Date getCreatedAt() {
    return this.createdAt;
  }

  public final long getId() {
    return this.id;
  }

  public final InputType getInputType() {
    return this.inputType;
  }

  public final String getResult() {
    return this.result;
  }

  @Override
  public int hashCode() {
    // Folds all nine fields in constructor order, multiplying by 31 before each next field and
    // counting a null field as 0. Int arithmetic wraps on overflow. The id's hash ends up
    // multiplied by 31 eight times, and target is added last with no multiply.
    int i = Long.hashCode(this.id) * 31;
    String str = this.text;
    int i2 = 0;
    int result = (i + (str != null ? str.hashCode() : 0)) * 31;
    String str2 = this.translated;
    result = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
    str = this.result;
    result = (result + (str != null ? str.hashCode() : 0)) * 31;
    Date date = this.createdAt;
    result = (result + (date != null ? date.hashCode() : 0)) * 31;
    String str3 = this.source;
    result = (result + (str3 != null ? str3.hashCode() : 0)) * 31;
    InputType inputType = this.inputType;
    result = (result + (inputType != null ? inputType.hashCode() : 0)) * 31;
    Type type = this.translationType;
    result = (result + (type != null ? type.hashCode() : 0)) * 31;
    str = this.target;
    if (str != null) {
      i2 = str.hashCode();
    }
    return result + i2;
  }

  @Override
  public String toString() {
    return "TextRecord(id=" + this.id + ", text=" + this.text + ", translated=" + this.translated + ", result=" + this.result + ", createdAt=" + this.createdAt + ", source=" + this.source + ", inputType=" + this.inputType + ", translationType=" + this.translationType + ", target=" + this.target + ")";
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // Intrinsics.areEqual is true when both sides are null, so records whose fields are null in
    // the same places can be equal.
    if ((other instanceof TextRecord) && this.id == ((long) ((TextRecord) other).id) && Intrinsics.areEqual(this.text, ((TextRecord) other).text) && Intrinsics.areEqual(this.translated, ((TextRecord) other).translated) && Intrinsics.areEqual(this.result, ((TextRecord) other).result) && Intrinsics.areEqual(this.createdAt, ((TextRecord) other).createdAt) && Intrinsics.areEqual(this.source, ((TextRecord) other).source) && Intrinsics.areEqual(this.inputType, ((TextRecord) other).inputType) && Intrinsics.areEqual(this.translationType, ((TextRecord) other).translationType) && Intrinsics.areEqual(this.target, ((TextRecord) other).target)) {
      return true;
    }
    return false;
  }

  public final String getSource() {
    return this.source;
  }

  public final String getTarget() {
    return this.target;
  }

  public final String getText() {
    return this.text;
  }

  public final String getTranslated() {
    return this.translated;
  }

  public final Type getTranslationType() {
    return this.translationType;
  }
}
