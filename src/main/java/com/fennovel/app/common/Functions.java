/*
 * Static helpers for string emptiness, JPEG re-encoding, and the device's language and UTC offset;
 * none of them keeps state between calls.
 */
package com.fennovel.app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TimeZone;

public class Functions {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Decodes the image at src and writes it to dst as JPEG; false when it can't be decoded or
     * written.
     */
    public static boolean compressImageToJpg(String src, String dst) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        // decodeFile gives null for a missing or non-image file, so nothing is written in that
        // case.
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            // Quality 80 of 100; compress itself returns false when the bitmap can't be written.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtil.e("compressImageToJpg: " + e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * The device's language code, such as "en".
     */
    public static String getLanguage(Context ctx) {
        return ctx.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * The device's offset from UTC now, in hours (8.0, -3.5).
     */
    public static float getTimeZone() {
        // getOffset counts daylight saving in force at this moment; for example 19800000 ms /
        // 3600000 = 5.5.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }
}
