/*
 * Holds final references to a layout's bookmarks and website buttons. The constructor sets them
 * once, on top of the ViewDataBinding base that tracks the root view.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class LabelButtonsBinding extends ViewDataBinding {

    public final Button bookmarksButton;
    public final Button websiteButton;

    protected LabelButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button bookmarksButton, Button websiteButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookmarksButton = bookmarksButton;
        this.websiteButton = websiteButton;
    }
}
