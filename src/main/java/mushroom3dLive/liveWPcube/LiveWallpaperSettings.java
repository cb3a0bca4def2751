/*
 * Shows the rows of R.array.settings_items as a list. Picking a row starts LocalImageActivity with
 * a "category" extra, which chooses the image folder, and an "id" extra, which chooses the cube
 * face or background to set.
 */
package mushroom3dLive.liveWPcube;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ye.LiveWallpaper.R;
import ye.activity.LocalImageActivity;

/**
 * Settings tab: the whole cube, each face or the background opens LocalImageActivity.
 */
public class LiveWallpaperSettings extends ListActivity {
	private static final int BACKGROUND = 7;// last row of R.array.settings_items

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setListAdapter(ArrayAdapter.createFromResource(this,
				R.array.settings_items, android.R.layout.simple_list_item_1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent().setClass(this, LocalImageActivity.class);
		if (position == BACKGROUND) {
			intent.putExtra("category", "bg");
			intent.putExtra("id", LocalImageActivity.ALL_FACE);
		} else {
			// rows 0 to 6: the whole cube (ALL_FACE), then FRONT_FACE to BOTTOM_FACE
			intent.putExtra("category", "cube");
			// Row 3, for example, sends ALL_FACE + 3, which the test expects to equal LEFT_FACE,
			// so the face constants must stay consecutive and in row order.
			intent.putExtra("id", LocalImageActivity.ALL_FACE + position);
		}
		startActivity(intent);
	}
}
