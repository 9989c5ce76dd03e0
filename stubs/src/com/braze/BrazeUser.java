// Stand-in for the Braze engagement SDK: a user; never made here, since there is no Braze backend.
package com.braze;

public class BrazeUser {
    protected BrazeUser() {}

    public String getUserId() { return ""; }
}
