package com.brivirel.ads.advertiser.pubmatic;

public final class R {
}
