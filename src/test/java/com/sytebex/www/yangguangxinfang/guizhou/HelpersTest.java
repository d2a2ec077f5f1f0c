/*
 * Calls helper classes directly instead of going through the screens. It covers the SOAP client
 * HttpUtil against a throwaway local HttpServer, the MyFile file helpers, the DataBaseUtil record
 * store, and two list adapters fed with beans that Gson parses from inline JSON. Each test builds
 * its own inputs, such as a server, beans or file names. It then asserts on what the helper
 * returns, reports through a listener or draws into a row view.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.sytebex.www.yangguangxinfang.guizhou.adapter.IDNumQueryResultAdapter;
import com.sytebex.www.yangguangxinfang.guizhou.adapter.XinFangIDScanResultBaiLiProcessAdapter;
import com.sytebex.www.yangguangxinfang.guizhou.bean.RecordBean;
import com.sytebex.www.yangguangxinfang.guizhou.bean.ReData;
import com.sytebex.www.yangguangxinfang.guizhou.bean.XinFangIDScanProcessBean;
import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;
import com.sytebex.www.yangguangxinfang.guizhou.http.HttpUtil;
import com.sytebex.www.yangguangxinfang.guizhou.util.DataBaseUtil;
import com.sytebex.www.yangguangxinfang.guizhou.util.MyFile;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RuntimeEnvironment;

/** J20: the helpers no screen calls. */
public class HelpersTest extends AppTest {

    /**
     * Robolectric's application context, handed to the database and to both adapters.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void soapReplyReachesListenerOnMainThreadAndFailureReachesOnFail() throws Exception {
        // Binding to port 0 lets the system pick a free port. The test reads that port back
        // through getAddress().getPort() when it builds the URL.
        HttpServer soap = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        soap.createContext("/ws", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String city = request.replaceAll(".*<theCityName>(.*)</theCityName>.*", "$1");
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><getWeatherResponse xmlns=\"http://ws.example/\"><getWeatherResult>" + city + " " + action
                    + "</getWeatherResult></getWeatherResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            // The declared length must equal the byte count written next. It is the UTF-8 byte
            // length, not the character count, because the city is Chinese.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        soap.start();
        // Slot 0 holds the success reply and slot 1 marks a failure. An array is used because the
        // anonymous listener can only capture an effectively final variable, but may write into
        // its elements.
        String[] got = new String[2];
        HttpUtil.RequestListener listener = new HttpUtil.RequestListener() {
            public void onSus(String response) {
                // If the callback arrives on any thread but the main looper, this stores a marker
                // string instead of the reply. The equality check below then fails and shows that
                // marker.
                got[0] = Looper.myLooper() == Looper.getMainLooper() ? response : "off the main thread";
            }

            public void onFail(String error) {
                got[1] = "failed";
            }
        };
        SoapObject rpc = new SoapObject("http://ws.example/", "getWeather").addProperty("theCityName", "贵阳");
        String url = "http://127.0.0.1:" + soap.getAddress().getPort() + "/ws";
        new HttpUtil().Get(url, rpc, "http://ws.example/getWeather", listener);
        waitFor(() -> got[0] != null);
        // The action keeps its surrounding quotes because the handler copies the raw header value.
        assertEquals("贵阳 \"http://ws.example/getWeather\"", got[0]);
        // With the server stopped, the same call can no longer connect. The wait below passes only
        // once onFail has set slot 1.
        soap.stop(0);
        new HttpUtil().Get(url, rpc, "http://ws.example/getWeather", listener);
        waitFor(() -> got[1] != null);
    }

    @Test
    public void filesAreCreatedAppendedReadAndDeleted() throws Exception {
        // Reading a file that does not exist yet gives null, not an empty list.
        assertNull(MyFile.readFile("notes.txt"));
        // Each append adds one line. readFile returns them in the order they were written.
        MyFile.appendFile("notes.txt", "第一行");
        MyFile.appendFile("notes.txt", "第二行");
        // The file was placed under MyConstants.DOWNLOAD_DIR_NAME without that directory being
        // named in the append or read calls.
        assertTrue(MyFile.isFileExist(MyConstants.DOWNLOAD_DIR_NAME, "notes.txt"));
        assertEquals(Arrays.asList("第一行", "第二行"), MyFile.readFile("notes.txt"));
        // deleteFile reports true only when it removed something, so the repeat call returns
        // false.
        assertTrue(MyFile.deleteFile("notes.txt"));
        assertFalse(MyFile.deleteFile("notes.txt"));
        // A nested path such as "扫描/记录" is created as directories along with the file.
        MyFile.createSDFile("扫描/记录", "a.txt");
        assertTrue(MyFile.isDirExist("扫描/记录") && MyFile.isFileExist("扫描/记录", "a.txt"));
    }

    /**
     * Builds a bean with only xinFangID set, the field the database calls below use as their key.
     */
    private static RecordBean record(String id) {
        RecordBean bean = new RecordBean();
        bean.setXinFangID(id);
        return bean;
    }

