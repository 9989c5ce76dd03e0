/*
 * Abstract binding for a web content layout. It holds the included toolbar binding and the
 * WebView, which the constructor stores after the base ViewDataBinding setup.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.appkit.toolbar.ToolbarBinding;

public abstract class WebContentBinding extends ViewDataBinding {
  public final ToolbarBinding toolbar;

  public final WebView webView;

  protected WebContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webView = webView;
  }

}
