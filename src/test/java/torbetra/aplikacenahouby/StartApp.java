package torbetra.aplikacenahouby;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host: Robolectric launches the launcher activity, the rows of the main
 * screen are printed and a screenshot is saved as target/main-screen.png. Run it with the command
 * in the README; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Setup alone can leave posted work on the main looper, so the looper is idled to run it
        // before the screen is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // A ListView creates its row views only during layout, so without this measure and layout
        // at 480 by 800 the loop prints no rows and the screenshot is empty.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ListView list = activity.findViewById(R.id.mushroom_list);
        System.out.println("Recommendation: " + ((TextView) activity.findViewById(R.id.recommendation)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Atlas row " + i + ": " + ((TextView) list.getChildAt(i).findViewById(R.id.mushroom_list_title)).getText());
        }
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target/main-screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
