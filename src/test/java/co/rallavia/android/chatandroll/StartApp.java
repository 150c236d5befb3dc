/*
 * Runs as a single JUnit test under Robolectric with native graphics, so views really draw into
 * bitmaps. The test resolves the launcher activity from the package manager and starts it. It then
 * advances the main looper's clock so the first screen can start its successor, and builds that
 * successor from the captured Intent. show prints the visible texts depth-first and renders each
 * view tree at a fixed 480 by 800 size before writing a PNG.
 */
package co.rallavia.android.chatandroll;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: launches the app from its launcher activity in Robolectric (the
 * Android stand-in here), lets the splash timer run, prints each screen's visible texts and saves
 * a picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    // getLaunchIntentForPackage returns null when the manifest declares no launcher activity, and
    // the test then fails with a NullPointerException on the next line.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity splash = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();
    show(splash);
    // Advancing the paused main looper by three seconds runs every delayed task that is due by
    // then; a start posted later than that leaves next null.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    // Robolectric does not start the activity itself; it only records the Intent, so the next
    // screen is built by hand from that Intent.
    Intent next = shadowOf(splash).getNextStartedActivity();
    Activity screen = Robolectric.buildActivity(
        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
        .setup().get();
    // Runs work that the new screen posted during setup, such as showing a dialog, before anything
    // is drawn.
    shadowOf(Looper.getMainLooper()).idle();
    show(screen);
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      show(screen.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
    }
  }

  private static void show(Activity activity) throws Exception {
    show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
  }

  private static void show(String name, View root) throws Exception {
    System.out.println("== " + name);
    printTexts(root);
    // Measure and layout must come before draw; without them a fresh decor view has zero size and
    // the bitmap stays blank.
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File dir = new File("target/screens");
    dir.mkdirs();
    try (FileOutputStream out =
        new FileOutputStream(new File(dir, name + ".png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void printTexts(View view) {
    // Hidden or gone subtrees are skipped entirely, so their texts are not printed.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        printTexts(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
