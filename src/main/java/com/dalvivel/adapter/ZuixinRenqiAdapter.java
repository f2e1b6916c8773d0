/*
 * Builds rows of R.layout.zuixinrenqiitem for a list of RenqiModel items. Each row shows the
 * title, value, participation percentage and remaining and total counts, plus a progress bar
 * filled by how many places are already taken. Tapping the cart icon spins it once around its Y
 * axis; when that animation ends, the item is written to the local cart through DBHelper and a
 * confirmation toast is shown. Tapping elsewhere on the row opens the goods detail screen for the
 * item id. Images load through a static ImageLoader using the class's shared options.
 */
package com.dalvivel.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dalvivel.activity.GoodDetailActivity;
import com.dalvivel.cn.R;
import com.dalvivel.db.DBHelper;
import com.dalvivel.model.RenqiModel;
import com.dalvivel.util.Utils;

import java.util.ArrayList;

public class ZuixinRenqiAdapter extends BaseAdapter {

	/**
	 * Held by reference from the constructor; the adapter never adds or removes items itself.
	 */
	private ArrayList<RenqiModel> itemDatas;
	String[] dataArray;
	private LayoutInflater mInflater = null;
	private Context activity;
    /**
     * Reassigned on every getView call, so it only points at the bar of the most recently built
     * row and is used just within that call.
     */
    private ProgressBar progressBar1;
    /**
     * One DBHelper per adapter, created in the constructor and used only by the cart button's
     * animation callback.
     */
    private DBHelper dbHelper;

	public ZuixinRenqiAdapter(Context context, ArrayList<RenqiModel> datas)
	{
		this.activity = context;
		this.itemDatas = datas;
        dbHelper = new DBHelper(activity);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.itemDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return itemDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so the listeners always close
        // over this position's item.
        View itemView = mInflater.inflate(R.layout.zuixinrenqiitem, null);
        final RenqiModel data = itemDatas.get(position);
        ImageView im = (ImageView) itemView.findViewById(R.id.img);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        TextView price = (TextView) itemView.findViewById(R.id.price);
        TextView jindu = (TextView) itemView.findViewById(R.id.jindu);
        TextView shengyu = (TextView) itemView.findViewById(R.id.shengyu);
        TextView zongshu = (TextView) itemView.findViewById(R.id.zongshu);
        name.setText(data.getTitle());
        price.setText("价值：￥"+data.getMoney());
        jindu.setText("参与进度"+data.getJindu()+"%");
        shengyu.setText("剩余："+data.getShenyurenshu());
        zongshu.setText("总参与:"+data.getZongrenshu());
        imageLoader.displayImage(data.getThumb(),im,options,new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				String message = null;
                // A failure type not listed here leaves message null before the toast.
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
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

			}
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				
				
			}
		});

        progressBar1 = (ProgressBar) itemView.findViewById(R.id.ProgressBar1);
        // The counts arrive as strings, and taken equals total minus remaining: total "100" and
        // remaining "30" give max 100 and progress 70. Non-integer strings throw
        // NumberFormatException.
        int sy = Integer.valueOf(data.getZongrenshu()) - Integer.valueOf(data.getShenyurenshu());
        progressBar1.setMax(Integer.valueOf(data.getZongrenshu()));
		progressBar1.setProgress(sy);


        itemView.findViewById(R.id.gwc).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi") @Override
			
            public void onClick(View v) {
                // Rotates the tapped view a full turn in 500 ms. The cart is only updated in
                // onAnimationEnd, which Android also calls after a cancel.
                ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotationY", 0, 360);
                anim.setDuration(500);
                anim.start();
                anim.addListener(new Animator.AnimatorListener() {
		             public void onAnimationStart(Animator animator) {
		            	 Log.v(TAG, "onAnimationStart");
		             }
		              
		             public void onAnimationRepeat(Animator animator) {
		            	 Log.v(TAG, "onAnimationRepeat");
		             }
		              
		             public void onAnimationEnd(Animator animator) {
		            	 Log.v(TAG, "onAnimationEnd");
                        // Only a yunjiage of exactly the string "10.00" passes 10 to updataCart;
                        // every other item passes 1. The comparison is textual, so "10" or "10.0"
                        // take the 1 branch.
                        if(data.getYunjiage().equals("10.00")){
                            dbHelper.updataCart(data.getId(),10);
                        }else{
                            dbHelper.updataCart(data.getId(),1);
                        }
                        // The toast is shown after either updataCart call, with no check of its
                        // outcome.
                        Toast.makeText(activity,"添加成功！",Toast.LENGTH_SHORT).show();
		             }
		              
		             public void onAnimationCancel(Animator animator) {
		            	 Log.v(TAG, "onAnimationCancel");
		             }
		            });

            }

            
            
  
        });

        // The whole row is clickable; taps on the cart icon go to its own listener and do not open
        // the detail screen.
        itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					Intent intent = new Intent(activity, GoodDetailActivity.class);
					intent.putExtra("goodsid", data.getId());
					activity.startActivity(intent);
			}
		});

		return itemView;
	}

	public static ImageLoader imageLoader = ImageLoader.getInstance();
    public static DisplayImageOptions options = Utils.options;

    /**
     * Log tag for the animation callbacks above.
     */
    private static final String TAG = "翻转";
	
}
