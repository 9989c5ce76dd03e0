package com.brivirel.ads.advertiser.google.am;

public final class R {
}
