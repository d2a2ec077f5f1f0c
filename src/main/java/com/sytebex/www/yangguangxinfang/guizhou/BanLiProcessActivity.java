/*
 * Shows a petition's handling steps as a list: the screen that opens it passes the steps as a JSON
 * array in the "process" extra, Gson turns that into ProcessBean objects, and BanLiProcessAdapter
 * draws one row per step. The action bar's up arrow closes the screen.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytebex.www.yangguangxinfang.guizhou.adapter.BanLiProcessAdapter;
import com.sytebex.www.yangguangxinfang.guizhou.bean.ProcessBean;

import java.util.List;

/**
 * 信访件办理流程
 */
public class BanLiProcessActivity extends ActionBarActivity {

    private ListView mListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banli_process_activity);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds ProcessBean items rather than untyped maps.
        List<ProcessBean> list = new Gson().fromJson(getIntent().getStringExtra("process"),
                new TypeToken<List<ProcessBean>>() {}.getType());
        mListView = (ListView) findViewById(R.id.banli_process_list_view);
        mListView.setAdapter(new BanLiProcessAdapter(list, this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home; finishing returns to
            // the previous screen, and every other item falls through to the default handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
