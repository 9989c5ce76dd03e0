package com.brivirel.ads.advertiser.amplifier;

public final class R {
}
