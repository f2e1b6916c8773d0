/*
 * Feeds a grid of picked local images, capped at six cells, with an extra add cell while fewer
 * than six are picked. getView binds each cell through a ViewHolder kept in the view tag, loads
 * the picture with the shared ImageLoader and sizes it from BaseOneYActivity.width. Tapping a
 * cell's close icon stores its index in deletePosition and opens a confirm dialog, which removes
 * that entry and refreshes the grid.
 */
package com.dalvivel.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvivel.basedata.BaseOneYActivity;
import com.dalvivel.cn.R;
import com.dalvivel.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MaterialGridAdapter extends BaseAdapter {

	/**
	 * The list passed to the constructor replaces this one, so deletions change the caller's own
	 * list.
	 */
	private List<String> imageStr = new ArrayList<String>();
	private int deletePosition;// 点击删除的图标所在位置
	Context context;

	public MaterialGridAdapter(Context context, List<String> imageStr) {
		this.context = context;
		this.imageStr = imageStr;
	}

	@Override
	public int getCount() {
		// Example: 3 images give 4 cells, the last being the add cell; 6 or more give 6 cells, so
		// no add cell shows and images past the sixth are not shown.
		return imageStr.size() < 6 ? imageStr.size() + 1 : 6;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holderView = null;
		// A recycled view without a tag is inflated anew, so every view handed back carries a
		// ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.add_material_grid_item, null);
			holderView = new ViewHolder(convertView);
			convertView.setTag(holderView);
		} else {
			holderView = (ViewHolder) convertView.getTag(); // 利用tag进行优化
		}

		// 加号添加图片
		if (position == imageStr.size()) {
			if (imageStr.size() >= 6) {
				ImageLoader.getInstance().displayImage(
						"file://" + imageStr.get(position), holderView.image);
				holderView.imageClose.setVisibility(View.GONE);
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.add_images, holderView.image);
				holderView.imageClose.setVisibility(View.GONE);
			}
		} else {
			holderView.imageClose.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"file://" + imageStr.get(position), holderView.image);
		}

		// The listener is set on every bind, so a recycled view deletes the position it now shows,
		// not the one it first showed.
		holderView.imageClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deletePosition = position;

				deleteImage();

			}
		});

		return convertView;
	}

	/**
	 * Uses deletePosition as set by the close listener just before this call; the button labelled
	 * "是" removes that entry and notifies the adapter so getCount and the add cell are recomputed,
	 * while "否" only closes the dialog.
	 */
	private void deleteImage() {
		AlertDialog alertdialog = new AlertDialog.Builder(context)
				.setTitle("要否删除该图片")
				.setNegativeButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						imageStr.remove(deletePosition);
						MaterialGridAdapter.this.notifyDataSetChanged();
						dialog.dismiss();
					}
				}).setPositiveButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		alertdialog.show();
	}

	class ViewHolder {

		ImageView image;
		LinearLayout imageLinear;
		ImageView imageClose;

		public ViewHolder(View view) {

			image = (ImageView) view.findViewById(R.id.add_material_grid_item_image);// 要显示的图片
			imageLinear = (LinearLayout) view
					.findViewById(R.id.add_material_grid_item_image_linear);
			imageClose = (ImageView) view
					.findViewById(R.id.add_material_grid_item_image_close);

			// Sizes are fractions of the screen width; with a width of 1080 the image is 215
			// square inside a 216 frame, the close icon is 67 square with a left margin of 183,
			// and the frame has a top margin of 33.
			ViewUtil.ChangeViewLinearLayout(image, (BaseOneYActivity.width/5)-1, (BaseOneYActivity.width/5)-1);
			
			ViewUtil.ChangeViewRelativeLayout(imageLinear, (BaseOneYActivity.width/5), (BaseOneYActivity.width/5));
			
			ViewUtil.ChangeViewRelativeLayout(imageClose,(BaseOneYActivity.width/16), (BaseOneYActivity.width/16));
			ViewUtil.ChangeViewMarginRelativeLayout(imageClose,
					(BaseOneYActivity.width)/5-(BaseOneYActivity.width)/32,0,0,0);
			
			ViewUtil.ChangeViewMarginRelativeLayout(imageLinear,
					0,(BaseOneYActivity.width)/32, 0,0);
			
		}
	}

}
