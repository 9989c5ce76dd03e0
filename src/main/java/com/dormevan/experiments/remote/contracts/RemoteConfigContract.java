/*
 * Synchronous lookup: request takes a string and returns a Result.
 */
package com.dormevan.experiments.remote.contracts;

import com.dormevan.core.functional.Result;

public interface RemoteConfigContract {
    Result request(String value);
}
