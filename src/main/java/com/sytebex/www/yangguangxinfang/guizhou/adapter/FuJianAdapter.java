/*
 * Lists attachments, one row per AttachBean, with a type label from a parallel string list shown
 * beside the attachment name. getView inflates fujian_list_item for a new row and keeps its two
 * TextViews in a ViewHolder set as the view tag. It reuses them when the list view recycles the
 * row. Both lists are indexed by the same position, so they must line up entry for entry.
 */
package com.sytebex.www.yangguangxinfang.guizhou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytebex.www.yangguangxinfang.guizhou.R;
import com.sytebex.www.yangguangxinfang.guizhou.bean.AttachBean;

import java.util.List;

/**
 * 附件列表的适配器
 */
public class FuJianAdapter extends BaseAdapter {

    // 上下文
    private Context mContext;

    // 附件
    private List<AttachBean> attachList;

    // 附件类型
    private List<String> typeList;

    public FuJianAdapter(Context context, List<AttachBean> attachList, List<String> typeList) {
        mContext = context;
        this.attachList = attachList;
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        // The row count comes from attachList only, so typeList needs at least as many entries or
        // getView throws IndexOutOfBoundsException for the extra rows.
        return attachList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fujian_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.fujianTypeTV = (TextView) convertView.findViewById(R.id.fujian_list_item_type);
            viewHolder.fujianNameTV = (TextView) convertView.findViewById(R.id.fujian_list_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.fujianTypeTV.setText(typeList.get(position));

        viewHolder.fujianNameTV.setText(attachList.get(position).getName());

        return convertView;
    }

    class ViewHolder {
        // 附件类型
        private TextView fujianTypeTV;
        // 附件名称
        private TextView fujianNameTV;
    }
}
