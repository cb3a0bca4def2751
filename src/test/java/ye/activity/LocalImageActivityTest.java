/*
 * Robolectric tests of LocalImageActivity that fill the cube and background folders with known
 * images, then drive the gallery, the buttons and the menu. They check the toasts, the selection,
 * the started intents and the paths written to the "ye.livewallpaper" preferences.
 */
package ye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import mushroom3dLive.liveWPcube.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wallpaperserver.WallpaperServer;
import ye.LiveWallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class LocalImageActivityTest {

	/** Empties dir, then copies the named images of the server stand-in's cube folder into it. */
	static File[] folder(String dir, String... images) throws Exception {
		File folder = new File(dir);
		folder.mkdirs();
		// Emptied first so that images left by an earlier test do not change the count.
		for (File old : folder.listFiles()) {
			old.delete();
		}
		for (String image : images) {
			Files.copy(new File(WallpaperServer.ROOT, "LiveWP_lib/mushrooms/" + image).toPath(),
					new File(folder, image).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// The tests compare the gallery against this array, expecting it reversed: position 0
		// holds the last entry.
		return folder.listFiles();
	}

	/**
	 * Builds the activity with the two extras that LiveWallpaperSettings sends, then runs queued
	 * main-looper tasks so that toasts and selections posted during setup have happened.
	 */
	private LocalImageActivity open(String category, int id) {
		Intent intent = new Intent().putExtra("category", category).putExtra("id", id);
		LocalImageActivity activity = Robolectric.buildActivity(LocalImageActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Clicks the button, runs the main looper and returns the text of the newest toast.
	 */
	private String toast(LocalImageActivity activity, int button) {
		activity.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast().toString();
	}

	@Test
	public void browsesFolderInReverseAndActsOnSelectedImage() throws Exception {
		File[] files = folder(AppConstant.SaveInfo.CUBE_DIR, "1.jpg", "2.jpg", "3.jpg");
		LocalImageActivity activity = open("cube", LocalImageActivity.LEFT_FACE);
		Gallery gallery = activity.findViewById(R.id.gallery);
		assertEquals(3, gallery.getCount());
		// Three images make files[2] the first item shown.
		assertEquals(files[2], gallery.getSelectedItem());

		// At position 0, pre_btn only toasts the first-image text.
		assertEquals(activity.getString(R.string.txt_firstimage_reached), toast(activity, R.id.pre_btn));
		ShadowToast.reset();
		activity.findViewById(R.id.next_btn).performClick();
		// Both clicks are queued before one idle and move from 0 to 2 with no toast.
		activity.findViewById(R.id.next_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
		assertEquals(2, gallery.getSelectedItemPosition());
		// At the last position, next toasts instead of moving.
		assertEquals(activity.getString(R.string.txt_lastimage_reached), toast(activity, R.id.next_btn));

		// Menu item 1 opens OriginalActivity for the selected image; position 2 holds files[0]
		// after the reversal.
		shadowOf(activity).clickMenuItem(1);
		Intent original = shadowOf(activity).getNextStartedActivity();
		assertEquals(OriginalActivity.class.getName(), original.getComponent().getClassName());
		assertEquals(files[0].getPath(), original.getStringExtra("imagePath"));

		// Menu item 2 saves the path under the face's key, "leftPath" for LEFT_FACE, and toasts
		// success.
		shadowOf(activity).clickMenuItem(2);
		SharedPreferences prefs = activity.getSharedPreferences("ye.livewallpaper", 0);
		assertEquals(files[0].getPath(), prefs.getString("leftPath", null));
		assertEquals(activity.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());

		// Menu item 3 opens NetImageActivity with the same category and face id.
		shadowOf(activity).clickMenuItem(3);
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(NetImageActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("cube", more.getStringExtra("category"));
		assertEquals(LocalImageActivity.LEFT_FACE, more.getIntExtra("id", 99));

		gallery.setSelection(0);// as a swipe back to the first image
		shadowOf(Looper.getMainLooper()).idle();
		// next_btn must step from the gallery's actual selection, so 0 goes to 1.
		activity.findViewById(R.id.next_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, gallery.getSelectedItemPosition());
	}

	@Test
	public void emptyOrMissingFolderToastsNoImages() throws Exception {
		folder(AppConstant.SaveInfo.CUBE_DIR);
		LocalImageActivity activity = open("cube", LocalImageActivity.ALL_FACE);
		// An empty folder toasts no_images when the activity opens.
		assertEquals(activity.getString(R.string.no_images), ShadowToast.getTextOfLatestToast());
		// With no images there is nowhere to move, so next reports the last image.
		assertEquals(activity.getString(R.string.txt_lastimage_reached), toast(activity, R.id.next_btn));

		folder(AppConstant.SaveInfo.BG_DIR);
		// The emptied folder is deleted, so a folder that does not exist must toast just as an
		// empty one does.
		new File(AppConstant.SaveInfo.BG_DIR).delete();
		// Reset so that the toast read next comes from the new activity.
		ShadowToast.reset();
		activity = open("bg", LocalImageActivity.ALL_FACE);
		assertEquals(activity.getString(R.string.no_images), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setStoresPathUnderTheKeyOfItsFaceOrBackground() throws Exception {
		// keys[id + 1] stays within these seven keys for the seven ids ALL_FACE to BOTTOM_FACE
		// only if ALL_FACE is -1.
		String[] keys = { "allPath", "frontPath", "backPath", "leftPath", "rightPath", "topPath", "bottomPath" };
		String image = folder(AppConstant.SaveInfo.CUBE_DIR, "1.jpg")[0].getPath();
		for (int id = LocalImageActivity.ALL_FACE; id <= LocalImageActivity.BOTTOM_FACE; id++) {
			LocalImageActivity activity = open("cube", id);
			shadowOf(activity).clickMenuItem(2);
			SharedPreferences prefs = activity.getSharedPreferences("ye.livewallpaper", 0);
			assertEquals(keys[id + 1], image, prefs.getString(keys[id + 1], null));
			// isSingle must be true for the whole cube and false for a face; the default given is
			// the opposite, so a missing key fails.
			assertEquals(id == LocalImageActivity.ALL_FACE, prefs.getBoolean("isSingle", id != LocalImageActivity.ALL_FACE));
			// Exactly the path and isSingle, so set writes nothing else.
			assertEquals(2, prefs.getAll().size());
			// Cleared so that the next id starts from empty preferences.
			prefs.edit().clear().commit();
		}

		String bg = folder(AppConstant.SaveInfo.BG_DIR, "2.jpg")[0].getPath();
		// For "bg" the id does not choose the key: TOP_FACE still writes only "bgPath", without
		// isSingle.
		LocalImageActivity activity = open("bg", LocalImageActivity.TOP_FACE);
		shadowOf(activity).clickMenuItem(2);
		SharedPreferences prefs = activity.getSharedPreferences("ye.livewallpaper", 0);
		assertEquals(bg, prefs.getString("bgPath", null));
		assertEquals(1, prefs.getAll().size());
	}
}
