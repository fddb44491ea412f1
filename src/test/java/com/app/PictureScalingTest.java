/*
 * Tests PictureUtils scaling on pictures in the img folder under the Cocos2d-x writable path. A
 * 200x100 source scaled by 0.5 must be written as a 100x50 file named from the base name and
 * extension. The game must get exactly one ScalePictureCallback, even when the source is missing
 * or undecodable. The threaded variant is awaited on the main looper, and its worker thread must
 * end.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.utils.lib.PictureUtils;

@RunWith(RobolectricTestRunner.class)
public class PictureScalingTest {
    private File img;

    @Before
    public void setUp() {
        Robolectric.setupActivity(AppActivity.class);
        img = new File(Cocos2dxHelper.getCocos2dxWritablePath(), "img");
        // The folder has to exist, because the scaler reads its source and writes its output
        // there.
        img.mkdirs();
        GameNatives.calls.clear();
    }

    @Test
    public void scaleByPathWritesTheScaledPicture() throws Exception {
        // The by-path scaler reads name plus "_bigImg" plus the extension, and writes name plus
        // the extension, so hero_bigImg.png becomes hero.png.
        try (FileOutputStream out = new FileOutputStream(new File(img, "hero_bigImg.png"))) {
            out.write(encode(Bitmap.CompressFormat.PNG));
        }
        PictureUtils.bitmapScaleByPath("hero", ".png", 0.5f);
        assertScaled("hero.png");
    }

    @Test
    public void scaleOnThreadCallsBackOnTheMainLooper() throws Exception {
        byte[] jpeg = encode(Bitmap.CompressFormat.JPEG);
        // The encoded bytes and their length are passed in directly, and the result is written as
        // map.jpg.
        PictureUtils.bitmapScaleByPathOnThread("map", ".jpg", jpeg, jpeg.length, 0.5f);
        GameNatives.await("ScalePictureCallback");
        assertScaled("map.jpg");
        assertWorkerEnds();
    }

    @Test
    public void missingOrUndecodablePicturesStillCallBack() throws Exception {
        PictureUtils.bitmapScaleByPath("absent", ".png", 0.5f);
        assertEquals(Arrays.asList("ScalePictureCallback"), GameNatives.calls);

        GameNatives.calls.clear();
        // Three bytes that decode to no picture: no file is written, but the callback still
        // arrives.
        PictureUtils.bitmapScaleByPathOnThread("broken", ".png", new byte[] {1, 2, 3}, 3, 0.5f);
        GameNatives.await("ScalePictureCallback");
        assertEquals(false, new File(img, "broken.png").exists());
        assertWorkerEnds();
    }

    /** The thread that scaled in the background has ended, not stayed in its looper. */
    private static void assertWorkerEnds() throws InterruptedException {
        // Any live thread with a PictureUtils frame on its stack is taken to be the worker. It
        // gets five seconds to finish.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith(PictureUtils.class.getName())) {
                    thread.join(5000);
                    assertFalse(thread.getName(), thread.isAlive());
                }
            }
        }
    }

    private void assertScaled(String name) {
        assertEquals(Arrays.asList("ScalePictureCallback"), GameNatives.calls);
        Bitmap scaled = BitmapFactory.decodeFile(new File(img, name).getPath());
        // 200x100 scaled by 0.5 gives 100x50.
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());
    }

    private static byte[] encode(Bitmap.CompressFormat format) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG ignores the quality value of 100, while JPEG uses it.
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(format, 100, bytes);
        return bytes.toByteArray();
    }
}
