/*
 * Stand-in for the cube renderer, which is not part of this project: a live wallpaper service
 * whose engine draws nothing of its own. It lets the system list this package's wallpaper, whose
 * settings activity is ye.activity.MainSettings.
 */
package mushroom3dLive.liveWPcube;

import android.service.wallpaper.WallpaperService;

public class LiveWallpaper extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new Engine();
	}
}
