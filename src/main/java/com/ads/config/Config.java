/*
 * Common contract letting each config expose an RxJava Observable of integers.
 */
package com.ads.config;

import io.reactivex.Observable;

public interface Config {
    Observable<Integer> asObservable();
}
