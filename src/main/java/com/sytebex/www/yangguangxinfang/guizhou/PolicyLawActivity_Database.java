/*
 * Shows policy and law entries page by page in a pull-to-refresh list and opens
 * PolicyLawDetailActivity for a tapped entry. onCreate attaches an adapter over mList, shows a
 * loading dialog and loads page 1. Pull-down clears mList and reloads page 1, and pull-up asks for
 * the next page. asynGet is the single loader: it puts pageNum into MyConstants.POLICY_LAW_LIST,
 * appends parsed beans to mList and ends the refresh animation on success and on failure.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytebex.www.yangguangxinfang.guizhou.adapter.PolicyLawActivityListViewAdapter;
import com.sytebex.www.yangguangxinfang.guizhou.bean.PolicyLawBean;
import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.util.ShowLoadDialog;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 政策法规活动的数据库形式子活动
 */
public class PolicyLawActivity_Database extends ActionBarActivity {

    private static final String TAG="PolicyLawActivity_Database";

    private PullToRefreshListView mPullRefreshListView;
    private PolicyLawActivityListViewAdapter adapter;
    /**
     * Shared backing list: the adapter reads it, asynGet appends to it, pull-down clears it and
     * item clicks index into it.
     */
    private List<PolicyLawBean> mList;
    private AsyncHttpClient asyncHttpClient;

    /**
     * Pages start at 1. A pull-up increments pageNum before the request, and a failed request takes
     * it back. A pull-down resets it to 1 after clearing the list.
     */
    private int pageNum=1;//作为参数传入GET,初始值=1，通过上拉加载更多来不断增加

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_law_database);

        ActionBar actionBar=getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        mPullRefreshListView=(PullToRefreshListView)findViewById(R.id.policy_law_database_listview);//获取listview控件对象
        mList=new ArrayList<>();
        adapter=new PolicyLawActivityListViewAdapter(PolicyLawActivity_Database.this,mList);
        asyncHttpClient=new AsyncHttpClient();

        //下拉刷新，上拉加载
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // OnRefreshListener2 gives separate pull-down and pull-up callbacks, which Mode.BOTH
        // needs.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                //下拉刷新
                String label= DateUtils.formatDateTime(PolicyLawActivity_Database.this,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉刷新");//下拉刷新的提示
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");//正在刷新的提示
                refreshView.getLoadingLayoutProxy().setReleaseLabel("放开以刷新");//释放刷新的提示

                //数据刷新
                mList.clear();//数据刷新之前，清空集合数据
                adapter.notifyDataSetChanged();//通知adapter更新页面
                pageNum=1;//页数重置为第一页
                mPullRefreshListView.setVerticalScrollbarPosition(mList.size()-1);
                asynGet();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                //上拉加载更多
                refreshView.getLoadingLayoutProxy().setPullLabel("下拉加载更多");
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("加载完成");

                pageNum++;//页数自增1
                asynGet();

            }
        });
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                Intent intent = new Intent(PolicyLawActivity_Database.this,PolicyLawDetailActivity.class);
                Bundle bundle= new Bundle();
                // Positions include the list's header row, so the first data row arrives as arg2 =
                // 1 and maps to mList index 0.
                String id = mList.get(arg2-1).getId(); //获取bean中id
                bundle.putString("id",id);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        // The adapter is attached before the first load, so beans appended later appear once
        // notifyDataSetChanged runs.
        mPullRefreshListView.setAdapter(adapter);
        // This dialog is shown only for the first load. Both callbacks of asynGet dismiss it.
        ShowLoadDialog.getInstance().showActivityAnimation(this, "正在加载");
        asynGet();

    }

    /**
     * 从服务器获取JSON数据
     */
    public void asynGet() {

        // pageNum fills argument {0} of the URL pattern. MessageFormat formats the int as a
        // number, so page 3 gives "3".
        String url = MessageFormat.format(MyConstants.POLICY_LAW_LIST, pageNum);

        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                Log.e("", "-------onSuccess ---PolicyLawActivity_Database" + content);

                Gson gson = new Gson();
                // The reply must be a JSON array of PolicyLawBean. Its items are appended after
                // those already loaded, in reply order. An empty or malformed reply fails the load.
                List<PolicyLawBean> mList_temp = null;
                try {
                    mList_temp = gson.fromJson(content, new TypeToken<List<PolicyLawBean>>() {}.getType());
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (mList_temp == null) {
                    // Routing a parse failure through onFailure reuses its page rollback, dialog
                    // dismissal and end of the refresh animation.
                    onFailure(new JsonParseException(content));
                    return;
                }

                // An empty page adds nothing and leaves pageNum as it was incremented. After an
                // empty page 4, the next pull-up asks for page 5.
                if (mList_temp.size() == 0) {//加载最后一页的情况
                    Toast.makeText(PolicyLawActivity_Database.this, "暂时没有数据", Toast.LENGTH_SHORT).show();

                } else {
                    for (int i = 0; i < mList_temp.size(); i++) {
                        mList.add(mList_temp.get(i));
                    }

                }

                ShowLoadDialog.getInstance().dismiss();

                adapter.notifyDataSetChanged();
                // onRefreshComplete runs on every path. Without it, the header or footer spinner
                // would keep showing.
                mPullRefreshListView.onRefreshComplete();

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // pageNum never drops below 1, so a failed first load or pull-down retries page 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                ShowLoadDialog.getInstance().dismiss();
                ShowLoadDialog.showFailToast(PolicyLawActivity_Database.this,"数据加载失败");

                mPullRefreshListView.onRefreshComplete();

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action-bar up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
