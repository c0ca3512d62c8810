/*
 * Backs a list of strings drawn as radio-button rows, with at most one position, mSelectItem,
 * checked. It also acts as the list's item click listener, so a tap moves the selection and
 * redraws. refreshData swaps in new strings and moves the selection back to the first row.
 */
package com.dordario.piano.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordario.piano.R;

public class SingleChoiceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	public static class ViewHolder {
		public TextView mTextView;
		public RadioButton mRadioButton;
	}

	private String[] mObjects;
	private LayoutInflater mInflater;
	/**
	 * The constructors store this value without a range check, while setSelectItem ignores
	 * anything outside 0 to count minus 1.
	 */
	private int mSelectItem = 0;

	public SingleChoiceAdapter(Context context, int selectItem) {
		init(context, selectItem);
	}

	public SingleChoiceAdapter(Context context, String[] objects, int selectItem) {
		init(context, selectItem);
		if (objects != null) {
			mObjects = objects;
		}
	}

	private void init(Context context, int selectItem) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSelectItem = selectItem;
	}

	public void refreshData(String[] objects) {
		if (objects != null) {
			mObjects = objects;
			// With an empty array, getCount is 0, so setSelectItem rejects 0 and the old index is
			// kept.
			setSelectItem(0);
			notifyDataSetChanged();
		}
	}

	public void setSelectItem(int selectItem) {
		if (selectItem >= 0 && selectItem < getCount()) {
			mSelectItem = selectItem;
			notifyDataSetChanged();
		}
	}

	public int getSelectItem() {
		return mSelectItem;
	}

	public void clear() {
		mObjects = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// mObjects is null after clear() or when created without data
		return mObjects == null ? 0 : mObjects.length;
	}

	@Override
	public String getItem(int position) {
		return mObjects[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A row is inflated only when there is no recycled view. The holder stored in the tag
			// saves repeated findViewById calls.
			convertView = mInflater.inflate(R.layout.choice_list_item_layout, null);
			holder = new ViewHolder();
			holder.mTextView = (TextView) convertView.findViewById(R.id.textView_choice_list);
			holder.mRadioButton = (RadioButton) convertView.findViewById(R.id.radioButton_choice_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mSelectItem == position) {
			holder.mRadioButton.setChecked(true);
		} else {
			holder.mRadioButton.setChecked(false);
		}

		holder.mTextView.setText(getItem(position));
		return convertView;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row that is already checked causes no redraw.
        if(position!=mSelectItem){
			mSelectItem = position;
			notifyDataSetChanged();
		}
    }

}
