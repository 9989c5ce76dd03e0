/*
 * A Trackable whose name is the constructor's string, stored in a final field and returned as is.
 */
package com.cynolor.foundationkit.tracking;

public final class TextTrackable
  implements Trackable
{
  private final String trackableName;
  
  public TextTrackable(String paramString)
  {
    this.trackableName = paramString;
  }
  
  @Override
  public String getTrackableName()
  {
    return this.trackableName;
  }
}
