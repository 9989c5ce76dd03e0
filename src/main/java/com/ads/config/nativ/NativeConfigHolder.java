/*
 * Exposes the current NativeConfigImpl through NativeConfig, picking tablet or phone keys by
 * asking deviceInfo on every call, and returns a NativeConfigDeserializer for parsing.
 */
package com.ads.config.nativ;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.config.ConfigHolder;
import com.ads.config.DeviceInfo;
import com.brivirel.ads.OptimizerLog;
import com.google.gson.JsonDeserializer;

public class NativeConfigHolder extends ConfigHolder<NativeConfigImpl> implements NativeConfig {
	public NativeConfigHolder(@NonNull DeviceInfo deviceInfo) {
		super("NativeConfig", deviceInfo, new NativeConfigImpl.Builder().build());
	}

	@Override
	public JsonDeserializer<NativeConfigImpl> getDeserializer() {
		return new NativeConfigDeserializer();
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

	@Nullable
	@Override
	public String getSmallKey()
	{
		if (deviceInfo.isTablet()) {
			return config.getTabletSmallKey();
		}
		return config.getPhoneSmallKey();
	}

	@Override
	public boolean isEnabled() {
		boolean enable = config.isEnabled();
		// Only the main key is checked: a null or empty key turns an enabled config into a
		// disabled one and logs a warning, while a missing small key has no effect.
		if (enable && TextUtils.isEmpty(getKey()))
		{
			enable = false;
			OptimizerLog.w("NativeConfig", "NativeAd is disabled because of missed key");
		}
		return enable;
	}
}
