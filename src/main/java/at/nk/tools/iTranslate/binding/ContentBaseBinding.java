/*
 * Holds the views of a content item layout for subclasses: an overlay, the container and two text
 * views. It also holds a protected ContentItem that subclasses fill through the abstract
 * setDialect. The constructor only stores references and forwards the field count to
 * ViewDataBinding.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.content.item.ContentItem;

public abstract class ContentBaseBinding extends ViewDataBinding {

    /**
     * Written by a subclass's setDialect and read during that subclass's rebind. It is null until
     * it is set.
     */
    protected ContentItem mDialect;

    public final View pictureOverlay;
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    public final android.widget.TextView dialectText;
    public final android.widget.TextView translationText;

    protected ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
              , View pictureOverlay
              , androidx.constraintlayout.widget.ConstraintLayout container
              , android.widget.TextView dialectText
              , android.widget.TextView translationText
              , android.widget.Space space
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pictureOverlay = pictureOverlay;
        this.container = container;
        this.dialectText = dialectText;
        this.translationText = translationText;
    }

    /**
     * Implementations store the item, mark it dirty and request a rebind.
     */
    public abstract void setDialect(ContentItem Dialect) ;
}
