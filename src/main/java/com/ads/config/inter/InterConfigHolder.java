/*
 * Exposes the current InterConfigImpl through the InterConfig interface. It picks tablet or phone
 * values by asking deviceInfo.isTablet() on every call, so the choice is not fixed at
 * construction. It starts from a builder-made default config and returns an
 * InterConfigDeserializer for parsing new ones.
 */
package com.ads.config.inter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ads.config.ConfigHolder;
import com.ads.config.DeviceInfo;
import com.brivirel.ads.OptimizerLog;
import com.google.gson.JsonDeserializer;

public class InterConfigHolder extends ConfigHolder<InterConfigImpl> implements InterConfig {

	public InterConfigHolder(DeviceInfo deviceInfo) {
		// The default built here has every key null, so isEnabled reports false until a config
		// with a key is in place.
		super("InterConfig", deviceInfo, new InterConfigImpl.Builder().build());
	}

	@Override
	protected void init() {
		super.init();
	}

	@Nullable
	@Override
	public String getAmazonBiddingSlot()
	{
		if (deviceInfo.isTablet()) {
			return config.getTabletSlot();
		}
		return config.getPhoneSlot();
	}

	@Nullable
	@Override
	public String getCachedKey() {
		if (deviceInfo.isTablet()) {
			return config.getCachedTabletKey();
		}
		return config.getCachedPhoneKey();
	}

	@Override
	public JsonDeserializer<InterConfigImpl> getDeserializer() {
		return new InterConfigDeserializer();
	}

	@Override
	public long getInterAwaitTime() {
		return config.getInterAwaitTime();
	}

	@Nullable
	@Override
	public String getKey()
	{
		if (deviceInfo.isTablet()) {
			return config.getTabletKey();
		}
		return config.getPhoneKey();
	}

	@Override
	public long getSessionsStartCachingDelay() {
		return config.getSessionsStartCachingDelay();
	}

	@Override
	public boolean isAmazonBiddingEnabled() {
		return config.isAmazonBiddingEnabled();
	}

	@Override
	public boolean isEnabled() {
		boolean enable = config.isEnabled();
		// A config marked enabled still counts as disabled when this device's key is null or
		// empty; for example, enabled=true with tabletKey "" on a tablet returns false and logs a
		// warning.
		if (enable && TextUtils.isEmpty(getKey()))
		{
			enable = false;
			OptimizerLog.w("InterConfig", "Interstitial is disabled because of missed key");
		}
		return enable;
	}
}
