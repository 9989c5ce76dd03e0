/*
 * Immutable pair of int resource ids, one for a page title and one for an image, with value-based
 * equality. ImagePagerAdapter reads both through the getters to build each page.
 */
package com.privelio.itranslate.app.widgets.pager;

public final class ImagePageInfo {

    private final int titleResource;

    private final int imageResource;

    public ImagePageInfo(int titleResource,
                         int imageResource) {

        super();

        this.titleResource = titleResource;
        this.imageResource = imageResource;
    }

    public final int getImageResource() {
        return imageResource;
    }

    public final int getTitleResource() {
        return titleResource;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference counts as equal; otherwise both ids must match and the other object
        // must be an ImagePageInfo, so null gives false.
        if (this != obj) {
            if (!(obj instanceof ImagePageInfo) || titleResource != ((ImagePageInfo) obj).titleResource
                    || imageResource != ((ImagePageInfo) obj).imageResource) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For title 2 and image 5 this gives 2*31+5 = 67. Real resource ids are large, and the int
        // arithmetic simply wraps on overflow, which still gives equal objects equal hashes.
        int result = titleResource * 31;
        return result + imageResource;
    }

    @Override
    public String toString() {
        return "ImagePageInfo(titleResource=" + titleResource + ", imageResource=" + imageResource + ")";
    }
}
