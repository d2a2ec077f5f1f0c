/*
 * Supplies the main screen's two pages to a ViewPager. Position 0 is a NavigationFragment and
 * position 1 a UserCenterFragment, each created through newInstance with its own position.
 * tabTitle gives the tab text for the same positions.
 */
package com.sytebex.www.yangguangxinfang.guizhou.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.sytebex.www.yangguangxinfang.guizhou.fragment.BaseFragment;
import com.sytebex.www.yangguangxinfang.guizhou.fragment.NavigationFragment;
import com.sytebex.www.yangguangxinfang.guizhou.fragment.UserCenterFragment;

/**
 * 主界面ViewPage的适配器
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    // 上下文
    private Context context;

    // Fragment的个数
    final int PAGE_COUNT = 2;

    // ViewPage 各页的 Title
    private String tabTitle[] = new String[] { "主界面", "用户中心" };

    private TextView mTextView;

    public MainViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            //  第一个Fragment
            case 0:
                fragment = NavigationFragment.newInstance(position);
                break;
            //  第二个Fragment
            case 1:
                fragment = UserCenterFragment.newInstance(position);
                break;
            default:
                fragment = null;
        }

        return fragment;
    }

}
