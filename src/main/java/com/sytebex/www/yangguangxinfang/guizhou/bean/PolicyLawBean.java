/*
 * Policy or law entry holding an id and the title that the policy list shows.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

/**
 * 政策法规
 */
public class PolicyLawBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
