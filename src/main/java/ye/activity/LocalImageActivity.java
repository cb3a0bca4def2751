/*
 * Lets the user browse the image files in the cube or background folder, picked by the "category"
 * extra, and save the selected file's path to shared preferences for one cube face, the whole cube
 * or the background. init reads the extras, loads the file array and wires up the gallery and the
 * buttons. The gallery's selection listener keeps currentPath and currentPos up to date, and the
 * menu actions and the previous and next buttons read or change them. The menu can also open the
 * selected image on its own or pass the same category and id on to the network image screen.
 */
package ye.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import mushroom3dLive.liveWPcube.AppConstant;

import ye.LiveWallpaper.R;

/**
 * this is for viewing local image and select image to wallpaper
 */
public class LocalImageActivity extends Activity {
	/**
	 * Face ids arrive through the "id" extra and choose which preference key the set action
	 * writes; ALL_FACE is the only one that stores isSingle as true.
	 */
	public static final int ALL_FACE = -1;// faces of the cube
	public static final int FRONT_FACE = 0;
	public static final int BACK_FACE = 1;
	public static final int LEFT_FACE = 2;
	public static final int RIGHT_FACE = 3;
	public static final int TOP_FACE = 4;
	public static final int BOTTOM_FACE = 5;

	private MyGallery myGallery;// view images
	private Button preBtn, nextBtn;// button for pre and next

	private String category;// category be viewed("cube"/"bg")
	private int styleId;// kind of category

