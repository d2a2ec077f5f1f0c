/*
 * Shows the home navigation screen, six image buttons that each open a different activity. The
 * layout is inflated on the first onCreateView and cached in a field. Later calls return that same
 * view tree after detaching it from any previous parent. One listener class maps each button id to
 * its target activity. newInstance stores a page index in the arguments, which nothing in this
 * class reads.
 */
package com.sytebex.www.yangguangxinfang.guizhou.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytebex.www.yangguangxinfang.guizhou.ChooseDepartmentActivity;
import com.sytebex.www.yangguangxinfang.guizhou.MyLetterActivity;
import com.sytebex.www.yangguangxinfang.guizhou.PolicyLawActivity_Database;
import com.sytebex.www.yangguangxinfang.guizhou.QueryEvaluateActivity;
import com.sytebex.www.yangguangxinfang.guizhou.R;
import com.sytebex.www.yangguangxinfang.guizhou.RenMinJianYiActivity;
import com.sytebex.www.yangguangxinfang.guizhou.XinFangKnowActivity;

/**
 * Description : 导航 Fragment
 */

public class NavigationFragment extends BaseFragment {

    /**
     * Stays null until the first onCreateView and is then reused by this fragment instance, so
     * buttons and listeners are set up only once.
     */
    private View view;
    /**
     * All clicks share this field. Each click overwrites it before startActivity, so it holds only
     * the latest intent.
     */
    private Intent intent;
    private ImageView imageView_1, imageView_2, imageView_3, imageView_4, imageView_5, imageView_6;

    /**
     * Description : Fragment标准格式
     */
    public static NavigationFragment newInstance(int page) {
        // The page number goes in the arguments under key "index". Arguments are restored when the
        // system recreates the fragment, which constructor parameters would not be.
        Bundle args = new Bundle();
        args.putInt("index", page);
        NavigationFragment mFragment = new NavigationFragment();
        mFragment.setArguments(args);
        return mFragment;
    }

    /**
     * Description : 首次调用时加载布局并绑定点击事件，之后复用同一个 view
     * Return: view
     **/
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only the first call inflates. Later calls, such as when the view is recreated, reuse the
        // cached tree with its listeners already attached.
        if (view == null) {
            // Inflating with a null root triggers the InflateParams lint check suppressed above.
            // The view is not attached here; the framework adds the returned view to the
            // container.
            view = getActivity().getLayoutInflater().inflate(R.layout.navigation_1, null);

            imageView_1 = (ImageView) view.findViewById(R.id.xinfang_xuzhi);
            imageView_2 = (ImageView) view.findViewById(R.id.zhengce_fagui);
            imageView_3 = (ImageView) view.findViewById(R.id.tousu_qingqiu);
            imageView_4 = (ImageView) view.findViewById(R.id.jian_yi);
            imageView_5 = (ImageView) view.findViewById(R.id.query);
            imageView_6 = (ImageView) view.findViewById(R.id.my_letter);

            // Each button gets its own listener instance. They all behave the same because onClick
            // dispatches on the clicked view's id.
            imageView_1.setOnClickListener(new ClickListener());
            imageView_2.setOnClickListener(new ClickListener());
            imageView_3.setOnClickListener(new ClickListener());
            imageView_4.setOnClickListener(new ClickListener());
            imageView_5.setOnClickListener(new ClickListener());
            imageView_6.setOnClickListener(new ClickListener());
        }

        // 复用的 view 可能仍挂在旧的父布局上，先移除
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view that still has a parent makes the framework throw IllegalStateException when it
        // adds the view to the new container, so it is detached first.
        if (parent != null)
            parent.removeView(view);

        return view;
    }

    /**
     * Description : 无需懒加载
     * Return: nothing
     **/
    @Override
    protected void lazyLoad() {
    }

    /**
     * Description : 点击事件的监听,这里监听六个控件的事件，用 switch 判断
     * Return: nothing
     **/
    public class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The parameter is the clicked button and shadows the fragment's cached view field.
            // There is no default case, so any other id does nothing.
            switch (view.getId()) {
                //信访须知界面
                case R.id.xinfang_xuzhi:
                    // Each case builds an explicit intent from getContext() to one screen and
                    // starts it at once.
                    intent = new Intent(getContext(), XinFangKnowActivity.class);
                    startActivity(intent);
                    break;
                //政策法规
                case R.id.zhengce_fagui:
                    intent = new Intent(getContext(), PolicyLawActivity_Database.class);
                    startActivity(intent);
                    break;
                //投诉请求
                case R.id.tousu_qingqiu:
                    intent = new Intent(getContext(), ChooseDepartmentActivity.class);
                    startActivity(intent);
                    break;
                //人民建议
                case R.id.jian_yi:
                    intent = new Intent(getContext(), RenMinJianYiActivity.class);
                    startActivity(intent);
                    break;
                case R.id.query:
                    intent = new Intent(getContext(), QueryEvaluateActivity.class);
                    startActivity(intent);
                    break;
                case R.id.my_letter:
                    intent = new Intent(getContext(), MyLetterActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
