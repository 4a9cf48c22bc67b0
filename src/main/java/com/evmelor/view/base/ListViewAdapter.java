/*
 * Shows a list of strings as rows of black text on white, building each row in code and reusing
 * recycled rows by finding their TextView through the view tag.
 */
package com.evmelor.view.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter{
	private ArrayList<String> list;
	Context context;
	TextView rowText;
	/**
	 * The list is stored by reference, so getCount and getView always read its current contents.
	 */
	public ListViewAdapter(Context context, ArrayList<String> list){
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed; rows take their text straight from list in getView.
		return null;	
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout mainlinearLayout = null;
		if (convertView == null) {
			mainlinearLayout = new LinearLayout(context);
			mainlinearLayout.setBackgroundColor(Color.WHITE);
			LinearLayout linearLayout = new LinearLayout(context);
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			
			rowText = new TextView(context);
			rowText.setPadding(10, 10, 10, 10);
			rowText.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams rowTextParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			linearLayout.addView(rowText, rowTextParams);
			
			mainlinearLayout.addView(linearLayout, linearLayoutParams);
			
			convertView = mainlinearLayout;
			// 记住本行的TextView，复用时取回
			convertView.setTag(rowText);
		} else if (convertView.getTag() instanceof TextView) {
			rowText = (TextView) convertView.getTag();
		}
		// rowText is one field reassigned on each call; a recycled row whose tag isn't a TextView
		// keeps the previous call's TextView. list.get throws for a position past the list size.
		rowText.setText(list.get(position));
		return convertView;
	}
	
}
