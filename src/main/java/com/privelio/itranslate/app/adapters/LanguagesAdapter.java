/*
 * Builds a sectioned language picker for a ListView, where mItems is a flat list of section
 * headers, language rows and, beneath one expanded language, an inline dialect row and a
 * speech-speed row. filterItems rebuilds mItems from the available and recent languages, either as
 * prefix-search results or as a recent section followed by the full list, and filterLanguages
 * calls it and refreshes the view. getView binds each item kind to its own layout through cached
 * view holders. Tapping a language's options button calls expandItem, which inserts the settings
 * rows directly below that language and reports it to the callback; collapseItem removes them.
 * mIndexOfLastExpandedItem records the open row, so opening a second one first collapses the one
 * recorded there.
 */
package com.privelio.itranslate.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.AppInfo;
import com.privelio.itranslate.app.model.Dialect;
import com.privelio.itranslate.app.model.Language;
import com.privelio.itranslate.app.providers.LanguageProvider;
import com.privelio.itranslate.app.utils.SpeechSynthesizer;

import java.util.ArrayList;

/**
 * Adapter that contains the logic to access data objects.
 */
public class LanguagesAdapter extends BaseAdapter {
    /**
     * Notified by expandItem with the language whose settings rows were just inserted.
     */
    public interface LanguagesAdapterCallback {
        void settingsForLanguageSelected(Language language);
    }

    // INSTANCE VARIABLES

	private boolean mIsFirstCreation = true;

    /**
     * Used for resources, the layout inflater and every model lookup that needs a Context.
     */
    private Context mContext;

    /**
     * Optional; expandItem checks it for null, so setCallback need not be called.
     */
    private LanguagesAdapterCallback mCallback;

    private LayoutInflater mLayoutInflater;
    /**
     * Source list for both the search results and the full section in filterItems.
     */
    private ArrayList<Language> mLanguages;
    /**
     * Listed in their own section, ahead of the full list, only when no search text is given.
     */
    private ArrayList<Language> mRecentLanguages;
    /**
     * Filled only when AppInfo.appIdentifier is ITRANSLATEVOICE; otherwise both lists stay null.
     */
    private ArrayList<Language> mLanguagesWithASRAndTTS;
    private ArrayList<Language> mLanguagesWithASRButWithoutTTS;
    /**
     * Flat backing list whose indexes are the adapter positions; expandItem inserts into it and
     * collapseItem removes from it, so positions after an expanded row shift.
     */
    private ArrayList<Item> mItems;
    /**
     * Language highlighted in getView by key; expandItem replaces it with the language just
     * expanded, so the highlight follows the open settings.
     */
    private Language mSelectedLanguage;
    /**
     * Decides whether the "auto" language row is placed first in the full section.
     */
    private boolean mShowAutoLanguage;

    /**
     * Index in mItems of the language row whose settings are open, or -1 when none is open.
     * filterItems resets it to -1.
     */
    private int mIndexOfLastExpandedItem = -1;

    // PUBLIC INTERFACE

	public LanguagesAdapter(Context context, Language selectedLanguage, boolean showAutoLanguage) {
        super();

        // store context
        mContext = context;

        // layout inflater
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // languages list
        mLanguages = LanguageProvider.availableLanguages(context);
        mRecentLanguages = LanguageProvider.recentLanguages(context);

        // getView reads mSelectedLanguage.key for every language row, so a null value fails on the
        // first bind.
        mSelectedLanguage = selectedLanguage;
        mShowAutoLanguage = showAutoLanguage;

        // in case of iTranslate Voice try to find asr languages with or without tts
        if (AppInfo.appIdentifier == AppInfo.AppIdentifier.ITRANSLATEVOICE) {
            mLanguagesWithASRAndTTS = LanguageProvider.asrLanguagesWithTTS(context, true);
            mLanguagesWithASRButWithoutTTS = LanguageProvider.asrLanguagesWithTTS(context, false);
        }

        // set list items
        filterItems("");
    }


    public void setCallback(LanguagesAdapterCallback callback) {
        mCallback = callback;
    }

