// Stand-in for an internal class of the ironSource SDK (the SDK is not served). Without the SDK
// there is nobody to hand the string to, so it is dropped.
package com.ironsource;

public class kl {

    public static void g(kl target, String value) {
    }
}
