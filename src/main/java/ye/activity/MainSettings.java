/*
 * Shows the settings only while this app's live wallpaper is running; otherwise it opens the
 * system live wallpaper chooser and closes itself.
 */
package ye.activity;

import android.app.TabActivity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import mushroom3dLive.liveWPcube.LiveWallpaperSettings;

import ye.LiveWallpaper.R;

public class MainSettings extends TabActivity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setLiveWP();
	}

	private void setLiveWP() {
		WallpaperInfo info = WallpaperManager.getInstance(this)
				.getWallpaperInfo();
		// getWallpaperInfo returns null when the current wallpaper is not a live one, so that case
		// also goes to the chooser.
		if (info != null) {
			// The package names are compared ignoring case, and a live wallpaper from any other
			// package leads to the chooser.
			if (!info.getPackageName().equalsIgnoreCase(getPackageName())) {
				Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(intent);
				finish();
			} else {
				setContentView(R.layout.main);
				
				TabHost tabHost = getTabHost();

				// A single tab hosts the LiveWallpaperSettings activity and is selected straight
				// away.
				Intent photosIntent = new Intent().setClass(this, LiveWallpaperSettings.class);
				TabHost.TabSpec photospec = tabHost.newTabSpec("TabTitle").setContent(photosIntent);
				photospec.setIndicator("TabTitle");
				tabHost.addTab(photospec);
				tabHost.setCurrentTab(0);
			}
		} else {
			Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			startActivity(intent);
			finish();
		}
	}
}
