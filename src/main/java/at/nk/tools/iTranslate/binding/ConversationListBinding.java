/*
 * Holds a list screen's RecyclerView and a ToolbarBinding as final fields that the constructor
 * fills once; it declares no variables and no binding logic of its own.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cynolor.appkit.toolbar.ToolbarBinding;

public abstract class ConversationListBinding extends ViewDataBinding {

    // Views
    public final RecyclerView recyclerView;
    /**
     * Holds a ToolbarBinding object, not a view model, whatever the field's name suggests.
     */
    public final ToolbarBinding viewModel;

    protected ConversationListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, ToolbarBinding viewModel) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.viewModel = viewModel;
    }

}
