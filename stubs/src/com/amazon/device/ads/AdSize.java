// Stand-in for the Amazon mobile ads SDK (not served): banner sizes.
package com.amazon.device.ads;

public class AdSize {
    public static final AdSize SIZE_AUTO = new AdSize(0, 0);
    public static final AdSize SIZE_320x50 = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
