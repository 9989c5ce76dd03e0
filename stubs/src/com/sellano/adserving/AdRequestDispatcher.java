// Stand-in for the Sellano ad-serving SDK's AdRequestDispatcher (the SDK is not served): there
// is no ad server, so every request is answered at once with a plain placeholder ad of the
// requested size, as the network would answer with its markup.
package com.sellano.adserving;

final class AdRequestDispatcher {

    private final AdResource resource;

    AdRequestDispatcher(AdResource resource) {
        this.resource = resource;
    }

    void dispatch(AdRequest request) {
        AdSize size = request.getSize();
        if (size == null) {
            request.onResponse(AdResponse.error("no ad size"));
            return;
        }
        String markup = "<div style=\"width:100%;text-align:center;border:1px solid #999\">Ad "
                + size.toSizeString() + "</div>";
        request.onResponse(AdResponse.success(markup));
    }
}
