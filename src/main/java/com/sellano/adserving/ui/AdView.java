package com.sellano.adserving.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.sellano.adserving.AdRequest;
import com.sellano.adserving.AdResponse;
import com.sellano.adserving.AdServing;
import com.sellano.adserving.AdSize;

public class AdView extends LinearLayout {

	// a timer refreshing the ad if the auto-refresh is enabled
	private CountDownTimer refreshTimer;
	
	/**
	 * Auto-refresh interval in seconds.
	 */
	private int refreshSeconds;

    private String placementId;

	private AdSize size;
	
	WebView webView;
	
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		webView = new WebView(context);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setScrollContainer(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		
		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setLightTouchEnabled(true);
		settings.setNeedInitialFocus(false);
		// No caching, so each refresh fetches fresh markup.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);		
		
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The view becomes visible only after loaded markup finishes rendering.
				show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is handed to an external activity, and returning true keeps it
				// out of this WebView.
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}			
		});
		
		webView.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus pauses refresh so the ad doesn't reload during interaction. Any
				// other focus change reschedules it.
				if (v == webView && hasFocus) { // webview cought focus, suspend auto-refresh
					cancelRefresh();
				}
				else { // webview lost focus, reactivate auto-refresh
					scheduleRefresh();
				}
			}
		}); 
		
		addView(webView);
	}
	
	/**
	 * Cancels the at the time active refresh timer.
	 */
	public final void cancelRefresh() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			// Nulled so that scheduleRefresh can tell that no timer is active.
			refreshTimer = null;
		}
	}

	/**
	 * Loads HTML markup in this view.
	 * 
	 * NOTE: Call loadHtml(String) to load new content.
	 * 
	 * @param html
	 */
	protected final void loadHtml(String html) {
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
	
	/**
	 * Shows the view.
	 * NOTE: Call hide() to hide the view.
	 */
	protected final void show() {
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the view.
	 * NOTE: Call show() to show the view.
	 */
	protected final void hide() {
		setVisibility(View.GONE);		
	}
	
	/**
	 * Schedules / re-schedules the at the time active refresh timer.
	 */
	protected final void scheduleRefresh() {
		if (refreshTimer != null) { // timer active, cancel!
			cancelRefresh();
		}
		
		// A Long.MAX_VALUE / 2 duration makes the timer tick effectively forever while leaving room
		// for the current uptime. With refreshSeconds 30, it ticks every 30000 ms.
		refreshTimer = new CountDownTimer(Long.MAX_VALUE / 2, refreshSeconds * 1000) {
			@Override
			public void onFinish() {
				// do nothing
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				requestAd();
			}
		};
		refreshTimer.start();		
	}
	
	/**
	 * Requests a new ad.
	 */
	protected final void requestAd() {
		// The byte argument only selects the public constructor.
		AdRequest adRequest = new AdRequest(placementId, size, (byte) 0) {
			protected final void onResponse(final AdResponse response) {
				Runnable code = null;

				// Only 200 loads markup. 204 and error responses hide the view.
				switch (response.getStatus()) {
				case 200:
					code = new Runnable() {
						public void run() {
							loadHtml(response.getMarkup());
						}
					};
					break;
				default:
					code = new Runnable() {
						public void run() {
							hide();
						}
					};
				}

				// post runs the UI change on the view's thread, whichever thread delivers the
				// response.
				webView.post(code);
			}
		};
		
		// Throws IllegalStateException if AdServing.init has not been called.
		AdServing.getService().execute(adRequest);
	}
}