    /**
     * Initialize mItems and fill list with filtered values.
     * @param currentSearchString the source text to filter with.
     */
    private void filterItems(String currentSearchString) {
        // Replacing the list drops any inline dialect or speed rows, so the expanded index is
        // reset as well; otherwise the options handler would collapse a stale position.
        mItems = new ArrayList<Item>();
        mIndexOfLastExpandedItem = -1;
        if (currentSearchString.length() > 0) {
        	mItems.add(new SectionListItem(mContext.getResources().getString(R.string.Search_Results)));
            // Matching is a prefix test against the lowercased localized dialect name while the
            // search text itself is used as given: "ger" matches "German", but "Ger" matches
            // nothing.
            int charCount = currentSearchString.length();
        	for (Language language : mLanguages) {
        		String localizedLanguageString = language.getDialect(mContext).localized_name;
        		// The length check runs first because substring throws when the name is shorter
        		// than the query.
        		if (charCount<=localizedLanguageString.length() && localizedLanguageString.substring(0, charCount).toLowerCase().equals(currentSearchString)) {
        			mItems.add(new LanguageListItem(language));
        		}
        	}
        } else {
        	// show recent languages in section
        	if (mRecentLanguages.size()>0) {
	        	mItems.add(new SectionListItem(mContext.getResources().getString(R.string.Recent_Languages)));
	        	for (Language language : mRecentLanguages) {
	        		mItems.add(new LanguageListItem(language));
	        	}
        	}

            // The header shows the size of mLanguages, e.g. 45 languages gives "45 " followed by
            // the localized Languages string.
            mItems.add(new SectionListItem(new Integer(mLanguages.size()).toString()  + " " + mContext.getResources().getString(R.string.Languages)));
            // The auto row is fetched by key and put first; the loop below skips the "auto" key,
            // so it never appears twice and is absent when mShowAutoLanguage is false.
            if (mShowAutoLanguage) {
	            mItems.add(new LanguageListItem(LanguageProvider.getLanguageWithKey(mContext, "auto")));
            }

        	for (Language language : mLanguages) {
        		if (!language.key.equals("auto")) {
        			mItems.add(new LanguageListItem(language));
        		}
        	}
        }
    }

