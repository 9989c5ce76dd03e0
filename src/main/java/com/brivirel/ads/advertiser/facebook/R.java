package com.brivirel.ads.advertiser.facebook;

public final class R {
}
