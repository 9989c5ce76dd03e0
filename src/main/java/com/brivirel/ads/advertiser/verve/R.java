package com.brivirel.ads.advertiser.verve;

public final class R {
}
