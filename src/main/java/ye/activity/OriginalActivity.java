/*
 * Decodes the file named by the "imagePath" extra and shows it as the activity's only view.
 */
package ye.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * shows the whole image at the extra "imagePath"
 */
public class OriginalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView imageView = new ImageView(this);
		// decodeFile returns null for a missing or undecodable file, and the view then stays
		// empty.
		imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));
		setContentView(imageView);
	}
}
