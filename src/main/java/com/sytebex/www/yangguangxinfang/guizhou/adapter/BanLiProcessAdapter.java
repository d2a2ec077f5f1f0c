/*
 * Fills a list with one row per ProcessBean step in handling a petition. Each row shows the
 * forwarding unit, the handling mode, the receiving unit and the send time. The list view asks
 * getCount for the row count, then calls getView for each visible row. getView inflates
 * banli_process_item for a new row view and caches its four TextViews in a ViewHolder stored as
 * the view's tag. On reuse it reads them back from the tag before writing the bean's values.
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
import com.sytebex.www.yangguangxinfang.guizhou.bean.ProcessBean;

import java.util.List;

/**
 * 信访件办理进度的适配器
 */
public class BanLiProcessAdapter extends BaseAdapter {

    // 上下文
    private Context context;

    // 被填充的数据源
    private List<ProcessBean> list;

    public BanLiProcessAdapter(List<ProcessBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item, not the ProcessBean stored at that position.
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
            // Inflating without a parent is what the InflateParams suppression covers; the row
            // root's layout parameters are then not resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.banli_process_item, null);
            holder = new ViewHolder();
            holder.company_TextView = (TextView) convertView.findViewById(R.id.banli_process_company);
            holder.way_TextView = (TextView) convertView.findViewById(R.id.banli_process_way);
            holder.where_TextView = (TextView) convertView.findViewById(R.id.banli_process_where);
            holder.time_TextView = (TextView) convertView.findViewById(R.id.banli_process_time);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder attached when it was first inflated, so the
            // findViewById lookups run only once per row view.
            holder = (ViewHolder) convertView.getTag();
        }

        // All four fields are rewritten on every call, so a reused row does not keep text from the
        // position it showed before.
        holder.company_TextView.setText(list.get(position).getSendOrgName());
        holder.way_TextView.setText(list.get(position).getHandleMode());
        holder.where_TextView.setText(list.get(position).getReceiveOrgName());
        holder.time_TextView.setText(list.get(position).getSendTime());

        return convertView;
    }

    class ViewHolder {
        // 转交单位
        private TextView company_TextView;
        // 方式
        private TextView way_TextView;
        // 承办单位
        private TextView where_TextView;
        // 时间
        private TextView time_TextView;
    }

}
