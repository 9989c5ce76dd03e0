/*
 * Feeds a ViewPager one page per ImagePageInfo in a list, each page an inflated layout whose
 * ImageView shows that entry's image. The view added in instantiateItem is itself the key returned
 * to the pager, so isViewFromObject compares the view with that key and destroyItem removes it
 * again. The list is stored by reference, so getCount and every position lookup read it as it is
 * at the time of the call.
 */
package com.privelio.itranslate.app.widgets.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import at.nk.tools.iTranslate.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePagerAdapter extends PagerAdapter {

    private final Context context;

    private final List<ImagePageInfo> items;

    /**
     * Starts true; when false, getPageTitle returns null for every position.
     */
    private boolean titlesEnabled;

    public ImagePagerAdapter(Context context, List<ImagePageInfo> list) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "items");
        this.context = context;
        this.items = list;
        this.titlesEnabled = true;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(obj, "item");
        // The cast assumes the key came from instantiateItem, which always returns the inflated
        // View.
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title id is turned into a string on each call, so a position outside the list throws
        // from List.get.
        return this.titlesEnabled ? this.context.getResources().getString(this.items.get(position).getTitleResource()) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        // attachToRoot is false so the layout gets the container's layout params without being
        // attached yet; it is added explicitly below.
        final View layout = LayoutInflater.from(this.context).inflate(R.layout.item_pager_image, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(layout, "layout");
        ((ImageView) layout.findViewById(R.id.imageView)).setImageResource(this.items.get(position).getImageResource());
        // The view must be in the container before being returned, or the pager would have a key
        // with nothing shown.
        viewGroup.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(obj, "item");
        // Works because the key object and the page view are the same instance.
        return Intrinsics.areEqual(view, obj);
    }

    public final ImagePageInfo getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Only changes what later getPageTitle calls return; nothing here asks the pager to redraw its
     * titles.
     */
    public final void setTitlesEnabled(boolean enabled) {
        this.titlesEnabled = enabled;
    }
}
