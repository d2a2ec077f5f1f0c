/*
 * A scanned petition id paired with its scan time, both plain strings; ScanResultListViewAdapter
 * copies each pair into its parallel id and time lists.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

/**
 * 扫描的信访号与扫描时间（本地数据库）
 */
public class XinFangScanBeanYanTai {
    private String xinFangID;
    private String xinFangScanTime;

    public String getXinFangID() {
        return xinFangID;
    }

    public void setXinFangID(String xinFangID) {
        this.xinFangID = xinFangID;
    }

    public String getXinFangScanTime() {
        return xinFangScanTime;
    }

    public void setXinFangScanTime(String xinFangScanTime) {
        this.xinFangScanTime = xinFangScanTime;
    }
}
