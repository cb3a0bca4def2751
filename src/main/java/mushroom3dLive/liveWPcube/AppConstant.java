/*
 * Holds static values that other classes read and write: the external-storage folders that images
 * are saved to, download counters, a network flag, screen metrics and the ad size. The nested
 * classes only group them, and every field is static, so each value is shared by all callers in
 * the process.
 */
package mushroom3dLive.liveWPcube;

import android.os.Environment;

import com.google.ads.AdSize;

/**
 * Values shared by the settings screens and the loaders.
 */
public class AppConstant {

	/**
	 * Folders on external storage that hold the chosen images; each ends in the separator, since
	 * a file name is appended.
	 */
	public static class SaveInfo {
		/**
		 * Computed once, when SaveInfo is first loaded, from the external storage root at that
		 * moment.
		 */
		public static final String CUBE_DIR = Environment.getExternalStorageDirectory()
				+ "/LiveWallpaper/cube/";
		public static final String BG_DIR = Environment.getExternalStorageDirectory()
				+ "/LiveWallpaper/bg/";
	}

	public static class Image {
		public static final int ByteSize = 1024;// buffer size for reads, must be positive
		public static double load_process;// percent of the current download
		public static int load_progress;// bytes written by DownLoadUrl
	}

	public static class StateJudge {
		public static boolean no_network;
	}

	public static class SCREEN {
		public static double density;
		public static int width;
		public static int height;
		public static int sizeflags;
	}

	public static class AdView {
		public static AdSize adsize;
	}
}
