/*
 * Robolectric tests of NetImageActivity against WallpaperServer. They wait for downloaded images
 * to appear, page with the buttons and with flings, save an image, and check the toasts shown when
 * there is no network or no server.
 */
package ye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import mushroom3dLive.liveWPcube.AppConstant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import wallpaperserver.WallpaperServer;
import ye.Served;
import ye.LiveWallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class NetImageActivityTest {
	@Rule
	public Served served = new Served();

	private NetImageActivity open(String category, int id) {
		Intent intent = new Intent().putExtra("category", category).putExtra("id", id);
		return Robolectric.buildActivity(NetImageActivity.class, intent).setup().get();
	}

	/**
	 * Decodes the image file that the server sends, for pixel comparison.
	 */
	private static Bitmap served(String name) {
		return BitmapFactory.decodeFile(new File(WallpaperServer.ROOT, "LiveWP_lib/mushrooms/" + name).getPath());
	}

	/**
	 * Waits until the view shows pixels equal to expected and the progress text is hidden, so a
	 * finished load is seen, not a half-done one.
	 */
	private static void awaitShown(NetImageActivity activity, Bitmap expected) throws InterruptedException {
		ImageView view = activity.findViewById(R.id.img_view);
		Served.await(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected)
				&& activity.findViewById(R.id.txt_progress).getVisibility() == View.GONE);
	}

	/**
	 * A down, a move and an up over 40 ms at a fixed height; from 200 to 40 is a swipe to the
	 * left.
	 */
	private static void fling(NetImageActivity activity, float fromX, float toX) {
		float y = 300;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, y, 0));
	}

	/**
	 * Toasts come from background work, so this waits for one before reading it.
	 */
	private static String awaitToast() throws InterruptedException {
		Served.await(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void showsPagesAndSetsServerImages() throws Exception {
		LocalImageActivityTest.folder(AppConstant.SaveInfo.CUBE_DIR);
		// The cube folder is deleted, so saving later has to work without it.
		new File(AppConstant.SaveInfo.CUBE_DIR).delete();
		// FRONT_FACE of "cube" opens on the first served image, 1.jpg.
		NetImageActivity activity = open("cube", LocalImageActivity.FRONT_FACE);
		awaitShown(activity, served("1.jpg"));
		// The text still reads 100% once the load is done, though it is hidden.
		assertEquals("100%", ((TextView) activity.findViewById(R.id.txt_progress)).getText().toString());

		activity.findViewById(R.id.pre_btn).performClick();
		// pre from the first image wraps to the last one of the three.
		awaitShown(activity, served("3.jpg"));
		activity.findViewById(R.id.next_btn).performClick();
		// next wraps from 3.jpg back to 1.jpg.
		awaitShown(activity, served("1.jpg"));
		activity.findViewById(R.id.next_btn).performClick();
		awaitShown(activity, served("2.jpg"));
		// A swipe to the left shows the next image, 2.jpg to 3.jpg, and a swipe to the right the
		// previous one.
		fling(activity, 200, 40);
		awaitShown(activity, served("3.jpg"));
		fling(activity, 40, 200);
		awaitShown(activity, served("2.jpg"));

		shadowOf(activity).clickMenuItem(1);
		// Menu item 1 asks first; only the positive button saves.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The image is saved in CUBE_DIR under its server file name.
		String path = AppConstant.SaveInfo.CUBE_DIR + "2.jpg";
		assertEquals(activity.getString(R.string.set_success), awaitToast());
		// 240 is the width of the served 2.jpg, as LoadTest also checks.
		assertEquals(240, BitmapFactory.decodeFile(path).getWidth());
		assertEquals(path, activity.getSharedPreferences("ye.livewallpaper", 0).getString("frontPath", null));
	}

	@Test
	public void withoutNetworkPagingToastsNoNetwork() throws Exception {
		NetImageActivity activity = open("bg", LocalImageActivity.ALL_FACE);
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Set after setup, so no active network is seen only from this click on.
		shadowOf(manager).setActiveNetworkInfo(null);
		activity.findViewById(R.id.next_btn).performClick();
		assertEquals(activity.getString(R.string.no_network), awaitToast());
	}

	@Test
	public void serverNotAnsweringToastsNoResources() throws Exception {
		// Stopped before opening, while the JVM proxy still points at its port, so the first load
		// cannot connect.
		served.server.stop(0);
		NetImageActivity activity = open("cube", LocalImageActivity.ALL_FACE);
		assertEquals(activity.getString(R.string.no_resources), awaitToast());
	}
}
