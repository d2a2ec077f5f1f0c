/*
 * Adapts saved scan records to ListViewAdapter, which takes two parallel string lists. This class
 * owns those lists, hands the same instances to the superclass constructor, and rebuilds them from
 * the bean list when it is created and on every notifyDataSetChanged.
 */
package com.sytebex.www.yangguangxinfang.guizhou.adapter;

import android.content.Context;

import com.sytebex.www.yangguangxinfang.guizhou.bean.XinFangScanBeanYanTai;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描结果列表的适配器：把信访号和扫描时间交给 ListViewAdapter 显示
 */
public class ScanResultListViewAdapter extends ListViewAdapter {

	private List<XinFangScanBeanYanTai> mList;
	private List<String> idList;
	private List<String> timeList;

	public ScanResultListViewAdapter(Context context, List<XinFangScanBeanYanTai> list) {
		this(context, list, new ArrayList<String>(), new ArrayList<String>());
	}

	/**
	 * The lists are made in the public constructor and passed through here, so the same instances
	 * reach super and these fields; refill then changes them in place instead of replacing them.
	 */
	private ScanResultListViewAdapter(Context context, List<XinFangScanBeanYanTai> list, List<String> idList, List<String> timeList) {
		super(context, idList, timeList);
		this.mList = list;
		this.idList = idList;
		this.timeList = timeList;
		refill();
	}

	// 按 bean 列表重新填充信访号和时间
	private void refill() {
		idList.clear();
		timeList.clear();
		for (XinFangScanBeanYanTai bean : mList) {
			idList.add(bean.getXinFangID());
			timeList.add(bean.getXinFangScanTime());
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Refilling before super redraws keeps entry i of both lists matched to bean i, including
		// beans added to the caller's list since the last refresh.
		refill();
		super.notifyDataSetChanged();
	}
}
