package com.sellano.adserving;

/**
 * Define an Ad request.
 * 
 */
public abstract class AdRequest {
	
	private String placementId;
	private boolean wrapWithHtml = false;
	private AdSize size;
	
	/**
	 * Always sets wrapWithHtml to true, which overrides the false field initializer.
	 */
	private AdRequest(String placementId, AdSize size) {
		this.placementId = placementId;
		this.size = size;
		wrapWithHtml = true;
	}

	/**
	 * The third argument is never read. It only gives subclasses an accessible constructor that
	 * delegates to the private one.
	 */
	public AdRequest(String placementId, AdSize size, byte unused) {
		this(placementId, size);
	}

	public final AdSize getSize() {
		return size;
	}

	/**
	 * Signals as callback that results from dispatching this request are available.
	 * 
	 * @param response
	 */
	protected abstract void onResponse(AdResponse response);

	public final String getPlacementId() {
		return placementId;
	}
	
	public final boolean isWrapWithHtml() {
		return wrapWithHtml;
	}

	@Override
	public String toString() {
		return "AdRequest[placementId=" + placementId + ", wrapWithHtml=" + wrapWithHtml + "]";
	}
}
