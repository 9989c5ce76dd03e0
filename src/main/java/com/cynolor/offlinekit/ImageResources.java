package com.cynolor.offlinekit;

// Resource id of the offlinekit module.
public final class ImageResources {
    /**
     * Literal id that must stay in step with the packaged resource table.
     */
    public static final int resourceId = 2131231117;
}
