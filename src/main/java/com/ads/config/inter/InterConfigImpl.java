/*
 * Holds one set of interstitial settings: separate phone and tablet keys, cached keys and bidding
 * slots, plus an enable flag, a bidding flag and two timing values. Instances are made only
 * through the nested Builder, which fills a single private instance via package-private static
 * setters that write the private fields directly. The device-neutral InterConfig getters here
 * return null; device-specific values are read through the phone and tablet getters, as the holder
 * does.
 */
package com.ads.config.inter;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

import java.util.Objects;

public class InterConfigImpl implements InterConfig {

	private String phoneKey;
	private String cachedPhoneKey;
	private String tabletKey;
	private String cachedTabletKey;
	private String phoneSlot;
	private String tabletSlot;

	/**
	 * Defaults used when nothing sets a value: enabled, 3000 for the caching delay and 5000 for
	 * the await time.
	 */
	private boolean enabled = true;
	private boolean amazonBiddingEnabled;
	private long sessionsStartCachingDelay = 3000;
	private long interAwaitTime = 5000;

	private InterConfigImpl()
	{
	}

	@Override
	public Observable asObservable() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		InterConfigImpl that = (InterConfigImpl) o;
		return enabled == that.enabled &&
				sessionsStartCachingDelay == that.sessionsStartCachingDelay &&
				interAwaitTime == that.interAwaitTime &&
				Objects.equals(phoneKey, that.phoneKey) &&
				Objects.equals(cachedPhoneKey, that.cachedPhoneKey) &&
				Objects.equals(tabletKey, that.tabletKey) &&
				Objects.equals(cachedTabletKey, that.cachedTabletKey);
	}

	@Nullable
	@Override
	public String getAmazonBiddingSlot() {
		return null;
	}

	@Nullable
	@Override
	public String getCachedKey() {
		return null;
	}

	@Nullable
	public String getCachedPhoneKey() {
		return cachedPhoneKey;
	}

	@Nullable
	public String getCachedTabletKey() {
		return cachedTabletKey;
	}

	@Override
	public long getInterAwaitTime() {
		return interAwaitTime;
	}

	@Override
	public String getKey() {
		return null;
	}

	public String getPhoneSlot() {
		return phoneSlot;
	}

	@Override
	public long getSessionsStartCachingDelay() {
		return sessionsStartCachingDelay;
	}

	public String getTabletSlot() {
		return tabletSlot;
	}

	@Override
	public int hashCode() {
		// Hashes the same seven fields that equals compares, so configs that are equal under
		// equals always get equal hash codes.
		return Objects.hash(enabled, phoneKey, cachedPhoneKey, tabletKey, cachedTabletKey, sessionsStartCachingDelay, interAwaitTime);
	}

	@Override
	public boolean isAmazonBiddingEnabled() {
		return amazonBiddingEnabled;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	String getPhoneKey() {
		return phoneKey;
	}

	String getTabletKey() {
		return tabletKey;
	}

	@Override
	public String toString() {
		// Prints the fields that equals compares; the slots and the bidding flag are not included.
		return "InterConfigImpl{" +
			"enabled=" + enabled +
			", phoneKey='" + phoneKey + '\'' +
			", cachedPhoneKey='" + cachedPhoneKey + '\'' +
			", tabletKey='" + tabletKey + '\'' +
			", cachedTabletKey='" + cachedTabletKey + '\'' +
			", sessionStartCachingDelay=" + sessionsStartCachingDelay +
			", interAwaitTime=" + interAwaitTime +
			'}';
	}

	/**
	 * Wraps one instance created in the constructor; build returns that same object rather than a
	 * copy, so with-calls made after build still change it, and repeated build calls return the
	 * same instance.
	 */
	static class Builder {
		private InterConfigImpl config;

		public Builder() {
			this.config = new InterConfigImpl();
		}

		public InterConfigImpl build() {
			return config;
		}

		Builder withCachedPhoneKey(String key) {
			setCachedPhoneKey(config, key);
			return this;
		}

		Builder withCachedTabletKey(String key) {
			setCachedTabletKey(config, key);
			return this;
		}

		Builder withEnabled(boolean enabled) {
			setEnabled(config, enabled);
			return this;
		}

		Builder withInterAwaitTime(long interAwaitTime) {
			setInterAwaitTime(config, interAwaitTime);
			return this;
		}

		Builder withAmazonBiddingEnabled(boolean enabled) {
			setAmazonBiddingEnabled(config, enabled);
			return this;
		}

		Builder withPhoneSlot(String slot) {
			setPhoneSlot(config, slot);
			return this;
		}

		Builder withPhoneKey(String key) {
			setPhoneKey(config, key);
			return this;
		}

		Builder withSessionsStartCachingDelay(long delay) {
			setSessionsStartCachingDelay(config, delay);
			return this;
		}

		Builder withTabletSlot(String slot) {
			setTabletSlot(config, slot);
			return this;
		}

		Builder withTabletKey(String key) {
			setTabletKey(config, key);
			return this;
		}
	}

	/**
	 * These static setters let code in this package, such as the Builder, write the private fields
	 * of any instance; they do no validation, so null keys and negative times are stored as given.
	 */
	static void setCachedPhoneKey(InterConfigImpl config, String key)
	{
		config.cachedPhoneKey = key;
	}

	static void setCachedTabletKey(InterConfigImpl config, String key)
	{
		config.cachedTabletKey = key;
	}

	static void setEnabled(InterConfigImpl config, boolean enabled)
	{
		config.enabled = enabled;
	}

	static void setInterAwaitTime(InterConfigImpl config, long interAwaitTime)
	{
		config.interAwaitTime = interAwaitTime;
	}

	static void setAmazonBiddingEnabled(InterConfigImpl config, boolean enabled)
	{
		config.amazonBiddingEnabled = enabled;
	}

	static void setPhoneSlot(InterConfigImpl config, String slot)
	{
		config.phoneSlot = slot;
	}

	static void setPhoneKey(InterConfigImpl config, String key)
	{
		config.phoneKey = key;
	}

	static void setSessionsStartCachingDelay(InterConfigImpl config, long delay)
	{
		config.sessionsStartCachingDelay = delay;
	}

	static void setTabletSlot(InterConfigImpl config, String slot)
	{
		config.tabletSlot = slot;
	}

	static void setTabletKey(InterConfigImpl config, String key)
	{
		config.tabletKey = key;
	}
}
