/*
 * Starts the launcher Activity under Robolectric with native graphics and prints its title and the
 * label of each section button. It then measures and lays out the window at 480 by 800 pixels,
 * draws it into an ARGB bitmap and writes it as a PNG file under target.
 */
package com.obbetix.gym.at.homes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetix.gym.at.homes.MainActivity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start command: runs the launcher in Robolectric, prints its sections and saves the screen to target/launcher.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreen {

    @Test
    public void start() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup sections = launcher.findViewById(R.id.sections);
        System.out.println(launcher.getTitle() + " - sections:");
        for (int i = 0; i < sections.getChildCount(); i++) {
            System.out.println("  [" + ((TextView) sections.getChildAt(i)).getText() + "]");
        }

        View screen = launcher.getWindow().getDecorView();
        // Measuring and laying out by hand fixes the drawing size at 480 by 800; native graphics
        // mode is what lets draw produce real pixels.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png");
        // try-with-resources closes the stream even when compress throws. The quality value of 100
        // is ignored for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
