package com.brivirel.ads.advertiser.mobile.fuse;

public final class R {
}
