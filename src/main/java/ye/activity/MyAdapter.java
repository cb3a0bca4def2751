/*
 * Feeds a Gallery from an array of image files, listing them in reverse array order and decoding
 * each file into a new ImageView whenever the gallery asks for a view.
 */
package ye.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;

/**
 * images of a folder for the gallery, the last file first
 */
public class MyAdapter extends BaseAdapter {
	private Context context;
	private File files[];

	public MyAdapter(Context context, File[] files) {
		this.context = context;
		this.files = files;
	}

	@Override
	public int getCount() {
		// files must not be null, since its length is read here.
		return files.length;
	}

	@Override
	public Object getItem(int position) {
		// With three files, position 0 gives files[2] and position 2 gives files[0]; getView also
		// goes through here, so the image shown and the item returned agree.
		return files[files.length - 1 - position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(BitmapFactory.decodeFile(((File) getItem(position)).getPath()));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new Gallery.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}
}
