/*
 * Carries one letter record as sixteen private fields, each reachable only through a matching
 * getter and setter that store or return the value unchanged. No field is checked or derived from
 * another, so callers fill the object field by field and read it back the same way. Times,
 * identity numbers and phone numbers stay as raw strings, and the is-prefixed fields are ints
 * rather than booleans.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

/**
 * 信件列表
 */

public class MyLetterBean {

    /**
     * The record key is a String while addOrgId is an int, so the two kinds of id cannot be
     * compared directly.
     */
    private String id;
    private String visitorName;
    /**
     * Kept as text with no date parsing here, so its format and any ordering depend on whatever
     * string was set.
     */
    private String visitTime;
    private String idCard;
    private String address;
    private String mobilePhone;
    private String content;
    /**
     * Any int is accepted, and a new instance holds 0 until set, so 0 cannot be told apart from
     * never set.
     */
    private int isOpen;
    private int addOrgId;
    private int isxf;
    private String result;
    private int isEnd;
    private String questionArea;
    private String serviceContent;
    /**
     * Like the other int fields, isRepeat has no range check and starts at 0.
     */
    private int isRepeat;
    private String way;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setAddOrgId(int addOrgId) {
        this.addOrgId = addOrgId;
    }

    public int getAddOrgId() {
        return addOrgId;
    }

    public void setIsxf(int isxf) {
        this.isxf = isxf;
    }

    public int getIsxf() {
        return isxf;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setQuestionArea(String questionArea) {
        this.questionArea = questionArea;
    }

    public String getQuestionArea() {
        return questionArea;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getWay() {
        return way;
    }
}
