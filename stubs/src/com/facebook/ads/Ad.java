// Stand-in for Facebook Audience Network (not served as a service here): an ad as listeners receive it.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
