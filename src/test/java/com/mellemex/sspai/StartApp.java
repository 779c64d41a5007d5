/*
 * A Robolectric test that renders the sign-in screen with native graphics, so the PNG holds real
 * pixels. StandIns.startAll runs first so that its swp.* settings are in place before the activity
 * is built.
 */
package com.mellemex.sspai;

import android.graphics.Bitmap;
import android.view.View;

import com.mellemex.testing.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: stand-in servers on loopback, then the launcher activity, drawn to a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp-xhdpi")
public class StartApp {
    @Test
    public void launch() throws Exception {
        StandIns.startAll();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // 822 by 1720 pixels is the qualifiers' 411dp by 860dp screen at xhdpi's 2x density, so
        // the bitmap matches the configured device.
        int w = 822, h = 1720;
        // Measuring and laying out the decor view by hand gives every view its size before
        // drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The system property "screen" picks the output path; without it, sign-in.png lands in the
        // working directory.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "sign-in.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
