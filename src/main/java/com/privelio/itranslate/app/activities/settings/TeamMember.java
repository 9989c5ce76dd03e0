/*
 * Holds one team entry, set once in the constructor: a handle to which FollowTeamAdapter prepends
 * "@", a position text, and a drawable resource id that the adapter resolves for the row icon.
 */
package com.privelio.itranslate.app.activities.settings;

public class TeamMember {

  private String mTwitterHandle;
  private String mPosition;
  private int mIconResource;

  public TeamMember (String twitterHandle, String position, int iconResource) {
    this.mTwitterHandle = twitterHandle;
    this.mPosition = position;
    this.mIconResource = iconResource;
  }

  public String getTwitterHandle () {
    return mTwitterHandle;
  }

  public String getPosition () {
    return mPosition;
  }

  public int getIconResource () {
    return mIconResource;
  }
}
