/*
 * Shows one policy or law article in a WebView. onCreate reads the "id" extra, opens the loading
 * dialog and calls asynGet. asynGet builds the request URL from that id, fetches the article as
 * JSON and loads its "Content" HTML into the WebView. Both response callbacks close the loading
 * dialog.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.util.ShowLoadDialog;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;

import java.text.MessageFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyLawDetailActivity extends ActionBarActivity {

    private WebView mWebView;
    private String id;
    private AsyncHttpClient asyncHttpClient;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_law_detail);

        mWebView = (WebView) findViewById(R.id.web_view);
        asyncHttpClient = new AsyncHttpClient();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setDisplayHomeAsUpEnabled(true);


        Intent intent = getIntent();
        // The activity must be started with extras that hold an "id" string, because getExtras()
        // returns null when the Intent carries no extras.
        id = intent.getExtras().getString("id");

        ShowLoadDialog.getInstance().showActivityAnimation(this, "正在加载");

        asynGet();
    }

    public void asynGet() {

        // MessageFormat puts id into the argument placeholder of the POLICY_LAW_DETAIL pattern. A
        // null id becomes the text "null".
        String url = MessageFormat.format(
                MyConstants.POLICY_LAW_DETAIL, id);

        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.e("", "-------onSuccess ---" + content);

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Each "width=" in the article HTML becomes "value=". The browser then ignores
                    // those attributes, so they no longer set the size of page elements.
                    String str = jsonObject.getString("Content").replace("width=", "value=");
                    // With a null base URL and history URL, the string is rendered as UTF-8 HTML.
                    mWebView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowLoadDialog.showFailToast(PolicyLawDetailActivity.this, "数据加载失败");
                }
                // This runs after the try/catch, so the dialog closes whether or not the JSON
                // parsed.
                ShowLoadDialog.getInstance().dismiss();

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                ShowLoadDialog.getInstance().dismiss();
                ShowLoadDialog.showFailToast(PolicyLawDetailActivity.this, "数据加载失败");
            }
        });

    }

    /**
     * The up arrow finishes the activity and returns true to consume the event. Other items go to
     * the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
