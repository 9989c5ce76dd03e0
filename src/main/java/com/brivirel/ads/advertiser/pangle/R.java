package com.brivirel.ads.advertiser.pangle;

public final class R {
}
