/*
 * Feeds a ListView with one row per PolicyLawBean and shows only its title. Rows are inflated from
 * policy_law_list_item, and a recycled row is reused when the list hands one back.
 */
package com.sytebex.www.yangguangxinfang.guizhou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytebex.www.yangguangxinfang.guizhou.R;
import com.sytebex.www.yangguangxinfang.guizhou.bean.PolicyLawBean;

import java.util.List;

/**
 * 政策法规列表的适配器，每行一条法规
 */
public class PolicyLawActivityListViewAdapter extends BaseAdapter {

    // 上下文
    private Context mContext;

    // 被填充的数据源
    private List<PolicyLawBean> mList;

    public PolicyLawActivityListViewAdapter(Context context, List<PolicyLawBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so getItem(3) yields the Integer 3.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row skips inflation; its title is overwritten below in every case, so no
            // text from an earlier item remains.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.policy_law_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.policy_law_list_item_title)).setText(mList.get(position).getTitle());
        return convertView;
    }
}
