/*
 * Shows the logged-in user's profile from MySharedPreferences and lets the user change the head
 * image, log out, or open the nickname and address screens. A head image comes either from the
 * camera, whose file is uploaded as taken, or from the gallery, whose pick is cropped to 200 by
 * 200, uploaded from crop.jpg and stored as JPEG bytes in head_img_tb. Uploads go through
 * UploadImageUtil with this activity as listener. Its callbacks are posted to a Handler that turns
 * the finished upload's reply into a toast.
 */
package com.dalvivel.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalvivel.activity.NickActivity;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.db.DBHelper;
import com.dalvivel.net.HttpUrl;
import com.dalvivel.util.MySharedPreferences;
import com.dalvivel.util.PhotoUntil;
import com.dalvivel.util.RoundImageView;
import com.dalvivel.util.UploadImageUtil;
import com.dalvivel.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonCenterActivity extends BaseOneYActivity implements UploadImageUtil.OnUploadProcessListener {

	/**
	 * Camera output file chosen in ImageCapture; the camera result branch reads its path, so it
	 * must be set before request code 1 returns.
	 */
	private File file;
	/**
	 * JPEG bytes of the last cropped picture, filled on the crop result and read by the background
	 * thread that saves them to the database.
	 */
	private byte[] mContent;
	Bitmap myBitmap;
	ProgressDialog wait;
	Dialog dialog;// 照片选择框
	private Uri photoUri;
	private ProgressDialog progressDialog; // 进度框
	private RoundImageView personalimage;
	/**
	 * Request codes used here: 0 for the gallery pick, 1 for the camera, and this value 2 for the
	 * crop step.
	 */
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Filled from the picked image's data column in startPhotoZoom and only printed.
	 */
	String imgpath = "";// 选择相册中图片路径
	String requestURL = HttpUrl.SERVICE_URL + "u.php?action=upmimg&auth=yyt&verify=YOUR_VERIFY_KEY&";
	TextView tv, phone, tellphone, nick;
	/**
	 * Both the camera file and crop.jpg live in this folder, which ViewClick creates when the
	 * photo dialog opens.
	 */
	private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/temp_image";
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static DisplayImageOptions options = Utils.options;
	private String path;
	protected static final int UPLOAD_FILE_DONE = 2;

	@Override
	public void initView() {
		setContentView(R.layout.activity_user);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.userid).setOnClickListener(this);
		findViewById(R.id.userzh).setOnClickListener(this);
		findViewById(R.id.head).setOnClickListener(this);
		findViewById(R.id.usernick).setOnClickListener(this);
		findViewById(R.id.userphone).setOnClickListener(this);
		findViewById(R.id.address).setOnClickListener(this);
		findViewById(R.id.loginout).setOnClickListener(this);

		personalimage = (RoundImageView) findViewById(R.id.personimg);// 头像

		nick = (TextView) findViewById(R.id.nick);

		tv = (TextView) findViewById(R.id.layout_title_bar_title_tv);
		phone = (TextView) findViewById(R.id.phone);
		tellphone = (TextView) findViewById(R.id.tellphone);
		tv.setText("个人资料");
		// The phone and tellphone views both show the mobile number stored at login.
		phone.setText(MySharedPreferences.getInstance(this).getTellResister());
		tellphone.setText(MySharedPreferences.getInstance(this).getTellResister());
		// The stored head image address is loaded into the round view; only a failed load does
		// anything, mapping the failure type to a toast text.
		imageLoader.displayImage(MySharedPreferences.getInstance(this).getHeadimage(), personalimage, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						String message = null;
						switch (failReason.getType()) {
						case IO_ERROR:
							message = "下载错误";
							break;
						case DECODING_ERROR:
							message = "图片无法显示";
							break;
						case NETWORK_DENIED:
							message = "网络有问题，无法下载";
							break;
						case OUT_OF_MEMORY:
							message = "图片太大无法显示";
							break;
						case UNKNOWN:
							message = "未知的错误";
							break;
						}
						Toast.makeText(PersonCenterActivity.this, message, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					}
				});
	}

	@Override
	public void initData() {

	}

	@Override
	public void ViewClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back_iv:
			onBackPressed();
			break;
		case R.id.head:// 选择头像
			LayoutInflater inflater = this.getLayoutInflater();
			View myview = inflater.inflate(R.layout.photo_choose_dialog, null);
			// Builds a full-width dialog holding the camera, gallery and cancel choices.
			dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			dialog.setContentView(myview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();

			wl.x = 0;
			// Setting y to the display height pushes the dialog down to the bottom of the screen.
			wl.y = getWindowManager().getDefaultDisplay().getHeight();
			wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			dialog.onWindowAttributesChanged(wl);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			File savePath = new File(saveDir);// 文件目录

			System.out.println("相册路径1==" + savePath);

			// The folder is made here, before either choice can run, so the camera has a place to
			// write its file.
			if (!savePath.exists()) {
				savePath.mkdirs();
			}

			myview.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ImageCapture();
					dialog.cancel();
				}
			});
			myview.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is not closed here; it stays open until the crop result arrives
					// and onActivityResult cancels it.
					openPhones();

				}
			});
			myview.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.cancel();// 关闭
				}
			});
			break;
		case R.id.usernick:
			Intent nickIntent = new Intent(this, NickActivity.class);
			startActivity(nickIntent);
			break;
		case R.id.address:// 收货地址
			Intent intent = new Intent(this, AddressListActivity.class);
			startActivity(intent);
			break;
		case R.id.loginout:// 退出登录
			// Only the login flag and uid are cleared; the stored name, image and mobile stay in
			// preferences.
			MySharedPreferences.getInstance(this).setIsLogin(false);
			MySharedPreferences.getInstance(this).setLoginUid("");
			onBackPressed();
			break;
		default:
			break;
		}

	}

	// 头像弹出框
	public void on_click(View v) {
		// Handles the same three dialog buttons as the listeners set in ViewClick, with the same
		// rule that the gallery choice leaves the dialog open.
		switch (v.getId()) {
		case R.id.cancel:
			dialog.cancel();
			break;

		case R.id.openCamera:
			ImageCapture();// 相机拍照
			dialog.cancel();
			break;
		case R.id.openPhones:// 打开相册选择
			openPhones();
			break;
		default:
			break;
		}
	}

	@Override
	public void dataAdd() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The nickname is re-read on each resume, so a name stored while another screen was in
		// front shows when this one returns.
		nick.setText(MySharedPreferences.getInstance(this).getUniName());
	}

	private void openPhones() {
		// The capture action given here is replaced by ACTION_GET_CONTENT two lines down, so the
		// picker offers any image content; its result arrives as request code 0.
		Intent intentFromGallery = new Intent("android.media.action.IMAGE_CAPTURE");
		intentFromGallery.setType("image/*"); // 设置文件类型
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, 0);
	}

	public void ImageCapture() {
		destoryImage();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The name joins two random numbers from 1 to 100; for example 37 and 5 give
			// 375temp.jpg.
			String imgname= String.valueOf((int) (Math.random() * 100 + 1));
			String imgname2=String.valueOf((int) (Math.random() * 100 + 1));
			file = new File(saveDir, imgname+imgname2+ "temp.jpg");
			System.out.println("=============="+imgname+imgname2+"temp.jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full picture to this file, which is why the
			// camera branch uploads the file directly.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(this, "SD卡无效或没有插入!", Toast.LENGTH_SHORT).show();
		}
	}

	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		String[] proj = { MediaStore.Images.Media.DATA };
		// 获取游标
		Cursor cursorimage = managedQuery(uri, proj, null, null, null);

		// A provider may give no cursor, row or data column; the path is only logged, as the
		// cropped picture is what is uploaded.
		if (cursorimage != null && cursorimage.moveToFirst()
				&& cursorimage.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
			int column_index = cursorimage.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			imgpath = cursorimage.getString(column_index);
		}
		System.out.println("相册图片地址" + imgpath);
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// return-data asks the cropper to put the 200 by 200 bitmap in the result extras under
		// data, which the crop branch of onActivityResult reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("结果码resultCode=" + resultCode + "+requestCode=" + requestCode);
		// Cancelled results of any request are ignored, including the dialog.cancel at the end of
		// the crop branch.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 0:

				startPhotoZoom(data.getData());
				break;
			case 1:

				try {
					super.onActivityResult(requestCode, resultCode, data);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();

					// A camera picture is uploaded uncropped from the file chosen in ImageCapture,
					// with the user's uid as a form field and upfile as the file field.
					path = file.getPath();
					System.out.println("相册路径2==" + file.getPath());

					String fKey = "upfile";

					UploadImageUtil upUtil = UploadImageUtil.getInstance();
					upUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态

					Map<String, String> param = new HashMap<String, String>();
					param.put("uid", MySharedPreferences.getInstance(this).getLoginUid());
					upUtil.uploadFile(path, fKey, requestURL, param);

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {

					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// The cropped bitmap is compressed to JPEG at full quality; these bytes go
						// to the database, while the file written below goes to the server.
						photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						mContent = baos.toByteArray();

						String fileKey = "upfile";

						UploadImageUtil uploadUtil = UploadImageUtil.getInstance();
						uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态

						Map<String, String> params = new HashMap<String, String>();
						params.put("uid", MySharedPreferences.getInstance(this).getLoginUid());
						// The cropped picture, as shown, is uploaded from a file of its own.
						String cropped = saveDir + File.separator + "crop.jpg";
						try {
							// If writing crop.jpg fails, the error is only printed and the upload
							// is still started with that path.
							PhotoUntil.saveCroppedImage(photo, cropped);
						} catch (IOException e) {
							e.printStackTrace();
						}
						uploadUtil.uploadFile(cropped, fileKey, requestURL, params);

						personalimage.setImageBitmap(photo);
						new Thread() {
							public void run() {
								ContentValues cv = new ContentValues();
								cv.put("image", mContent);
								DBHelper helper = new DBHelper(PersonCenterActivity.this);
								SQLiteDatabase db = helper.getReadableDatabase();

								Cursor cursor = db.rawQuery("SELECT * FROM head_img_tb;", null);
								// The table keeps a single head image: if any row exists all rows
								// are updated, otherwise one row is inserted.
								if (cursor.moveToNext()) {
									db.update("head_img_tb", cv, null, null);
									System.out.println("图库》更新图片到数据库");
								} else {
									db.insert("head_img_tb", null, cv);
									System.out.println("图库》存储图片到数据库");
								}
								try {
									cursor.close();
								} catch (Exception e) {

								}
								helper.close();
							}
						}.start();
					}
				}
				// Closes the photo dialog left open by the gallery choice.
				dialog.cancel();
				break;
			default:
				break;
			}
		}
	}

	private void destoryImage() {
		if (myBitmap != null) {
			myBitmap.recycle();
			myBitmap = null;
		}
	}
	/**
	 * Created with the activity on the main thread, so upload callbacks posted to it run there and
	 * may show toasts; only what 3, sent by onUploadDone, is acted on.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:

				String reply = (String) msg.obj;
				System.out.println("返回的结果==" + reply);
				String result = "";
				String mesg= "";
				// A reply of exactly 404 skips parsing, so result stays empty and the final else
				// below adds a second failure toast.
				if(reply.equals("404")){
					Toast.makeText(PersonCenterActivity.this.getApplicationContext(), "上传失败，服务器暂无响应!", Toast.LENGTH_SHORT).show();
				}else{
					try {
						JSONObject jsonObject = new JSONObject(reply);
						result = jsonObject.getString("result");// 结果码
						mesg = jsonObject.getString("message");// 消息
						System.out.println("结果码="+result+"消息" +mesg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// Result 100 shows the server's message; 101, any other code, or a reply that
				// failed to parse all show the same failure text.
				if (result.equals("100")) {
					Toast.makeText(PersonCenterActivity.this.getApplicationContext(), mesg, Toast.LENGTH_SHORT).show();
				} else if (result.equals("101")) {
					Toast.makeText(PersonCenterActivity.this.getApplicationContext(), "上传失败!", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(PersonCenterActivity.this.getApplicationContext(), "上传失败!", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}

		};
	};

	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		// What 3 marks the finished upload for the handler; arg1 carries the response code but is
		// not read there.
		msg.what = 3;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		// These messages keep the default what of 0, so the handler ignores the progress.
		msg.arg1 = uploadSize;
		handler.sendMessage(msg);
	}

	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		// Like progress, the total size is posted with what 0 and ignored.
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

}
