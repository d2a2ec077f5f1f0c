/*
 * Serializable record of one step in a processing flow: the send time, the sending and receiving
 * organization names, and the handling state and mode, all plain strings. ProcessYes holds the
 * same five values under all-lowercase names.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

import java.io.Serializable;

/**
 * 流程查询
 */

public class ProcessBean implements Serializable{

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding or
     * renaming fields changes it, and copies serialized earlier will then fail to load.
     */
    private String sendTime;
    private String sendOrgName;
    private String handleState;
    private String handleMode;
    private String receiveOrgName;

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendTime() {
        return this.sendTime;
    }

    public void setSendOrgName(String sendOrgName) {
        this.sendOrgName = sendOrgName;
    }

    public String getSendOrgName() {
        return this.sendOrgName;
    }

    public void setHandleState(String handleState) {
        this.handleState = handleState;
    }

    public String getHandleState() {
        return this.handleState;
    }

    public void setHandleMode(String handleMode) {
        this.handleMode = handleMode;
    }

    public String getHandleMode() {
        return this.handleMode;
    }

    public void setReceiveOrgName(String receiveOrgName) {
        this.receiveOrgName = receiveOrgName;
    }

    public String getReceiveOrgName() {
        return this.receiveOrgName;
    }


}
