/*
 * A JUnit rule that starts WallpaperServer on ROOT before each test and stops it afterwards, plus
 * a helper that waits for background work.
 */
package ye;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import wallpaperserver.WallpaperServer;

/** Runs the wallpaper server stand-in around each test. */
public class Served extends ExternalResource {
	public HttpServer server;

	@Override
	protected void before() throws IOException {
		// start also points the JVM's HTTP proxy at this server, so the app's requests reach it.
		server = WallpaperServer.start(WallpaperServer.ROOT);
	}

	@Override
	protected void after() {
		server.stop(0);
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 1000 rounds of 10 ms give the ten-second cap; idle() runs the tasks posted to the main
		// looper, such as AsyncLoadUrl's callbacks.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
