/*
 * Shows a pageable gallery of remote images named in an XML index, and lets the user save the
 * shown image as a cube face or as the background. onCreate reads the category and face id from
 * the intent and sets up views and screen-size globals in init. An AsyncTask then fetches the
 * index and the first image off the UI thread. Buttons and horizontal flings move currentImg
 * around the list with wrap-around, and each image loads through AsyncLoadUrl. Saving writes the
 * current bitmap as a JPEG under the category's directory and records its path in preferences,
 * while a Handler keyed on Message.arg1 carries progress, toasts and polling back to the UI
 * thread.
 */
package ye.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import mushroom3dLive.liveWPcube.AppConstant;

import org.xml.sax.SAXException;

import ye.LiveWallpaper.R;
import ye.load.AsyncLoadUrl;
import ye.load.GetUrlPicture;
import ye.xmlparser.ImgXmlParser;

public class NetImageActivity extends Activity {
	/**
	 * Codes travel in Message.arg1, not Message.what, and the handler's switch matches on them, so
	 * each value must stay distinct.
	 */
	public static final int DOWNLOADING = 2;
	public static final int NO_NETWORK = 6;
	public static final int SET_SUCCESS = 0;
	public static final int SHOW_DIALOG = 1;
	public static final int SHOW_PROCESS = 12345;
	private static String TAG = "Touch";
	private Button pre_btn;
	private Button next_btn;
	private ImageView imageView;
	/**
	 * File names parsed from the index. Every image address is xmlURL plus one of these names, and
	 * the list stays null until xmlparser succeeds.
	 */
	private List<String> urllist = null;
	private GestureDetector gestureDetector;
	/**
	 * Last image shown. Both save dialogs write this bitmap and do nothing while it is null.
	 */
	private Bitmap bitmap = null;
	/**
	 * Wrap point for paging, kept in step with urllist by xmlparser.
	 */
	private int lastImageIndex;
	private String xmlURL;
	private String indexURL;
	private AsyncLoadUrl async = new AsyncLoadUrl();
	private GetUrlPicture gup = new GetUrlPicture();
	/**
	 * Position in urllist of the shown image. The save dialogs also use it to name the saved file.
	 */
	private int currentImg = 0;
	private String cubeStr = "cube";
	private String bgStr = "bg";
	private String category;
	private int styleId;
	private AdView adView;
	private ProgressBar progressBar;
	private TextView txtProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_image);
		Intent intent = getIntent();
		category = intent.getStringExtra("category");

		styleId = intent.getIntExtra("id", LocalImageActivity.ALL_FACE);
		// Single-image mode is on only when the "id" extra is missing (default ALL_FACE, -1) or
		// negative.
		// Ids 0 to 5 pick one cube face when saving.
		boolean useSingleImg = true;
		if (styleId < 0)
			useSingleImg = true;
		else
			useSingleImg = false;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("single_img", useSingleImg);
		edit.commit();
		// The intent must carry a category, or equals throws. A value other than cube or bg leaves
		// both URLs null.
		if (category.equals(cubeStr)) {
			xmlURL = "http://www.wallpapers.example/LiveWP_lib/mushrooms/";
			indexURL = xmlURL + "index1.xml";
		} else if (category.equals(bgStr)) {
			xmlURL = "http://www.wallpapers.example/LiveWP_lib/mushrooms_bg/";
			indexURL = xmlURL + "index1.xml";
		}
		// init must come before the task starts, because onPreExecute calls showProgress, which
		// uses the views and buttons that init looks up.
		init();
		gestureDetector = new GestureDetector(new MyGestureDetector());
		new ImageLoadTask().execute();
	}

	/**
	 * 初始化控件和广告
	 */
	private void init() {
		// Runs first so the screen globals and size are set before anything else uses them.
		getScreenSize();
		pre_btn = (Button) findViewById(R.id.pre_btn);
		next_btn = (Button) findViewById(R.id.next_btn);
		imageView = (ImageView) findViewById(R.id.img_view);
		pre_btn.setOnClickListener(new PreOnClickListener());
		next_btn.setOnClickListener(new NextOnClickListener());
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		if (adView != null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.adslayout);
			layout.addView(adView);
			adView.loadAd(new AdRequest());
		}
		progressBar = (ProgressBar) findViewById(R.id.img_progressbar);
		txtProgress = (TextView) findViewById(R.id.txt_progress);
		txtProgress.setText("0%");
		// Progress starts hidden, and showProgress reveals it for each load.
		dismissProgress();
	}

	/**
	 * 保存到sdcard
	 * 
	 * @param dirPath
	 *            保存路径
	 * @param name
	 *            文件完整路径
	 */
	private void saveToSDCard(String dirPath, String name) {
		File file = new File(name);
		try {
			// The check compares canonical paths against the directory plus a trailing separator.
			// With a base ending in cube, a name that resolves into a sibling such as cube2, or
			// that climbs out with "..", fails the prefix test and nothing is written.
			String basePath = new File(dirPath).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			if (!file.getCanonicalPath().startsWith(basePath)) {
				Log.w(TAG, "saveToSDCard: path outside of " + dirPath + ": " + name);
				return;
			}
			// createNewFile returns false when the file exists, but the stream below overwrites it
			// anyway.
			file.getParentFile().mkdirs();
			file.createNewFile();
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
			try {
				// Always encoded as JPEG at quality 100, whatever the source format. Callers check
				// that bitmap is non-null before they get here.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} finally {
				bos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载并解析图片索引XML
	 */
	private void xmlparser() {
		try {
			// Called only from doInBackground, so this blocking request stays off the UI thread.
			URL imageUrl = new URL(indexURL);
			HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setRequestMethod("GET");
			// Only the connect phase is limited, to 6000 ms. No read timeout is set.
			conn.setConnectTimeout(6000);
			conn.connect();
			InputStream input = conn.getInputStream();
			try {
				ImgXmlParser saxParser = new ImgXmlParser();
				saxParser.parse(input);
				urllist = saxParser.getlist();
				// 5 names give 4, and an empty list gives -1.
				lastImageIndex = urllist.size() - 1;
			} finally {
				// Closing in finally also releases the connection when parsing throws.
				input.close();
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置按钮不可用
	 */
	private void setBtnUnClickable() {
		// Blocks paging while a load runs, and the success paths of the loads turn clicking back
		// on.
		pre_btn.setClickable(false);
		next_btn.setClickable(false);
	}

	/**
	 * 设置按钮可用
	 */
	private void setBtnClickable() {
		pre_btn.setClickable(true);
		next_btn.setClickable(true);
	}

	/**
	 * 第一次读取
	 */
	private void firstLoad() {
		xmlparser();
		if (urllist != null && urllist.size() > 0) {
			// The handler is passed along with the address, the same handler that shows progress
			// for the other loads.
			bitmap = gup.geturlbmp(xmlURL + urllist.get(0), handler);
		}
	}

	/**
	 * 隐藏进度条
	 */
	private void dismissProgress() {
		// Hides both the bar and its percentage text.
		progressBar.setVisibility(View.GONE);
		txtProgress.setVisibility(View.GONE);
	}

	/**
	 * 显示进度条
	 */
	private void showProgress() {
		// 设置按钮不可用
		setBtnUnClickable();
		progressBar.setVisibility(View.VISIBLE);
		txtProgress.setVisibility(View.VISIBLE);
		// Resets the shared progress value so every load starts its display at 0%.
		AppConstant.Image.load_process = 0.0;
		txtProgress.setText((int) AppConstant.Image.load_process + "%");
	}

	/**
	 * 异步加载图片并显示
	 * 
	 * @param imgUrl
	 *            网络图片地址
	 * @param id
	 *            布局图片id
	 */
	private void loadUrlImg(String imgUrl, final int id) {
		showProgress();

		// The result can arrive two ways, through the callback or as a non-null return. Both paths
		// show the image, keep it in bitmap for saving, hide the progress and re-enable the
		// buttons.
		Bitmap localImage = async.loadBitmap(imgUrl, handler, new AsyncLoadUrl.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageBitmap) {
				if (imageBitmap != null) {
					ImageView imageView = (ImageView) findViewById(id);
					imageView.setImageBitmap(imageBitmap);
					bitmap = imageBitmap;
					dismissProgress();
					setBtnClickable();
				} else
					Toast.makeText(NetImageActivity.this, R.string.no_resources, Toast.LENGTH_SHORT).show();
			}
		});
		if (localImage != null) {
			ImageView imageView = (ImageView) findViewById(id);
			imageView.setImageBitmap(localImage);
			bitmap = localImage;
			dismissProgress();
			setBtnClickable();
		}
	}

	/**
	 * 判断网络
	 * 
	 * @return
	 */
	private boolean JudgeNetwork() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active. The shared no_network flag
		// is updated on both branches.
		if (netinfo != null && netinfo.isAvailable()) {
			AppConstant.StateJudge.no_network = false;
			return true;
		} else {
			AppConstant.StateJudge.no_network = true;
			return false;
		}
	}

	/**
	 * 设置按钮监听函数
	 */
	private class SetButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Asks for confirmation before the current image is written to storage and its path
			// recorded.
			new AlertDialog.Builder(NetImageActivity.this)
					.setTitle(R.string.notice)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.set_dialog_txt)
					.setPositiveButton(R.string.txt_yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (bitmap != null) {
										// Paths go to the named preference file, not the default
										// preferences that onCreate writes single_img to.
										SharedPreferences sp = getSharedPreferences("ye.livewallpaper", Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = sp.edit();

										if (category.equals(cubeStr)) {
											// The saved file takes the index name of the shown
											// image, so a name a.jpg gives CUBE_DIR plus a.jpg.
											String currentPath = AppConstant.SaveInfo.CUBE_DIR + urllist.get(currentImg);
											saveToSDCard(AppConstant.SaveInfo.CUBE_DIR, currentPath);
											System.out.println(styleId + " " + currentPath);
											// ALL_FACE stores one path for all faces with isSingle
											// true, and FRONT_FACE to BOTTOM_FACE store one face
											// each. Any other id writes no path, but the commit and
											// the success toast still happen.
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
											default:

												break;
											}
										} else if (category.equals(bgStr)) {
											String currentPath = AppConstant.SaveInfo.BG_DIR + urllist.get(currentImg);
											saveToSDCard(AppConstant.SaveInfo.BG_DIR, currentPath);
											editor.putString("bgPath", currentPath);
											System.out.println(styleId + " " + currentPath);
										}

										// Runs after saveToSDCard returns, whether or not the file
										// was written.
										editor.commit();
										sendMSG(SET_SUCCESS);
									}
								}
							}).setNegativeButton(R.string.txt_no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
		}
	}

	/**
	 * 预览图片的手势响应类
	 */
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// Flings that drift more than 250 px vertically are ignored. Paging needs more
				// than 120 px of horizontal travel and a horizontal speed over 200 px per second.
				// A right-to-left swipe of 150 px at 300 px per second shows the next image.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// Paging wraps around. With lastImageIndex 4, "next" from index 4 goes to 0.
					if (currentImg == lastImageIndex)
						currentImg = 0;
					else
						currentImg++;
					String imgUrl = xmlURL + urllist.get(currentImg);
					loadUrlImg(imgUrl, R.id.img_view);
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// With lastImageIndex 4, "previous" from index 0 goes to 4.
					if (currentImg == 0)
						currentImg = lastImageIndex;
					else
						currentImg--;
					String imgUrl = xmlURL + urllist.get(currentImg);
					loadUrlImg(imgUrl, R.id.img_view);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always reports the fling as not consumed.
			return false;
		}
	}

	/**
	 * previous button listener Class
	 */
	private class PreOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The network is checked before moving the index, so with no network currentImg stays
			// put and only a toast appears.
			if (JudgeNetwork()) {
				if (currentImg == 0)
					currentImg = lastImageIndex;
				else
					currentImg--;
				// A fresh identity matrix clears any transform left from the previous image.
				imageView.setImageMatrix(new Matrix());
				String imgUrl = xmlURL + urllist.get(currentImg);
				loadUrlImg(imgUrl, R.id.img_view);
			} else {
				// The toast goes through the handler, like the other notices.
				Message msg = handler.obtainMessage();
				msg.arg1 = NO_NETWORK;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * next button listener class
	 */
	private class NextOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (JudgeNetwork()) {
				if (currentImg == lastImageIndex)
					currentImg = 0;
				else
					currentImg++;
				imageView.setImageMatrix(new Matrix());
				String imgUrl = xmlURL + urllist.get(currentImg);
				loadUrlImg(imgUrl, R.id.img_view);
			} else {
				Message msg = handler.obtainMessage();
				msg.arg1 = NO_NETWORK;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 读取第一张图片异步线程
	 */
	public class ImageLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread, since both the index and the first image come over the
			// network.
			firstLoad();
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so it can touch the views. A null bitmap means
			// the index or the first image could not be fetched.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				setBtnClickable();
			} else
				Toast.makeText(NetImageActivity.this, R.string.no_resources, Toast.LENGTH_SHORT).show();
			// Progress is hidden whether or not the load succeeded.
			dismissProgress();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, and also disables the buttons.
			showProgress();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case SHOW_PROCESS:
				// Casting drops the fraction, so a load_process of 42.7 shows as 42%.
				txtProgress.setText((int) AppConstant.Image.load_process + "%");
				break;
			case SHOW_DIALOG:
				// Dismisses checkdialog only when one has been assigned.
				if (checkdialog != null) {
					checkdialog.dismiss();
				}
				break;
			case DOWNLOADING:
				// Posting the runnable, which in turn sends DOWNLOADING, forms a polling loop on
				// the UI thread.
				handler.post(runnable);
				break;
			case NO_NETWORK:
				Toast.makeText(NetImageActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
				break;
			case SET_SUCCESS:
				Toast.makeText(NetImageActivity.this, R.string.set_success, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	// 目前下载了多少kb
	private int currentsize;

	/**
	 * Starts from the shared byte size, and getScreenSize overwrites it during init.
	 */
	private int size = AppConstant.Image.ByteSize;

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// While the shared load_progress is at least the last recorded value, the runnable
			// records it and sends DOWNLOADING again. Once progress falls below that value,
			// pending runs are removed and the loop stops.
			if (currentsize <= AppConstant.Image.load_progress) {
				currentsize = AppConstant.Image.load_progress;
				sendMSG(DOWNLOADING);
			} else {
				handler.removeCallbacks(runnable);
			}
		}
	};
	ProgressDialog checkdialog = null;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the detector reports the gesture as handled, the event becomes a cancel before
		// normal dispatch, so child views such as the buttons don't also act on it.
		if (gestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 进度确认对话框监听类
	 */
	class ProgressDialogListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Cancelling only closes the dialog.
			dialog.cancel();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 here must match the case in onOptionsItemSelected.
		menu.add(0, 1, 1, R.string.set_btn_txt);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 管理按钮
		switch (item.getItemId()) {
		case 1:
			// Runs the same save flow as SetButtonListener, so a change to one should be made in
			// both.
			new AlertDialog.Builder(this)
					.setTitle(R.string.notice)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(R.string.set_dialog_txt)
					.setPositiveButton(R.string.txt_yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (bitmap != null) {
										SharedPreferences sp = getSharedPreferences("ye.livewallpaper", Context.MODE_PRIVATE);
										SharedPreferences.Editor editor = sp.edit();

										if (category.equals(cubeStr)) {
											String currentPath = AppConstant.SaveInfo.CUBE_DIR + urllist.get(currentImg);
											saveToSDCard(AppConstant.SaveInfo.CUBE_DIR, currentPath);
											System.out.println(styleId + " " + currentPath);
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
											default:

												break;
											}
										} else if (category.equals(bgStr)) {
											String currentPath = AppConstant.SaveInfo.BG_DIR + urllist.get(currentImg);
											saveToSDCard(AppConstant.SaveInfo.BG_DIR, currentPath);
											editor.putString("bgPath", currentPath);
											System.out.println(styleId + " " + currentPath);
										}

										editor.commit();
										sendMSG(SET_SUCCESS);
									}
								}
							}).setNegativeButton(R.string.txt_no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 获取屏幕大小分辨率
	 */
	private void getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// With density fixed at 1.0, mwidth always equals the pixel width.
		double density = 1.0;
		double width = dm.widthPixels; // 屏幕宽（像素，如：480px）
		double height = dm.heightPixels; // 屏幕高（像素，如：800p）
		AppConstant.SCREEN.density = density;
		AppConstant.SCREEN.width = (int) width;
		AppConstant.SCREEN.height = (int) height;
		int mwidth = (int) (density * width);

		Log.v(TAG, "getScreenSize density = " + density);
		Log.v(TAG, "getScreenSize width = " + width);
		Log.v(TAG, "getScreenSize mwidth = " + mwidth);
		int sizeflags;
		// The default banner size is kept unless a wide layout below switches to the leaderboard.
		AppConstant.AdView.adsize = AdSize.BANNER;
		// 按屏幕宽度选择图片大小和分辨率标志
		switch ((int) width) {
		case 240:
			size = 75;
			sizeflags = 1;
			break;
		case 320:
			if(width>height){
				size = 75;
				sizeflags = 1;
			}else{
			size = 100;
			sizeflags = 2;
			}
			break;
		case 480:
			if(width>height){
				size = 100;
				sizeflags = 2;
			}else{
			size = 330;
			sizeflags = 3;
			}
			break;
		case 800:
			if(width>height){
				size = 330;
				sizeflags = 3;
			}else{
			size = 330;
			sizeflags = 4;
			AppConstant.AdView.adsize = AdSize.IAB_LEADERBOARD;
			}
			break;
		case 854:
			size = 330;
			sizeflags = 3;
			break;
		case 1280:
			size = 330;
			sizeflags = 4;
			AppConstant.AdView.adsize = AdSize.IAB_LEADERBOARD;
			break;
		default:
			size = 100;
			sizeflags = 2;
			break;
		}
		// Published globally for other code that chooses image resolution.
		AppConstant.SCREEN.sizeflags = sizeflags;
	}

	/**
	 * 发送消息
	 * 
	 * @param count
	 */
	private void sendMSG(int count) {
		// Going through the handler means the toast or update runs on the UI thread, even when the
		// call comes from a callback.
		Message msg = handler.obtainMessage();
		msg.arg1 = count;
		handler.sendMessage(msg);
	}

	/**
	 * Fling limits in pixels, with the velocity in pixels per second, as GestureDetector reports
	 * it.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

}
