/*
 * Run order: the main looper is idled 100 times with 30 ms sleeps between, about three seconds, so
 * replies from the API server can reach the screen; then the window is measured, laid out, printed
 * and drawn. The fixed size of 1080 by 1920 pixels is the 360 by 640 dp of the configured
 * qualifiers times xxhdpi's factor of 3. Native graphics mode is what lets draw put real pixels
 * into the bitmap.
 */
package torrent.movies.yts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ytsstub.YtsApiStub;

/**
 * The start (README): the movie API stand-in on a free local port, the mirror setting pointed at
 * it, MainActivity launched from the app's manifest; prints what the screen shows and writes
 * target/screen.png. Asserts nothing; not part of the test run (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 asks for any free port; baseUrl reports the one actually bound.
        YtsApiStub api = new YtsApiStub(0, new File("stubs/movies.json"));
        // Set before setupActivity so the mirrors setting already names this server when
        // MainActivity starts.
        System.setProperty("yts.mirrors", api.baseUrl());
        System.out.println("Movie API stand-in at " + api.baseUrl());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        View root = activity.getWindow().getDecorView();
        // Exact specs fix the decor view at the full screen size, so layout and the drawn PNG
        // match the configured qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== Screen of " + activity.getClass().getSimpleName());
        print(root, "");
        // A showing dialog has its own window, so its texts are printed separately; the PNG holds
        // only the activity's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Window drawn to " + png.getPath());
        api.stop();
    }

    /** The texts on screen, indented by depth: what lies inside the window only. */
    private static void print(View view, String indent) {
        // Skips hidden views and views with no part on screen, together with all their children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Non-empty text is printed; failing that, the content description, so icons show up by
        // their label; each level adds two spaces of indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + " [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
