/*
 * Abstract data-binding base for a row of translation widget actions. It holds a LinearLayout
 * container, a clear text view and four TintableImageButtons named copy, favorite, maximize and
 * share, all exposed as public final fields.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.views.TintableImageButton;

public abstract class TintableButtonsBinding extends ViewDataBinding {
    public final LinearLayout translationWidgetActions;
    public final TextView widgetActionClear;
    public final TintableImageButton widgetActionCopy;
    public final TintableImageButton widgetActionFavorite;
    public final TintableImageButton widgetActionMaximize;
    public final TintableImageButton widgetActionShare;

    /**
     * Arguments map by position. buttonView becomes widgetActionCopy, and auxButtonView, auxButton2View
     * and auxButton3View become the second, third and fourth buttons. Callers must pass them in
     * this order.
     */
    protected TintableButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout translationWidgetActions, TextView widgetActionClear, TintableImageButton widgetActionCopy, TintableImageButton widgetActionFavorite, TintableImageButton widgetActionMaximize, TintableImageButton widgetActionShare) {
        // Each argument is stored in the field of the same name: widgetActionCopy receives the
        // widgetActionCopy argument, and each other button receives its own parameter.
        super(_bindingComponent, _root, _localFieldCount);
        this.translationWidgetActions = translationWidgetActions;
        this.widgetActionClear = widgetActionClear;
        this.widgetActionCopy = widgetActionCopy;
        this.widgetActionFavorite = widgetActionFavorite;
        this.widgetActionMaximize = widgetActionMaximize;
        this.widgetActionShare = widgetActionShare;
    }
}
