/*
 * Launches MainSettings under Robolectric with this package's wallpaper active and prints the
 * class that its "TabTitle" tab opens.
 */
package ye;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wallpaperserver.WallpaperServer;
import ye.activity.MainSettings;
import ye.activity.WallpaperManagerShadow;

/**
 * The start (README): Robolectric, as the Android host, launches MainSettings while this
 * package's live wallpaper is the active one, with the wallpaper server stand-in running, and
 * prints what opened. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerShadow.class)
public class Start {

	@Test
	public void start() throws Exception {
		WallpaperServer.start(WallpaperServer.ROOT);
		// Must run before MainSettings is built; otherwise getWallpaperInfo returns null, and
		// MainSettingsTest shows that MainSettings then opens the chooser and finishes.
		WallpaperManagerShadow.activateOwn(RuntimeEnvironment.getApplication());
		MainSettings main = Robolectric.buildActivity(MainSettings.class).setup().get();
		// The tab's content intent names the activity that the tab shows.
		TabHost.TabSpec tab = shadowOf(main.getTabHost()).getSpecByTag("TabTitle");
		System.out.println("Opened MainSettings, its tab showing "
				+ shadowOf(tab).getContentAsIntent().getComponent().getClassName());
	}
}
