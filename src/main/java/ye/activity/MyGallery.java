/*
 * A Gallery subclass that only passes the layout constructor through.
 */
package ye.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * the gallery of LocalImageActivity
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
