/*
 * Models store and billing failures as one abstract checked exception with a fixed subtype per
 * StoreError code. Each instance carries a final StoreError and an optional detail, and getMessage
 * joins a settable message (or the code's own text when none is set) with that detail. The
 * Companion builds instances in two ways: from an arbitrary Throwable, always as OtherCause, or
 * from a BillingResponse by looking its code up in StoreError. Predicate methods then classify an
 * instance by its runtime subtype and its response code.
 */
package com.cynolor.subscriptionkit.purchase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class StoreException extends Exception {

    /**
     * Holds the factory methods, which are reached through the static Companion field below.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Public entry that takes an ignored marker and delegates to the private constructor; the
         * marker keeps its signature apart from the no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Fills in the omitted detail: when bit 2 of the mask i is set, str is replaced by null
         * before delegating, so a mask of 2 yields a detail-less OtherCause whatever str holds;
         * obj is not read.
         */
        public static StoreException fromThrowable$default(Companion companion, Throwable otherCause, String str, int i, Object obj) {
            return companion.fromThrowable(otherCause, (i & 2) != 0 ? null : str);
        }

        /**
         * Wraps otherCause as an OtherCause whose detail is str and whose message is copied from
         * otherCause, so getMessage reads as the cause's text followed by the detail. If the
         * cause's message is null, getMessage falls back to the OTHER_CAUSE text from StoreError.
         * otherCause must be non-null, since its getMessage is called directly.
         */
        public final StoreException fromThrowable(Throwable otherCause, String str) {
            OtherCause otherCause2 = new OtherCause(str);
            otherCause2.setCause(otherCause);
            otherCause2.setMessage(otherCause.getMessage());
            return otherCause2;
        }

        /**
         * A code that StoreError recognises maps to its own exception type using that code's
         * default argument, so the billing message is dropped. Only an unrecognised code keeps the
         * billing message, carried as the detail of UNKNOWN_CODE.
         */
        public final StoreException fromBillingResponse(BillingResponse billingResponse) {
            // fromCode returns null for a code StoreError does not know, which sends control to
            // the UNKNOWN_CODE fallback below.
            StoreError fromCode = StoreError.Companion.fromCode(billingResponse.getCode());
            StoreException storeException = fromCode != null ? fromCode.toException(null) : null;
            return storeException != null ? storeException : StoreError.UNKNOWN_CODE.toException(billingResponse.getMessage());
        }
    }
    /**
     * Shared factory instance used by the static fromThrowable below and by callers.
     */
    public static final Companion Companion = new Companion(null);

    /** The Kotlin callers' StoreException.fromThrowable(cause), without a detail. */
    public static StoreException fromThrowable(Throwable otherCause) {
        return Companion.fromThrowable(otherCause, null);
    }
    /**
     * Cause set after construction through setCause; while it is null, getCause defers to
     * Throwable's own cause.
     */
    private Throwable cause;
    private final String detail;
    /**
     * When non-null, replaces the code's default text at the start of getMessage; fromThrowable
     * sets it from the wrapped cause.
     */
    private String message;
    /**
     * Read only by isRecoverable; a null value makes that check false unless the subtype alone
     * decides it.
     */
    private Integer responseCode;
    /**
     * Fixed per subtype, and supplies the fallback message text.
     */
    private final StoreError resultCode;

    @Override
    public String getMessage() {
        // With message null, a code text T and detail D the result is "T D"; with detail null it
        // is "T " and keeps the separating space added below.
        StringBuilder stringBuilder = new StringBuilder();
        String str = this.message;
        if (str == null) {
            str = this.resultCode.getMessage();
        }
        stringBuilder.append(str);
        stringBuilder.append(' ');
        String str2 = this.detail;
        if (str2 == null) {
            str2 = "";
        }
        stringBuilder.append(str2);
        return stringBuilder.toString();
    }

    @Override
    public Throwable getCause() {
        Throwable th = this.cause;
        // The super call covers a cause attached through initCause rather than setCause.
        return th != null ? th : super.getCause();
    }

    /**
     * Replaces any earlier value; passing null restores the fallback to Throwable's cause.
     */
    public final void setCause(Throwable th) {
        this.cause = th;
    }

    /**
     * Passing null restores the StoreError text as the start of getMessage.
     */
    public final void setMessage(String str) {
        this.message = str;
    }

    public final boolean isRecoverable() {
        // User-cancelled and activity-result errors count as recoverable outright. Every other
        // subtype is recoverable only when responseCode is exactly 0, so a null or non-zero code
        // gives false.
        if (!(this instanceof ResultUserCanceled)) {
            if (!(this instanceof StoreActivityResultError)) {
                Integer num = this.responseCode;
                if (num != null) {
                    return num.intValue() == 0;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean isServiceNotReady() {
        // Decided purely by runtime type, so the detail and the response code play no part.
        if (this instanceof StoreServiceNotReady) {
            return true;
        }
        return false;
    }

    public final boolean isBillingUnavailable() {
        // Same type-only test as isServiceNotReady, applied to the billing-unavailable subtype.
        if (this instanceof ResultBillingUnavailable) {
            return true;
        }
        return false;
    }

    /**
     * Every subtype below follows the same pattern: it fixes one StoreError and takes an optional
     * detail string. In the constructor with an int argument, bit 1 of the mask means the detail
     * was left out and becomes null.
     */
    public static final class DataNull extends StoreException {
        /**
         * Passing mask 1 marks the detail as omitted, so this is equivalent to DataNull(null).
         */
        public DataNull() {
            this(null, 1, null);
        }

        public DataNull(String str) {
            super(StoreError.DATA_NULL, str, null);
        }

        public DataNull(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    public static final class NotImplemented extends StoreException {
        public NotImplemented() {
            this(null, 1, null);
        }

        public NotImplemented(String str) {
            super(StoreError.NOT_IMPLEMENTED, str, null);
        }

        public NotImplemented(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    /**
     * The only subtype fromThrowable creates; its message and cause are filled in through the
     * setters afterwards.
     */
    public static final class OtherCause extends StoreException {
        public OtherCause() {
            this(null, 1, null);
        }

        public OtherCause(String str) {
            super(StoreError.OTHER_CAUSE, str, null);
        }

        public OtherCause(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    /**
     * isBillingUnavailable is true for instances of this subtype and no other.
     */
    public static final class ResultBillingUnavailable extends StoreException {
        public ResultBillingUnavailable() {
            this(null, 1, null);
        }

        public ResultBillingUnavailable(String str) {
            super(StoreError.RESULT_BILLING_UNAVAILABLE, str, null);
        }

        public ResultBillingUnavailable(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    public static final class ResultDeveloperError extends StoreException {
        public ResultDeveloperError() {
            this(null, 1, null);
        }

        public ResultDeveloperError(String str) {
            super(StoreError.RESULT_DEVELOPER_ERROR, str, null);
        }

        public ResultDeveloperError(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    public static final class ResultError extends StoreException {
        public ResultError() {
            this(null, 1, null);
        }

        public ResultError(String str) {
            super(StoreError.RESULT_ERROR, str, null);
        }

        public ResultError(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    public static final class ResultItemAlreadyOwned extends StoreException {
        public ResultItemAlreadyOwned() {
            this(null, 1, null);
        }

        public ResultItemAlreadyOwned(String str) {
            super(StoreError.RESULT_ITEM_ALREADY_OWNED, str, null);
        }

        public ResultItemAlreadyOwned(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    public static final class ResultItemNotOwned extends StoreException {
        public ResultItemNotOwned() {
            this(null, 1, null);
        }

        public ResultItemNotOwned(String str) {
            super(StoreError.RESULT_ITEM_NOT_OWNED, str, null);
        }

        public ResultItemNotOwned(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    public static final class ResultItemUnavailable extends StoreException {
        public ResultItemUnavailable() {
            this(null, 1, null);
        }

        public ResultItemUnavailable(String str) {
            super(StoreError.RESULT_ITEM_UNAVAILABLE, str, null);
        }

        public ResultItemUnavailable(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    /**
     * Fixes RESULT_OK, yet isRecoverable judges it by responseCode rather than by its type.
     */
    public static final class ResultOk extends StoreException {
        public ResultOk() {
            this(null, 1, null);
        }

        public ResultOk(String str) {
            super(StoreError.RESULT_OK, str, null);
        }

        public ResultOk(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    public static final class ResultServiceUnavailable extends StoreException {
        public ResultServiceUnavailable() {
            this(null, 1, null);
        }

        public ResultServiceUnavailable(String str) {
            super(StoreError.RESULT_SERVICE_UNAVAILABLE, str, null);
        }

        public ResultServiceUnavailable(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    /**
     * isRecoverable returns true for this subtype whatever its response code.
     */
    public static final class ResultUserCanceled extends StoreException {
        public ResultUserCanceled() {
            this(null, 1, null);
        }

        public ResultUserCanceled(String str) {
            super(StoreError.RESULT_USER_CANCELED, str, null);
        }

        public ResultUserCanceled(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    /**
     * Also treated as recoverable by type alone in isRecoverable.
     */
    public static final class StoreActivityResultError extends StoreException {
        public StoreActivityResultError() {
            this(null, 1, null);
        }

        public StoreActivityResultError(String str) {
            super(StoreError.STORE_ACTIVITY_RESULT_ERROR, str, null);
        }

        public StoreActivityResultError(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    public static final class StoreAsyncCallInProgress extends StoreException {
        public StoreAsyncCallInProgress() {
            this(null, 1, null);
        }

        public StoreAsyncCallInProgress(String str) {
            super(StoreError.STORE_ASYNC_CALL_IN_PROGRESS, str, null);
        }

        public StoreAsyncCallInProgress(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    public static final class StoreNotSupported extends StoreException {
        public StoreNotSupported() {
            this(null, 1, null);
        }

        public StoreNotSupported(String str) {
            super(StoreError.STORE_NOT_SUPPORTED, str, null);
        }

        public StoreNotSupported(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    public static final class StoreParsingFailed extends StoreException {
        public StoreParsingFailed() {
            this(null, 1, null);
        }

        public StoreParsingFailed(String str) {
            super(StoreError.STORE_PARSING_FAILED, str, null);
        }

        public StoreParsingFailed(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    /**
     * isServiceNotReady is true exactly for instances of this subtype.
     */
    public static final class StoreServiceNotReady extends StoreException {
        public StoreServiceNotReady() {
            this(null, 1, null);
        }

        public StoreServiceNotReady(String str) {
            super(StoreError.STORE_SERVICE_NOT_READY, str, null);
        }

        public StoreServiceNotReady(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    public static final class StoreSetupNotDone extends StoreException {
        public StoreSetupNotDone() {
            this(null, 1, null);
        }

        public StoreSetupNotDone(String str) {
            super(StoreError.STORE_SETUP_NOT_DONE, str, null);
        }

        public StoreSetupNotDone(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    /**
     * Fixes UNKNOWN_CODE, the same code fromBillingResponse falls back to when a billing code is
     * not recognised.
     */
    public static final class UnknownCode extends StoreException {
        public UnknownCode() {
            this(null, 1, null);
        }

        public UnknownCode(String str) {
            super(StoreError.UNKNOWN_CODE, str, null);
        }

        public UnknownCode(String str, int i, DefaultConstructorMarker marker) {
            this((i & 1) != 0 ? null : str);
        }
    }

    /**
     * Leaves message, cause and responseCode null, so getMessage starts from the code's text until
     * setMessage is called.
     */
    private StoreException(StoreError resultCode, String str) {
        this.resultCode = resultCode;
        this.detail = str;
    }

    /**
     * The constructor every subtype calls; its marker argument is unused and only separates this
     * signature from the private one.
     */
    public StoreException(StoreError resultCode, String str, DefaultConstructorMarker marker) {
        this(resultCode, str);
    }
}
