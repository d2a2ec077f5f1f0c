/*
 * Main screen whose only content is a ViewPager; the pages come from MainViewPagerAdapter, which
 * is given the support fragment manager and this activity.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import com.sytebex.www.yangguangxinfang.guizhou.adapter.MainViewPagerAdapter;

/**
 * 主界面：主界面与用户中心两页
 */
public class MainActivity extends ActionBarActivity {

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        // The pages are fragments, so the adapter needs this activity's support fragment manager
        // to add and keep them.
        mViewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), this));
    }
}
