package com.cynolor.offlinekit;

// Resource ids of the offlinekit module.
public final class StringResources {
    /**
     * Three consecutive literal ids tied to the packaged string resources.
     */
    public static final int firstStringId = 2131755008;
    public static final int secondStringId = 2131755009;
    public static final int thirdStringId = 2131755010;
}
