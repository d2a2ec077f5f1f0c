/*
 * Tests the list of scanned petition numbers. Each scan taps the list's scan area, builds the
 * capture activity it asked for from the same intent, and hands that activity's result code and
 * data back to the list. showCamera sets what the capture activity reads by writing a QR code as a
 * PNG under FRAME_NAME in the app's download folder; deleting that file leaves it nothing to read.
 * The tests check the row order, refused duplicates, deletion through the long-press popup and
 * opening a row's query result.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** J18 scanned numbers. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTest {

    /** Puts a QR code in front of the camera stand-in. */
    private static void showCamera(String text) throws Exception {
        // Matrix and bitmap are both 200×200, so each matrix cell maps to one pixel: set cells are
        // drawn black and the others white.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File dir = new File(MyConstants.FILE_PATH + MyConstants.DOWNLOAD_DIR_NAME);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, MipcaActivityCapture.FRAME_NAME))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the scan area and hands the scanner's answer back to the list. */
    private static void scan(XinFangIDScanActivity scanList) {
        tap(scanList, R.id.linear_layout);
        ShadowActivity.IntentForResult request = shadowOf(scanList).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), request.intent.getComponent().getClassName());
        // The capture activity is only built through setup, so the result read next is whatever it
        // set during start-up from the file that showCamera left.
        Activity camera = Robolectric.buildActivity(MipcaActivityCapture.class, request.intent).setup().get();
        shadowOf(scanList).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    private static ListView list(XinFangIDScanActivity scanList) {
        return (ListView) scanList.findViewById(R.id.right_protection_list_view);
    }

    /**
     * Builds a fresh row view from the adapter rather than reading the ListView's children, so no
     * layout pass is needed.
     */
    private static String row(XinFangIDScanActivity scanList, int position) {
        return ((TextView) list(scanList).getAdapter().getView(position, null, list(scanList))
                .findViewById(R.id.textview_1)).getText().toString();
    }

    @Test
    public void scannedNumbersAreStoredOnceNewestFirstQueriedAndDeleted() throws Exception {
        login();
        XinFangIDScanActivity scanList = launch(XinFangIDScanActivity.class, new Intent());
        showCamera("20240003");
        scan(scanList);
        showCamera("20240001");
        scan(scanList);
        assertEquals(2, list(scanList).getAdapter().getCount());
        // The number scanned second is row 0, so the list is newest first.
        assertEquals("信访号：20240001", row(scanList, 0));
        assertEquals("信访号：20240003", row(scanList, 1));
        // The image is unchanged, so this scan repeats 20240001 and must be refused without adding
        // a row.
        scan(scanList);
        assertToast("信访号:20240001已存在，不再重复插入");
        assertEquals(2, list(scanList).getAdapter().getCount());

        // Long-pressing row 1 opens a popup. Its button2 is expected to leave the list as it is,
        // and button1 on a second popup to delete the row.
        list(scanList).getOnItemLongClickListener().onItemLongClick(list(scanList), null, 1, 1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.button2).performClick();
        assertEquals(2, list(scanList).getAdapter().getCount());
        list(scanList).getOnItemLongClickListener().onItemLongClick(list(scanList), null, 1, 1);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button1).performClick();
        assertEquals(1, list(scanList).getAdapter().getCount());
        assertEquals("信访号：20240001", row(scanList, 0));

        list(scanList).performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(scanList).peekNextStartedActivity() != null);
        XinFangIDQueryResultActivity result = next(scanList);
        assertEquals("信访编号：20240001", text(result, R.id.query_result_xinfang_num));
    }

    @Test
    public void noReadableCodeReturnsNothing() {
        login();
        XinFangIDScanActivity scanList = launch(XinFangIDScanActivity.class, new Intent());
        // With the image file gone, the capture activity has nothing to decode, and no row may be
        // added.
        new File(MyConstants.FILE_PATH + MyConstants.DOWNLOAD_DIR_NAME, MipcaActivityCapture.FRAME_NAME).delete();
        scan(scanList);
        assertEquals(0, list(scanList).getAdapter().getCount());
    }
}
