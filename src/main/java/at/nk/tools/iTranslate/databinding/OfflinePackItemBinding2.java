/*
 * Holds direct references to the four views of an offline-pack list row: the root
 * ConstraintLayout, a flag image and two text views. A subclass passes these views to the
 * constructor, which assigns each final field once; no data is bound here.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class OfflinePackItemBinding2 extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView flagImage;
    public final TextView titleText;
    public final TextView sizeText;


    protected OfflinePackItemBinding2(Object bindingComponent, View root, int localFieldCount
        , ConstraintLayout rootLayout, ImageView flagImage, TextView titleText, TextView sizeText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.flagImage = flagImage;
        this.titleText = titleText;
        this.sizeText = sizeText;
    }

}
