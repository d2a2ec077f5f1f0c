/*
 * The logged-in user's username, name, prop1 and mobile. Being Serializable lets it be put into an
 * Intent or a Bundle, and the complaint form fills its locked fields from name, prop1 and mobile.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserBean implements Serializable {
    private String username;
    private String name;
    private String prop1;
    private String mobile;

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getProp1() {
        return prop1;
    }

    public String getMobile() {
        return mobile;
    }
}
