/*
 * Implements the service by handing each request straight to the one dispatcher given at
 * construction.
 */
package com.sellano.adserving;

class AdServingServiceImpl implements AdServingService {

	private AdRequestDispatcher dispatcher;
	
	AdServingServiceImpl(AdRequestDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public final void execute(AdRequest request) {
		dispatcher.dispatch(request);
	}
}
