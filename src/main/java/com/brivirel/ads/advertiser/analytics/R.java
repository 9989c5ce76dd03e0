package com.brivirel.ads.advertiser.analytics;

public final class R {
}
