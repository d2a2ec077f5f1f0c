/*
 * Attachment with a name and a url, exposed through getters only.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

/**
 * 附件
 */
public class AttachBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
