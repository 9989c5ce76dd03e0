package com.brivirel.ads.advertiser.smmato;

public final class R {
}
