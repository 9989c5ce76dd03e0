/*
 * Fills a RecyclerView with offline translation language packs, laid out as one flat list of mixed
 * row objects. Card-edge markers, section headers and packs sit side by side, and getItemViewType
 * maps each object's class to one of seven view types. rebuildItems recomputes the whole list from
 * the LanguagePackStore and the main dialect pair, while updatePackSection patches the pending
 * section in place after the offline-mode flag flips. Pack rows report taps back through the view
 * holder listener, and these open, download or delete a pack, or toggle offline mode for the
 * airplane placeholder row. The shared offline-mode flag in AppEnvironment decides whether pending
 * packs are listed and whether installed packs offer the delete action.
 */
package com.privelio.itranslate.app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolor.appkit.tracking.Event;
import com.cynolor.libaccountsuikit.R;
import com.cynolor.offlinekit.LanguagePack;
import com.cynolor.offlinekit.LanguagePackKt;
import com.cynolor.offlinekit.LanguagePackStore;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.DialectPair;
import com.cynolor.translationkit.translation.Translation;
import com.privelio.itranslate.app.AppEnvironment;
import com.privelio.itranslate.app.extensions.EventKt;
import com.privelio.itranslate.app.utils.Util;
import com.privelio.itranslate.app.views.OfflineLanguagePackViewHolder;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class OfflineLanguagepacksAdapter extends RecyclerView.Adapter implements OfflineLanguagePackViewHolder.OfflineLanguagePackInteractionListener {

    /**
     * Store queried for available packs, install state, size text and deletion; it is taken once
     * from the app environment when the adapter is created.
     */
    private LanguagePackStore languagePackStore = AppEnvironment.INSTANCE.getLanguagePackStore2();

    /**
     * Rows in display order; each element is a LanguagePack, a card-edge marker or a SectionItem,
     * and every position passed to the binding and click methods indexes into this list.
     */
    private ArrayList<Object> items;
    /**
     * Scratch lists refilled by rebuildItems and updatePackSection: all available packs, then the
     * installed and not-yet-installed ones; updatePackSection uses their first entries to locate
     * sections inside items.
     */
    private ArrayList<LanguagePack> allPacks;
    private ArrayList<LanguagePack> downloadedPacks;
    private ArrayList<LanguagePack> pendingPacks;

    /**
     * Used for strings, flag lookup, tint colors and the delete dialog.
     */
    private Context context;
    private LanguagePackClickListener clickListener;
    private DialectDataSource dialectDataSource;

    /**
     * Fields are assigned before rebuildItems runs because it reads context strings and the
     * dialect data source; the adapter therefore holds a full list as soon as it exists.
     */
    public OfflineLanguagepacksAdapter(final Context context,
                                       final DialectDataSource dialectDataSource,
                                       final LanguagePackClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.dialectDataSource = dialectDataSource;
        this.allPacks = new ArrayList<>();
        this.downloadedPacks = new ArrayList<>();
        this.pendingPacks = new ArrayList<>();
        this.items = new ArrayList<>();
        rebuildItems();
    }

    /**
     * Inflates one layout per view type from getItemViewType; an unknown type is logged and the
     * method returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;

        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.row_offline_language, parent, false);
                holder = new OfflineLanguagePackViewHolder(v, this);
                break;

            case 1:
                v = inflater.inflate(R.layout.row_card_top, parent, false);
                holder = new CardTopViewHolder(v);
                break;

            case 2:
                v = inflater.inflate(R.layout.row_card_middle, parent, false);
                holder = new CardBottomViewHolder(v);
                break;

            case 3:
                v = inflater.inflate(R.layout.row_card_bottom, parent, false);
                holder = new CardBottomViewHolder(v);
                break;

            case 4:
                v = inflater.inflate(R.layout.row_section_header, parent, false);
                holder = new SectionViewHolder(v);
                break;

            case 5:
                v = inflater.inflate(R.layout.row_card_top_half, parent, false);
                holder = new CardTopHalfViewHolder(v);
                break;

            case 6:
                v = inflater.inflate(R.layout.row_card_bottom_half, parent, false);
                holder = new CardBottomHalfViewHolder(v);
                break;

            default:
                Timber.a(new RuntimeException("onCreateViewHolder failed"));
                break;
        }

        return holder;
    }

    /**
     * Only pack rows (type 0) and section headers (type 4) need data; card-edge rows are static
     * layouts and stay as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
                bindLanguagePack((OfflineLanguagePackViewHolder) holder, position);
                break;

            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                break;

            case 4:
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                SectionItem sectionItem = (SectionItem) items.get(position);
                String info = sectionItem.title;

                sectionViewHolder.titleView.setText(info);
                // Only the header built from the main dialect pair has a subtitle; otherwise
                // subtitle and icon are hidden explicitly, because a recycled holder may still
                // show them from an earlier header.
                if (sectionItem.subtitle != null) {
                    sectionViewHolder.subtitleView.setText(sectionItem.subtitle);
                    sectionViewHolder.subtitleView.setVisibility(View.VISIBLE);
                    sectionViewHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    sectionViewHolder.subtitleView.setVisibility(View.GONE);
                    sectionViewHolder.iconView.setVisibility(View.GONE);
                }
                break;

            default:
                Timber.a(new RuntimeException("onBindViewHolder failed"));
        }
    }

    /**
     * Full card markers open and close the whole list and get types 1 and 3; half markers separate
     * inner sections and get 5 and 6. Any other object yields -1 and is logged.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;

        if (items.get(position) instanceof LanguagePack) {
            viewType = 0;

        } else if (items.get(position) instanceof CardTopItem) {
            final CardTopItem item = ((CardTopItem) items.get(position));
            viewType = item.isFullCard ? 1 : 5;

        } else if (items.get(position) instanceof CardMiddleItem) {
            viewType = 2;

        } else if (items.get(position) instanceof CardBottomItem) {
            final CardBottomItem item = ((CardBottomItem) items.get(position));
            viewType = item.isFullCard ? 3 : 6;

        } else if (items.get(position) instanceof SectionItem) {
            viewType = 4;

        } else {
            viewType = -1;
            Timber.a(new RuntimeException("Error in getItemViewType(" + position + ")"));
        }

        return viewType;
    }

    /**
     * One row layout serves two kinds: the airplane-mode placeholder with a switch, or a real pack
     * with flags, names and size. Both branches set every visibility, so a recycled holder never
     * keeps widgets from the other kind.
     */
    private void bindLanguagePack(OfflineLanguagePackViewHolder languagePackViewHolder, int position) {
        LanguagePack languagePack = (LanguagePack) items.get(position);

        if (isMockPack(languagePack)) {
            languagePackViewHolder.binding.flagsContainer.setVisibility(View.GONE);
            languagePackViewHolder.binding.offlineModeIcon.setVisibility(View.VISIBLE);
            languagePackViewHolder.binding.titleText.setText(context.getString(R.string.airplane_mode_description));

            languagePackViewHolder.binding.detailsText.setVisibility(View.GONE);
            languagePackViewHolder.binding.downloadContainer.setVisibility(View.GONE);
            languagePackViewHolder.binding.actionContainer.setVisibility(View.GONE);

            languagePackViewHolder.binding.offlineModeSwitchContainer.setVisibility(View.VISIBLE);
            // The switch mirrors the shared offline flag; onItemClicked flips the flag and this
            // switch together.
            languagePackViewHolder.binding.offlineModeSwitch.setChecked(AppEnvironment.INSTANCE.getFeatureState2().isEnabled());

            languagePackViewHolder.binding.subtitleContainer.setVisibility(View.GONE);
            languagePackViewHolder.binding.subtitleText.setVisibility(View.GONE);
        } else {
            languagePackViewHolder.binding.subtitleContainer.setVisibility(View.VISIBLE);
            languagePackViewHolder.binding.subtitleText.setVisibility(View.VISIBLE);

            // Resolved through the dialect data source so the flag lookup below can use each
            // dialect's key.
            Dialect firstDialect = LanguagePackKt.resolveDialect(languagePack.getFirstDialect(), dialectDataSource);
            Dialect secondDialect = LanguagePackKt.resolveDialect(languagePack.getSecondDialect(), dialectDataSource);

            languagePackViewHolder.binding.titleText.setText(languagePack.getFirstLocalizedName());
            languagePackViewHolder.binding.subtitleText.setText(languagePack.getSecondLocalizedName());

            languagePackViewHolder.binding.flagsContainer.setVisibility(View.VISIBLE);
            languagePackViewHolder.binding.offlineModeIcon.setVisibility(View.GONE);

            // A result of 0 or less means no flag drawable was found; the image is then cleared so
            // a recycled row does not keep another pack's flag.
            int icon1 = Util.getDialectImageResId(context, firstDialect.getKey().getValue());
            if (icon1 > 0) {
                languagePackViewHolder.binding.firstFlagImage.setImageResource(icon1);
            } else {
                languagePackViewHolder.binding.firstFlagImage.setImageDrawable(null);
            }

            int icon2 = Util.getDialectImageResId(context, secondDialect.getKey().getValue());
            if (icon2 > 0) {
                languagePackViewHolder.binding.secondFlagImage.setImageResource(icon2);
            } else {
                languagePackViewHolder.binding.secondFlagImage.setImageDrawable(null);
            }

            // Pack size is formatted by the store and inserted into the localized details string.
            languagePackViewHolder.binding.detailsText.setText(context.getString(R.string.info_offline_language_details, languagePackStore.formatPackSize(languagePack, 100)));
            languagePackViewHolder.binding.detailsText.setVisibility(View.VISIBLE);
            languagePackViewHolder.binding.offlineModeSwitchContainer.setVisibility(View.GONE);

            // Installed packs hide the download controls; the delete action appears only while
            // offline mode is off.
            if (languagePackStore.isPackInstalled(languagePack)) {
                languagePackViewHolder.binding.downloadContainer.setVisibility(View.GONE);

                if (AppEnvironment.INSTANCE.getFeatureState2().isEnabled()) {
                    languagePackViewHolder.binding.actionContainer.setVisibility(View.GONE);
                } else {
                    languagePackViewHolder.binding.actionContainer.setVisibility(View.VISIBLE);
                    languagePackViewHolder.binding.actionIcon.setColorFilter(ContextCompat.getColorStateList(context, R.color.selector_state_tint_blue));
                }
            } else {
                // Not downloaded yet: show the download controls
                languagePackViewHolder.binding.downloadContainer.setVisibility(View.VISIBLE);
                // Reset because a recycled row may still carry progress from another pack.
                languagePackViewHolder.binding.downloadProgress.setProgress(0);
                languagePackViewHolder.binding.downloadIcon.setVisibility(View.VISIBLE);

                languagePackViewHolder.binding.actionContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /* Interaction */

    @Override
    public void onItemClicked(int position, OfflineLanguagePackViewHolder viewHolder) {

        // A tap on the placeholder toggles offline mode, an installed pack opens with its resolved
        // dialects as source and target, and any other pack goes to the listener for download.
        // Positions holding a non-pack row are ignored, and any exception is logged rather than
        // thrown.
        try {
            if (items.get(position) instanceof LanguagePack) {
                final LanguagePack languagePack = (LanguagePack) items.get(position);
                // Open or download pack
                if (isMockPack(languagePack)) {
                    // The user clicked on mock pack. Turn flight mode ON or OFF
                    AppEnvironment.INSTANCE.getFeatureState2().setEnabled(!AppEnvironment.INSTANCE.getFeatureState2().isEnabled());
                    // The listener and the switch both read the flag after it was flipped, so they
                    // see the new value.
                    clickListener.onOfflineModeChanged(AppEnvironment.INSTANCE.getFeatureState2().isEnabled());
                    viewHolder.binding.offlineModeSwitch.setChecked(AppEnvironment.INSTANCE.getFeatureState2().isEnabled());

                    // Hides or shows the pending section by patching the list instead of
                    // rebuilding it.
                    updatePackSection();

                } else if (languagePackStore.isPackInstalled(languagePack)) {
                    final Dialect sourceDialect = LanguagePackKt.resolveDialect(languagePack.getFirstDialect(), dialectDataSource);
                    final Dialect targetDialect = LanguagePackKt.resolveDialect(languagePack.getSecondDialect(), dialectDataSource);
                    clickListener.onOpenPack(sourceDialect, targetDialect);
                } else {
                    clickListener.onDownloadPack(languagePack);
                }
            }
        } catch (Exception e) {
            Timber.a(e);
        }

    }

    /**
     * Asks for confirmation before deleting the pack at this position; only the Delete button
     * acts, removing the pack from the store and rebuilding the whole list so the row is regrouped
     * by its new install state. A failure to show the dialog is logged and tracked as an error
     * event.
     */
    @Override
    public void onActionClicked(int position, OfflineLanguagePackViewHolder viewHolder) {
        if (items.get(position) instanceof LanguagePack) {
            final LanguagePack languagePack = (LanguagePack) items.get(position);
            try {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.offline_translation)
                        .setMessage(R.string.delete_offline_pack_message)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                languagePackStore.deletePack(languagePack);
                                rebuildItems();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            // Empty handler; the dialog just closes.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(R.drawable.ic_delete_forever)
                        .show();
            } catch (Exception e) {
                Timber.a(e);
                EventKt.trackEvent(new Event.Error("OfflineLangAdap odic", e));
            }
        }
    }

    /**
     * Re-splits the packs by install state, then edits items in place for the current offline flag
     * and sends fine-grained notifications. It expects the layout rebuildItems produced for the
     * opposite flag value: with offline on the pending section must be present, and with it off
     * that section must be absent.
     */
    public void updatePackSection() {

        // Cleanup data sources
        allPacks.clear();
        downloadedPacks.clear();
        pendingPacks.clear();

        final List<LanguagePack> availablePacks = languagePackStore.getAvailablePacks();
        allPacks.addAll(availablePacks);

        for (LanguagePack languagePack : allPacks) {
            if (languagePackStore.isPackInstalled(languagePack)) {
                downloadedPacks.add(languagePack);

            } else {
                pendingPacks.add(languagePack);
            }
        }

        // Offline mode has just been turned on: downloaded rows are refreshed so their delete
        // action hides, and the pending section is cut out.
        if (AppEnvironment.INSTANCE.getFeatureState2().isEnabled()) {
            // Update Available packs
            if (!downloadedPacks.isEmpty()) {
                // The installed packs form one contiguous block, so their first position marks the
                // whole range.
                int downloadedStart = items.indexOf(downloadedPacks.get(0));
                int downloadedEnd = downloadedPacks.size();

                // The second argument is a count, not an end index: every downloaded row from the
                // first one onward.
                notifyItemRangeChanged(downloadedStart, downloadedEnd);
            }

            if (!pendingPacks.isEmpty()) {
                int pendingStart = items.indexOf(pendingPacks.get(0));
                // Two rows before the first pending pack sit the half top card and the pending
                // header.
                int sectionStart = pendingStart - 2;
                int pendingEnd = pendingPacks.size();

                // Remove the last card item, the top card and header of the pending section,
                // and the pending packs
                items.remove(items.size() - 1);
                // After the last row is removed, the top card sits at sectionStart; removing it
                // shifts the header to the same index, hence the repeated call.
                items.remove(sectionStart);
                items.remove(sectionStart);
                items.removeAll(pendingPacks);

                // The removed rows were contiguous: top card, header, pending packs and the final
                // bottom card, so the count is pending size plus 3. Example: two pending packs
                // with the top card at 8 remove rows 8 to 12.
                int rangeEnd = pendingEnd + 3;
                notifyItemRangeRemoved(sectionStart, rangeEnd);
            }

        } else {
            // Update the downloaded packs section
            if (!downloadedPacks.isEmpty()) {
                // The row just after the last downloaded pack is the closing full bottom card; it
                // is replaced by a half bottom card appended at the end, and the downloaded rows
                // plus that card are refreshed. Example: three packs from 5 remove row 8, and the
                // new card lands back at 8.
                int downloadedStart = items.indexOf(downloadedPacks.get(0));
                int downloadedEnd = downloadedPacks.size();

                // Update bottom card
                items.remove(downloadedStart + downloadedEnd);
                items.add(new CardBottomItem(false));

                notifyItemRangeChanged(downloadedStart, downloadedEnd + 1);
            }

            // Add Pending section
            if (!pendingPacks.isEmpty()) {

                // Index of the last downloaded pack, or of the row before the bottom card when none
                // is downloaded. Example: first pack at 5 with three packs gives 7. The bottom card
                // sits at 8, the new top card is appended at 9, the header goes at insertPos + 3 =
                // 10 and the packs start at 11.
                int insertPos = downloadedPacks.isEmpty() ? items.size() - 2 : items.indexOf(downloadedPacks.get(0)) + downloadedPacks.size() - 1;

                // Add top card
                items.add(new CardTopItem(false));

                // Add pending section
                items.add(insertPos + 3, new SectionItem(context.getString(R.string.offline_pending_header)));

                // Add language packs
                items.addAll(insertPos + 4, pendingPacks);

                // Add bottom card
                items.add(new CardBottomItem(false));

                int rangeEnd = pendingPacks.size();

                rangeEnd += 3;

                // Notifies from insertPos + 2, where the top card was appended, for pending size
                // plus 3 rows: top card, header, packs and bottom card. With the earlier example
                // and two packs that covers rows 9 to 13.
                notifyItemRangeInserted(insertPos + 2, rangeEnd);
            }
        }
    }

    /**
     * Rebuilds items from scratch and notifies a full data change. Rows come in this order: a full
     * top card; when the store has a pack for the main dialect pair, a header naming both
     * languages, the airplane placeholder and a connection note; the installed section; the
     * pending section unless offline mode is on; and a full bottom card.
     */
    public void rebuildItems() {
        allPacks.clear();
        downloadedPacks.clear();
        pendingPacks.clear();
        items.clear();

        final List<LanguagePack> availablePacks = languagePackStore.getAvailablePacks();
        allPacks.addAll(availablePacks);

        for (LanguagePack languagePack : allPacks) {
            if (languagePackStore.isPackInstalled(languagePack)) {
                downloadedPacks.add(languagePack);

            } else {
                pendingPacks.add(languagePack);
            }
        }

        items.add(new CardTopItem(true));

        // The main app dialect pair decides whether the offline-mode block appears at all; a null
        // result from findPack skips it.
        final DialectPair dialectPair = dialectDataSource.getDialectPair(Translation.App.MAIN);
        final Dialect firstDialect = dialectPair.getSource();
        final Dialect secondDialect = dialectPair.getTarget();

        final LanguagePack languagePack = languagePackStore.findPack(firstDialect, secondDialect);

        if (languagePack != null) {
            final String firstLanguageName = languagePack.getFirstLocalizedName();
            final String secondLanguageName = languagePack.getSecondLocalizedName();

            items.add(new SectionItem(firstLanguageName, secondLanguageName));

            // The placeholder is a LanguagePack built from one dialect on both sides, carrying the
            // sentinel pack name that isMockPack detects; it is added only if that dialect
            // resolves.
            final Dialect dummyDialect = dialectDataSource.getDialect(DialectKey.DE);
            if (dummyDialect != null) {
                // Add airplane mode
                items.add(new LanguagePack(dummyDialect, dummyDialect, "MOCK.tar.gz", 0L));
            }

            items.add(new SectionItem(context.getString(R.string.offline_connection_message)));
        }

        // Add downloaded section
        if (!downloadedPacks.isEmpty()) {
            // More than one row means content already follows the opening top card, so a half
            // bottom card and a half top card separate the new section; as the first section it
            // joins the opening card directly.
            if (items.size() > 1) {
                items.add(new CardBottomItem(false));
                items.add(new CardTopItem(false));
            }
            items.add(new SectionItem(context.getString(R.string.offline_header)));
            items.addAll(downloadedPacks);
        }

        // Add pending section unless offline mode is on
        if (!pendingPacks.isEmpty() && !AppEnvironment.INSTANCE.getFeatureState2().isEnabled()) {
            // Same separation rule as for the installed section.
            if (items.size() > 1) {
                items.add(new CardBottomItem(false));
                items.add(new CardTopItem(false));
            }
            items.add(new SectionItem(context.getString(R.string.offline_pending_header)));
            items.addAll(pendingPacks);
        }
        // The closing full card is added even when nothing else was, so the list always has at
        // least two rows.
        items.add(new CardBottomItem(true));
        notifyDataSetChanged();
    }

    /**
     * Returns the live row list, not a copy, so changes made through it reach the adapter without
     * any change notification.
     */
    public ArrayList<Object> getItems() {
        return items;
    }

    /**
     * Identifies the airplane-mode placeholder by the sentinel pack name rebuildItems gives it.
     */
    private boolean isMockPack(LanguagePack pack) {
        return pack.getPackName().equals("MOCK.tar.gz");
    }

    /**
     * Marker for a card's opening edge; isFullCard selects the full layout at the list start or
     * the half layout between sections.
     */
    private static class CardTopItem {
        boolean isFullCard;

        CardTopItem(boolean isFullCard) {
            this.isFullCard = isFullCard;
        }
    }

    /**
     * Marker mapped to view type 2; rebuildItems never adds it.
     */
    private static class CardMiddleItem {

    }

    /**
     * Marker for a card's closing edge: full at the list end, half between sections.
     */
    private static class CardBottomItem {
        boolean isFullCard;

        CardBottomItem(boolean isFullCard) {
            this.isFullCard = isFullCard;
        }
    }

    /**
     * Header row; the two-argument form adds the second language name and makes the binding show
     * subtitle and icon.
     */
    private static class SectionItem {
        String title;
        String subtitle;

        SectionItem(String title) {
            this.title = title;
            this.subtitle = null;
        }

        SectionItem(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    /**
     * Caches the header row's title, subtitle and icon views for binding.
     */
    private class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;

        SectionViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.text);
            subtitleView = (TextView) v.findViewById(R.id.subtitle);
            iconView = (ImageView) v.findViewById(R.id.icon);
        }
    }

    /**
     * Card-edge holders keep only their root view, since those rows are never bound with data.
     */
    private class CardTopViewHolder extends RecyclerView.ViewHolder {
        View cardView;

        CardTopViewHolder(View v) {
            super(v);
            cardView = v;
        }
    }

    private class CardBottomViewHolder extends RecyclerView.ViewHolder {
        View cardView;

        CardBottomViewHolder(View v) {
            super(v);
            cardView = v;
        }
    }

    private class CardTopHalfViewHolder extends RecyclerView.ViewHolder {
        View cardView;

        CardTopHalfViewHolder(View v) {
            super(v);
            cardView = v;
        }
    }

    private class CardBottomHalfViewHolder extends RecyclerView.ViewHolder {
        View cardView;

        CardBottomHalfViewHolder(View v) {
            super(v);
            cardView = v;
        }
    }

    /**
     * Callbacks through which the adapter hands pack actions and offline-mode changes to its host.
     */
    public interface LanguagePackClickListener {

        void onDownloadPack(LanguagePack languagePack);

        void onOpenPack(Dialect firstDialect, Dialect secondDialect);

        void onOfflineModeChanged(boolean offline);
    }
}
