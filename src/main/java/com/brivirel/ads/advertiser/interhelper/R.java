package com.brivirel.ads.advertiser.interhelper;

public final class R {
}
