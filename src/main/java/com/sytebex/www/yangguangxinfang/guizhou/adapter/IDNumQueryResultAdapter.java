/*
 * Shows the results of a lookup by petition number, one row per ReData, with the number, a
 * shortened title, the handling time and whether the case is closed. getView inflates
 * id_num_query_result_item for new rows, caches its four TextViews in a ViewHolder on the view
 * tag, and reads them back for recycled rows. Each line is a fixed label plus a value, passed to
 * FontSetting.setFont with a start of 0 and an end equal to the label's length.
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
import com.sytebex.www.yangguangxinfang.guizhou.bean.ReData;
import com.sytebex.www.yangguangxinfang.guizhou.util.FontSetting;

import java.util.List;

/**
 * 信访事项编号查询
 * 查询结果界面适配器
 *
 */
public class IDNumQueryResultAdapter extends BaseAdapter {

    // 上下文
    private Context context;

    // 被填充的数据源
    private List<ReData> list;

    public IDNumQueryResultAdapter(List<ReData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.id_num_query_result_item, null);
            holder = new ViewHolder();
            holder.idTextView = (TextView) convertView.findViewById(R.id.id_num_query_result_item_id);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.id_num_query_result_item_title);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.id_num_query_result_item_time);
            holder.stateTextView = (TextView) convertView.findViewById(R.id.id_num_query_result_item_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The label 信访件编号： is six characters, so the range 0 to 6 covers exactly the label and
        // none of the number after it.
        holder.idTextView.setText(FontSetting.setFont(
                "信访件编号：" + list.get(position).getId()
                ,0
                ,6));

        String title = "";
        // Titles over eight characters are cut to their first eight plus an ellipsis, so a
        // ten-character title shows as eight characters followed by "...". An empty title is
        // replaced by a placeholder, and titles of one to eight characters pass through unchanged.
        if (list.get(position).getTitle().length() > 8) {
            title = list.get(position).getTitle().substring(0, 8) + "...";
        } else if (list.get(position).getTitle().length() == 0) {
            title = "信访人未填写标题";
        } else {
            title = list.get(position).getTitle();
        }

        holder.titleTextView.setText(FontSetting.setFont(
                "信访件标题：" + title
                ,0
                ,6));
        // The label 办理时间： is five characters, giving the end of 5; the status labels below use 5
        // for the same reason.
        holder.timeTextView.setText(FontSetting.setFont(
                "办理时间：" + list.get(position).getVisittime()
                ,0
                ,5));

        // Comparing from the literal side means a null flag matches neither branch instead of
        // throwing.
        if ("1".equals(list.get(position).getIsend())) {
            holder.stateTextView.setText(FontSetting.setFont(
                    "办理状态：已办结"
                    ,0
                    ,5));
        } else if ("0".equals(list.get(position).getIsend())) {
            holder.stateTextView.setText(FontSetting.setFont(
                    "办理状态：正在办理中"
                    ,0
                    ,5));
        }

        return convertView;
    }

    class ViewHolder {
        // 信访件编号
        TextView idTextView;
        // 信访件标题
        TextView titleTextView;
        // 办理时间
        TextView timeTextView;
        // 办理状态
        TextView stateTextView;
    }

}
