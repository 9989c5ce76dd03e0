package com.brivirel.ads.advertiser;

import android.text.TextUtils;

/**
 * Adjust tokens configuration class
 */
public class TrackerAdjustConfig {
    private String impressionToken;
    private String clickToken;
    private String ilrdToken;

    /**
     * Configuration class builder
     */
    public static class Builder {
        /**
         * build() returns this same instance, so calling a setter after build() still changes the
         * built config.
         */
        private TrackerAdjustConfig config = new TrackerAdjustConfig();

        /**
         * Set Adjust token responsible for impression registration
         *
         * @param impressionToken Adjust token
         * @return builder
         */
        public Builder impressionToken(String impressionToken) {
            config.impressionToken = impressionToken;
            return this;
        }

        /**
         * Set Adjust token responsible for click registration
         *
         * @param clickToken Adjust token
         * @return builder
         */
        public Builder clickToken(String clickToken) {
            config.clickToken = clickToken;
            return this;
        }

        /**
         * Set Adjust token responsible for ilrd dispatching
         *
         * @param ilrdToken Adjust token
         * @return builder
         */
        public Builder ilrdToken(String ilrdToken) {
            config.ilrdToken = ilrdToken;
            return this;
        }

        /**
         * Build config
         *
         * @return config
         */
        public TrackerAdjustConfig build() {
            // All three tokens are required. A null or "" value in any one of them makes build()
            // throw IllegalStateException.
            if (TextUtils.isEmpty(config.impressionToken)
                    || TextUtils.isEmpty(config.clickToken)
                    || TextUtils.isEmpty(config.ilrdToken)
            ) {
                throw new IllegalStateException("ImpressionToken and ClickToken and IlrdAdjustEventToken mustn't be empty or null");
            }
            return config;
        }
    }

    /**
     * The impression and click getters are package-private; only the ilrd token getter is public.
     */
    String getImpressionToken() {
        return impressionToken;
    }

    public String getIlrdAdjustEventToken() {
        return ilrdToken;
    }

    String getClickToken() {
        return clickToken;
    }
}
