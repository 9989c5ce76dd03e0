package com.brivirel.ads.advertiser.vungle;

public final class R {
}
