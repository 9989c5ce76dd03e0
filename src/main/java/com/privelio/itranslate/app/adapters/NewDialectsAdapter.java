/*
 * Backs a RecyclerView that lists translation dialects and offline language packs, grouped into
 * titled sections between card-edge rows. The constructor picks the dialects for the given app,
 * sorts them by localized name, and calls filterDialects to build one flat items list.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all read that list by position. The
 * view holders call back into the listener methods, which save voice and speed choices in the
 * configuration data source or pass selections on to the DialectClickListener. selectedPosition is
 * an index into items, so it has to be worked out again each time items is rebuilt.
 */
package com.privelio.itranslate.app.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynolor.libaccountsuikit.R;
import com.cynolor.offlinekit.LanguagePack;
import com.cynolor.offlinekit.LanguagePackKt;
import com.cynolor.offlinekit.LanguagePackStore;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.translation.Translation;
import com.privelio.itranslate.app.AppEnvironment;
import com.privelio.itranslate.app.utils.Util;
import com.privelio.itranslate.app.views.DialectViewHolder;
import com.privelio.itranslate.app.views.OfflineLanguagePackViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Acts as the interaction listener for both dialect rows and language-pack rows, so each holder it
 * creates is handed this adapter.
 */
public class NewDialectsAdapter extends RecyclerView.Adapter implements DialectViewHolder.DialectInteractionListener,
        OfflineLanguagePackViewHolder.OfflineLanguagePackInteractionListener {

    // View Holder Types
    private final static int TYPE_DIALECT = 0;
    /**
     * Each item class in items maps to one of these constants in getItemViewType, and
     * onCreateViewHolder maps it back to a layout and holder.
     */
    private final static int TYPE_CARD_TOP = 1;
    private final static int TYPE_CARD_MIDDLE = 2;
    private final static int TYPE_CARD_BOTTOM = 3;
    private final static int TYPE_SECTION = 4;
    private final static int TYPE_OFFLINE_LANGUAGE_PACK = 5;

    /**
     * Index in items of the one expanded dialect row, or -1 when no row is expanded. It is public
     * and changed by onPlayClicked, filterDialects and selectPositionForKey.
     */
    public int selectedPosition = -1;
    private Context context;
    private DialectClickListener clickListener;
    private DialectDataSource dialectDataSource;
    private DialectConfigurationDataSource configurationDataSource;
    private LanguagePackStore languagePackStore;
    /**
     * Dialects by key. For BROWSER it holds only web-capable dialects; otherwise it holds every
     * dialect from the data source.
     */
    private Map<DialectKey, Dialect> dialectMap;
    /**
     * Dialects shown under the suggestions section. It stays empty for BROWSER, so that section is
     * skipped there.
     */
    private List<Dialect> appDialects;
    private List<LanguagePack> offlineLanguagePacks;
    /**
     * Every dialect in dialectMap sorted by localized name, with AUTO moved to the front or
     * dropped by placeAutoDialect. Search and the full-list section both draw from it.
     */
    private ArrayList<Dialect> sortedDialects;
    /**
     * Mixed list of Dialect, LanguagePack and the private marker items below. The row types come
     * from the runtime class of each entry.
     */
    private ArrayList<Object> items;
    /**
     * Key value of the currently chosen dialect. bindDialect compares it with each row's key to
     * decide which row gets the highlight colours.
     */
    private String selectedKey;
    private boolean ttsRestricted = false;
    private Translation.App app = Translation.App.MAIN;

    public NewDialectsAdapter(
            Context context,
            boolean includeAuto,
            DialectDataSource dialectDataSource,
            DialectConfigurationDataSource configurationDataSource,
            DialectClickListener clickListener,
            String selectedKey,
            Translation.App app) {
        this.context = context;
        this.clickListener = clickListener;
        this.dialectDataSource = dialectDataSource;
        this.configurationDataSource = configurationDataSource;
        this.selectedKey = selectedKey;
        this.app = app;
        // Built before the switch because the MAIN branch asks it for available packs.
        languagePackStore = new LanguagePackStore(context, dialectDataSource);

        switch (app) {
            case BROWSER:
                HashMap<DialectKey, Dialect> browserDialects = new HashMap<>();
                for (Dialect dialect : dialectDataSource.getDialectsWithFeature(Dialect.Feature.WEB)) {
                    browserDialects.put(dialect.getKey(), dialect);
                }
                dialectMap = browserDialects;

                // Browser mode shows no suggestions and no offline packs, so both lists start
                // empty.
                this.appDialects = new ArrayList<>();
                this.offlineLanguagePacks = new ArrayList<>();
                break;
            case MAIN:
            default:
                dialectMap = dialectDataSource.getAllDialects2();
                this.appDialects = dialectDataSource.getDialectsForApp(app);

                this.offlineLanguagePacks = new ArrayList<>();
                // A pack named with the string that isMockPack looks for is added first, using DE
                // as both of its dialects. That only happens if DE resolves to a dialect.
                Dialect dialect = dialectDataSource.getDialect(DialectKey.DE);
                if (dialect != null) {
                    offlineLanguagePacks.add(new LanguagePack(dialect, dialect, "MOCK.tar.gz", 0L));
                }
                offlineLanguagePacks.addAll(languagePackStore.getAvailablePacks());
                break;
        }

        // Determine if the TTS features are still restricted or not
        ttsRestricted = !AppEnvironment.instance.getFeatureState2().isUnlocked();

        // Sorting uses compareTo on the localized names, so order is case-sensitive, code-unit
        // order and not locale collation.
        this.sortedDialects = new ArrayList<>(dialectMap.values());
        Collections.sort(sortedDialects, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByLocalizedName((Dialect)o1, (Dialect)o2);
            }

            public int compareByLocalizedName(Dialect d1, Dialect d2) {
                return d1.getLocalizedDialectname().compareTo(d2.getLocalizedDialectname());
            }
        });
        // This copy is replaced right away when filterDialects rebuilds items. Only the non-null
        // list matters here.
        this.items = new ArrayList<>(sortedDialects);

        // Order matters: AUTO must be placed before filterDialects copies sortedDialects into
        // items. The selection must be looked up after items holds its final layout.
        placeAutoDialect(includeAuto);
        filterDialects("");
        selectPositionForKey(this.selectedKey);
    }

    /**
     * Removes AUTO from wherever sorting put it. If includeAuto is set, it puts AUTO back at index
     * 0 so it heads the full list and search results.
     */
    private void placeAutoDialect(boolean includeAuto) {
        Dialect auto = dialectMap.get(DialectKey.AUTO);
        sortedDialects.remove(auto);
        if (includeAuto) {
            sortedDialects.add(0, auto);
        }
    }

    /**
     * Sets the expanded row from a key string. It does so only for a dialect with TTS available
     * outside BROWSER, because only such rows have a play button. indexOf returns the first match,
     * so a dialect that is also a suggestion expands in the suggestions section.
     */
    private void selectPositionForKey(String key) {
        DialectKey dialectKey = DialectKey.Companion.fromValue(key);
        Dialect dialect = dialectMap.get(dialectKey);

        if (dialect != null && dialect.isTtsAvailable(this.ttsRestricted) && this.app != Translation.App.BROWSER) {
            this.selectedPosition = items.indexOf(dialect);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown type; that case is only logged, and null is returned.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_DIALECT:
                View v = inflater.inflate(2131427409, parent, false);
                viewHolder = new DialectViewHolder(v, this);
                break;
            case TYPE_OFFLINE_LANGUAGE_PACK:
                View languagePackView = inflater.inflate(
                        2131427414,
                        parent,
                        false
                );
                viewHolder = new OfflineLanguagePackViewHolder(languagePackView, this);
                break;
            case TYPE_SECTION:
                View v2 = inflater.inflate(2131427422, parent, false);
                viewHolder = new SectionViewHolder(v2);
                break;
            case TYPE_CARD_TOP:
                // The card-edge holders hold no views. They exist only so RecyclerView has a
                // holder for each decorative row type.
                View v3 = inflater.inflate(2131427420, parent, false);
                viewHolder = new CardTopViewHolder(v3);
                break;
            case TYPE_CARD_MIDDLE:
                View v4 = inflater.inflate(2131427419, parent, false);
                viewHolder = new CardBottomViewHolder(v4);
                break;
            case TYPE_CARD_BOTTOM:
                View v5 = inflater.inflate(2131427417, parent, false);
                viewHolder = new CardBottomViewHolder(v5);
                break;
            default: Timber.a(new RuntimeException("onCreateViewHolder failed"));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case TYPE_DIALECT:
                bindDialect((DialectViewHolder) holder, position);
                break;
            case TYPE_OFFLINE_LANGUAGE_PACK:
                bindOfflineLanguagePack((OfflineLanguagePackViewHolder) holder, position);
                break;
            case TYPE_SECTION:
                SectionViewHolder sv = (SectionViewHolder) holder;
                // Section titles are read from the SectionItem at bind time. Because of that,
                // filterDialects can set a search title after the item has been added.
                String title = ((SectionItem)items.get(position)).title;
                sv.titleView.setText(title);
                break;
            // Card-edge rows carry no data, so nothing needs binding.
            case TYPE_CARD_TOP:
            case TYPE_CARD_MIDDLE:
            case TYPE_CARD_BOTTOM:
                break;
            default:
                Timber.a(new RuntimeException("onBindViewHolder failed"));
                break;
        }
    }

    private void bindDialect(DialectViewHolder holder, int position) {
        // Both flags are false only in BROWSER, which hides the TTS controls and the ASR icon
        // there.
        boolean showRemoveButton = app != Translation.App.BROWSER;
        boolean showFavoriteButton = app != Translation.App.BROWSER;

        Dialect d = (Dialect) items.get(position);
        String dialectName = d.getLocalizedDialectname();
        holder.dialectLabel.setText(dialectName);

        int flagResourceId = Util.getFlagResourceId(
                context,
                d.getKey().getValue()
        );
        // A zero or negative id means no flag drawable was found for the key. The image is cleared
        // so a recycled holder does not keep another dialect's flag.
        if (flagResourceId > 0) {
            holder.infoButton.setImageResource(flagResourceId);
        } else {
            holder.infoButton.setImageDrawable(null);

        }

        // TTS Settings
        if (d.isTtsAvailable(ttsRestricted) && showRemoveButton) {
            holder.playButton.setVisibility(View.VISIBLE);
            Dialect.Voice maleVoice = d.voiceForGender(Dialect.Voice.Gender.MALE);
            holder.favoriteButton.setVisibility(maleVoice != null ?
                    View.VISIBLE :
                    View.GONE);
            Dialect.Voice femaleVoice = d.voiceForGender(Dialect.Voice.Gender.FEMALE);
            holder.removeButton.setVisibility(femaleVoice != null ?
                    View.VISIBLE :
                    View.GONE);

            // Get the current setting for this dialect.
            Dialect.Configuration configuration = configurationDataSource.getConfiguration(d);
            if (configuration != null) {
                // Mark the configured voice gender
                Dialect.Voice.Gender voiceGender = configuration.getVoice().getGender();
                if (voiceGender == Dialect.Voice.Gender.MALE) {
                    holder.favoriteButton.setImageResource(2131231143);
                    holder.removeButton.setImageResource(2131230896);
                } else if (voiceGender == Dialect.Voice.Gender.FEMALE) {
                    holder.favoriteButton.setImageResource(2131231142);
                    holder.removeButton.setImageResource(2131230897);
                }

                // Set the speed
                if (configuration.getSpeed() != null) {
                    Double speed = configuration.getSpeed();
                    // The seek bar works in hundredths of the speed, so a saved speed of 0.75
                    // shows as progress 75. onSpeedChanged divides by 100 to go back.
                    holder.speedSeekBar.setProgress((int) (speed * 100));
                } else {
                    // 50 matches the 0.5 default that onShareClicked writes.
                    holder.speedSeekBar.setProgress(50);
                }
            } else {
                // This is logged, and the row shows no marked voice and the default speed.
                Timber.a(new RuntimeException("DialectConfiguration was null even though TTS is available!"));
                holder.favoriteButton.setImageResource(2131231142);
                holder.removeButton.setImageResource(2131230896);
                holder.speedSeekBar.setProgress(50);
            }
        } else {
            // INVISIBLE rather than GONE, so the row keeps its layout width when there is no TTS.
            holder.playButton.setVisibility(View.INVISIBLE);
        }

        if (d.isAsrAvailable() && showFavoriteButton) {
            holder.flagIcon.setVisibility(View.VISIBLE);
        } else {
            holder.flagIcon.setVisibility(View.GONE);
        }

        // The highlight follows selectedKey, not selectedPosition. So the chosen dialect and the
        // expanded row can be two different rows.
        if (d.getKey().getValue().equals(selectedKey)) {
            holder.dialectLabel.setTextColor(ContextCompat.getColor(context, 2131099877));

            // Lollipop and newer load a different background drawable. Both branches tint it with
            // the same colour using SRC_IN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Material theme
                Drawable drawable  = ContextCompat.getDrawable(context, 2131230834);
                      drawable.setColorFilter(ContextCompat.getColor(context, 2131099877), PorterDuff.Mode.SRC_IN);
                holder.infoButton.setBackground(drawable);
            } else {
                // Non-material theme
                Drawable drawable = ContextCompat.getDrawable(context, 2131231147);
                    drawable.setColorFilter(ContextCompat.getColor(context, 2131099877), PorterDuff.Mode.SRC_IN);
                    holder.infoButton.setBackground(drawable);
            }

            holder.playButton.setColorFilter(ContextCompat.getColorStateList(context, R.color.selector_state_tint_blue));
            holder.flagIcon.setColorFilter(ContextCompat.getColor(context, 2131099877), PorterDuff.Mode.SRC_IN);
            holder.shareButton.setColorFilter(ContextCompat.getColorStateList(context, R.color.selector_state_tint_blue));
        } else {
            // Each highlighted property is reset here, because holders are recycled between
            // selected and unselected rows.
            holder.dialectLabel.setTextColor(ContextCompat.getColor(context, 2131099874));
            holder.infoButton.setBackground(null);
            holder.playButton.setColorFilter(ContextCompat.getColorStateList(context, 2131099871));
            holder.flagIcon.setColorFilter(ContextCompat.getColor(context, R.color.gray_chateau), PorterDuff.Mode.SRC_IN);
            holder.shareButton.setColorFilter(ContextCompat.getColorStateList(context, 2131099871));
        }
        // The holder compares its own position with selectedPosition to decide whether it shows
        // expanded.
        holder.updateExpansion(selectedPosition, position);
    }

    private void bindOfflineLanguagePack(OfflineLanguagePackViewHolder holder, int position) {
        final LanguagePack languagePack = (LanguagePack) items.get(position);

        // The pack that isMockPack recognises gets a fixed title and a new-pack icon, with no
        // flags, details or subtitle.
        if (isMockPack(languagePack)) {
            holder.binding.flagsContainer.setVisibility(View.GONE);
            holder.binding.newPackIcon.setVisibility(View.VISIBLE);

            holder.binding.titleLabel.setText(context.getString(2131689736));
            holder.binding.detailsView.setVisibility(View.GONE);
            holder.binding.subtitleLabel.setVisibility(View.GONE);

        } else {
            holder.binding.detailsView.setVisibility(View.VISIBLE);
            holder.binding.subtitleLabel.setVisibility(View.VISIBLE);

            // The pack's dialects are resolved against the data source so their keys can pick the
            // flag images.
            Dialect firstDialect = LanguagePackKt.resolveDialect(
                    languagePack.getFirstDialect(),
                    dialectDataSource
            );

            Dialect secondDialect = LanguagePackKt.resolveDialect(
                    languagePack.getSecondDialect(),
                    dialectDataSource
            );

            holder.binding.titleLabel.setText(languagePack.getFirstLocalizedName());
            holder.binding.subtitleLabel.setText(languagePack.getSecondLocalizedName());

            holder.binding.flagsContainer.setVisibility(View.VISIBLE);
            holder.binding.newPackIcon.setVisibility(View.GONE);

            // First Dialect Icon
            int flagResourceId = Util.getFlagResourceId(
                    context,
                    firstDialect.getKey().getValue()
            );
            if (flagResourceId > 0) {
                holder.binding.firstFlag.setImageResource(flagResourceId);
            } else {
                holder.binding.firstFlag.setImageDrawable(null);
            }

            // Second Dialect Icon
            int flag2ResourceId2 = Util.getFlagResourceId(
                    context,
                    secondDialect.getKey().getValue()
            );
            if (flag2ResourceId2 > 0) {
                holder.binding.secondFlag.setImageResource(flag2ResourceId2);
            } else {
                holder.binding.secondFlag.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is returned, and logged, for any item that is not one of the known classes.
        // onCreateViewHolder then hits its default branch.
        int type = -1;

        if (items.get(position) instanceof Dialect) {
            type = TYPE_DIALECT;
        } else if (items.get(position) instanceof CardTopItem) {
            type = TYPE_CARD_TOP;
        } else if (items.get(position) instanceof CardMiddleItem) {
            type = TYPE_CARD_MIDDLE;
        } else if (items.get(position) instanceof CardBottomItem) {
            type = TYPE_CARD_BOTTOM;
        } else if (items.get(position) instanceof SectionItem) {
            type = TYPE_SECTION;
        } else if (items.get(position) instanceof LanguagePack) {
            type = TYPE_OFFLINE_LANGUAGE_PACK;
        } else {
            Timber.a(new RuntimeException("Error in getItemViewType(" + position + ")"));
        }

        return type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onPlayClicked(int position, DialectViewHolder viewHolder) {
        // The holder decides whether this expands or collapses the row and returns the new
        // expanded position. It gets the old one, so it can handle a previously expanded row.
        selectedPosition = viewHolder.toggleExpansion(selectedPosition);
    }

    @Override
    public void onRowClicked(int position, DialectViewHolder viewHolder) {
        // The type check keeps a click that lands on a non-dialect position from being treated as
        // a dialect.
        if (items.get(position) instanceof Dialect) {
            Dialect d = (Dialect)items.get(position);
            clickListener.onDialectSelected(d);
        }
    }

    @Override
    public void onActionClicked(int position, OfflineLanguagePackViewHolder viewHolder) {
    }

    @Override
    public void onSpeedChanged(int position, DialectViewHolder viewHolder, int speed) {
        if (items.get(position) instanceof Dialect) {
            try {
                final Dialect dialect = (Dialect)items.get(position);
                final Dialect.Configuration oldConfig = configurationDataSource.getConfiguration(dialect);

                // Progress is turned back into a speed, so progress 40 saves as 0.4.
                Double speedConverted = speed/100d;
                // The saved voice is kept. If no configuration exists, oldConfig is null, the
                // NullPointerException is caught and logged below, and nothing is saved.
                final Dialect.Configuration newConfig = new Dialect.Configuration(dialect.getKey(), oldConfig.getVoice(), speedConverted);
                configurationDataSource.saveConfiguration(dialect.getKey(), newConfig);
            } catch (Exception e) {
                Timber.a(e);
            }
        }
    }

    @Override
    public void onFavoriteClicked(int position, DialectViewHolder viewHolder) {
        if (items.get(position) instanceof Dialect) {
            try {
                final Dialect dialect = (Dialect)items.get(position);
                final Dialect.Configuration currentConfig = configurationDataSource.getConfiguration(dialect);

                final Double speed = currentConfig.getSpeed();               // Keep speed
                // favoriteButton always chooses the male voice and keeps the current speed. The
                // icons are updated directly, so the row does not need a rebind.
                final Dialect.Voice voice = dialect.voiceForGender(Dialect.Voice.Gender.MALE);
                final Dialect.Configuration newConfig = new Dialect.Configuration(dialect.getKey(), voice, speed);
                configurationDataSource.saveConfiguration(dialect.getKey(), newConfig);

                // Since we now know the gender change the icons.
                viewHolder.favoriteButton.setImageResource(2131231143);
                viewHolder.removeButton.setImageResource(2131230896);
            } catch (Exception e) {
                Timber.a(e);
            }
        }
    }

    @Override
    public void onRemoveClicked(int position, DialectViewHolder viewHolder) {
        if (items.get(position) instanceof Dialect) {
            try {
                final Dialect dialect = (Dialect)items.get(position);
                final Dialect.Configuration currentConfig = configurationDataSource.getConfiguration(dialect);

                final Double speed = currentConfig.getSpeed();               // Keep speed
                // removeButton is the female-voice counterpart of onFavoriteClicked: it saves the
                // female voice with the current speed and swaps both icons to match.
                final Dialect.Voice voice = dialect.voiceForGender(Dialect.Voice.Gender.FEMALE);
                final Dialect.Configuration newConfig = new Dialect.Configuration(dialect.getKey(), voice, speed);
                configurationDataSource.saveConfiguration(dialect.getKey(), newConfig);

                // Since we now know the gender change the icons.
                viewHolder.favoriteButton.setImageResource(2131231142);
                viewHolder.removeButton.setImageResource(2131230897);
            } catch (Exception e) {
                Timber.a(e);
            }
        }
    }

    @Override
    public void onShareClicked(int position, DialectViewHolder viewHolder) {
        if (items.get(position) instanceof Dialect) {
            try {
                final Dialect dialect = (Dialect) items.get(position);
                final Dialect.Configuration currentConfig = configurationDataSource.getConfiguration(dialect);

                // shareButton resets the speed to 0.5 and keeps the current voice. The slider is
                // set to 50 so the UI matches what was saved.
                final Double speed = 0.5;   // Reset back to default speed.
                final Dialect.Voice voice = currentConfig.getVoice(); // Keep gender
                final Dialect.Configuration newConfig = new Dialect.Configuration(dialect.getKey(), voice, speed);
                configurationDataSource.saveConfiguration(dialect.getKey(), newConfig);

                // Reset the speed slider to the default.
                viewHolder.speedSeekBar.setProgress(50);
            } catch (Exception e) {
                Timber.a(e);
            }
        }
    }

    /**
     * Rebuilds items from scratch, then notifies the whole list. An empty query gives the
     * sectioned layout; any other text gives a flat list of prefix matches. The currently expanded
     * dialect is kept if it is still in the new list.
     */
    public void filterDialects(String query) {
        Dialect selectedDialect = null;

        // Store the current selection.
        if (selectedPosition != -1 && !items.isEmpty()) {
            // The expanded dialect is remembered as an object, not an index, because every index
            // changes once items is rebuilt.
            selectedDialect = (Dialect)items.get(selectedPosition);
        }

        // Reset the items.
        items.clear();

        // Each layout opens with CardTopItem here and closes with the CardBottomItem added at the
        // end.
        items.add(new CardTopItem());
        if (query.isEmpty()) {

                // Sections
                // 1. Suggestions
                // 2. Offline Language Packs
                // 3. Available Dialects

                boolean hasSuggestions = this.appDialects != null && !this.appDialects.isEmpty();
                boolean hasOfflineLanguagePacks = this.offlineLanguagePacks != null && !this.offlineLanguagePacks.isEmpty();

                if (hasSuggestions) {
                    String suggestionsTitle = context.getString(2131690090);
                    items.add(new SectionItem(suggestionsTitle));
                    items.addAll(appDialects);
                    items.add(new CardMiddleItem());
                }


                // From the offline packs, only installed ones and the one isMockPack matches are
                // listed. The section title is still added if none of them qualifies.
                if (hasOfflineLanguagePacks) {
                    String offlineLanguagePacksTitle = context.getString(2131690009);
                    items.add(new SectionItem(offlineLanguagePacksTitle));
                    for (LanguagePack pack : offlineLanguagePacks) {
                        boolean isInstalled = languagePackStore.isPackInstalled(pack);

                        if (isInstalled || isMockPack(pack)) {
                            items.add(pack);
                        }
                    }
                }

                if (hasSuggestions || hasOfflineLanguagePacks) {
                    items.add(new CardMiddleItem());
                }

                // The count is the size of sortedDialects, so it includes AUTO when includeAuto
                // put it there. For example, 40 sorted dialects give "40 " followed by the string.
                String remainingDialects = sortedDialects.size() + " " + context.getString(2131689925);
                items.add(new SectionItem(remainingDialects));
                items.addAll(sortedDialects);

        } else {
            // Search mode
            final String searching = context.getString(2131690129);
            final String searchResult = context.getString(2131690128);
            SectionItem titleItem = new SectionItem(searching);
            items.add(titleItem);

            // The query and each name are lowercased, and a dialect matches when either its
            // dialect name or its language name starts with the query. Matches keep the sorted
            // order.
            String searchQuery = query.toLowerCase();
            for (Dialect d : sortedDialects) {
                String dialectName      = d.getLocalizedDialectname().toLowerCase();
                String languageName     = d.getLocalizedLanguageName().toLowerCase();
                if (dialectName.startsWith(searchQuery) || languageName.startsWith(searchQuery)) {
                    items.add(d);
                }
            }

            // At this point items holds CardTopItem, the title and the matches, so size minus 2 is
            // the match count. Three matches give size 5 and the title "3 " plus the searching
            // string. A single match uses searchResult instead.
            if ((items.size()-2) == 1) {
                titleItem.title = items.size()-2 + " " + searchResult;
            } else {
                titleItem.title = items.size()-2 + " " + searching;
            }
        }

        //Restore the selection.
        if (selectedDialect != null && items.contains(selectedDialect)) {
            // indexOf returns the first occurrence, which matters when a dialect appears both in
            // suggestions and in the full list.
            selectedPosition = items.indexOf(selectedDialect);
        } else {
            selectedPosition = -1;
        }

        // It is appended after the selection is restored, which is fine because adding at the end
        // moves no earlier index.
        items.add(new CardBottomItem());
        notifyDataSetChanged();
    }

    @Override
    public void onItemClicked(int position, OfflineLanguagePackViewHolder viewHolder) {
        if (items.get(position) instanceof LanguagePack) {
            LanguagePack languagePack = (LanguagePack) items.get(position);

            // The pack that isMockPack matches asks the listener for the pack request flow. Any
            // other pack resolves its two dialects and reports them as a pair.
            if (isMockPack(languagePack)) {
                clickListener.onOfflineLanguagePackRequested();
            } else {
                Dialect firstDialect = LanguagePackKt.resolveDialect(
                        languagePack.getFirstDialect(),
                        dialectDataSource
                );

                Dialect secondDialect = LanguagePackKt.resolveDialect(
                        languagePack.getSecondDialect(),
                        dialectDataSource
                );

                clickListener.onLanguagePackSelected(firstDialect, secondDialect);
            }
        }
    }

    private boolean isMockPack(LanguagePack pack) {
        // A pack is recognised by its file name alone, the same string the constructor gives to
        // the DE pack.
        return pack.getPackName().equals("MOCK.tar.gz");
    }

    private class CardTopViewHolder extends RecyclerView.ViewHolder {
        CardTopViewHolder(View view) {
            super(view);
        }
    }

    private class CardBottomViewHolder extends RecyclerView.ViewHolder {
        CardBottomViewHolder(View view) {
            super(view);
        }
    }

    private class SectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * The only view a section row binds. onBindViewHolder sets it from the SectionItem title.
         */
        TextView titleView;

        SectionViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
        }
    }

    /**
     * These empty marker classes exist only so getItemViewType can tell the card-edge rows apart
     * by instanceof.
     */
    private static class CardTopItem {
    }

    private static class CardMiddleItem {
    }

    private static class CardBottomItem {
    }

    private static class SectionItem {
        /**
         * Not final, because filterDialects rewrites the search title after the match count is
         * known.
         */
        String title;

        SectionItem(String title) {
            this.title = title;
        }
    }

    /**
     * Implemented by the screen that hosts the list. It receives dialect picks, requests from the
     * recognised pack row, and the dialect pair of any other pack row.
     */
    public interface DialectClickListener {
        void onDialectSelected(Dialect dialect);
        void onOfflineLanguagePackRequested();
        void onLanguagePackSelected(Dialect firstDialect, Dialect secondDialect);
    }
}
