/*
 * Shows a bottom popup for choosing an amount, with a close icon, minus and plus buttons, an
 * editable number and an action button that passes the current number to OnBottomClick. The static
 * GoodDetailActivity.tenyuan chooses the step mode: when it equals "10.00", the buttons move in
 * multiples of ten with a floor of 10; otherwise they move by one. The buttons only write text,
 * and the text watcher copies that text into number, keeping it within 0..maxNumber. Call
 * setNumber before showing, since maxNumber starts at 0 and every value would clamp to 0.
 * dismiss() restores the host window's alpha.
 */
package com.dalvivel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvivel.activity.GoodDetailActivity;
import com.dalvivel.cn.R;
import com.dalvivel.net.MyToast;

public class PopwindowsBottom extends PopupWindow {

	private Activity mContext;
	private View mMenuView;
	private OnBottomClick onBottomClick;
	private int number,maxNumber;
	private TextView titleTv;
	private EditText numberEt;
    /**
     * Both are recomputed from number on each tens-mode press, so their earlier values carry
     * nothing over.
     */
    int multiplier=1;//乘数
    int total =10;//总数
   
	public interface OnBottomClick{
		public void onClick(int number);
	}
	
	public PopwindowsBottom(Activity context) {
		super(context);
		mContext=context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwindow_bottom, null);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On release, a touch above the top of pop_layout, in mMenuView coordinates,
				// closes the popup; every touch is consumed.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}
				return true;
			}
		});
		mMenuView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		titleTv=(TextView) mMenuView.findViewById(R.id.tv_title);
		mMenuView.findViewById(R.id.tv_one_prize_get).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onBottomClick!=null) {
					// The value sent is whatever the watcher last stored.
					onBottomClick.onClick(number);
				}
			}
		});
		numberEt=((EditText)mMenuView.findViewById(R.id.tv_number_calculate));
		numberEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int temp=0;
				try {
					temp=Integer.valueOf(s.toString());
				} catch (Exception e) {
					
				}
				// Unlike the dialog's watcher, this one always applies maxNumber. With a cap of
				// 50, typing 80 gives 50, shows the toast and rewrites the field.
				if (temp<0) {
					temp=0;
					number=temp;
					numberEt.setText(number+"");
				}
				if (temp>maxNumber) {
					temp=maxNumber;
					MyToast.show(mContext, "库存不足");
					number=temp;
					numberEt.setText(number+"");
				}
				number=temp;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mMenuView.findViewById(R.id.ll_subtraction).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In tens mode the text is 10 × multiplier, e.g. multiplier 3 shows 30. The
				// watcher then copies that value into number. multiplier is the step below the
				// number shown, so 25 steps down to 20.
				if (GoodDetailActivity.tenyuan.equals("10.00")) {
					multiplier = (number + 9) / 10 - 1;
					total =10* multiplier;
					System.out.println("加到了=="+multiplier);
					System.out.println("乘以后=="+total);
					// At 10, multiplier becomes 0 and total 0, so the field is set to "10" and the
					// toast appears instead of going lower.
					if (total<10) {
						multiplier++;
						numberEt.setText("10");
						MyToast.show(mContext, "不能低于10元");
					}else {
						numberEt.setText(total+"");
					}
					
				}else {
					// One-step mode: the cap is applied by the watcher when the text is rewritten.
					number--;
					if (number<0) {
						number=0;
					}
					numberEt.setText(number+"");
				}
				
			}
		});
		mMenuView.findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GoodDetailActivity.tenyuan.equals("10.00")) {
					// The step above the number shown, so 25 or a typed 20 steps up to 30.
					multiplier = number / 10 + 1;
					total =10*multiplier;
					System.out.println("加到了=="+multiplier);
					System.out.println("乘以后=="+total);
					// Clamping total to maxNumber leaves multiplier unchanged; the next press
					// starts again from the number shown.
					if (total>maxNumber) {
						total=maxNumber;
						MyToast.show(mContext, "库存不足");
					}
					// The watcher then copies total into number.
					numberEt.setText(total+"");
				}else{
					number++;
					if (number>maxNumber) {
						number=maxNumber;
						MyToast.show(mContext, "库存不足");
					}
					numberEt.setText(number+"");
				}
			}
		});
		LinearLayout itemLl0=(LinearLayout) mMenuView.findViewById(R.id.ll_cancel);
		itemLl0.setVisibility(View.VISIBLE);
	}

	public void setOnBottomClick(OnBottomClick onBottomClick) {
		this.onBottomClick = onBottomClick;
	}

	public void setNumber(int number,int maxNumber) {
		this.number = number;
		this.maxNumber = maxNumber;
		// In tens mode the field always starts at "10", whatever number was passed; with maxNumber
		// 6, the watcher clamps that to 6 and shows the toast.
		if (GoodDetailActivity.tenyuan.equals("10.00")) {
			numberEt.setText("10");
		}else {
			numberEt.setText(number+"");
		}
	}
	
	public void setTitle(String title){
		if (titleTv!=null) {
			titleTv.setText(title);
		}
	}
	
	@Override
	public void dismiss() {
		// Sets the host window back to full opacity every time the popup closes, whatever closes
		// it.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = 1f;
		mContext.getWindow().setAttributes(lp);
		super.dismiss();
	}
	
}
