/*
 * Robolectric shadow whose getWallpaperInfo returns a static field, which tests set to null or to
 * this package's wallpaper before building MainSettings.
 */
package ye.activity;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.wallpaper.WallpaperService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: which live wallpaper is active. Robolectric 4.18.1's own WallpaperManager
 * shadow does not load on SDK 35.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
	public static WallpaperInfo active;

	/** Makes the live wallpaper that this package's manifest declares the active one. */
	public static void activateOwn(Context context) throws Exception {
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
		// Finds this package's services that answer WallpaperService.SERVICE_INTERFACE, with the
		// meta-data that WallpaperInfo reads; get(0) throws if the manifest declares none.
		active = new WallpaperInfo(context, context.getPackageManager()
				.queryIntentServices(intent, PackageManager.GET_META_DATA).get(0));
	}

	@Implementation
	protected WallpaperInfo getWallpaperInfo() {
		return active;
	}
}
