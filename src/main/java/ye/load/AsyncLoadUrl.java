/*
 * Downloads bitmaps on a pool thread with GetUrlPicture.geturlbmp, then posts the result to the
 * main looper, where it is cached by URL as a soft reference, which the garbage collector may
 * clear, and handed to the callback. Because the cache is written only in that posted task,
 * loadBitmap must also be called on the main thread.
 */
package ye.load;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images of URLs in the background and keeps those it has loaded in memory.
 */
public class AsyncLoadUrl{
	// touched on the UI thread only
	private HashMap<String, SoftReference<Bitmap>> imageCache=new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * At most two downloads run at once; further requests wait in the pool's queue.
	 */
	private ExecutorService executorService=Executors.newFixedThreadPool(2);
	private final Handler myhandler=new Handler(Looper.getMainLooper());
	private GetUrlPicture gup=new GetUrlPicture();

	// Returns an image this loader has already loaded; otherwise returns null, downloads in the
	// background (handler gets the progress messages) and calls back on the UI thread, with null
	// when the download failed
	public Bitmap loadBitmap(final String imageUrl, final Handler handler, final ImageCallback callback){
		SoftReference<Bitmap> cached=imageCache.get(imageUrl);
		// read once: a second get() could find the image collected and return null with no download
		Bitmap bitmap=cached==null ? null : cached.get();
		if(bitmap!=null){
			return bitmap;
		}
		// Two calls for the same URL before the first finishes both download, since nothing is
		// cached until the posted task runs.
		executorService.submit(
			new Runnable(){
				@Override
				public void run(){
					// Runs on a pool thread; the caller's handler receives geturlbmp's progress
					// messages.
					final Bitmap bitmap=gup.geturlbmp(imageUrl, handler);
					myhandler.post(
						new Runnable(){
							public void run(){
								// A failed download is not cached, so a later call for the same
								// URL downloads again.
								if(bitmap!=null){
									imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
								}
								callback.imageLoaded(bitmap);
							}
						}
					);
				}
			}
		);
		return null;
	}

	public interface ImageCallback{
		public void imageLoaded(Bitmap bitmap);
	}
}