    @Test
    public void recordsAreInsertedOnceListedNewestFirstAndDeleted() {
        DataBaseUtil db = new DataBaseUtil();
        // createDataBase, given the bean class, must run before any insert, select or delete on
        // this instance.
        db.createDataBase(context, RecordBean.class);
        // The second argument names the field insertData checks for an existing record with the
        // same value.
        db.insertData(record("20240001"), "xinFangID");
        // The apostrophe in this key checks that a quote inside the value is stored and matched
        // like any other character.
        db.insertData(record("GZ'01"), "xinFangID");
        // Repeating an existing key stores nothing and shows the "记录已存在" toast, so the list still
        // holds two records.
        db.insertData(record("20240001"), "xinFangID");
        assertToast("记录已存在");
        List<RecordBean> list = db.selectData();
        assertEquals(2, list.size());
        // "GZ'01" was inserted after "20240001" yet comes first, because selectData lists the
        // newest record first.
        assertEquals("GZ'01", list.get(0).getXinFangID());
        // deleteData returns the records that remain after the removal. Deleting the last record
        // yields an empty list.
        list = db.deleteData(record("GZ'01"), "xinFangID");
        assertEquals(1, list.size());
        assertEquals(0, db.deleteData(record("20240001"), "xinFangID").size());
    }

    /**
     * Builds the row with no recycled view and no parent, then returns the label text of the view
     * with the given id.
     */
    private static String cell(BaseAdapter adapter, int position, int id) {
        View row = adapter.getView(position, null, null);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void adaptersFillTheirRowsFromTheirBeans() {
        // Gson accepts the unquoted keys and single quotes here. The three rows cover a
        // nine-character title, an empty title, and an isend value other than 0 or 1.
        List<ReData> results = new Gson().fromJson("[{id:'1',title:'一二三四五六七八九',visittime:'t',isend:'1'},"
                + "{id:'2',title:'',visittime:'t',isend:'0'},{id:'3',title:'短标题',visittime:'t',isend:'2'}]",
                new TypeToken<List<ReData>>() {}.getType());
        IDNumQueryResultAdapter query = new IDNumQueryResultAdapter(results, context);
        // A title longer than eight characters keeps its first eight and gets "...". The
        // three-character title at position 2 is shown whole.
        assertEquals("信访件标题：一二三四五六七八...", cell(query, 0, R.id.id_num_query_result_item_title));
        // isend '1' reads 已办结, '0' reads 正在办理中, and '2' leaves the state text empty.
        assertEquals("办理状态：已办结", cell(query, 0, R.id.id_num_query_result_item_state));
        // An empty title is replaced by a fixed placeholder.
        assertEquals("信访件标题：信访人未填写标题", cell(query, 1, R.id.id_num_query_result_item_title));
        assertEquals("办理状态：正在办理中", cell(query, 1, R.id.id_num_query_result_item_state));
        assertEquals("信访件标题：短标题", cell(query, 2, R.id.id_num_query_result_item_title));
        assertEquals("", cell(query, 2, R.id.id_num_query_result_item_state));

        List<XinFangIDScanProcessBean> steps = new Gson().fromJson("[{xfId:'9',zsjbId:'Z1',sendorgName:'省局',"
                + "receiveOrgName:'市局',sendTime:'t1',handlemode:'转送',isEnd:0}]",
                new TypeToken<List<XinFangIDScanProcessBean>>() {}.getType());
        XinFangIDScanResultBaiLiProcessAdapter process = new XinFangIDScanResultBaiLiProcessAdapter(context, steps);
        assertEquals("转交编号：Z1", cell(process, 0, R.id.xinfang_id_scan_result_banli_process_list_item_delivery_num));
        assertEquals("承办单位：市局", cell(process, 0, R.id.xinfang_id_scan_result_banli_process_list_item_banli_department));
        assertEquals("办理方式：转送", cell(process, 0, R.id.xinfang_id_scan_result_banli_process_list_item_where_agency));
        // isEnd 0 is shown as 未办结, and it lands in the view whose id names the handling time.
        assertEquals("状态：未办结", cell(process, 0, R.id.xinfang_id_scan_result_banli_process_list_item_banli_time));
    }
}
