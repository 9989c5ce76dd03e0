package com.cynolor.offlinekit;

// Resource ids of the offlinekit module.
public final class StyleResources {
    /**
     * Literal ids that must stay in step with the packaged style resources.
     */
    public static final int firstStyleId = 2131820865;
    public static final int secondStyleId = 2131821001;
    public static final int thirdStyleId = 2131821079;
}
