package com.brivirel.ads.advertiser.admob;

public final class R {
}
