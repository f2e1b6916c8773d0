/*
 * Collects a star grade, review text and up to six cropped photos, then posts them as one
 * multipart request. initView reads the intent extras and wires the stars, the photo grid and the
 * submit button. Tapping the grid position just past the last photo opens a gallery-or-camera
 * dialog. Both sources pass through a crop step that writes into imageUri. The crop result
 * (request 83) rescales that file, saves a copy under the upload directory and appends its path to
 * imageUrl, the list the grid adapter shares. postOrderCommnent then sends grade, text and those
 * files, and it finishes the screen on success.
 */
package com.dalvivel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.MaterialGridAdapter;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.citypicker.FileUtil;
import com.dalvivel.cn.R;
import com.dalvivel.net.AppUtils;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.MyToast;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.util.MyGridView;
import com.dalvivel.util.MySharedPreferences;
import com.dalvivel.util.PhotoUntil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseOneYActivity {
	
	private MaterialGridAdapter materialGridAdapter;
	private Uri imageUri;
	/**
	 * Five star views; index i shows the lit star when i < grade.
	 */
	private ImageView[] startIv = new ImageView[5];
	/**
	 * Paths of saved cropped photos. The adapter receives this same list, so adding a path and
	 * calling notifyDataSetChanged is enough for the grid to show the new photo.
	 */
	private List<String> imageUrl = new ArrayList<String>();

	/**
	 * Defaults to 5, so submitting without tapping a star sends a grade of 5.
	 */
	private int grade = 5;// 星星个数
	private EditText contentEt;

	private String orderId;

	String shopid;/*商品抽奖唯一ID*/
	
	String sid;/*参与详细ID*/
	
	String qishu;/*当前期数*/
	String title;
	@Override
	public void initView() {
		setContentView(R.layout.activity_comment);
		Intent intent = getIntent();
		shopid = intent.getStringExtra("shopid");
		qishu = intent.getStringExtra("qishu");
		sid = intent.getStringExtra("sid");
		title = intent.getStringExtra("title");
		System.out.println("传过来的名称=="+title);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		findViewById(R.id.btn_comment).setOnClickListener(this);
		((TextView) findViewById(R.id.layout_title_bar_title_tv))
				.setText(R.string.comment);

		MyGridView myGridView = (MyGridView) findViewById(R.id.mgv_photo);
		startIv[0] = (ImageView) findViewById(R.id.iv_start1);
		startIv[1] = (ImageView) findViewById(R.id.iv_start2);
		startIv[2] = (ImageView) findViewById(R.id.iv_start3);
		startIv[3] = (ImageView) findViewById(R.id.iv_start4);
		startIv[4] = (ImageView) findViewById(R.id.iv_start5);
		for (int i = 0; i < startIv.length; i++) {
			startIv[i].setOnClickListener(this);
		}

		materialGridAdapter = new MaterialGridAdapter(this, imageUrl);
		myGridView.setAdapter(materialGridAdapter);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position equal to imageUrl.size() is the one just past the last photo. With 3
				// photos, position 3 opens the chooser, and positions 0 to 2 do nothing. The size
				// < 6 check stops after the sixth photo: at size 5, a tap adds one, and at size 6
				// nothing opens.
				if (position == imageUrl.size() && imageUrl.size() < 6) {
					selectImage();
				}

			}
		});
		// Runs before any photo is added; cropped photos are later saved into this same directory.
		FileUtil.delete(new File(AppUtils.getUpdateFileDirs()));
		contentEt = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void initData() {
		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	public void ViewClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back_iv:
			onBackPressed();
			break;
		case R.id.iv_start1:
			setGradeView(1);// 设置星星的个数为 1
			break;
		case R.id.iv_start2:
			setGradeView(2);// 设置星星的个数为 2
			break;
		case R.id.iv_start3:
			setGradeView(3);// 设置星星的个数为 3
			break;
		case R.id.iv_start4:
			setGradeView(4);// 设置星星的个数为 4
			break;
		case R.id.iv_start5:
			setGradeView(5);// 设置星星的个数为 5
			break;
		case R.id.btn_comment:
			// Trimmed only for the check, so text made only of spaces is rejected, while the
			// request still sends the untrimmed text.
			if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
				MyToast.show(CommentActivity.this, "评论内容不能为空");
				return;
			}
			// 提交评论
			postOrderCommnent();
			break;

		default:
			break;
		}
	}

	/**
	 * 星星个数的方法
	 * 
	 * @param num
	 */

	private void setGradeView(int num) {
		// Stores the grade that postOrderCommnent sends, then redraws all five stars. For example,
		// num 3 lights indices 0, 1 and 2 and dims 3 and 4.
		grade = num;

		for (int i = 0; i < startIv.length; i++) {
			if (i <= num - 1) {
				startIv[i].setImageResource(R.drawable.dhx_tb); /* 点亮的星 */
			} else {
				startIv[i].setImageResource(R.drawable.dxx_tb); /* 暗淡的星 */
			}
		}
	}

	@Override
	public void dataAdd() {

	}

	/**
	 * 选择图片的方法
	 */

	private void selectImage() {
		// Both choices first point imageUri at image.jpg in the image directory, creating the
		// directory if needed (mkdir makes one level only). The crop step always writes to that
		// one file, so each pick overwrites the last crop until request 83 copies it out. Gallery
		// uses request 21; camera uses 22 and writes its photo straight to imageUri.
		AlertDialog alertdialog = new AlertDialog.Builder(this)
				.setTitle("选择图片方式")
				.setNegativeButton("图库", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						File file = new File(AppUtils.getImageFileDirs());
						if (!file.exists()) {
							file.mkdir();
						}
						imageUri = Uri.fromFile(new File(
								file.getAbsolutePath(), "image.jpg"));
						Intent picture = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(picture, 21);

					}
				})
				.setPositiveButton("拍照",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								File file = new File(AppUtils.getImageFileDirs());
								if (!file.exists()) {
									file.mkdir();
								}
								imageUri = Uri.fromFile(new File(
										file.getAbsolutePath(), "image.jpg"));
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// 指定调用相机拍照后照片的储存路径
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										imageUri);

								startActivityForResult(intent, 22);

							}
						}).create();
		alertdialog.show();

	}

	/**
	 * startActivityForResult 的 回调函数处理结果方法
	 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so no crop starts and nothing is added.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 21:

				// 调用系统图库选择完图片后回调的一些处理过程，首先获得图片的绝对路径

				Uri uri = data.getData();

				String imgPathChange = null;

				String uri_str = uri.toString();

				if (uri_str.contains("file://")) {

					imgPathChange = uri.getPath();

				} else {

					// The picture's path is the data column; a provider may give no cursor or no
					// path, and then the picked uri itself is cropped.
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA }, null, null, null);

					if (cursor != null) {
						if (cursor.moveToFirst()) {
							imgPathChange = cursor.getString(0);
						}
						cursor.close();
					}

				}

				// 根据图片的绝对路径进行剪切，剪切完毕之后会以请求码83回调
				PhotoUntil.cropImageUri(imgPathChange == null ? uri : Uri.fromFile(new File(imgPathChange)),
						imageUri, 4, 4, 1000, 1000, 83, CommentActivity.this);
				break;
			case 22:

				// The camera wrote to external storage, so cropping is skipped, and the method
				// returns, if storage is not mounted.
				String sdStatus = Environment.getExternalStorageState();

				// The crop reads and writes the same imageUri, replacing the camera photo with the
				// cropped one.
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
					Log.i("TestFile", "SD card is not avaiable/writeable right now.");
					return;
				}
				// 进行剪切，其中通过imageUri解析成文件，这里没有通过fileUri进行解析

				PhotoUntil.cropImageUri(imageUri, imageUri, 4, 4, 1000, 1000,
						83, CommentActivity.this);
				break;
			case 83:
				// 剪切完成后的回调，保存图片并加载到界面，等待上传
				try {
					

					// Each crop is copied to a timestamped name such as temp<millis>.jpg, so the
					// next pick can reuse image.jpg without losing this one. On IOException the
					// path is not added, yet the grid is still refreshed below.
					Bitmap bitmap = PhotoUntil.revitionImageSize(imageUri
							.getPath());
					String imageUrlStr = AppUtils.getUpdateFileDirs()
							+ File.separator + "temp"
							+ System.currentTimeMillis() + ".jpg";
					PhotoUntil.saveCroppedImage(bitmap, imageUrlStr);
					imageUrl.add(imageUrlStr);
					// The bitmap is only needed for saving, so it is recycled once the file is
					// written.
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
				materialGridAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * 晒单请求服务器的 post请求 的方法
	 */
	private void postOrderCommnent() {
		// Builds the request from the login uid, the intent extras, the current text and grade.
		RequestParams params = new RequestParams();
		params.put("uid", MySharedPreferences.getInstance(CommentActivity.this)
				.getLoginUid());

		params.put("shopid", shopid);

		params.put("qishu", qishu);

		params.put("sid", sid);

		params.put("title", title);
		params.put("content", contentEt.getText().toString());
		params.put("grade", grade);
		// Files are sent in the order they were added. A FileNotFoundException is only printed,
		// and the request is still sent.
		if (imageUrl.size() > 0) {
			File[] files = new File[imageUrl.size()];
			for (int i = 0; i < imageUrl.size(); i++) {
				files[i] = new File(imageUrl.get(i));
			}
			try {
				params.put("upfile[]", files);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		System.out.println("所有数据=="+params.toString());
		// On success RESULT_OK is set before finishing, so the starting screen can tell the review
		// was posted. On failure only a toast shows, and the text and photos stay for another try.
		Basehttp.getInstance().postShaiDan(this, params, new ResponseHandler() {

			@Override
			public void onSuccess(Response mResponse) {
				setResult(RESULT_OK);
				MyToast.show(CommentActivity.this, mResponse.getDetail());
				finish();
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFail(Response mResponse) {
				MyToast.show(CommentActivity.this, mResponse.getDetail());

			}

			@Override
			public void onResult(String content) {
				Constants.showTag(content);
			}
		});

	}

}
