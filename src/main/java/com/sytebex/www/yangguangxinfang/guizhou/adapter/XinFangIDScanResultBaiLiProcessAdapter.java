/*
 * Renders the handling steps returned for a scanned petition number, one row per
 * XinFangIDScanProcessBean. Each row has seven labelled lines: petition number, forwarding number,
 * forwarding unit, receiving unit, send time, handling mode and closed state. getView inflates the
 * row layout for a new view, looks up its seven TextViews into a ViewHolder kept as the view tag,
 * and reuses that holder when the row is recycled. Every line is a label plus a bean value, passed
 * to FontSetting.setFont with a start of 0 and an end equal to the label length.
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
import com.sytebex.www.yangguangxinfang.guizhou.bean.XinFangIDScanProcessBean;
import com.sytebex.www.yangguangxinfang.guizhou.util.FontSetting;

import java.util.List;

/**
 * 信访件编号扫描结果页面，其中包含的办理过程的适配器
 */
public class XinFangIDScanResultBaiLiProcessAdapter extends BaseAdapter {

    // 上下文
    private Context context;

    // 被填充的数据源
    private List<XinFangIDScanProcessBean> mList;

    public XinFangIDScanResultBaiLiProcessAdapter(Context context, List<XinFangIDScanProcessBean> mList) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.xinfang_id_scan_result_banli_process_list_item, null);
            holder = new ViewHolder();
            holder.xinfangID_TV = (TextView) convertView.findViewById(R.id.xinfang_id_scan_result_banli_process_list_item_xinfang_id);
            holder.deliveryNum_TV = (TextView) convertView.findViewById(R.id.xinfang_id_scan_result_banli_process_list_item_delivery_num);
            holder.banliAgency_TV = (TextView) convertView.findViewById(R.id.xinfang_id_scan_result_banli_process_list_item_banli_agency);
            holder.banliDepartment_TV = (TextView) convertView.findViewById(R.id.xinfang_id_scan_result_banli_process_list_item_banli_department);
            holder.operator_TV = (TextView) convertView.findViewById(R.id.xinfang_id_scan_result_banli_process_list_item_operator);
            holder.whereAgency_TV = (TextView) convertView.findViewById(R.id.xinfang_id_scan_result_banli_process_list_item_where_agency);
            holder.banliTime_TV = (TextView) convertView.findViewById(R.id.xinfang_id_scan_result_banli_process_list_item_banli_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each of the six labels used here is five characters including the full-width colon,
        // which is why they all use an end of 5.
        holder.xinfangID_TV.setText(FontSetting.setFont(
                "信访编号：" + mList.get(position).getXfId()
                ,0
                ,5));

        holder.deliveryNum_TV.setText(FontSetting.setFont(
                "转交编号：" + mList.get(position).getZsjbId()
                ,0
                ,5));

        holder.banliAgency_TV.setText(FontSetting.setFont(
                "转交单位：" + mList.get(position).getSendorgName()
                ,0
                ,5));

        holder.banliDepartment_TV.setText(FontSetting.setFont(
                "承办单位：" + mList.get(position).getReceiveOrgName()
                ,0
                ,5));

        // operator_TV receives the send time here, and whereAgency_TV below receives the handling
        // mode; the field names do not describe their content.
        holder.operator_TV.setText(FontSetting.setFont(
                "转交时间：" + mList.get(position).getSendTime()
                ,0
                ,5));

        holder.whereAgency_TV.setText(FontSetting.setFont(
                "办理方式：" + mList.get(position).getHandlemode()
                ,0
                ,5));

        // A getIsEnd of 1 shows 已办结 and 0 shows 未办结. The label 状态： is three characters, hence the
        // end of 3, and banliTime_TV is the view that carries this state.
        if (1 == mList.get(position).getIsEnd()) {
            holder.banliTime_TV.setText(FontSetting.setFont(
                    "状态：已办结"
                    ,0
                    ,3));
        } else if (mList.get(position).getIsEnd() == 0) {
            holder.banliTime_TV.setText(FontSetting.setFont(
                    "状态：未办结"
                    ,0
                    ,3));
        }

        return convertView;
    }

    /**
     * Holds the seven row TextViews found once at inflation, so getView can refill a recycled row
     * without calling findViewById again.
     */
    class ViewHolder {
        private TextView xinfangID_TV;
        private TextView deliveryNum_TV;
        private TextView banliAgency_TV;
        private TextView banliDepartment_TV;
        private TextView operator_TV;
        private TextView whereAgency_TV;
        private TextView banliTime_TV;
    }
}
