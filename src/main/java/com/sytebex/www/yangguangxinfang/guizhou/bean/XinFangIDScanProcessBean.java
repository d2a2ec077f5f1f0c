/*
 * One handling step of a petition: petition id, zsjbId, sending and receiving office names, send
 * time, handling mode and an isEnd flag, all read through getters only.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

/**
 * 扫描结果中的办理过程
 */
public class XinFangIDScanProcessBean {
    private String xfId;
    private String zsjbId;
    private String sendorgName;
    private String receiveOrgName;
    private String sendTime;
    private String handlemode;
    /**
     * Unlike the String flag in ReData, isEnd is an int, so a value that is never set reads as 0.
     */
    private int isEnd;

    public String getXfId() {
        return xfId;
    }

    public String getZsjbId() {
        return zsjbId;
    }

    public String getSendorgName() {
        return sendorgName;
    }

    public String getReceiveOrgName() {
        return receiveOrgName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getHandlemode() {
        return handlemode;
    }

    public int getIsEnd() {
        return isEnd;
    }
}
