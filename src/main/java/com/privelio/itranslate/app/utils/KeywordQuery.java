/*
 * Looks up keywords whose normalized form starts with the query, in the table named after the
 * language. Results come shortest-first up to the limit, each as its keyword or, when the keyword
 * is empty, as its normalized form.
 */
package com.privelio.itranslate.app.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class KeywordQuery 
{
	private static final String TAG = "com.privelio.itranslate.app.utils.h";

	public static List<String> queryKeywords(SQLiteDatabase db, String language, String query, int limit)
	{
		// The hyphen is not valid in a bare SQL identifier, so the pt-PT table name is quoted;
		// language must be non-null.
		if(language.equals("pt-PT"))
			language = "`pt-PT`";
		
		List<String> keywords = new ArrayList<String>();
		
		// Returns an empty list for a null or closed database.
		if(db == null || !db.isOpen())
			return keywords;
		
		Cursor c = null;
		try
		{
			// The query is bound as a LIKE prefix, so % or _ inside it still act as wildcards; a
			// limit of 10 becomes the string "10".
			c = db.query(language, 
					 				new String[]{"keyword", "normalized"}, 
					 				"normalized LIKE ?", 
					 				new String[] {query + "%"}, 
					 				null, 
					 				null, 
					 				"length(normalized) ASC", 
					 				"" + limit);
		 
			if(c != null && c.moveToFirst())
				do
				{
					String normalized = c.getString(1);
					String keyword = c.getString(0);
					
					if(keyword != null && keyword.length() > 0)
						normalized = keyword;
					
					keywords.add(normalized);
				} while(c.moveToNext());
		}
		catch(Exception e)
		{
			// Errors are logged, and whatever rows were read before the failure are still
			// returned.
			Log.d(TAG, "Error at SQLite: " + e.getMessage());
		}
		finally
		{
			// Close failures are ignored so that the collected keywords are still returned.
			if(c != null)
				try{
					c.close();
				} catch(SQLiteException e) { }
		}
		
		return keywords;
	}
	
}
