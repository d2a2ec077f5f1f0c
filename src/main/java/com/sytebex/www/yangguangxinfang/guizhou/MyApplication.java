/*
 * Process-wide holder for the logged-in user: onCreate stores the Application object in a static
 * field, and screens read or replace the user through getInstance().
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.app.Application;

import com.sytebex.www.yangguangxinfang.guizhou.bean.UserBean;

/**
 * 全局Application，保存当前登录的用户
 */
public class MyApplication extends Application {

    /**
     * Set only in onCreate, so getInstance() returns null until the Application has been created.
     */
    private static MyApplication instance;

    // 当前登录的用户
    private UserBean userBean;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
