/*
 * Abstract base binding for the phrasebook list screen. It stores two recycler views, a progress
 * bar and a placeholder view, and keeps the view model that a subclass's setViewModel assigns.
 * getViewModel only returns that field, so it stays null until a model is set.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privelio.itranslate.app.phrasebook.PhrasebookViewModel;

public abstract class PhrasebookListBinding extends ViewDataBinding {

    /**
     * Set only through the subclass's setViewModel.
     */
    protected PhrasebookViewModel mViewModel;
    public final View placeholder;
    public final RecyclerView primaryList;
    public final ProgressBar progressBar;
    public final RecyclerView secondaryList;

    /**
     * primaryList comes first, then secondaryList, the progress bar and the placeholder view.
     */
    protected PhrasebookListBinding(Object obj, View root, int i, RecyclerView recyclerView, RecyclerView recyclerView2, ProgressBar progressBar2, View view) {
        super(obj, root, i);
        this.primaryList = recyclerView;
        this.secondaryList = recyclerView2;
        this.progressBar = progressBar2;
        this.placeholder = view;
    }

    /**
     * Implementations must store the model in mViewModel, because getViewModel reads only that
     * field.
     */
    public abstract void setViewModel(PhrasebookViewModel vm);

    public PhrasebookViewModel getViewModel() {
        return mViewModel;
    }
}
