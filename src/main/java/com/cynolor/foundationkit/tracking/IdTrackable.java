/*
 * A Trackable whose name is the constructor's string, kept in a final field and returned
 * unchanged.
 */
package com.cynolor.foundationkit.tracking;

public final class IdTrackable
  implements Trackable
{
  private final String trackableName;
  
  public IdTrackable(String paramString)
  {
    this.trackableName = paramString;
  }
  
  @Override
  public String getTrackableName()
  {
    return this.trackableName;
  }
}
