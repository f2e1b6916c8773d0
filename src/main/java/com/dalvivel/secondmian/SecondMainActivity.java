/*
 * Hosts five tabs in a TabHost that a bottom RadioGroup switches, and configures the shared
 * Universal Image Loader at startup. onCreate wires views, adds tabs, then builds an image loader
 * configuration with a disk cache under the FoBao/Cache directory. Back uses a two-press exit. The
 * first press sets isExit and shows a toast, a delayed Handler message clears the flag two seconds
 * later, and a second press inside that window sends the user home and ends the process. Touches
 * that reach the activity itself hide the soft keyboard.
 */
package com.dalvivel.secondmian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dalvivel.cn.MainFourFragment;
import com.dalvivel.cn.R;

import java.io.File;

public class SecondMainActivity extends Activity implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup group;
	private TabHost tabHost;

	private String navigation_bar_home = "home";
	private String navigation_bar_letter = "letter";
	private String navigation_bar_comment = "comment";
	private String navigation_bar_search = "search";
	private String navigation_bar_more = "more";

	private static File cacheDir;
	private File cacheChatIconDir;

	/**
	 * 25 * 1024 * 1024 = 26,214,400 bytes.
	 */
	private static final int DEFAULT_DISK_USAGE_BYTES = 25 * 1024 * 1024;
	
	private static final String DEFAULT_CACHE_DIR = "photos";

	
	public final String HEAD_PICTURE_PATH = "/Images";
	public final String CHAT_PICTURE_PATH = "/FoBao/Pictures";
	public final String SdCardPath = "/FoBao/sdcard";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__main);
		// init runs tabHost.setup(), which a TabHost used outside TabActivity needs before tabs
		// can be added in setNavigationBar.
		init();
		setNavigationBar();

		// StorageUtils resolves the FoBao/Cache directory for this app; it becomes the root of the
		// disk cache below.
		File cacheDir = StorageUtils.getOwnCacheDirectory(
				SecondMainActivity.this, "FoBao/Cache");
		// Six loader threads at priority NORM_PRIORITY - 2 (3); memory cache capped at 2 * 1024 *
		// 1024 = 2,097,152 bytes and evicting the least frequently used images; MD5-hashed file
		// names; LIFO so the most recently requested images load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPoolSize(6)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(
						new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).diskCacheSize(10 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCacheFileCount(100)
				.diskCache(new UnlimitedDiscCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs().build();

		// ImageLoader is a process-wide singleton and must be initialised before any image is
		// displayed through it.
		ImageLoader.getInstance().init(config);

	}

	private void init() {
		group = (RadioGroup) findViewById(R.id.bottom_group);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);

		group.setOnCheckedChangeListener(this);
		tabHost.setup();
	}

	private void setNavigationBar() {
		// Each spec's tag is one of the navigation_bar_* strings; onCheckedChanged selects tabs by
		// these same tags, so both must stay in step.
		TabHost.TabSpec tab_home = tabHost.newTabSpec(navigation_bar_home);
		TabHost.TabSpec tab_letter = tabHost.newTabSpec(navigation_bar_letter);
		TabHost.TabSpec tab_comment = tabHost.newTabSpec(navigation_bar_comment);
		TabHost.TabSpec tab_search = tabHost.newTabSpec(navigation_bar_search);
		TabHost.TabSpec tab_more = tabHost.newTabSpec(navigation_bar_more);

		// Each tab's content is a view id already in the layout, so switching tabs only changes
		// which existing container is visible.
		tab_home.setIndicator(navigation_bar_home).setContent(
				R.id.fragment_home);
		tab_letter.setIndicator(navigation_bar_home).setContent(
				R.id.fragment_letter);
		tab_comment.setIndicator(navigation_bar_home).setContent(
				R.id.fragment_comment);
		tab_search.setIndicator(navigation_bar_home).setContent(
				R.id.fragment_search);
		tab_more.setIndicator(navigation_bar_home).setContent(
				R.id.fragment_more);

		// Add order fixes tab indexes 0 to 4; the first tab added becomes the current one.
		tabHost.addTab(tab_home);
		tabHost.addTab(tab_letter);
		tabHost.addTab(tab_comment);
		tabHost.addTab(tab_search);
		tabHost.addTab(tab_more);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio button ids map to tab tags one to one; any other id changes nothing.
		switch (checkedId) {
		case R.id.radio_home:
			tabHost.setCurrentTabByTag(navigation_bar_home);
			break;
		case R.id.radio_letter:
			tabHost.setCurrentTabByTag(navigation_bar_letter);
			break;
		case R.id.radio_comment:
			tabHost.setCurrentTabByTag(navigation_bar_comment);
			break;
		case R.id.radio_search:
			tabHost.setCurrentTabByTag(navigation_bar_search);
			// A tab switch resumes no fragment: the cart reloads itself here.
			((MainFourFragment) getFragmentManager().findFragmentById(R.id.fragment_search)).onFresh();
			break;
		case R.id.radio_more:
			tabHost.setCurrentTabByTag(navigation_bar_more);
			break;
		}
	}

	/**
	 * True only during the two seconds after a first back press.
	 */
	boolean isExit;

	/**
	 * Created on the main thread with the activity, so the delayed reset runs on the UI thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled by exit(), and super.onKeyDown is skipped so the default back action
		// does not finish the activity.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			ret = false;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次，退出应用！",
					Toast.LENGTH_SHORT).show();
			// Message 0 after 2000 ms clears isExit; presses at 0 s and 1.5 s exit, while presses
			// at 0 s and 3 s just show the toast twice.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			// The home screen is brought up before System.exit so the user lands on the launcher
			// when the process ends.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			System.exit(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent only receives touches that no child view consumed.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				// HIDE_NOT_ALWAYS leaves the keyboard open if the user explicitly forced it to
				// show.
				imm.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

}