	/**
	 * filterItems does not notify the ListView on its own, so callers outside the adapter use this
	 * method.
	 */
	public void filterLanguages(String currentSearchString) {
        filterItems(currentSearchString);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Only language rows are enabled, so section headers and the inline dialect and speed rows
        // do not respond to list clicks.
        Item listItem = getItem(position);
        return listItem.isSelectable();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type keeps recycled views apart, so getView can cast convertView's tag to
        // the holder of the same kind. Values must stay below getViewTypeCount, and an
        // unrecognized item falls back to type 0 and is logged.
        int ret=0;
        Item listItem = getItem(position);
        if (listItem instanceof SectionListItem)
            ret=0;
        else if (listItem instanceof LanguageListItem)
            ret=1;
        else if (listItem instanceof DialectListItem)
                ret=2;
        else if (listItem instanceof SpeedListItem)
            ret=3;
        else
            Log.i("Fuck", "nit gut alter: " + listItem);

        return ret;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Item getItem(int position) {
    	Item ret=null;
        // Any exception from the lookup, such as an out-of-range position, is swallowed and null
        // is returned; getView skips binding when it gets null.
        try {
            ret = mItems.get(position);
        } catch (Exception e) { }
    	return ret;
    }

    public Language getLanguage(int position) {
        Language ret=null;
        Item listItem = getItem(position);
        // An exact class check, so section, dialect and speed rows all yield null.
        if (listItem.getClass()==LanguageListItem.class) {
            LanguageListItem languageListItem = (LanguageListItem)listItem;
            ret = languageListItem.language;
        }

        return ret;
    }

    private void setFlagResource(LanguageViewHolder holder, Dialect dialect) {
        // set flag resource
        int flagResource = dialect.getFlagResource(mContext);
        // A non-positive resource id clears the image, so a recycled row does not keep the
        // previous language's flag.
        if (flagResource>0) {
            holder.flagImageView.setImageResource(flagResource);
        } else {
            holder.flagImageView.setImageDrawable(null);
        }

        holder.titleView.setText(dialect.localized_name);
    }

    // set correct voice button status (colors)
    private void setStatusForVoiceIcons(final DialectListItem listItem, final DialectViewHolder holder) {
        // extract dialect
        Dialect dialect = listItem.getLanguage().getDialect(mContext);

        // extract currently used voice
        String voice = dialect.getVoice(mContext);

        // Each voice button is hidden when the dialect has no voice of that gender.
        if (dialect.hasMaleVoice()) {
            holder.maleVoiceButton.setVisibility(View.VISIBLE);
        } else {
            holder.maleVoiceButton.setVisibility(View.GONE);
        }

        if (dialect.hasFemaleVoice()) {
            holder.femaleVoiceButton.setVisibility(View.VISIBLE);
        } else {
            holder.femaleVoiceButton.setVisibility(View.GONE);
        }

        // apply correct images
        if (voice.length()>0) {
            // With a stored voice, the male icon is active only when the voice equals the
            // dialect's male voice, and any other voice activates the female icon. With an empty
            // voice, both icons keep the images the view already had.
            if (voice.equals(dialect.maleVoice())) {
                holder.maleVoiceButton.setImageResource(R.drawable.male_active);
                holder.femaleVoiceButton.setImageResource(R.drawable.female);
            } else {
                holder.maleVoiceButton.setImageResource(R.drawable.male);
                holder.femaleVoiceButton.setImageResource(R.drawable.female_active);
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final Item listItem = getItem(position);

        // For a null item, convertView is returned unchanged and may be null.
        if (listItem != null) {
            if (listItem instanceof SectionListItem) {
                SectionViewHolder holder;
                if (view == null) {
                    view = mLayoutInflater.inflate(R.layout.language_section_item, parent, false);

                    holder = new SectionViewHolder();
                    holder.titleView = (TextView) view.findViewById(R.id.language_list_section_item_title);

                    view.setTag(holder);
		        } else {
		        	holder = (SectionViewHolder) view.getTag();
		        }

		        SectionListItem sectionListItem = (SectionListItem) listItem;
		        holder.titleView.setText(sectionListItem.title);
            } else if (listItem instanceof DialectListItem) {
                final DialectViewHolder holder;
                if (view == null) {
                    view = mLayoutInflater.inflate(R.layout.language_list_dialect_item, parent, false);

                    holder = new DialectViewHolder();
                    holder.maleVoiceButton = (ImageButton) view.findViewById(R.id.language_list_item_male_voice);
                    holder.femaleVoiceButton = (ImageButton) view.findViewById(R.id.language_list_item_female_voice);
                    holder.dialectsLinearLayout = (LinearLayout) view.findViewById(R.id.language_list_item_dialects);

                    view.setTag(holder);
		        } else {
		        	holder = (DialectViewHolder) view.getTag();
		        }
                
		        final DialectListItem dialectListItem = (DialectListItem) listItem;
                final Language language = dialectListItem.getLanguage();
                final Dialect currentSelectedDialect = language.getDialect(mContext);

                holder.maleVoiceButton.setColorFilter(mContext.getResources().getColor(R.color.iTranslate_blue));
                holder.femaleVoiceButton.setColorFilter(mContext.getResources().getColor(R.color.iTranslate_blue));

                // Listeners are reattached on every bind, so they capture this row's position and
                // language. Because the dialect row sits directly below its language row, position
                // - 1 is the language row: with the language at 5 and the dialect at 6, a tap
                // rebuilds the settings of row 5.
                holder.maleVoiceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // set male voice as preferred voice
                        Dialect dialect = language.getDialect(mContext);
                        dialect.setVoice(mContext, dialect.maleVoice());

                        holder.maleVoiceButton.setImageResource(R.drawable.male_active);
                        holder.femaleVoiceButton.setImageResource(R.drawable.female);

                        // Collapsing and re-expanding rebuilds the inline rows for the newly saved
                        // voice and fires the callback again through expandItem.
                        LanguagesAdapter.this.collapseItem(((DialectListItem) listItem).languageListItem);
                        LanguagesAdapter.this.expandItem(((DialectListItem) listItem).languageListItem, position - 1);
                    }
                });

                holder.femaleVoiceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // set female voice as preferred voice
                        Dialect dialect = language.getDialect(mContext);
                        dialect.setVoice(mContext, dialect.femaleVoice());

                        holder.maleVoiceButton.setImageResource(R.drawable.male);
                        holder.femaleVoiceButton.setImageResource(R.drawable.female_active);

                        LanguagesAdapter.this.collapseItem(dialectListItem.languageListItem);
                        LanguagesAdapter.this.expandItem(dialectListItem.languageListItem, position - 1);
                    }
                });

