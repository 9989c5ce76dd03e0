/*
 * Result of an ad request, built only through three package-private factories, each of which fixes
 * the status code and whether markup or an error message is set.
 */
package com.sellano.adserving;

public class AdResponse {

	private int status;
	private String markup;
	private String errorMessage;

	private AdResponse(int status, String markup, String errorMessage) {
		this.status = status;
		this.markup = markup;
		this.errorMessage = errorMessage;
	}

	static AdResponse success(String markup) {
		return new AdResponse(200, markup, null);
	}

	static AdResponse error(String errorMessage) {
		return new AdResponse(100, null, errorMessage);
	}
	
	static AdResponse noContent() {
		return new AdResponse(204, null, null);
	}

	/**
	 * Callers switch on this value: 200 carries markup, while 100 and 204 leave markup null.
	 */
	public final int getStatus() {
		return status;
	}

	public final String getMarkup() {
		return markup;
	}

	@Override
	public String toString() {
		return "AdResponse[status=" + status + ",markup=" + markup + "]";
	}
}
