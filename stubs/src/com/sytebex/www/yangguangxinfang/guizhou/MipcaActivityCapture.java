/*
 * Stand-in for the camera QR scanner (a device that can't be had here). Instead of a camera
 * frame it reads the picture camera.png in the app's folder on external storage
 * (FILE_PATH + DOWNLOAD_DIR_NAME), decodes the QR code in it with ZXing and returns
 * RESULT_OK with the text as extra "result"; RESULT_CANCELED when there is no readable code.
 */
package com.sytebex.www.yangguangxinfang.guizhou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sytebex.www.yangguangxinfang.guizhou.constant.MyConstants;

import java.io.File;

public class MipcaActivityCapture extends Activity {

    public static final String FRAME_NAME = "camera.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap frame = BitmapFactory.decodeFile(
                new File(MyConstants.FILE_PATH + MyConstants.DOWNLOAD_DIR_NAME, FRAME_NAME).getPath());
        String text = null;
        if (frame != null) {
            int width = frame.getWidth();
            int height = frame.getHeight();
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels)))).getText();
            } catch (Exception e) {
                text = null;
            }
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("result", text);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
