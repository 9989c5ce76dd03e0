// Stand-in for the PubNative SDK (not served): a loaded native ad: a plain placeholder (title "Advertisement", no icon)
// that fills the views it is given; tracking reports the impression once and clicks on the
// container.
package net.pubnative.sdk.core.request;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PNAdModel {

    public interface Listener {
        void onPNAdImpression(PNAdModel model);

        void onPNAdClick(PNAdModel model);
    }

    private Listener listener;
    private ViewGroup tracked;
    private boolean impressed;

    public PNAdModel withTitle(TextView view) {
        view.setText("Advertisement");
        return this;
    }

    public PNAdModel withDescription(TextView view) {
        view.setText("");
        return this;
    }

    public PNAdModel withCallToAction(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText("Open");
        }
        return this;
    }

    public PNAdModel withContentInfoContainer(ViewGroup container) {
        return this;
    }

    public PNAdModel withIcon(View view) {
        return this;
    }

    public Bitmap getIcon() {
        return null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startTracking(ViewGroup container) {
        tracked = container;
        container.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPNAdClick(this);
            }
        });
        if (!impressed && listener != null) {
            impressed = true;
            listener.onPNAdImpression(this);
        }
    }

    public void stopTracking() {
        if (tracked != null) {
            tracked.setOnClickListener(null);
            tracked = null;
        }
    }
}
