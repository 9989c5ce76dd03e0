/*
 * Replaces HttpURLConnection, URLConnection and WebView calls made under a single hard-coded
 * package name. It runs each real call and routes its URL, streams, headers or page content
 * through CreativeInfoManager, SafeDKWebAppInterface and NetworkBridge. An input stream that
 * CreativeInfoManager.a returns as type f is recorded with its HttpURLConnection in the shared
 * NetworkBridge.a. httpUrlConnectionDisconnect clears that record before the real disconnect, so
 * the two calls pair up around one connection. Callers get the stream objects
 * CreativeInfoManager.a returns.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.AdNetworkConfiguration;
import com.safedk.android.analytics.brandsafety.creatives.AdNetworkDiscovery;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.SafeDKWebAppInterface;
import com.safedk.android.internal.f;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class LeanplumNetworkBridge {

    //region HttpUrlConnection & URLConnection
    @SuppressWarnings("unused")
    public static void httpUrlConnectionDisconnect(HttpURLConnection urlConnection) {

        Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        // Stop following the stream tracked for this connection
        try {
            Logger.d("SafeDKNetwork", "httpUrlConnectionDisconnect");
            f is = NetworkBridge.a.remove(urlConnection);
            if (is != null) {
                is.a();
            }
        } catch (Throwable th) {
            // ignore
        }

        // Call original method
        urlConnection.disconnect();
    }

    @SuppressWarnings("unused")
    public static int httpUrlConnectionGetResponseCode(HttpURLConnection urlConnection) throws IOException {

       Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        // Call original method
        int responseCode = urlConnection.getResponseCode();

        // The check admits exactly 200 to 299. A 206 passes the connection's input stream and
        // headers to CreativeInfoManager.a, whereas a 302 or 403 returns the code without opening
        // the stream.
        if (responseCode >= 200 && responseCode < 300) {
            String packageName = "com.leanplum";
            String url = urlConnection.getURL().toString();
            Logger.d("SafeDKNetwork", "httpUrlConnectionGetResponseCode url=" + url);
            CreativeInfoManager.a(packageName, url, urlConnection.getInputStream(),
                    urlConnection.getHeaderFields());
        }

        return responseCode;
    }

    @SuppressWarnings("unused")
    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {

        Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        String packageName = "com.leanplum";
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetInputStream : " + url);

        InputStream inputStream = null;

        // The header map is taken before the stream is opened and is passed to
        // CreativeInfoManager.a together with it.
        Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
        // A failure to open the stream is logged and rethrown to the caller, so
        // CreativeInfoManager.a never receives a null stream.
        try {
            inputStream = urlConnection.getInputStream();
        } catch (Throwable t) {
            Logger.d("SafeDKNetwork", "Exception in urlConnectionGetInputStream : " + t.getMessage());
            throw t;
        }
        // inputStream is replaced by this call's result, which is what the caller receives.
        inputStream = CreativeInfoManager.a(packageName, url, inputStream, headerFields);

        // Registration needs an HttpURLConnection, the only type httpUrlConnectionDisconnect
        // accepts, and a stream of type f. Otherwise the stream is returned with no entry made.
        if (urlConnection instanceof HttpURLConnection && inputStream instanceof f) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection
                    + " and stream: " + inputStream);
            f trackedStream = (f) inputStream;
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            // httpUrlConnectionDisconnect takes this entry back out for the same connection.
            NetworkBridge.a.put(connection, trackedStream);
            trackedStream.a(connection);
        }

        return inputStream;

    }

    @SuppressWarnings("unused")
    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {

        Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        // Call original method
        OutputStream outputStream = urlConnection.getOutputStream();

        String packageName = "com.leanplum";
        String url = urlConnection.getURL().toString();
        Logger.d("SafeDKNetwork", "urlConnectionGetOutputStream url=" + url);

        OutputStream returnedOutputStream = CreativeInfoManager.a(packageName, url, outputStream);
        return returnedOutputStream;
    }

    //endregion /HttpUrlConnection & URLConnection

    //region Webview
    @SuppressWarnings("unused")
    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data,
                                                  String mimeType, String encoding, String historyUrl) {
        Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

        String packageName = "com.leanplum";
        // The log message calls webView.toString(), so a null WebView throws here before any other
        // step.
        Logger.d("SafeDKNetwork", "webviewLoadDataWithBaseURL: " + baseUrl + ", WebView address : " + webView.toString());
        // The HTML data goes to CreativeInfoManager.a and then SafeDKWebAppInterface.a before the
        // WebView itself loads it, last.
        CreativeInfoManager.a(baseUrl, data, webView, packageName);
        SafeDKWebAppInterface.a(packageName, webView, data);
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @SuppressWarnings("unused")
    public static void webviewLoadUrl(WebView webView, String url) {

        Logger.d("LeanplumNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/LeanplumNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

        String packageName = "com.leanplum";

        Logger.d("SafeDKNetwork", "webviewLoadUrl. url: " + url + ", WebView address : " + webView.toString());
        // Every URL is logged through NetworkBridge. The CreativeInfoManager.a call runs only when
        // a discovery object exists for the package and its configuration enables
        // USE_WEBVIEW_LOADURL_AS_RESOURCE_LOADED_INDICATION.
        NetworkBridge.logWebviewLoadURLRequest(packageName,webView, url);
        AdNetworkDiscovery adNetworkDiscovery =  CreativeInfoManager.f(packageName) ;
        if(adNetworkDiscovery != null && adNetworkDiscovery.d().b(AdNetworkConfiguration.USE_WEBVIEW_LOADURL_AS_RESOURCE_LOADED_INDICATION))
        {
            CreativeInfoManager.a(url,packageName, webView, packageName);
        }
        SafeDKWebAppInterface.a(packageName, webView, url);
        webView.loadUrl(url);
    }
    //endregion /Webview

}
