/*
 * Tests the loaders against WallpaperServer. They check GetUrlPicture's progress messages and
 * size, DownLoadUrl's saved file and byte count, AsyncGetBmp's reuse of a saved file, and
 * AsyncLoadUrl's in-memory reuse, each with a missing file that must give null.
 */
package ye.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mushroom3dLive.liveWPcube.AppConstant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wallpaperserver.WallpaperServer;
import ye.Served;
import ye.activity.NetImageActivity;

@RunWith(RobolectricTestRunner.class)
public class LoadTest {
	/**
	 * The host is never looked up; through the JVM proxy set by WallpaperServer.start, the path is
	 * served from ROOT.
	 */
	private static final String URL = "http://www.wallpapers.example/LiveWP_lib/mushrooms/";
	private static final File IMAGE = new File(WallpaperServer.ROOT, "LiveWP_lib/mushrooms/1.jpg");

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	@Rule
	public Served served = new Served();
	private final List<Bitmap> called = new ArrayList<Bitmap>();
	private final List<Integer> messages = new ArrayList<Integer>();
	/**
	 * Records each message's arg1; messages arrive only when Served.await runs the main looper.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(msg.arg1);
		}
	};

	@Test
	public void geturlbmpReportsProgressAndGetfilesizeTheLength() throws Exception {
		// Called on the test thread, so it returns only after the download.
		Bitmap bitmap = new GetUrlPicture().geturlbmp(URL + "1.jpg", handler);
		assertTrue(BitmapFactory.decodeFile(IMAGE.getPath()).sameAs(bitmap));
		Served.await(() -> !messages.isEmpty());
		// The first progress message carries SHOW_PROCESS in arg1.
		assertEquals(NetImageActivity.SHOW_PROCESS, (int) messages.get(0));
		// The shared percent ends at 100 after a full download.
		assertEquals(100.0, AppConstant.Image.load_process, 0.001);

		// A file the server does not have returns 404 and gives null.
		assertNull(new GetUrlPicture().geturlbmp(URL + "none.jpg", handler));
		assertEquals(IMAGE.length(), new GetUrlPicture().getfilesize(URL + "1.jpg"));
	}

	@Test
	public void downloadAWritesJpegAndCountsItsBytes() throws Exception {
		File path = new File(temp.getRoot(), "a.jpg");
		// load_progress is static and only grows, so the test checks the increase.
		int before = AppConstant.Image.load_progress;
		Bitmap bitmap = new DownLoadUrl().downloadA(URL + "2.jpg", path.getPath());
		assertEquals(240, bitmap.getWidth());
		assertEquals(240, BitmapFactory.decodeFile(path.getPath()).getWidth());
		assertEquals(before + path.length(), AppConstant.Image.load_progress);

		File missing = new File(temp.getRoot(), "b.jpg");
		assertNull(new DownLoadUrl().downloadA(URL + "none.jpg", missing.getPath()));
		// A failed download leaves no file behind.
		assertFalse(missing.exists());
	}

	@Test
	public void asyncGetBmpDownloadsOnceThenReadsTheFileAndCallsBackNullOnFailure() throws Exception {
		File path = new File(temp.getRoot(), "c.jpg");
		AsyncGetBmp loader = new AsyncGetBmp();
		// The file does not exist yet, so null comes back and a download starts.
		assertNull(loader.loadBitmap(path.getPath(), URL + "1.jpg", handler, called::add));
		Served.await(() -> !called.isEmpty());
		assertTrue(path.exists());

		// Once the file exists it is read and the URL is not used, so a missing URL still gives
		// the image.
		Bitmap cached = loader.loadBitmap(path.getPath(), URL + "none.jpg", handler, called::add);
		assertTrue(BitmapFactory.decodeFile(path.getPath()).sameAs(cached));

		// No file and a failing URL call back with null.
		assertNull(loader.loadBitmap(new File(temp.getRoot(), "d.jpg").getPath(), URL + "none.jpg", handler, called::add));
		Served.await(() -> called.size() == 2);
		assertNull(called.get(1));
	}

	@Test
	public void asyncLoadUrlKeepsLoadedImagesAndCallsBackNullOnFailure() throws Exception {
		AsyncLoadUrl loader = new AsyncLoadUrl();
		assertNull(loader.loadBitmap(URL + "3.jpg", handler, called::add));
		Served.await(() -> called.size() == 1);
		// The second call returns the kept bitmap at once, without a callback.
		assertTrue(called.get(0).sameAs(loader.loadBitmap(URL + "3.jpg", handler, called::add)));

		assertNull(loader.loadBitmap(URL + "none.jpg", handler, called::add));
		Served.await(() -> called.size() == 2);
		// A failed load calls back with null.
		assertNull(called.get(1));
	}
}
