package com.brivirel.ads.advertiser;

public final class R {
}
