/*
 * Holds native ad settings: a main key and a small key for phone and for tablet, plus an enabled
 * flag that defaults to true. Instances are made only through the nested Builder, which fills one
 * private instance through package-private static setters. The device-neutral getKey and
 * getSmallKey return null; holders read the phone and tablet getters instead.
 */
package com.ads.config.nativ;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

public class NativeConfigImpl implements NativeConfig {

	private String phoneKey;
	private String tabletKey;
	private String phoneSmallKey;
	private String tabletSmallKey;
	private boolean enabled = true;

	private NativeConfigImpl() {}

	@Override
	public Observable asObservable() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		NativeConfigImpl that = (NativeConfigImpl) o;

		// Equality covers all five fields and treats two null keys as equal.
		if (enabled != that.enabled) return false;
		if (phoneKey != null ? !phoneKey.equals(that.phoneKey) : that.phoneKey != null)
			return false;
		if (tabletKey != null ? !tabletKey.equals(that.tabletKey) : that.tabletKey != null)
			return false;
		if (phoneSmallKey != null ? !phoneSmallKey.equals(that.phoneSmallKey) : that.phoneSmallKey != null)
			return false;
		return tabletSmallKey != null ? tabletSmallKey.equals(that.tabletSmallKey) : that.tabletSmallKey == null;

	}

	String getPhoneKey() {
		return phoneKey;
	}

	String getTabletKey() {
		return tabletKey;
	}

	@Nullable
	@Override
	public String getKey() {
		return null;
	}

	@Nullable
	public String getPhoneSmallKey() {
		return phoneSmallKey;
	}

	@Nullable
	@Override
	public String getSmallKey() {
		return null;
	}

	@Nullable
	public String getTabletSmallKey() {
		return tabletSmallKey;
	}

	@Override
	public int hashCode() {
		// Combines the same five fields with the usual multiply-by-31 scheme, using 0 for null
		// keys and 1 or 0 for the flag, so it matches equals.
		int result = (enabled ? 1 : 0);
		result = 31 * result + (phoneKey != null ? phoneKey.hashCode() : 0);
		result = 31 * result + (tabletKey != null ? tabletKey.hashCode() : 0);
		result = 31 * result + (phoneSmallKey != null ? phoneSmallKey.hashCode() : 0);
		result = 31 * result + (tabletSmallKey != null ? tabletSmallKey.hashCode() : 0);
		return result;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public String toString() {
		// Prints only the flag and the two main keys; the small keys are left out.
		return "NativeConfigImpl{" +
				"enabled=" + enabled +
				", phoneKey='" + phoneKey + '\'' +
				", tabletKey='" + tabletKey + '\'' +
				'}';
	}

	/**
	 * build returns the single instance created in the constructor, not a copy, so later
	 * with-calls still change the returned object.
	 */
	static class Builder {
		private NativeConfigImpl config;

		public Builder() {
			this.config = new NativeConfigImpl();
		}

		public NativeConfigImpl build() {
			return config;
		}

		Builder withEnabled(boolean enabled) {
			setEnabled(config, enabled);
			return this;
		}

		Builder withPhoneKey(String key) {
			setPhoneKey(config, key);
			return this;
		}

		Builder withPhoneSmallKey(String key) {
			setPhoneSmallKey(config, key);
			return this;
		}

		Builder withTabletKey(String key) {
			setTabletKey(config, key);
			return this;
		}

		Builder withTabletSmallKey(String key) {
			setTabletSmallKey(config, key);
			return this;
		}
	}

	/**
	 * These setters write private fields directly with no validation, so null keys are stored as
	 * given.
	 */
	static void setEnabled(NativeConfigImpl config, boolean enabled)
	{
		config.enabled = enabled;
	}

	static void setPhoneKey(NativeConfigImpl config, String key)
	{
		config.phoneKey = key;
	}

	static void setPhoneSmallKey(NativeConfigImpl config, String key)
	{
		config.phoneSmallKey = key;
	}

	static void setTabletKey(NativeConfigImpl config, String key)
	{
		config.tabletKey = key;
	}

	static void setTabletSmallKey(NativeConfigImpl config, String key)
	{
		config.tabletSmallKey = key;
	}
}
