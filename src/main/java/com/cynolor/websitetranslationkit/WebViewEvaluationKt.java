/*
 * Runs JavaScript in a WebView, either at once on the calling thread or posted to the view's
 * queue. It then invokes an optional callback once the script has been dispatched.
 */
package com.cynolor.websitetranslationkit;

import android.os.Build;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewEvaluationKt {
    public static final void evaluate(WebView $this$evaluate, String javaScript, boolean runSynchronously, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter($this$evaluate, "$this$evaluate");
        Intrinsics.checkNotNullParameter(javaScript, "javaScript");
        if (runSynchronously) {
            evaluateForAndroidVersion($this$evaluate, javaScript);
            if (callback != null) {
                Unit wVar = callback.invoke();
                return;
            }
            return;
        }
        // Posting defers both the script and the callback to the view's UI-thread queue, and keeps
        // them in that order.
        $this$evaluate.post(new Runnable() {
            @Override
            public final void run() {
                evaluateForAndroidVersion($this$evaluate, javaScript);
                if (callback != null) {
                    callback.invoke();
                }
            }
        });
    }

    public static void evaluate$default(WebView webView, String str, boolean z, Function0 aVar, int i, Object obj) {
        // Bit 4 of the mask marks the callback as omitted: mask 4 forces it to null, while mask 0
        // keeps the value given.
        if ((i & 4) != 0) {
            aVar = null;
        }
        evaluate(webView, str, z, aVar);
    }

    public static final void evaluateForAndroidVersion(WebView $this$evaluateForAndroidVersion, String javaScript) {
        Intrinsics.checkNotNullParameter($this$evaluateForAndroidVersion, "$this$evaluateForAndroidVersion");
        Intrinsics.checkNotNullParameter(javaScript, "javaScript");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The script's result is discarded because no ValueCallback is passed. Before API 19,
            // the javascript: URL scheme is used instead.
            $this$evaluateForAndroidVersion.evaluateJavascript(javaScript, null);
            return;
        }
        $this$evaluateForAndroidVersion.loadUrl("javascript:" + javaScript);
    }
}
