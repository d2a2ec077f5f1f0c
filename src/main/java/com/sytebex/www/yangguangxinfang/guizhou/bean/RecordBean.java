/*
 * Holds one petition id with a getter and a setter, and no other state.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

/**
 * 信访件记录（本地数据库）
 */
public class RecordBean {
    private String xinFangID;

    public String getXinFangID() {
        return xinFangID;
    }

    public void setXinFangID(String xinFangID) {
        this.xinFangID = xinFangID;
    }
}
