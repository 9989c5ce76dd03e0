package com.sellano.adserving;

/**
 * Callers get results only through AdRequest.onResponse, not a return value.
 */
public interface AdServingService {
	
	/**
	 * Dispatches this AdRequest. Results or error will be reported via callback.
	 * 
	 * @param request
	 */
	public void execute(AdRequest request);

}
