/*
 * Opens the launcher activity under Robolectric with the local content server running, waits for
 * its start-up work, and then dumps what the screen holds. The test runs the activity lifecycle
 * and drains the main looper in short steps. It then walks the view tree to print every visible,
 * non-empty text, and lays out and draws the decor view into a 480×800 bitmap saved as a PNG.
 */
package app.browser.barebones.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stub.content.ContentServer;

/**
 * The start command (README): starts the content stand-in, builds the launcher activity as the
 * manifest names it, lets its looper run, prints the texts the screen shows and writes
 * target/screen.png. Run with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		ContentServer.start();
		ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
		// Twenty rounds of a real 100 ms sleep plus a looper idle give background threads about
		// two seconds to post their results, which then run on the main thread.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		BrowserActivity activity = controller.get();
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// The view is measured and laid out by hand at exactly 480×800 so it has a size to draw
		// at, matching the bitmap below.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Drawing gives real pixels only because the class runs in NATIVE graphics mode.
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// An invisible or gone view returns before the recursion, so none of its children are
		// printed either.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				System.out.println("text: " + text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
