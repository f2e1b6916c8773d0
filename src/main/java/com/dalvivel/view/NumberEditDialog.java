/*
 * Shows a quantity dialog with a text field, minus and plus buttons, and confirm and cancel
 * actions. show() sets the starting number, the cap, whether the cap applies and the callback, and
 * then opens the dialog. The text watcher is what keeps number in step with the field. Each button
 * only changes number and rewrites the text, and that rewrite runs the watcher again, which
 * re-checks the value. Confirm passes the final number to OnNumberSet.
 */
package com.dalvivel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivel.cn.R;
import com.dalvivel.net.MyToast;

public class NumberEditDialog {

	/**
	 * number holds the last value the watcher accepted; maxNumber limits it only while isHadMax is
	 * true.
	 */
	private int number,maxNumber;
	private EditText numberEt;
	private OnNumberSet onNumberSet;
	private Context mContext;
	private Dialog selectDialog;
	private boolean isHadMax;
	public interface OnNumberSet{
		public void onNumber(int number);
	}
	
	public NumberEditDialog(Context context) {
		mContext=context;
		selectDialog=new Dialog(context, R.style.selectorDialog);
		selectDialog.setCancelable(true);
		selectDialog.setContentView(R.layout.dialog_edit_number);
		final LinearLayout ll = (LinearLayout) selectDialog.findViewById(R.id.bgDialog);
		FrameLayout.LayoutParams frameParams=(FrameLayout.LayoutParams) ll.getLayoutParams();
		// The dialog is 4/5 of the screen width, e.g. 1080 px gives 864 px; the cast requires the
		// layout's parent to be a FrameLayout.
		frameParams.width=getWidth(context)*4/5;
		ll.setLayoutParams(frameParams);
		((TextView)selectDialog.findViewById(R.id.tv_title)).setText("修改数量");
		((TextView)selectDialog.findViewById(R.id.tv_left)).setText("取消");
		((TextView)selectDialog.findViewById(R.id.tv_right)).setText("确定");
		numberEt=((EditText)selectDialog.findViewById(R.id.tv_number_calculate));
		numberEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text, a lone "-" or anything else that is not an integer leaves temp at 0.
				int temp=0;
				try {
					temp=Integer.valueOf(s.toString());
				} catch (Exception e) {
				
				}
				if (temp<0) {
					temp=0;
					number=temp;
					// This setText runs the watcher again with "0", which passes both checks, so
					// the nesting stops after one level.
					numberEt.setText(number+"");
				}else {
					number=temp;
					// With cap 5, typing 12 sets number to 5, shows the toast and rewrites the
					// field as "5".
					if (isHadMax&&number>maxNumber) {
						number=maxNumber;
						MyToast.show(mContext, "库存不足");
						numberEt.setText(number+"");
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		LinearLayout sureBtn=(LinearLayout) selectDialog.findViewById(R.id.ll_right);
		selectDialog.findViewById(R.id.ll_subtraction).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text written below runs the watcher, which also applies the cap when it is
				// active.
				number--;
				if (number<0) {
					number=0;
				}
				numberEt.setText(number+"");
			}
		});
		selectDialog.findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				number++;
				if (isHadMax&&number>maxNumber) {
					number=maxNumber;
					MyToast.show(mContext, "库存不足");
				}
				numberEt.setText(number+"");
			}
		});
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Blank text, or a number of 0 (as text that is no number gives), keeps the dialog
				// open. The callback gets number, which may have been clamped.
				if (TextUtils.isEmpty(numberEt.getText().toString().trim())) {
					MyToast.show(mContext, "购买数量不能为空");
				}else if (number==0) {
					MyToast.show(mContext, "购买数量不能为0");
				}else {
					selectDialog.dismiss();
					if (onNumberSet!=null) {
						onNumberSet.onNumber(number);
					}
				}
			}
		});
		// Cancel closes without calling the callback.
		LinearLayout cancelBtn=(LinearLayout) selectDialog.findViewById(R.id.ll_left);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectDialog.dismiss();
			}
		});
	}
	
	public void show(int number,int maxNumber,boolean hadMaxNumber,OnNumberSet numberSet){
		this.number=number;this.maxNumber=maxNumber;this.isHadMax=hadMaxNumber;
		this.onNumberSet=numberSet;
		// This setText runs the watcher, so a starting number above an active cap is clamped at
		// once and the toast is shown.
		numberEt.setText(number+"");
		selectDialog.show();
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getMaxNumber() {
		return maxNumber;
	}

	public void setMaxNumber(int maxNumber) {
		this.maxNumber = maxNumber;
	}

	public boolean isHadMax() {
		return isHadMax;
	}

	public void setHadMax(boolean isHadMax) {
		this.isHadMax = isHadMax;
	}
	
	/**
	 * The context must be an Activity, or the cast fails; the result is the display width in
	 * pixels.
	 */
	public static int getWidth(Context context){
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return  dm.widthPixels;
	}
	
}
