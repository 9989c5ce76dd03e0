package com.brivirel.ads.advertiser.ironsource;

public final class R {
}
