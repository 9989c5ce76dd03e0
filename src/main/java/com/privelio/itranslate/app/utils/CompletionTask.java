/*
 * Builds up to MAX_RESULTS keyword completions on an AsyncTask background thread. It queries
 * KeywordQuery for the source dialect first, then fills any remaining slots from the target
 * dialect. It then hands the combined list to the listener on the main thread in onPostExecute.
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

public class CompletionTask extends AsyncTask<String, Void, ArrayList<Completion>> {
	
	public interface CompletionListener
	{
		public void onCompletionsReady(ArrayList<Completion> result);
	}
	
	private String query;
	
	/**
	 * Cap on the combined count across both dialects, not per dialect.
	 */
	private static int MAX_RESULTS = 10;
	
	private SQLiteDatabase database;
	private Dialect fromDialect;
	private Dialect toDialect;
	
	private CompletionListener listener;
	
	public CompletionTask(SQLiteDatabase database, Dialect fromDialect, Dialect toDialect, CompletionListener listener)
	{
		this.listener = listener;
		this.database = database;
		this.fromDialect = fromDialect;
		this.toDialect = toDialect;
	}
	
	@Override
	protected ArrayList<Completion> doInBackground(String... params) 
	{
		ArrayList<Completion> results = new ArrayList<Completion>();
		
		// With no query argument, an empty list is returned.
		if(params.length > 0)
		{
			query = params[0];
			
			// Portuguese appears only as the pt-PT dialect key, so other Portuguese dialects get
			// no completions.
			ArrayList<String> supportedLanguages = new ArrayList<String>();
			supportedLanguages.add(LanguageKey.DE.getValue());
			supportedLanguages.add(LanguageKey.EN.getValue());
			supportedLanguages.add(LanguageKey.ES.getValue());
			supportedLanguages.add(LanguageKey.FR.getValue());
			supportedLanguages.add(LanguageKey.IT.getValue());
			supportedLanguages.add(LanguageKey.NL.getValue());
			supportedLanguages.add(LanguageKey.RU.getValue());
			supportedLanguages.add(LanguageKey.SV.getValue());
			supportedLanguages.add(DialectKey.PT_PT.getValue());
			
			if(database != null && fromDialect != null)
			{
				String language = "";
				// Portugal Portuguese is looked up under its dialect key and every other dialect
				// under its language code.
				if(fromDialect.getKey() == DialectKey.PT_PT)
				{
					language = DialectKey.PT_PT.getValue();
				}
				else
				{
					language = fromDialect.getLanguage().getValue();
				}
				
				
				if(supportedLanguages.contains(language))
				{	
					List<String> keywords = KeywordQuery.queryKeywords(database, language, query, MAX_RESULTS);
					for(String keyword : keywords)
					{
						Completion completion = new Completion();
						completion.name = keyword;
						completion.dialect = fromDialect;
						results.add(completion);
					}
				}
			}
			
			if(database != null && fromDialect != null && toDialect != null)
			{
				// Skipped when both dialects share a language, which would repeat the same lookup.
				if(fromDialect.getLanguage() != toDialect.getLanguage())
				{
					if(results.size() < MAX_RESULTS)
					{
						String language = "";	
						if(toDialect.getKey() == DialectKey.PT_PT)
						{
							language = DialectKey.PT_PT.getValue();
						}
						else
						{
							language = toDialect.getLanguage().getValue();
						}								
						
						if(supportedLanguages.contains(language))
						{	
							// Asks only for the slots left, for example 3 when the source dialect
							// already supplied 7 of 10.
							List<String> keywords = KeywordQuery.queryKeywords(database, language, query, MAX_RESULTS - results.size());
							for(String keyword : keywords)
							{
								Completion completion = new Completion();
								completion.name = keyword;
								completion.dialect = toDialect;
								results.add(completion);
							}
						}
					}
				}
			}
		}
		
		return results;
	}

	@Override
	protected void onPostExecute(ArrayList<Completion> result) 
	{
		super.onPostExecute(result);
		
		// Receives a possibly empty list; the listener must be non-null.
		listener.onCompletionsReady(result);
	}
	
}
