/*
 * A RecyclerView adapter for the voice-mode list. The item list, the binding logic and the
 * position state all live in a VoiceDataViewModel that the adapter creates. View types 0 to 4
 * inflate translation rows and let the view model bind them; type 5 is an empty footer half the
 * container's height. The list always has one row more than the data list, for that footer. The
 * view model reports inserts, removals and changes back through the DatasetChangeListener methods,
 * which become notify calls unless the RecyclerView is computing a layout.
 */
package com.privelio.itranslate.app.voicemode.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cynolor.speechkit.texttospeech.TriggerController;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.favorite.FavoriteStore;
import com.privelio.itranslate.app.voicemode.model.BaseTranslationItem;
import com.privelio.itranslate.app.voicemode.model.CompleteTranslation;
import com.privelio.itranslate.app.voicemode.model.TranslationFragment;
import com.privelio.itranslate.app.voicemode.model.TranslationMeanings;
import com.privelio.itranslate.app.voicemode.viewholder.FooterViewHolder;
import com.privelio.itranslate.app.voicemode.viewholder.InputTranslationViewHolder;
import com.privelio.itranslate.app.voicemode.viewholder.OutputTranslationViewHolder;
import com.privelio.itranslate.app.voicemode.viewholder.TranslationMeaningsBodyViewHolder;
import com.privelio.itranslate.app.voicemode.viewholder.TranslationMeaningsDividerViewHolder;
import com.privelio.itranslate.app.voicemode.viewholder.TranslationMeaningsHeaderViewHolder;
import com.privelio.itranslate.app.voicemode.viewmodel.VoiceDataViewModel;

import java.util.ArrayList;

public class VoiceDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements VoiceDataViewModel.DatasetChangeListener {

    public interface RecyclerViewSizeListener {

        int getContainerHeight();

        RecyclerView getRecyclerView();
    }

    private VoiceDataViewModel viewModel;
    /**
     * This supplies the footer height and the RecyclerView checked before each notify. Its
     * getRecyclerView() must not return null once change events start.
     */
    private RecyclerViewSizeListener sizeListener;

