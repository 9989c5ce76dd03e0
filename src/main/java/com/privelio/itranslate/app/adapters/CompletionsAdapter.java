/*
 * Feeds a list of Completion entries to an Android list, inflating one row per entry. Each row
 * shows the entry's name and, unless the entry belongs to the adapter's current dialect, a flag.
 * Rows are recycled through a holder kept as the view tag. setCompletions refreshes the list,
 * while setDialect does not.
 */
package com.privelio.itranslate.app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynolor.translationkit.dialects.Dialect;
import com.privelio.itranslate.app.R;
import com.privelio.itranslate.app.model.Completion;
import com.privelio.itranslate.app.utils.Util;

import java.util.ArrayList;

/**
 * The CompletionsAdapter is a BaseAdapter holding a list of completions.
 */
public class CompletionsAdapter extends BaseAdapter {
	/**
	 * May be null; getView then uses the parent's application context the first time it inflates a
	 * row.
	 */
	private Context context;
	/**
	 * setCompletions keeps the caller's list itself rather than a copy.
	 */
	private ArrayList<Completion> completions = null;
    private Dialect dialect;
	protected boolean rightAligned;

	@Override
	public Object getItem(int position) {
		return getCompletion(position);
	}

	public CompletionsAdapter(Context context, Dialect dialect, boolean rightAligned) {
		this.context = context;
		this.completions = new ArrayList<Completion>();
        this.dialect = dialect;
		this.rightAligned = rightAligned;
	}

	@Override
	public int getCount() {
		return completions.size();
	}

	public Completion getCompletion(int position) {
		return completions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list is replaced.
		return position;
	}

	public void setCompletions( ArrayList<Completion> completions ) {
		this.completions = completions;
		notifyDataSetChanged();
	}

    /**
     * Does not call notifyDataSetChanged, so rows already shown keep their flags until they are
     * drawn again.
     */
    public void setDialect(Dialect dialect) {
        this.dialect = dialect;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompletionListItem item;
		
		View view = convertView;
	    if ( view == null ) {
            if (context == null) {
                context = parent.getContext().getApplicationContext();
            }
		    LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		    view = inflater.inflate( R.layout.completion_list_item, parent, false);
		    item = new CompletionListItem();
            item.nameView = (TextView) view.findViewById( R.id.completionName );
            item.flagView = (ImageView) view.findViewById( R.id.completionFlag );
		    view.setTag( item );
	    } else {
            item = (CompletionListItem) view.getTag();
	    }
	    
		Completion completion = getCompletion(position);
		
		item.nameView.setText(completion.name);

        int resourceId = Util.getFlagResourceId(context, completion.dialect.getKey().getValue());

        // This is a reference comparison: a flag shows only if resourceId is above 0 and the
        // completion's dialect is a different object from the adapter's. For example, resourceId 0
        // or the same instance clears the image.
        if (resourceId > 0 && completion.dialect != dialect) { // Don't add flag when it's the same as the selected dialect
            item.flagView.setImageResource(resourceId);
        } else {
            // Clearing is needed because a recycled row may still show the previous item's flag.
            item.flagView.setImageDrawable(null);
        }


		if (rightAligned) {
            item.nameView.setGravity(Gravity.RIGHT);
		} else {
            item.nameView.setGravity(Gravity.LEFT);
		}

		return view;
	}
	
	private static class CompletionListItem {
        TextView nameView;
        ImageView flagView;
	}
}
