/*
 * Turns an ordered list of sections and their items into one flat list that a ListView can show,
 * with section headers and item rows mixed in. Each position holds either a Section or an Item,
 * and that type decides the view type, the layout inflated, the view holder used and whether the
 * row can be clicked. Views are recycled through holders kept in each view's tag, so a row only
 * re-binds its data. A second constructor builds a list of plain items with no headers.
 */
package com.privelio.itranslate.app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.nk.tools.iTranslate.R;

import java.util.ArrayList;
import java.util.List;

public class SectionedListAdapter extends BaseAdapter {

	/**
	 * Data for one clickable row. The disclosure indicator is shown unless it is switched off. The
	 * attached object is never read by the adapter, so callers can use it to map a clicked row
	 * back to their own data.
	 */
	public static class Item {
		private boolean mShowDetailDisclosure = true;
		private Drawable mIcon;
		private String mTitle;
		private Object mObject;

		public Item(String title, Drawable icon) {
			mIcon = icon;
			mTitle = title;
		}

		public String getTitle() {
			return mTitle;
		}

		public Drawable getIcon() {
			return mIcon;
		}

		public boolean showDetailDisclosure() {
			return mShowDetailDisclosure;
		}

		public void setShowDetailDisclosure(boolean showDetailDisclosure) {
			mShowDetailDisclosure = showDetailDisclosure;
		}

        public Object getObject() {
            return mObject;
        }

        public void setObject(Object object) {
            mObject = object;
        }
    }

	/**
	 * Groups items under a header title. getItems returns the live list, so items added after the
	 * adapter was built are not in its flattened list.
	 */
	public static class Section {
		private ArrayList<Item> mItems = new ArrayList<Item>();
		private String mTitle;

		public Section(String title) {
			mTitle = title;
		}

		public void addItem(Item item) {
			mItems.add(item);
		}

		public ArrayList<Item> getItems() {
			return mItems;
		}

		public String getTitle() {
			return mTitle;
		}

	}

	private LayoutInflater mInflater = null;

	// A simple list that holds all the items of all sections in a row.
	//
	private ArrayList<Object> mObjects = new ArrayList<Object>();

	// The list should be created as an ordered list of sections and items.
	// mObjects then contains this list.
	//
	public SectionedListAdapter(Context context, List<Section> objects) {

        mObjects.clear();

		// Each section is placed just before its items. For example, sections A with two items and
		// B with one give [A, a1, a2, B, b1] at positions 0 to 4.
		for(Section section : objects) {
			mObjects.add(section);
			for(Item item : section.getItems()) {
				mObjects.add(item);
			}
		}

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    /**
     * Builds a list with no header rows. The boolean is only there to give this constructor a
     * different signature, because both list parameters erase to List.
     */
    public SectionedListAdapter(Context context, List<Item> objects, boolean foo) {

        mObjects.clear();

        for(Item item : objects) {
            mObjects.add(item);
        }

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


	/**
	 * Returns 0 for an Item and 1 for a Section; any other object is logged and falls back to 0.
	 * Every value must stay below getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		int viewType = 0;

		Object object = mObjects.get(position);

		if (!(object instanceof Item)) {
			if (object instanceof Section) {
				viewType = 1;
			} else {
				Log.i("Fuck", "nit gut alter: " + object);
			}
		}

		return viewType;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	/**
	 * Holds the child views found once at inflation, so a recycled row skips the findViewById
	 * lookups.
	 */
	private static class CellViewHolder {
		public TextView titleTextView;
		public ImageView iconImageView;
		public ImageView detailDisclosureIndicator;
	}

	private static class HeaderViewHolder {
		public TextView titleTextView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		Object object = mObjects.get(position);

		if (object instanceof Item) { // Fill list item.
			CellViewHolder viewHolder;

			if (view == null) {
				// Create a new view for the item.
				view = mInflater.inflate(R.layout.default_list_item, parent,
						false);

				// Create a view holder to remember views.
				viewHolder = new CellViewHolder();
				viewHolder.titleTextView = (TextView) view.findViewById(R.id.title_text_view);
				viewHolder.iconImageView = (ImageView) view.findViewById(R.id.iconImageView);
				viewHolder.detailDisclosureIndicator = (ImageView) view
						.findViewById(R.id.detailDisclosureIndicator);

				view.setTag(viewHolder);
			} else {
				// The cast holds because convertView always comes from the same view type, and an
				// Item row always stores a CellViewHolder.
				viewHolder = (CellViewHolder) view.getTag();
			}

			Item item = (Item) object;

			// Fill in info.
			viewHolder.titleTextView.setText(item.getTitle());
			Drawable image = item.getIcon();
			// A recycled row may have hidden its icon before, so it is made visible again whenever
			// this item has one.
			if (image != null) {
				viewHolder.iconImageView.setImageDrawable(item.getIcon());
				viewHolder.iconImageView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iconImageView.setVisibility(View.GONE);
			}
			viewHolder.detailDisclosureIndicator.setVisibility(item
					.showDetailDisclosure() ? View.VISIBLE : View.GONE);
		} else { // Fill section item
            // Any position that is not an Item is treated as a Section header; both constructors
            // add only these two types.
            HeaderViewHolder viewHolder;

			if (view == null) {
				// Create a new view for the item.
				view = mInflater.inflate(R.layout.default_list_header, parent,
						false);

                // Create a view holder to remember views.
				viewHolder = new HeaderViewHolder();
				viewHolder.titleTextView = (TextView) view.findViewById(R.id.title_text_view);

				view.setTag(viewHolder);
			} else {
				viewHolder = (HeaderViewHolder) view.getTag();
			}

			// Fill in info.
			Section section = (Section) object;
			viewHolder.titleTextView.setText(section.getTitle());
		}

		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only item rows can be clicked, so header rows give no click feedback.
		Object object = mObjects.get(position);
		return object instanceof Item;
	}

}
