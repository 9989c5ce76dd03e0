/*
 * Turns a NetworkError into an ErrorCode singleton by testing its subtype in a fixed order.
 * toPicoError is the public entry point and only delegates to mapError.
 */
package com.cynolor.appkit.dormevan;

import com.dormevan.networking.NetworkError;
import com.dormevan.pico.ext.ErrorCode;

import kotlin.NoWhenBranchMatchedException;

/**
 * Maps a networking error to a Pico error code.
 */
public abstract class NetworkErrorMapper {

    public static final ErrorCode toPicoError(NetworkError error) {
        return mapError(error);
    }

    private static final ErrorCode mapError(NetworkError error) {
        if (error instanceof NetworkError.BackendError) {
            return ErrorCode.BackendErrorCode.INSTANCE;
        }
        // ConnectionError and RequestError both map to NetworkErrorCode, so callers cannot tell
        // the two apart from the result.
        if (error instanceof NetworkError.ConnectionError) {
            return ErrorCode.NetworkErrorCode.INSTANCE;
        }
        if (error instanceof NetworkError.IllegalStateError) {
            return ErrorCode.IllegalStateErrorCode.INSTANCE;
        }
        if (error instanceof NetworkError.RequestError) {
            return ErrorCode.NetworkErrorCode.INSTANCE;
        }
        if (error instanceof NetworkError.UnknownError) {
            return ErrorCode.UnknownErrorCode.INSTANCE;
        }
        // Reached only for a non-null error of a subtype not tested above, which throws instead of
        // returning a code.
        if (error != null) {
            throw new NoWhenBranchMatchedException();
        }
        // A missing error is reported as unknown
        return ErrorCode.UnknownErrorCode.INSTANCE;
    }
}
