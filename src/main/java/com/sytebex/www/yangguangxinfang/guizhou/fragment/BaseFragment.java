/*
 * Calls lazyLoad every time the fragment is told it is visible to the user, as pagers do when a
 * page is selected, so subclasses load their data on each visit instead of at creation.
 */
package com.sytebex.www.yangguangxinfang.guizhou.fragment;

import android.support.v4.app.Fragment;

/**
 * Description : 主界面各页 Fragment 的基类，页面对用户可见时调用 lazyLoad
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Description : 页面可见时加载数据
     */
    protected abstract void lazyLoad();
}
