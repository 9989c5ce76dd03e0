/*
 * Read access to a native ad key, small key and enabled flag.
 */
package com.ads.config.nativ;

import androidx.annotation.Nullable;

import com.ads.config.Config;

public interface NativeConfig extends Config {
	@Nullable
	String getKey();

	@Nullable
	String getSmallKey();

	boolean isEnabled();

}
