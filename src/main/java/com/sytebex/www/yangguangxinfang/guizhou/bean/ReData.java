/*
 * One petition query result: id, title, visit time and an isend flag, all kept as strings and
 * exposed through getters only.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

/**
 * 信访件查询结果
 */
public class ReData {
    private String id;
    private String title;
    private String visittime;
    private String isend;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVisittime() {
        return visittime;
    }

    public String getIsend() {
        return isend;
    }
}
