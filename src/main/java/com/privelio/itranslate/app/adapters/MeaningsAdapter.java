/*
 * Shows a mixed list of Meaning header rows and Meaning.MeaningEntry rows in one ListView, reading
 * the same list that was handed to ArrayAdapter. getItemViewType sorts each object into one of two
 * types, so a recycled view always matches the layout and holder its branch expects. getView
 * inflates a layout only when no view is recycled, caches its TextViews in a holder stored in the
 * view's tag, and then fills in the texts.
 */
package com.privelio.itranslate.app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.model.Meaning;

import java.util.ArrayList;

/**
 * Adapter that contains the logic to setup meaning items.
 */
public class MeaningsAdapter extends ArrayAdapter<Object> {

    private Context mContext;
    private int mLayoutResourceId;
	/**
	 * The same list reference passed to super, read by position in getItemViewType and getView.
	 */
	private ArrayList<Object> mObjects = null;
		
	public MeaningsAdapter(Context context, int layoutResourceId, ArrayList<Object> objects) {
        super(context, layoutResourceId, objects);
        mLayoutResourceId = layoutResourceId;
        mContext = context;
	    mObjects = objects;
	}

    @Override
    public int getItemViewType(int position) {
        int ret=0;
        // Objects of any other class fall back to type 0 and are logged.
        Object object = mObjects.get(position);
        if (object instanceof Meaning)
            ret=0;
        else if (object instanceof Meaning.MeaningEntry)
        ret=1;
        else
            Log.i("Fuck", "nit gut alter: " + object);
        return ret;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, here 0 and 1.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View view = convertView;
    	Object object = mObjects.get(position);

    	// A meaning row shows its context text and its class text.
    	if (object instanceof Meaning) {
    		Meaning translationObject = (Meaning) object;
    		MeaningListHolder holder = null;
            
    		if (view == null) {
    	        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	        view = inflater.inflate(R.layout.meaning_list_item, parent, false);
    	                
    	        holder = new MeaningListHolder();

    	        holder.contextTextView = (TextView)view.findViewById(R.id.translation_list_item_context_text_view);
    	        holder.classTextView = (TextView)view.findViewById(R.id.translation_list_item_class_text_view);

    	        view.setTag(holder);
            } else {
            	holder = (MeaningListHolder)view.getTag();
            }

            holder.contextTextView.setText(translationObject.getContext());
            holder.classTextView.setText(translationObject.getMeaningClass());
    	} else if (object instanceof Meaning.MeaningEntry) {
    		Meaning.MeaningEntry entryObject = (Meaning.MeaningEntry)object;
    		MeaningEntryListHolder holder = null;

    		if (view == null) {
                LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.meaning_entry_list_item, parent, false);
                        
                holder = new MeaningEntryListHolder();

                holder.titleTextView = (TextView)view.findViewById(R.id.meaning_entry_list_item_title_text_view);
                holder.attributesTextView = (TextView)view.findViewById(R.id.meaning_entry_list_item_attributes_text_view);

                view.setTag(holder);
            } else {
            	holder = (MeaningEntryListHolder)view.getTag();
            }

            holder.titleTextView.setText(entryObject.getText());
            // The attributes text is cleared on every bind, so a recycled view never shows stale
            // text.
            holder.attributesTextView.setText("");
    	} else {
    		// For an unrecognized object the given convertView is returned unchanged, possibly
    		// null.
    		Log.i("Fuck", "We should never be here!!!");
    	}

	    return view;
	}

	/**
	 * Holder for the meaning layout's two TextViews.
	 */
	static class MeaningListHolder {
	    TextView contextTextView;
	    TextView classTextView;
	}

	/**
	 * Holder for the entry layout's two TextViews.
	 */
	static class MeaningEntryListHolder {
	    TextView titleTextView;
	    TextView attributesTextView;
	}
}
