/*
 * Opens OriginalActivity with a served image's path and checks that the view shows the same
 * pixels.
 */
package ye.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class OriginalActivityTest {

	@Test
	public void showsTheImageAtImagePath() {
		String path = new File(WallpaperServer.ROOT, "LiveWP_lib/mushrooms/1.jpg").getPath();
		OriginalActivity activity = Robolectric.buildActivity(OriginalActivity.class,
				new Intent().putExtra("imagePath", path)).setup().get();

		// android.R.id.content holds what setContentView set, so its first child is the ImageView.
		ViewGroup content = activity.findViewById(android.R.id.content);
		Bitmap shown = ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
		// Two decodes give two bitmaps, so the pixels are compared with sameAs rather than
		// identity.
		assertTrue(BitmapFactory.decodeFile(path).sameAs(shown));
	}
}
