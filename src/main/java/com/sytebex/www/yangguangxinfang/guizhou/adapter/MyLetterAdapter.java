/*
 * Backs the My Letters list, one row per MyLetterBean with its number, content, handling state and
 * visit time. getView inflates my_letter_list_item for new rows and caches four TextViews in a
 * ViewHolder stored as the view tag. For recycled rows it takes them back from the tag. The bean
 * list is held by reference, so getCount and getView read whatever it contains when the list view
 * draws.
 */
package com.sytebex.www.yangguangxinfang.guizhou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytebex.www.yangguangxinfang.guizhou.R;
import com.sytebex.www.yangguangxinfang.guizhou.bean.MyLetterBean;

import java.util.List;

/**
 * 我的来信 页面所使用的适配器
 */
public class MyLetterAdapter extends BaseAdapter {

    // 上下文
    private Context context;

    // 被填充的数据源
    private List<MyLetterBean> mList;

    public MyLetterAdapter(Context context, List<MyLetterBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating without a parent is what the InflateParams suppression covers.
            convertView = LayoutInflater.from(context).inflate(R.layout.my_letter_list_item, null);
            holder = new ViewHolder();
            holder.bianhaoTV = (TextView) convertView.findViewById(R.id.my_letter_list_item_bianhao);
            holder.contentTV = (TextView) convertView.findViewById(R.id.my_letter_list_item_content);
            holder.stateTV = (TextView) convertView.findViewById(R.id.my_letter_list_item_state);
            holder.timeTV = (TextView) convertView.findViewById(R.id.my_letter_list_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bianhaoTV.setText("信访编号：" + mList.get(position).getId());
        holder.contentTV.setText("信访内容：" + mList.get(position).getContent());
        // A getIsEnd of 0 is shown as 办理中 and 1 as 已办结. The two checks are independent, but one
        // value cannot match both, so at most one of them sets the text.
        if (mList.get(position).getIsEnd() == 0) {
            holder.stateTV.setText("办理状态：办理中");
        }
        if (mList.get(position).getIsEnd() == 1) {
            holder.stateTV.setText("办理状态：已办结");
        }
        holder.timeTV.setText("信访时间：" + mList.get(position).getVisitTime());

        return convertView;
    }

    class ViewHolder {
        // 信访编号
        private TextView bianhaoTV;
        // 信访内容
        private TextView contentTV;
        // 信访状态
        private TextView stateTV;
        // 信访时间
        private TextView timeTV;
    }

}
