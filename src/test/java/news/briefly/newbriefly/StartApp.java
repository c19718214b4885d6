/*
 * One test drives everything. setup takes MainActivity through create, start and resume, then
 * TestServers.await polls until the feed's RecyclerView has a row or time runs out. After that the
 * decor view is walked for visible text and drawn into a PNG.
 */
package news.briefly.newbriefly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import news.briefly.newbriefly.ui.activities.MainActivity;

import ua.insomnia.venezuela.newsi.R;

/**
 * The start (README "Start"), not a test: Robolectric is the host. Starts the stand-in servers,
 * launches MyApplication and MainActivity on a phone-sized screen, waits for the feed, prints the
 * texts on the screen and saves target/screenshot.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startServers() throws IOException {
        System.out.println("Stand-in servers at " + TestServers.start());
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Returns false after 15000 ms without a row; the run then goes on and reports the timeout
        // instead of failing.
        boolean loaded = TestServers.await(() -> {
            RecyclerView feed = (RecyclerView) root.findViewById(R.id.rv_main_feed);
            return feed != null && feed.getChildCount() > 0;
        }, 15000);
        // The condition is never true, so this just waits the full 1000 ms.
        TestServers.await(() -> false, 1000); // what the first rows load next
        System.out.println(loaded ? "Feed loaded. On the screen:" : "The feed did not load in 15 s. On the screen:");
        printTexts(root);

        // The class's qualifiers give 360 by 640 dp at xhdpi's factor of 2, about 720 by 1280
        // pixels, and native graphics mode lets draw produce real pixels; a zero width or height
        // would make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Depth-first: a TextView, including subclasses such as buttons, is printed only when
        // shown, on screen and non-empty, while any ViewGroup recurses into its children in order.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
