package com.brivirel.advertiser.inneractive;

public final class R {
}
