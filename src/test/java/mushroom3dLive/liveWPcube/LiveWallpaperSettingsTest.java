/*
 * Opens LiveWallpaperSettings under Robolectric, checks that its list has eight rows, then clicks
 * rows 0, 3, 6 and 7. For each click it checks that the started intent names LocalImageActivity
 * with category "cube" and the matching face id, or "bg" for the last row.
 */
package mushroom3dLive.liveWPcube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ye.activity.LocalImageActivity;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSettingsTest {

	/**
	 * Clicks a row as a tap would and returns the intent that was started; getNextStartedActivity
	 * also takes it off Robolectric's list, so each pick sees only its own intent.
	 */
	private Intent pick(LiveWallpaperSettings activity, int row) {
		ListView list = activity.getListView();
		list.performItemClick(list.getChildAt(row), row, row);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void picksOpenLocalImagesForTheirCubeFaceOrBackground() {
		LiveWallpaperSettings activity = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
		assertEquals(8, activity.getListView().getCount());

		Intent whole = pick(activity, 0);
		assertEquals(LocalImageActivity.class.getName(), whole.getComponent().getClassName());
		assertEquals("cube", whole.getStringExtra("category"));
		// 99 comes back only when the "id" extra is missing.
		assertEquals(LocalImageActivity.ALL_FACE, whole.getIntExtra("id", 99));

		Intent left = pick(activity, 3);
		assertEquals("cube", left.getStringExtra("category"));
		assertEquals(LocalImageActivity.LEFT_FACE, left.getIntExtra("id", 99));

		Intent bottom = pick(activity, 6);
		assertEquals(LocalImageActivity.BOTTOM_FACE, bottom.getIntExtra("id", 99));

		Intent background = pick(activity, 7);
		assertEquals(LocalImageActivity.class.getName(), background.getComponent().getClassName());
		assertEquals("bg", background.getStringExtra("category"));
	}
}
