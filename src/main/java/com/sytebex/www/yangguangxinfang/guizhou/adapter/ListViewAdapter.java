/*
 * Shows petition numbers with the time each was added, one row per entry of two parallel string
 * lists. getView inflates right_protection_list_item for new rows and keeps the two TextViews in a
 * ViewHolder on the view tag. It then writes both labelled strings for the given position.
 */
package com.sytebex.www.yangguangxinfang.guizhou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytebex.www.yangguangxinfang.guizhou.R;

import java.util.List;

/**
 * 信访号与添加时间列表的List View适配器
 *
 */
public class ListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> id_mList;
	private List<String> time_mList;

	public ListViewAdapter(Context context, List<String> id_List, List<String> time_List) {
		mContext = context;
		id_mList = id_List;
		time_mList = time_List;
	}

	@Override
	public int getCount() {
		// The row count follows the id list alone, so the time list must hold at least as many
		// entries for getView to index it at the same position.
		return id_mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.right_protection_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mTextView_1 = (TextView) convertView.findViewById(R.id.textview_1);
			viewHolder.mTextView_2 = (TextView) convertView.findViewById(R.id.textview_2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mTextView_1.setText("信访号：" + id_mList.get(position).toString());
		viewHolder.mTextView_2.setText("添加时间：" + time_mList.get(position).toString());
		return convertView;
	}

	class ViewHolder {
		// 信访号
		TextView mTextView_1;
		// 添加时间
		TextView mTextView_2;
	}

}
