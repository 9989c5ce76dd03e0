/*
 * Abstract data-binding base that exposes a conversation-list layout's header and subtitle text
 * views, its constraint root and its recycler view as public final fields, so code filling the
 * screen can reach them directly.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ConversationListBinding2 extends ViewDataBinding {
    public final TextView headerText;
    public final TextView subtitleText;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;

    /**
     * Passes the binding component, root and observer-slot count on to ViewDataBinding and keeps
     * the four views as given.
     */
    protected ConversationListBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView headerText, TextView subtitleText, ConstraintLayout rootLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }
}
