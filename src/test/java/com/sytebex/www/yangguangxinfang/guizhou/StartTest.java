/*
 * Checks what the app does when the login screen starts. When the test server has a newer version,
 * it offers an update; on acceptance it downloads the apk into the download folder and asks the
 * installer to open it. With the same version it offers nothing. With no active network, at start
 * or on a connectivity broadcast, it shows the network toast.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J1 start and update offer, J19 network watch. */
public class StartTest extends AppTest {

    @Test
    public void newerVersionOffersUpdateAndDownloadsApkForInstaller() throws Exception {
        LoginActivity login = start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本，是否下载更新？", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The download is expected under this name in the app's download folder. The install
        // intent must point at that same path with the package-archive MIME type.
        File apk = new File(MyConstants.FILE_PATH + MyConstants.DOWNLOAD_DIR_NAME, "gzxf_v2.apk");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent install = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        assertEquals("贵州手机信访 2 的安装包（替身）", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sameVersionOffersNothing() {
        server.setVersion("1");
        start();
        // An absence can't be awaited, so the test waits a fixed 1.5 seconds for the update check
        // to finish before asserting that no dialog appeared.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }

    @Test
    public void offlineStartAndNetworkLossShowTheNetworkToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertToast("请检查当前网络是否已正确连接");

        // Resetting the toasts means the second assertion proves that the broadcast itself raised
        // a new toast.
        ShadowToast.reset();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertToast("请检查当前网络是否已正确连接");
    }
}