    public VoiceDataAdapter(ArrayList<BaseTranslationItem> items,
                            ArrayList<CompleteTranslation> completeTranslations,
                            TriggerController triggerController,
                            DialectDataSource dialectDataSource,
                            FavoriteStore favoriteStore,
                            VoiceDataViewModel.MainViewInteractionListener mainViewInteractionListener,
                            RecyclerViewSizeListener sizeListener) {
        // The adapter passes itself as the last argument, so the view model's change events arrive
        // at the on* methods at the end of this class.
        viewModel = new VoiceDataViewModel(items, completeTranslations, triggerController,
                dialectDataSource, favoriteStore, mainViewInteractionListener, this);
        this.sizeListener = sizeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For any view type outside 0 to 5, the holder stays null and null is returned.
        RecyclerView.ViewHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = null;

        switch (viewType) {
            case 0:
                view = inflater.inflate(2131427410, parent, false);
                holder = new InputTranslationViewHolder(view, viewModel);
                break;
            case 1:
                view = inflater.inflate(2131427415, parent, false);
                holder = new OutputTranslationViewHolder(view, viewModel);
                break;
            case 2:
                view = inflater.inflate(2131427413, parent, false);
                holder = new TranslationMeaningsHeaderViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(2131427411, parent, false);
                holder = new TranslationMeaningsBodyViewHolder(view, viewModel);
                break;
            case 4:
                view = inflater.inflate(2131427412, parent, false);
                holder = new TranslationMeaningsDividerViewHolder(view);
                break;
            case 5:
                // The footer is a plain FrameLayout with no inflated layout. Its height is fixed
                // when the holder is created, for example 600 px for a 1200 px container, and it
                // does not follow later size changes.
                FrameLayout emptyFooter = new FrameLayout(parent.getContext());
                emptyFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (sizeListener.getContainerHeight() * 0.5f)));
                holder = new FooterViewHolder(emptyFooter);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders (type 5) fall through untouched, because they have no content to bind.
        switch (holder.getItemViewType()) {
            case 0:
                InputTranslationViewHolder inputTranslationViewHolder = (InputTranslationViewHolder) holder;
                viewModel.bindInputHolder(inputTranslationViewHolder, position);
                break;
            case 1:
                OutputTranslationViewHolder outputTranslationViewHolder = (OutputTranslationViewHolder) holder;
                viewModel.bindOutputHolder(outputTranslationViewHolder, position);
                break;
            case 2:
                TranslationMeaningsHeaderViewHolder headerViewHolder = (TranslationMeaningsHeaderViewHolder) holder;
                viewModel.bindHeaderHolder(headerViewHolder, position);
                break;
            case 3:
                TranslationMeaningsBodyViewHolder bodyHolder = (TranslationMeaningsBodyViewHolder) holder;
                viewModel.bindBodyHolder(bodyHolder, position);
                break;
            case 4:
                TranslationMeaningsDividerViewHolder dividerHolder = (TranslationMeaningsDividerViewHolder) holder;
                viewModel.bindDividerHolder(dividerHolder, position);
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Every holder is refreshed when it comes on screen, and output rows also have their
        // speaker button synced, before the superclass is called.
        viewModel.refreshHolder(holder);

        if (holder instanceof OutputTranslationViewHolder) {
            OutputTranslationViewHolder outputTranslationViewHolder = (OutputTranslationViewHolder) holder;
            viewModel.syncSpeakerButton(outputTranslationViewHolder);
        }

        super.onViewAttachedToWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Output rows have their speaker button reset before the holder goes back to the pool for
        // reuse.
        if (holder instanceof OutputTranslationViewHolder) {
            OutputTranslationViewHolder outputHolder = (OutputTranslationViewHolder) holder;
            viewModel.resetSpeakerButton(outputHolder);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer. An empty data list still gives a count of 1.
        return viewModel.getItems().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return viewModel.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        final int count = viewModel.getItems().size();
        // The footer position and any position past the data get NO_ID. For example, with 3 items,
        // position 3 returns NO_ID.
        if (count > 0 && position < count) {
            return viewModel.getItem(position).getId();
        }
        return RecyclerView.NO_ID;
    }

    public TranslationFragment getLastTranslationFragment() {
        // The footer is not counted, so this looks only at the last data item. It returns null
        // when the list is empty or that item is not a TranslationFragment.
        if (getDataCount() > 0) {
            if (viewModel.getItem(getDataCount() - 1) instanceof TranslationFragment) {
                return (TranslationFragment) viewModel.getItem(getDataCount() - 1);
            }
        }

        return null;
    }

    public void addTranslationFragment(TranslationFragment fragment) {
        viewModel.addFragment(fragment);
    }

    public void addTranslationMeanings(TranslationMeanings meanings) {
        viewModel.addMeanings(meanings);
    }

    public boolean removeTranslationFragment(TranslationFragment fragment) {
        return viewModel.removeFragment(fragment);
    }

    public ArrayList<BaseTranslationItem> getItems() {
        return viewModel.getItems();
    }

    public ArrayList<CompleteTranslation> getCompleteTranslations() {
        return viewModel.getTranslations();
    }

    /**
     * The next accessors each forward to one view-model position field. getTranslationCount reads
     * the selected position, and removeItemAt only sets that position: it removes nothing and
     * sends no notification.
     */
    public int getTranslationCount() {
        return viewModel.getSelectedPosition();
    }

    public void removeItemAt(int position) {
        viewModel.setSelectedPosition(position);
    }

    /**
     * updateItemAt and getCurrentPosition write and read the view model's last input position.
     * selectItemAt and getSelectedPosition write and read its scroll position.
     */
    public int getCurrentPosition() {
        return viewModel.getLastInputPosition();
    }

    public void updateItemAt(int position) {
        viewModel.setLastInputPosition(position);
    }

    public int getSelectedPosition() {
        return viewModel.getScrollPosition();
    }

    public void selectItemAt(int position) {
        viewModel.setScrollPosition(position);
    }

    public boolean isTranslating() {
        return viewModel.isInputActive();
    }

    public int getDataCount() {
        return viewModel.getItems().size();
    }

    public void reloadData() {
        // The reset is followed by a full refresh, sent without the layout check that the change
        // callbacks below use.
        viewModel.reset();
        notifyDataSetChanged();
    }

    @Override
    public void onItemInserted(int position) {
        // Notifying while RecyclerView computes a layout throws an IllegalStateException. In that
        // case the event is dropped, not queued, and the same holds for each callback below.
        if (!sizeListener.getRecyclerView().isComputingLayout()) {
            notifyItemInserted(position);
        }
    }

    @Override
    public void onItemRangeInserted(int start, int count) {
        if (!sizeListener.getRecyclerView().isComputingLayout()) {
            notifyItemRangeInserted(start, count);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        if (!sizeListener.getRecyclerView().isComputingLayout()) {
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onItemRangeRemoved(int start, int count) {
        // start and count are passed on unchanged. For example, (4, 3) reports positions 4 to 6 as
        // removed.
        if (!sizeListener.getRecyclerView().isComputingLayout()) {
            notifyItemRangeRemoved(start, count);
        }
    }

    @Override
    public void onItemChanged(int position) {
        if (!sizeListener.getRecyclerView().isComputingLayout()) {
            notifyItemChanged(position);
        }
    }
}
