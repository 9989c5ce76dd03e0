/*
 * Lets the user pick one language from a searchable list and hands it back to the launching
 * screen. onCreate reads the dialect type, the current language key and an optional auto-language
 * flag from the intent extras, then builds a LanguagesAdapter from them. A tap on a row goes to
 * setSelectedLanguage, which puts the chosen key and the dialect type on the same intent as an OK
 * result and closes the screen. The options menu's search action filters the adapter as the query
 * changes and swaps the bar colours while it is expanded.
 */
package com.privelio.itranslate.app.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.adapters.LanguagesAdapter;
import com.privelio.itranslate.app.model.Language;
import com.privelio.itranslate.app.providers.LanguageProvider;
import com.privelio.itranslate.app.utils.Constants;

public class LanguagePickerActivity extends ActionBarActivity implements LanguagesAdapter.LanguagesAdapterCallback {

    /**
     * Result extra keys, read by the caller from the intent returned through setResult.
     */
    public static String LANGUAGES_PICKER_RESULT_KEY_LANG = "lang";
    public static String LANGUAGES_PICKER_RESULT_KEY_TYPE = "type";
    /**
     * Input extra keys; the launching intent must carry an extras bundle, since DIALECT_KEY and
     * LANGUAGE_KEY are read from it with no null check.
     */
    public static String SHOW_AUTO_LANGUAGE = "showAutoLanguage";
    public static String LANGUAGE_KEY = "languageKey";
    public static String DIALECT_KEY = "dialectKey";

    private Toolbar mToolbar;
    /**
     * Read from the intent and passed back unchanged in the result.
     */
    private Constants.DialectType mDialectType;
    private Language mCurrentLanguage;
    private LanguagesAdapter mLanguagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_picker);

        mDialectType = (Constants.DialectType)getIntent().getExtras().getSerializable(DIALECT_KEY);

        // Any exception during toolbar setup is swallowed, so the screen still opens with mToolbar
        // left unset.
        try {
            Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.Select_a_language);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar = toolbar;
            if (Build.VERSION.SDK_INT >= 21) {
                toolbar.setElevation(5.0f);
            }
        }
        catch (Exception e) {  }

        // setStatusBarColor needs API 21, and the window must draw system bar backgrounds for the
        // colour to show.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.iTranslate_blue_dark));
        }

        // Stays false when the extra is absent, because getBoolean defaults to false, or when
        // reading it throws.
        boolean showAutoLanguage = false;
        try {
            showAutoLanguage = getIntent().getExtras().getBoolean(SHOW_AUTO_LANGUAGE);
        }
        catch (Exception e) {
        }
        String currentLanguageKey = getIntent().getExtras().getString(LANGUAGE_KEY);

        // The current language is resolved so the adapter can be built around it.
        mCurrentLanguage = LanguageProvider.getLanguageWithKey(this, currentLanguageKey);
        mLanguagesAdapter = new LanguagesAdapter(this, mCurrentLanguage, showAutoLanguage);
        mLanguagesAdapter.setCallback(this);

        ListView listview = (ListView)findViewById(R.id.languages_picker_listview);
        listview.setAdapter(mLanguagesAdapter);
        listview.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is mapped through the adapter, because search filtering goes
                // through the adapter and can change what each row holds.
                Language language = mLanguagesAdapter.getLanguage(position);
                setSelectedLanguage(language, view);
            }
        });
    }

    /**
     * Required by the adapter callback interface; nothing happens here.
     */
    @Override
    public void settingsForLanguageSelected(Language language)
    {

    }

    /**
     * A null language is ignored: no result is set and the screen stays open. The launching intent
     * is reused, so its original extras go back along with the two result keys.
     */
    protected void setSelectedLanguage(Language language, View sender)
    {
        if (null != language) {
            Intent intent = getIntent();
            intent.putExtra(LANGUAGES_PICKER_RESULT_KEY_LANG, language.key);
            intent.putExtra(LANGUAGES_PICKER_RESULT_KEY_TYPE, mDialectType);
            setResult(RESULT_OK, intent);
            finish();

            // Hide keyboard
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // The search field may have raised the keyboard, so it is hidden using the tapped
            // view's window token.
            imm.hideSoftInputFromWindow(sender.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.languages, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView)searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting does nothing more, since the list is already filtered on each
                // keystroke.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Refilters on every change; returning false leaves the SearchView's default
                // handling in place.
                mLanguagesAdapter.filterLanguages(s);
                return false;
            }
        });

        // Returning true from both callbacks lets the search view expand and collapse; the colours
        // switch to the overlay shades and back.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                mToolbar.setBackgroundColor(getResources().getColor(R.color.iTranslate_blue));

                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.iTranslate_blue_dark));
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                mToolbar.setBackgroundColor(getResources().getColor(R.color.iTranslate_searchOverlay));

                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.iTranslate_searchOverlayDark));
                }

                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search item is consumed here so its action view handles it; Up finishes without
        // setResult, so the caller sees the default cancelled result.
        if (id == R.id.search) {
            return true;
        }
        else if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
