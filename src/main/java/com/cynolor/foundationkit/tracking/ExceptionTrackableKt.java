/*
 * Turns an exception into a LabelTrackable named by its localized message, or "Exception" when
 * that is null.
 */
package com.cynolor.foundationkit.tracking;

public final class ExceptionTrackableKt
{
  public static final LabelTrackable toTrackable(Exception paramException)
  {
    String str = paramException.getLocalizedMessage();
    if (str == null) {
      str = "Exception";
    }
    return new LabelTrackable(str);
  }
}
