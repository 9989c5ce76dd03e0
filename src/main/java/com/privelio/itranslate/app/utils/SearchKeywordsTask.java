/*
 * Runs a keyword prefix search off the main thread and hands the completions to a listener on the
 * main thread. doInBackground calls searchKeywords, which queries KeywordDAO first in the source
 * dialect's table, then, if the languages differ and fewer than the maximum were found, in the
 * target dialect's table for the remaining slots. onPostExecute goes through deliverResults to the
 * listener. Only the first string passed to execute is used as the search term.
 */
package com.privelio.itranslate.app.utils;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.LanguageKey;
import com.privelio.itranslate.app.model.Completion;

import java.util.ArrayList;
import java.util.List;

/**
 * Executes the search for keyword and deliver results on main thread
 */
public class SearchKeywordsTask extends AsyncTask<String, Void, ArrayList<Completion>> {

    /**
     * Called in deliverResults without a null check, so a listener must be supplied.
     */
    private OnSearchKeywordTaskCompletion completionListener;

    /**
     * Shared cap on total completions across both languages, and the full limit for the
     * source-language query.
     */
    private static int maxResults = 10;

    private SQLiteDatabase database;
    private Dialect sourceDialect;
    private Dialect targetDialect;
    /**
     * Set from the first argument in searchKeywords, and null until the task runs.
     */
    private String searchTerm;

    public SearchKeywordsTask(SQLiteDatabase database,
                              Dialect sourceDialect,
                              Dialect targetDialect,
                              OnSearchKeywordTaskCompletion listener) {

        super();

        this.completionListener = listener;
        this.database = database;
        this.sourceDialect = sourceDialect;
        this.targetDialect = targetDialect;

    }

    protected ArrayList<Completion> searchKeywords(String... keywords) {
        ArrayList<Completion> result = new ArrayList<>();

        // With no argument nothing is searched and the empty list is returned.
        if (keywords.length > 0) {

            searchTerm = keywords[0];

            // Only these codes are used as table names; any other language is skipped without a
            // query.
            ArrayList<String> supportedLanguages = new ArrayList<>();
            supportedLanguages.add(LanguageKey.DE.getValue());
            supportedLanguages.add(LanguageKey.EN.getValue());
            supportedLanguages.add(LanguageKey.ES.getValue());
            supportedLanguages.add(LanguageKey.FR.getValue());
            supportedLanguages.add(LanguageKey.IT.getValue());
            supportedLanguages.add(LanguageKey.NL.getValue());
            supportedLanguages.add(LanguageKey.RU.getValue());
            supportedLanguages.add(LanguageKey.SV.getValue());
            supportedLanguages.add(DialectKey.PT_PT.getValue());

            // First search in source language
            if (database != null && sourceDialect != null) {

                // Distinguish pt-PT from pt-BR
                String language = "";
                if (sourceDialect.getKey() == DialectKey.PT_PT) {
                    language = DialectKey.PT_PT.getValue();
                } else {
                    // Any dialect other than pt-PT is looked up by its language code, so dialects
                    // of the same language share one table.
                    language = sourceDialect.getLanguage().getValue();
                }

                if (supportedLanguages.contains(language)) {
                    // The source query may fill all maxResults slots, leaving none for the target
                    // language.
                    List<String> query = KeywordDAO.queryKeywords(database, language, searchTerm, maxResults);
                    for (String keyword : query) {
                        Completion completion = new Completion();
                        completion.name = keyword;
                        // Each completion is tagged with the dialect whose table produced it.
                        completion.dialect = sourceDialect;
                        result.add(completion);
                    }
                }
            }
            // Runs only when the languages differ, so the same table is not searched twice, and
            // when slots remain. It also runs when the source language was unsupported; in that
            // case it gets the full limit of 10.
            if (database != null && sourceDialect != null && targetDialect != null &&
                    sourceDialect.getLanguage() != targetDialect.getLanguage() &&
                    result.size() < maxResults) {

                // Distinguish pt-PT from pt-BR
                String language = "";
                if (targetDialect.getKey() == DialectKey.PT_PT) {
                    language = DialectKey.PT_PT.getValue();
                } else {
                    language = targetDialect.getLanguage().getValue();
                }

                if (supportedLanguages.contains(language)) {
                    // Only the free slots are requested: 7 source hits leave a limit of 3, so the
                    // combined list never exceeds maxResults, with source hits first.
                    List<String> query = KeywordDAO.queryKeywords(database, language, searchTerm, maxResults - result.size());

                    for (String keyword : query) {
                        Completion completion = new Completion();
                        completion.name = keyword;
                        completion.dialect = targetDialect;
                        result.add(completion);
                    }
                }
            }
        }
        return result;
    }

    protected void deliverResults(ArrayList<Completion> completions) {
        // Called from onPostExecute, so the listener receives the same list on the main thread.
        super.onPostExecute(completions);
        completionListener.onCompletion(completions);
    }

    @Override
    protected ArrayList<Completion> doInBackground(String... params) {
        // Runs on a worker thread, so the database query stays off the main thread.
        return searchKeywords(params);
    }

    @Override
    protected void onPostExecute(ArrayList<Completion> completions) {
        // AsyncTask skips this step when the task is cancelled, so the listener is not notified in
        // that case.
        deliverResults(completions);
    }

    public interface OnSearchKeywordTaskCompletion {
        void onCompletion(ArrayList<Completion> completions);
    }
}
