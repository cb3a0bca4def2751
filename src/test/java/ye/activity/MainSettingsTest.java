/*
 * Checks the two ways MainSettings starts, with WallpaperManagerShadow deciding whether this
 * package's live wallpaper is active. If it is not, MainSettings starts the system live wallpaper
 * chooser and finishes; if it is, a "TabTitle" tab shows LiveWallpaperSettings.
 */
package ye.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.widget.TabHost;

import mushroom3dLive.liveWPcube.LiveWallpaperSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class MainSettingsTest {

	@Test
	public void withoutOwnWallpaperOpensChooserAndCloses() {
		// The field is static and outlives a test, so a value left by another test is cleared
		// here.
		WallpaperManagerShadow.active = null;
		MainSettings activity = Robolectric.buildActivity(MainSettings.class).setup().get();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, started.getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withOwnWallpaperShowsSettingsTab() throws Exception {
		// Makes getWallpaperInfo return this package's wallpaper before MainSettings checks it.
		WallpaperManagerShadow.activateOwn(RuntimeEnvironment.getApplication());
		MainSettings activity = Robolectric.buildActivity(MainSettings.class).setup().get();

		TabHost.TabSpec tab = shadowOf(activity.getTabHost()).getSpecByTag("TabTitle");
		Intent content = shadowOf(tab).getContentAsIntent();
		assertEquals(LiveWallpaperSettings.class.getName(), content.getComponent().getClassName());
	}
}
