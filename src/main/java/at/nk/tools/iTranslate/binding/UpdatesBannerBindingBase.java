/*
 * Base type for the updates banner binding. It exposes the icon, separator and three text views as
 * public fields and holds the six bound values that the subclass's setters write and
 * executeBindings reads.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class UpdatesBannerBindingBase extends ViewDataBinding {
    public final ImageView icon;

    public final View separator;

    public final TextView statusView;

    public final TextView subtitleView;

    public final TextView titleView;

    protected boolean mHighlighted;

    protected boolean mOffline;

    protected boolean mSelected;

    protected String mStatusText;

    protected String mSubtitle;

    protected String mTitle;

    /**
     * The barrier and spacer are accepted but not stored, so they have no fields here.
     */
    protected UpdatesBannerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        Barrier barrier, View separator, TextView subtitleView, TextView statusView, Space spacer,
        TextView titleView, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.separator = separator;
        this.subtitleView = subtitleView;
        this.statusView = statusView;
        this.titleView = titleView;
        this.icon = icon;
    }

    /**
     * Each setter stores its value and schedules a rebind; UpdatesBannerBinding does this with one
     * dirty bit per value.
     */
    public abstract void setHighlighted(boolean highlighted);

    public abstract void setOffline(boolean offline);

    public abstract void setSelected(boolean selected);

    public abstract void setStatusText(String statusText);

    public abstract void setSubtitle(String subtitle);

    public abstract void setTitle(String title);
}
