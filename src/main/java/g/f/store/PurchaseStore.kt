package g.f.store

/**
 * Available purchase stores
 */
enum class PurchaseStore {
    /**
     * Declaration order fixes each constant's ordinal(), so reordering changes any ordinal already
     * stored.
     */
    GOOGLE_PLAY_STORE, HUAWEI_APP_GALLERY
}
