package com.brivirel.ads.advertiser.inmobi;

public final class R {
}
