package com.sellano.adserving;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sellano.tracking.Tracking;

public class AdServing {

	/**
	 * Assigned only by init. Until then, getService throws.
	 */
	private static AdServingService service;
	
	public static AdServingService getService() {
		if (service == null) {
			throw new IllegalStateException("Please call AdServing.init(context, publisherId, propertyId) to initialize the API first!");
		}
		
		return service;
	}
	
	/**
	 * API init.
	 * 
	 * @param context
	 * 
	 * @param publisherId
	 * @param propertyId
	 */
	public static void init(Context context, String publisherId, String propertyId) {
		// Get the user-agent string from the default WebView, and immediately destroy the view to not leak.
		
		WebView wv = new WebView(context);
		// The user agent is read from a throwaway WebView, which is destroyed right away.
		WebSettings ws = wv.getSettings();
		String userAgent = ws.getUserAgentString();
		
		wv.destroy();

		/*
		 * Init tracking.
		 */
		
		Tracking.init(context, propertyId);
		
		// Tracking.init above must run first, because this reads Tracking.getService().
		AdResource resource = new AdResource(Tracking.getService(), publisherId, propertyId, userAgent);
		AdRequestDispatcher dispatcher = new AdRequestDispatcher(resource);

		// Calling init again replaces the previous service.
		service = new AdServingServiceImpl(dispatcher);
	}
}