	/**
	 * Null when the folder is missing or empty; otherwise the gallery shows it in reverse array
	 * order.
	 */
	private File files[];// array of files
	/**
	 * Stays null until the gallery reports a selection.
	 */
	private String currentPath;// path of selected image
	/**
	 * A gallery position, not an array index; it starts at 0 from the int default.
	 */
	private int currentPos;// position of selected image

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.local);

		init();
	}

	private void init() {
		// get previous activity data
		Intent prevIntent = getIntent();
		category = prevIntent.getStringExtra("category");
		// A missing "id" extra defaults to ALL_FACE, so the whole cube is set.
		styleId = prevIntent.getIntExtra("id", ALL_FACE);

		// initilize the variable for viewing
		if (category.equals("cube")) {
			files = getFileList(AppConstant.SaveInfo.CUBE_DIR);
		} else if (category.equals("bg")) {
			files = getFileList(AppConstant.SaveInfo.BG_DIR);
		}

		// display images from array
		if (files != null) {
			// The gallery is set up only when files were found, but the buttons below are wired
			// either way.
			myGallery = (MyGallery) findViewById(R.id.gallery);

			MyAdapter adapter = new MyAdapter(this, files);
			myGallery.setAdapter(adapter);
			myGallery
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							// Positions run opposite to the array: with 5 files, position 0 maps
							// to files[4] and position 4 maps to files[0].
							currentPath = files[files.length - 1 - position]
									.getPath();
							currentPos = position;
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		} else {
			Toast.makeText(this, R.string.no_images, Toast.LENGTH_SHORT).show();
		}

		// add listener to pre btn
		preBtn = (Button) findViewById(R.id.pre_btn);
		preBtn.setOnClickListener(new PreButtonListener());

		// add listener to next btn
		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(new NextButtonListener());
	}

	/**
	 * Treats a missing or unreadable folder (listFiles returns null) and an empty one alike by
	 * returning null, so callers need only one check.
	 */
	private File[] getFileList(String dirPath) {
		File dir = new File(dirPath);

		File[] files = dir.listFiles();

		if (files == null || files.length <= 0) {
			files = null;
		}
		return files;
	}

	// define option menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1, 2 and 3 are the cases handled in onOptionsItemSelected.
		menu.add(0, 1, 1, R.string.btn_original);
		menu.add(0, 2, 2, R.string.btn_set);
		menu.add(0, 3, 3, R.string.btn_more);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;

		switch (item.getItemId()) {
		// view original function
		case 1:
			intent = new Intent().setClass(
					LocalImageActivity.this, OriginalActivity.class);
			intent.putExtra("imagePath", currentPath);
			startActivity(intent);
			break;

		// set selecting image
		case 2:
			// get sharepreferences
			SharedPreferences sharedPref = getSharedPreferences(
					"ye.livewallpaper", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();

			// Only the key for the chosen face is written, so paths stored earlier for other faces
			// stay as they are; isSingle records whether the last pick was for the whole cube
			// (true) or for one face (false).
			if (category.equals("cube")) {
				switch (styleId) {
				case LocalImageActivity.ALL_FACE:
					editor.putString("allPath", currentPath);
					editor.putBoolean("isSingle", true);
					break;
				case LocalImageActivity.FRONT_FACE:
					editor.putString("frontPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				case LocalImageActivity.BACK_FACE:
					editor.putString("backPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				case LocalImageActivity.LEFT_FACE:
					editor.putString("leftPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				case LocalImageActivity.RIGHT_FACE:
					editor.putString("rightPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				case LocalImageActivity.TOP_FACE:
					editor.putString("topPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				case LocalImageActivity.BOTTOM_FACE:
					editor.putString("bottomPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				}
			} else if (category.equals("bg")) {
				editor.putString("bgPath", currentPath);
			}

			// commit writes to storage synchronously, before the success toast is shown.
			editor.commit();

			Toast.makeText(this, R.string.set_success, Toast.LENGTH_SHORT)
					.show();
			break;

		// more function
		case 3:
			intent = new Intent().setClass(
					LocalImageActivity.this, NetImageActivity.class);
			intent.putExtra("category", category);
			// Passing category and id unchanged lets the next screen target the same face or
			// background.
			intent.putExtra("id", styleId);
			startActivity(intent);
			break;
		}

		return (super.onOptionsItemSelected(item));
	}

	/**
	 * add listeners for pre button
	 */
	private class PreButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// currentPos is decremented before setSelection, so the field and the gallery agree on
			// the new position; at position 0 only the toast is shown.
			if (currentPos != 0) {
				myGallery.setSelection(--currentPos);
			} else {
				Toast.makeText(LocalImageActivity.this,
						R.string.txt_firstimage_reached, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * add listeners for next button
	 */
	private class NextButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The last index is files.length - 1, so with 5 files the button stops at position 4.
			// With no images (files null) it shows the toast, as the pre button does.
			if (files != null && currentPos != files.length - 1) {
				myGallery.setSelection(++currentPos);
			} else {
				Toast.makeText(LocalImageActivity.this,
						R.string.txt_lastimage_reached, Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * add listeners for viewing the original image
	 */
	private class OriBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Does the same as menu item 1.
			Intent intent = new Intent().setClass(LocalImageActivity.this,
					OriginalActivity.class);
			intent.putExtra("imagePath", currentPath);
			startActivity(intent);
		}
	}

	private class SetBtnListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// get sharepreferences
			SharedPreferences sharedPref = getSharedPreferences(
					"ye.livewallpaper", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();

			// Matches menu item 2: same preference file, same keys and same isSingle rules.
			if (category.equals("cube")) {
				switch (styleId) {
				case LocalImageActivity.ALL_FACE:
					editor.putString("allPath", currentPath);
					editor.putBoolean("isSingle", true);
					break;
				case LocalImageActivity.FRONT_FACE:
					editor.putString("frontPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				case LocalImageActivity.BACK_FACE:
					editor.putString("backPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				case LocalImageActivity.LEFT_FACE:
					editor.putString("leftPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				case LocalImageActivity.RIGHT_FACE:
					editor.putString("rightPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				case LocalImageActivity.TOP_FACE:
					editor.putString("topPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				case LocalImageActivity.BOTTOM_FACE:
					editor.putString("bottomPath", currentPath);
					editor.putBoolean("isSingle", false);
					break;
				}
			} else if (category.equals("bg")) {
				editor.putString("bgPath", currentPath);
			}

			editor.commit();

			Toast.makeText(LocalImageActivity.this, R.string.set_success,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * add listeners for switch to more
	 */
	private class MoreBtnListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Does the same as menu item 3.
			Intent intent = new Intent().setClass(LocalImageActivity.this,
					NetImageActivity.class);
			intent.putExtra("category", category);
			intent.putExtra("id", styleId);
			startActivity(intent);
		}
	}
}
