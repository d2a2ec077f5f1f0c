/*
 * Holds one user name with a getter and a setter, the only state of this record.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

/**
 * 登录过的用户名（本地数据库）
 */
public class UserDataBaseBean {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
