package com.cynolor.subscriptionkit.purchase

/**
 * [StoreError] code that cover
 * - error codes that are specific for the store purchase processes
 * - general error codes
 *   ([ResultServiceUnavailable][StoreException.ResultServiceUnavailable],
 *   [ResultBillingUnavailable][StoreException.ResultBillingUnavailable],
 *   [ResultDeveloperError][StoreException.ResultDeveloperError],
 *   [ResultError][StoreException.ResultError],
 *   [NotImplemented][StoreException.NotImplemented])
 *
 */
enum class StoreError(private val code: Int, val message: String) {

    /** Everything went fine. */
    RESULT_OK(0, "Everything went fine."),

    /** User pressed back or canceled a dialog. */
    RESULT_USER_CANCELED(1, "User pressed back or canceled a dialog"),

    /** The network connection is down. */
    RESULT_SERVICE_UNAVAILABLE(2, "The network connection is down"),

    /**
     * This billing API version is not supported for the type requested.
     */
    RESULT_BILLING_UNAVAILABLE(
        3,
        "This billing API version is not supported for the type requested"
    ),

    /** Requested SKU is not available for purchase. */
    RESULT_ITEM_UNAVAILABLE(4, "Requested SKU is not available for purchase"),

    /** Invalid arguments provided to the API. */
    RESULT_DEVELOPER_ERROR(5, "Invalid arguments provided to the API"),

    /** Fatal error during the API action. */
    RESULT_ERROR(6, "Fatal error during the API action"),

    /** Item is already owned. */
    RESULT_ITEM_ALREADY_OWNED(7, "Failure to consume since item is not owned"),

    /** Failure to consume since item is not owned. */
    RESULT_ITEM_NOT_OWNED(8, "Failure to consume since item is not owned"),

    /** InAppBillingService not initialized. Have you called bind? */
    STORE_SERVICE_NOT_READY(-1001, "InAppBillingService not initialized. Have you called bind?"),

    /** An async call already in progress. */
    STORE_ASYNC_CALL_IN_PROGRESS(-1002, "There is already an async call in progress."),

    /** Parsing payload failed. */
    STORE_PARSING_FAILED(-1003, "Parsing of returned payload failed."),

    /** Error in onActivityResult. */
    STORE_ACTIVITY_RESULT_ERROR(-1004, "Buy intent returned with an error in onActivityResult."),

    /** Setup not done. */
    STORE_SETUP_NOT_DONE(-1005, "Setup needs to be called before making this call."),

    /** Operation not supported. */
    STORE_NOT_SUPPORTED(-1006, "Purchase type/call not supported."),

    /**
     * Function not implemented.
     */
    NOT_IMPLEMENTED(-2000, "This function is not implemented"),

    //------ start custom codes ----------------------------------------------//
    /**
     * Unknown error code.
     */
    UNKNOWN_CODE(-4000, "Other error"),

    /**
     * Data is null.
     */
    DATA_NULL(-4001, "Data is null"),

    /**
     * Other cause.
     */
    OTHER_CAUSE(-4002, "Other cause");

    //------ end custom codes -------------------------------------------------//

    companion object {

        /**
         * Built once from every entry. Codes must stay unique, because associateBy keeps only the
         * last entry for a repeated key and would silently hide the earlier one. Codes 0 to 8
         * follow the Play Billing response codes. Negative codes are store-side or custom
         * conditions that have no billing response.
         */
        private val CODES: Map<Int, StoreError> = values().associateBy { it.code }
        /**
         * Returns null for any code no entry uses, for example fromCode(9) or fromCode(-3000).
         */
        fun fromCode(code: Int): StoreError? = CODES[code]
    }

    /**
     * The when has no else branch, so adding an entry breaks compilation until it is mapped to a
     * StoreException subtype here. The optional message is passed through unchanged to the chosen
     * subtype.
     */
    fun toException(message: String? = null): StoreException {
        return when (this) {
            // Even the success code maps to an exception, so callers can receive a StoreException
            // carrying RESULT_OK.
            RESULT_OK -> StoreException.ResultOk(message)
            RESULT_USER_CANCELED -> StoreException.ResultUserCanceled(message)
            RESULT_SERVICE_UNAVAILABLE -> StoreException.ResultServiceUnavailable(message)
            RESULT_BILLING_UNAVAILABLE -> StoreException.ResultBillingUnavailable(message)
            RESULT_ITEM_UNAVAILABLE -> StoreException.ResultItemUnavailable(message)
            RESULT_DEVELOPER_ERROR -> StoreException.ResultDeveloperError(message)
            RESULT_ERROR -> StoreException.ResultError(message)
            RESULT_ITEM_ALREADY_OWNED -> StoreException.ResultItemAlreadyOwned(message)
            RESULT_ITEM_NOT_OWNED -> StoreException.ResultItemNotOwned(message)
            STORE_SERVICE_NOT_READY -> StoreException.StoreServiceNotReady(message)
            STORE_ASYNC_CALL_IN_PROGRESS -> StoreException.StoreAsyncCallInProgress(message)
            STORE_PARSING_FAILED -> StoreException.StoreParsingFailed(message)
            STORE_ACTIVITY_RESULT_ERROR -> StoreException.StoreActivityResultError(message)
            STORE_SETUP_NOT_DONE -> StoreException.StoreSetupNotDone(message)
            STORE_NOT_SUPPORTED -> StoreException.StoreNotSupported(message)
            NOT_IMPLEMENTED -> StoreException.NotImplemented(message)
            UNKNOWN_CODE -> StoreException.UnknownCode(message)
            DATA_NULL -> StoreException.DataNull(message)
            OTHER_CAUSE -> StoreException.OtherCause(message)
        }
    }


}