                // clear existent dialect buttons
                holder.dialectsLinearLayout.removeAllViews();

                // add new buttons
                for (final Dialect dialect : language.dialects) {

                    // A fresh flag button is inflated for each dialect on each bind, after the old
                    // ones have been removed above.
                    View dialectButtonLayout = mLayoutInflater.inflate(R.layout.dialect_button, null);
                    ImageButton dialectButton = (ImageButton)dialectButtonLayout.findViewById(R.id.dialect_prototype);
                    dialectButton.setImageResource(dialect.getFlagResource(mContext));
                    dialectButton.setBackgroundColor(Color.TRANSPARENT);
                    dialectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the highlight from the flag button highlighted in the last
                            // bind before the new dialect is stored.
                            holder.currentDialectButton.setBackground(null);

                            // make this dialect the dialect for the language
                            language.setDialect(mContext, dialect);

                            // collapse and expand again to refresh the item
                            LanguagesAdapter.this.collapseItem(((DialectListItem)listItem).languageListItem);
                            LanguagesAdapter.this.expandItem(((DialectListItem)listItem).languageListItem, position - 1);

                            // The rebind that follows highlights the newly chosen dialect's flag.
                            LanguagesAdapter.this.notifyDataSetChanged();
                        }
                    });

                    // The current dialect is matched by key; the matching button is recorded so
                    // the next dialect tap can clear its highlight.
                    if (dialect.key.equals(currentSelectedDialect.key)) {
                        // highlight
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.circle_active);
                        drawable.setColorFilter(mContext.getResources().getColor(R.color.iTranslate_blue), PorterDuff.Mode.SRC_IN);
                        dialectButton.setBackground(drawable);
                        holder.currentDialectButton = dialectButton;
                    }

                    holder.dialectsLinearLayout.addView(dialectButtonLayout);
                }

                // set correct voice icon status
                setStatusForVoiceIcons(dialectListItem,holder);
            } else if (listItem instanceof SpeedListItem) {
                SpeedViewHolder holder;
                if (view == null) {
                    view = mLayoutInflater.inflate(R.layout.language_list_speed_item, parent, false);

                    holder = new SpeedViewHolder();
                    holder.seekBar = (SeekBar)view.findViewById(R.id.language_list_item_seekbar);

                    view.setTag(holder);
		        } else {
		        	holder = (SpeedViewHolder) view.getTag();
		        }

		        final SpeedListItem speedListItem = (SpeedListItem) listItem;
                final Language language = speedListItem.getLanguage();

		        // The bar runs from 0 to 100, starting from the language's stored text-to-speech
		        // speed.
		        holder.seekBar.setMax(100);
		        holder.seekBar.setProgress(language.getTTSSpeed(mContext));
		        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        int progress = seekBar.getProgress();
                        language.setTTSSpeed(mContext, progress);
                    }
                });
            } else if (listItem instanceof LanguageListItem) {
		        LanguageViewHolder holder;
		        if (view == null) {
		            view = mLayoutInflater.inflate(R.layout.language_list_item, parent, false);
		            
		            holder = new LanguageViewHolder();
		            holder.titleView = (TextView) view.findViewById(R.id.language_list_item_title);
		            holder.flagImageView = (ImageButton) view.findViewById(R.id.language_list_item_flag_image_view);
                    holder.optionsButton = (ImageButton)view.findViewById(R.id.language_list_item_options_button);

		            view.setTag(holder);
		        } else {
		            holder = (LanguageViewHolder) view.getTag();
		        }

                final LanguageListItem languageListItem = (LanguageListItem) listItem;
                Language language = languageListItem.language;

		        Dialect dialect = language.getDialect(mContext);

                // The selected language is matched by key, not by object identity.
                if (language.key.equals(mSelectedLanguage.key)) {
	            	// set highlighted color
	                holder.titleView.setTextColor(mContext.getResources().getColor(R.color.iTranslate_blue));

	            	// set selected background color
	                Drawable drawable = mContext.getResources().getDrawable(R.drawable.circle_active);
	                drawable.setColorFilter(mContext.getResources().getColor(R.color.iTranslate_blue), PorterDuff.Mode.SRC_IN);
	                holder.flagImageView.setBackground(drawable);
                    // mIsFirstCreation limits this to the first bind of the selected row, and only
                    // when that language has text-to-speech. Recording the position lets a later
                    // options tap collapse this row.
                    if (language.ttsAvailable() && !languageListItem.isExpanded() && mIsFirstCreation) {
                        expandItem(languageListItem, position);
                        mIndexOfLastExpandedItem = position;
                        mIsFirstCreation = false;
                    }
	            } else {
	            	// set normal color
	                holder.titleView.setTextColor(mContext.getResources().getColor(R.color.iTranslate_lightGray));
	            	// remove selected background
	                holder.flagImageView.setBackground(null);
	            }

                // set options button
                if (languageListItem.isExpanded()) {
                    holder.optionsButton.setImageResource(R.drawable.language_settings_active);
                } else {
                    holder.optionsButton.setImageResource(R.drawable.language_settings);
                }
                holder.optionsButton.setColorFilter(mContext.getResources().getColor(R.color.iTranslate_blue));

            	setFlagResource(holder, dialect);

                    // show settings button only when the speech rate can be changed
        			if (isSpeechRateAvailableForDialect(language.getDialect(mContext))) {
            			holder.optionsButton.setVisibility(View.VISIBLE);
        			} else {
                        holder.optionsButton.setVisibility(View.GONE);
        			}

        	        holder.optionsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Exceptions are swallowed, including a failed cast when the stored
                            // index no longer points at a language row.
                            try {
                                if (languageListItem.isExpanded()) {
                                    collapseItem(languageListItem);

                                    mIndexOfLastExpandedItem = -1;
                                } else {
                                    int newPosition = position;

                                    // collapse item that is expanded
                                    if (mIndexOfLastExpandedItem!=-1) {
                                        LanguageListItem expandedItem = (LanguageListItem) LanguagesAdapter.this.getItem(mIndexOfLastExpandedItem);

                                        // When the open row lies above the tapped one, collapsing
                                        // it removes up to two rows above the tapped position.
                                        // Example: open row 2 with dialect and speed rows at 3 and
                                        // 4, tap row 6, and the target becomes 4.
                                        if (mIndexOfLastExpandedItem<newPosition) {
                                            // take into account that items above will be removed first in collapseItem
                                            if (expandedItem.dialectListItem!=null) {
                                                newPosition--;
                                            }

                                            if (expandedItem.speedListItem!=null) {
                                                newPosition--;
                                            }
                                        }

                                        LanguagesAdapter.this.collapseItem(expandedItem);
                                    }

                                    // The index is stored before expandItem inserts the new rows.
                                    mIndexOfLastExpandedItem = newPosition;
                                    expandItem(languageListItem, newPosition);
                                }
                            } catch (Exception e) { }
                        }
                    });
		    }
        }

        return view;
    }

	// PRIVATE INTERFACE

	private boolean isSpeechRateAvailableForDialect(Dialect dialect) {
		// A null dialect counts as having no speech-rate control.
		if (dialect==null) {
			return false;
		}
		SpeechSynthesizer.Provider provider = dialect.ttsProvider(mContext);
		// Only the ISPEECH provider offers an adjustable rate, which governs both the options
		// button and the speed row.
		return provider == SpeechSynthesizer.Provider.ISPEECH;
	}

    /**
     * Both rows go in at position + 1, so the dialect row inserted second pushes the speed row
     * down, giving the order language, dialect, speed; the voice and dialect handlers rely on this
     * when they use position - 1. Also moves the selection highlight to this language.
     */
    private void expandItem(LanguageListItem languageListItem, int position) {
        Language language = languageListItem.language;
        mSelectedLanguage = language;
        boolean isSpeechRateAvailable = this.isSpeechRateAvailableForDialect(language.getDialect(mContext));

        // add speech rate if available
        if (isSpeechRateAvailable){
            SpeedListItem speedListItem = new SpeedListItem(languageListItem);
            languageListItem.speedListItem = speedListItem;
            mItems.add(position + 1, speedListItem);
        }

        // add new items (only if available)
        if (language.dialects.size() != 1 || !language.getDialect(mContext).hasOnlyOneVoice()) {
            final DialectListItem dialectListItem = new DialectListItem(languageListItem);
            dialectListItem.languageListItem = languageListItem;
            languageListItem.dialectListItem = dialectListItem;
            mItems.add(position + 1, dialectListItem);
        }

        if (mCallback!=null) {
            mCallback.settingsForLanguageSelected(language);

        }
        // call UI update
        this.notifyDataSetChanged();

    }

    /**
     * Rows are removed by reference, and the links are nulled so isExpanded turns false.
     * mIndexOfLastExpandedItem is left to the callers.
     */
    private void collapseItem(LanguageListItem languageListItem) {
        // remove dialect items
        if (languageListItem.dialectListItem!=null) {
            // remove dialect item from the list
            mItems.remove(languageListItem.dialectListItem);
            languageListItem.dialectListItem = null;
        }

        // remove speed item
        if (languageListItem.speedListItem!=null) {
            // remove speed item from the list
            mItems.remove(languageListItem.speedListItem);
            languageListItem.speedListItem = null;
        }

        // trigger UI update
        this.notifyDataSetChanged();
    }

    // INTERNAL CLASSES

	public interface Item {
		/**
		 * Read by isEnabled to decide whether a row is clickable.
		 */
		boolean isSelectable();
	}

	/**
	 * A non-clickable header showing a fixed title.
	 */
	static class SectionListItem implements Item {
	    public String title;

	    public SectionListItem(String title) {
	        this.title = title;
	    }

		public boolean isSelectable() {
			return false;
		}
	}

	/**
	 * A language row that links to its inline rows while expanded; those links are what make it
	 * count as expanded.
	 */
	static class LanguageListItem implements Item {
	    public Language language;
        public SpeedListItem speedListItem;
        public DialectListItem dialectListItem;

	    public LanguageListItem(Language language) {
	        this.language = language;
            this.dialectListItem = null;
            this.speedListItem = null;
	    }

		public boolean isSelectable() {
			return true;
		}

        public boolean isExpanded() {
            // Expanded means at least one inline row is currently in mItems.
            return (speedListItem!=null || dialectListItem!=null);
        }
	}

    /**
     * A dialect and voice row that points back to its owning language row, so click handlers can
     * collapse and re-expand that row.
     */
    static class DialectListItem implements Item {
        public LanguageListItem languageListItem;

        public DialectListItem(LanguageListItem languageListItem) {
            this.languageListItem = languageListItem;
        }

        public Language getLanguage() { return languageListItem.language; }

        public boolean isSelectable() {
            return false;
        }
    }

    /**
     * A speech-speed row that points back to its owning language row.
     */
    static class SpeedListItem implements Item {
        public LanguageListItem languageListItem;

        public SpeedListItem(LanguageListItem languageListItem) {
            this.languageListItem = languageListItem;
        }

        public Language getLanguage() { return languageListItem.language; }

        public boolean isSelectable() {
            return false;
        }
    }

	/**
	 * Holders are cached in each view's tag so recycled views skip findViewById.
	 */
	private static class SectionViewHolder {
	    public TextView titleView;
	}

	private static class LanguageViewHolder {
        public TextView titleView;
        public ImageView flagImageView;
        public ImageButton optionsButton;
	}

    private static class DialectViewHolder {
        public ImageButton maleVoiceButton;
        public ImageButton femaleVoiceButton;
        public LinearLayout dialectsLinearLayout;
        /**
         * The flag button highlighted during the last bind; the dialect click handler clears its
         * background.
         */
        public ImageButton currentDialectButton;
    }

    private static class SpeedViewHolder {
        public SeekBar seekBar;
    }

}
