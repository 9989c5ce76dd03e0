/*
 * Abstract binding for a screen with an included toolbar, held as its own ToolbarBinding, and a
 * WebView. It has no bindable variables, and the constructor only stores the two references passed
 * in by the subclass.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
    @NonNull
    public final at.nk.tools.iTranslate.databinding.ToolbarBinding toolbarBinding;
    @NonNull
    public final android.webkit.WebView webView;
    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , at.nk.tools.iTranslate.databinding.ToolbarBinding toolbarBinding
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarBinding = toolbarBinding;
        this.webView = webView;
    }
}
