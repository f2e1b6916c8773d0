/*
 * Shows the cart and keeps the on-screen list, the local cart table and the server's stock in
 * step. onCreate wires the views, then postCart sends the locally stored goods ids to the server
 * and rebuilds the list from the reply. Every edit (delete, quantity change, selection) writes
 * through to DBHelper and then calls resetMoney to redraw the footer. The isShow flag switches
 * between checkout mode, which totals quantities and allows slide actions, and edit mode, which
 * shows check boxes and turns the main button into bulk delete.
 */
package com.dalvivel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.adapter.ShopCartAdapter;
import com.dalvivel.cn.R;
import com.dalvivel.db.DBHelper;
import com.dalvivel.model.GoodsDetailModel;
import com.dalvivel.net.Basehttp;
import com.dalvivel.net.Constants;
import com.dalvivel.net.Response;
import com.dalvivel.net.ResponseHandler;
import com.dalvivel.view.NumberEditDialog;
import com.roamer.slidelistview.SlideListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CartActivity extends Activity implements View.OnClickListener{

	/**
	 * Edit-mode flag; false at start, so the screen opens in checkout mode and tv_change toggles
	 * it.
	 */
	private boolean isShow;
	private SlideListView slideListView;
	private ArrayList<GoodsDetailModel> dataArray=new ArrayList<GoodsDetailModel>();
	private ShopCartAdapter adapter;
	private CheckBox allCheckBox;
	private TextView buyOkTv,changeTv,remindTv1,remindTv2,moneyTv;
	/**
	 * Mirrors the "select all" box so that setting the box in code can be told apart from a user
	 * tap.
	 */
	private boolean isAllSelect;
	private NumberEditDialog numberEditDialog;
    private Gson gson;
	private DBHelper helper;
	/**
	 * Snapshot of the local cart taken in postCart and read again when the server reply arrives.
	 */
	private List<GoodsDetailModel> dbList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
	    gson = new Gson();
		helper = new DBHelper(this);
		
        numberEditDialog=new NumberEditDialog(this);	
		slideListView= (SlideListView) findViewById(R.id.slv_address);
		adapter=new ShopCartAdapter(this,dataArray);
		adapter.setShow(isShow);
		slideListView.setAdapter(adapter);
		buyOkTv = (TextView) findViewById(R.id.tv_buy_ok);
		buyOkTv.setOnClickListener(this);
		adapter.setItemLinstener(new ShopCartAdapter.OnItemLinstener() {
			
			@Override
			public void onDelete(int position) {
				// The id is read before the item is removed, since removing first would shift the
				// list and delete the wrong row.
				helper.deteleCart(dataArray.get(position).getId());
				dataArray.remove(position);
				resetMoney();
			}

			@Override
			public void onSelect() {
				resetMoney();
			}

			@Override
			public void onSelectOnclick(boolean isSelect) {
				isAllSelect=isSelect;
				allCheckBox.setChecked(isSelect);
			}

			@Override
			public void onChange(int position, int buyNum) {
				dataArray.get(position).setBuyNum(buyNum);
				helper.updataCart(dataArray.get(position).getId(), buyNum);
				resetMoney();
			}

			@Override
			public void onNumberCart(final int position,final int number) {
				// The dialog is given the item's shenyurenshu value alongside the current number.
				numberEditDialog.show(number, dataArray.get(position).getShenyurenshu(), true, new NumberEditDialog.OnNumberSet() {
					
					@Override
					public void onNumber(int number) {
						// round the amount down to a multiple of the unit price
						if ((int) dataArray.get(position).getYunjiage()!=1) {
							// Example: yunjiage 5 and an entered 13 give 13/5*5 = 10; 15 stays 15,
							// and any amount is left as is when the cast value is 1.
							if (number%(int) dataArray.get(position).getYunjiage()!=0) {
								number= number/(int) dataArray.get(position).getYunjiage()*(int) dataArray.get(position).getYunjiage();
							}
						}
						dataArray.get(position).setBuyNum(number);
					    helper.updataCart(dataArray.get(position).getId(), number);
						resetMoney();
					}
				});
			}
		});
		
		allCheckBox = (CheckBox) findViewById(R.id.all_check_btn);
		changeTv = (TextView) findViewById(R.id.tv_change);
		allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// When the adapter reports a selection change it sets isAllSelect before checking
				// the box, so this guard stops the resulting callback from overwriting each item's
				// own choice.
				if (isAllSelect!=isChecked) {
					for (int i = 0; i < dataArray.size(); i++) {
						dataArray.get(i).setSelect(isChecked);
					}
					isAllSelect=isChecked;
				}
				adapter.notifyDataSetChanged();
				resetMoney();
			}
		});
		
		remindTv1 = (TextView) findViewById(R.id.tv_remind1);
		remindTv2 = (TextView) findViewById(R.id.tv_remind2);
		moneyTv = (TextView) findViewById(R.id.tv_money);
		
		changeTv.setOnClickListener(this);
		findViewById(R.id.layout_title_bar_back_iv).setOnClickListener(this);
		
		postCart();
		resetMoney();
	}

	/**
	 * Redraws the footer, chooses the slide mode and refreshes the list, and is called after every
	 * change to dataArray or isShow.
	 */
	private void resetMoney() {
		if (isShow) {
			int number=0;
			for (int i = 0; i < dataArray.size(); i++) {
				if (dataArray.get(i).isSelect()) {
					number++;
				}
			}
			remindTv1.setText("全选");
			remindTv2.setText("共选中"+number+"件奖品");
			moneyTv.setText("");
			changeTv.setText("取消");
			buyOkTv.setText(getString(R.string.delete));
			slideListView.setSlideMode(SlideListView.SlideMode.NONE);
			allCheckBox.setVisibility(View.VISIBLE);
		} else {
			// In checkout mode every item counts, whether selected or not, and the amount is the
			// sum of buyNum values, e.g. quantities 3 and 5 show 2 items and "8元".
			int number=0,money=0;
			for (int i = 0; i < dataArray.size(); i++) {
				number++;
				money+=dataArray.get(i).getBuyNum();
			}
			remindTv1.setText("共"+number+"件奖品，总计：");
			remindTv2.setText("欢迎参与全民欢购夺宝");
			moneyTv.setText(money+"元");
			changeTv.setText("编辑");
			buyOkTv.setText(getString(R.string.close_an_account));
			slideListView.setSlideMode(SlideListView.SlideMode.RIGHT);
			allCheckBox.setVisibility(View.GONE);
		}
		adapter.notifyDataSetInvalidated();
		adapter.notifyDataSetChanged();
	}
	
	
	private void postCart() {
		dbList = helper.queryCart();
		RequestParams params = new RequestParams();
		// Ids are comma-joined and the trailing comma is cut, so ids "a" and "b" become "a,b";
		// with an empty cart no gid is sent.
		StringBuffer goodsid=new StringBuffer();
		for (int i = 0; dbList!=null&&i < dbList.size(); i++) {
			goodsid.append(dbList.get(i).getId()+",");
		}
		if (goodsid.length()>0) {
			params.put("gid", goodsid.substring(0, goodsid.length()-1));			
		}
		 // The reply is handled in the callback, so resetMoney at the end of onCreate first draws
		 // an empty cart.
		 Basehttp.getInstance().postCart(this, params, new ResponseHandler() {
				List<GoodsDetailModel> tempList=new ArrayList<GoodsDetailModel>();
				@Override
				public void onSuccess(Response mResponse) {
					dataArray.clear();
					Type orderType = new TypeToken<List<GoodsDetailModel>>() {
					}.getType();
					List<GoodsDetailModel> tempLists = gson.fromJson(mResponse.getData(), orderType);
					List<String> ids=new ArrayList<String>();
					// local cart entries that are missing or sold out on the server get removed
					for (int i = 0; dbList!=null&&i < dbList.size(); i++) {
						// Reconciles each local entry with the server list: a match copies the
						// local quantity onto the server item, and an entry not found is scheduled
						// for deletion.
						boolean keep=false;
						for (int j = 0; tempLists!=null&&j < tempLists.size(); j++) {
							if (tempLists.get(j).getId().equals(dbList.get(i).getId())) {
								// Caps the quantity at shenyurenshu, e.g. a stored 8 against 5
								// left becomes 5.
								if(dbList.get(i).getBuyNum()>tempLists.get(j).getShenyurenshu()){
									tempLists.get(j).setBuyNum(tempLists.get(j).getShenyurenshu());
								}else {
								tempLists.get(j).setBuyNum(dbList.get(i).getBuyNum());
								}
								// A matched item with nothing left is dropped from the server list
								// and, because keep stays false, from the local table too.
								if (tempLists.get(j).getShenyurenshu()>0) {
									keep=true;
								}else {
									tempLists.remove(j);
								}
								break;
							}
						}
						if (!keep) {
							ids.add(dbList.get(i).getId());
						}
					}
					if (ids.size()>0) {
						helper.deteleCart(ids.toArray(new String[0]));	
					}
				
					if (tempLists!=null) {
						dataArray.addAll(tempLists);
					}
					resetMoney();
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onResult(String content) {
					Constants.showTag(content);
				}
			});	
	}

	/**
	 * Reloads only once onCreate has created the adapter; any exception thrown while starting the
	 * request is swallowed.
	 */
	public void onFresh(){
		if (adapter!=null) {
			try {
				postCart();
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_buy_ok:
			if (isShow) {
				List<String> ids=new ArrayList<String>();
				// After a removal, i-- revisits the same index, which now holds the next item; two
				// selected items in a row are both removed.
				for (int i = 0; i < dataArray.size(); i++) {
					if (dataArray.get(i).isSelect()) {
						ids.add(dataArray.get(i).getId());
						dataArray.remove(i);
						i--;
					}
					}
				if (ids.size()>0) {
					helper.deteleCart(ids.toArray(new String[0]));
				}
				// Redraws the list and the selected count; nothing is selected now.
				resetMoney();
				// Unchecking the box runs its listener, which clears every item's selection if
				// isAllSelect was still true.
				allCheckBox.setChecked(false);
			} else {
				dialog();
			}
			break;
		case R.id.layout_title_bar_back_iv:
			onBackPressed();
			break;
		case R.id.tv_change:
			isShow=!isShow;
			adapter.setShow(isShow);
			resetMoney();
			break;

		default:
			break;
		}
		
	}
	/**
	 * Hands the whole cart to SureOrderActivity: the local rows are deleted and the list is
	 * attached to the intent, and only after the activity is started is the list cleared. An empty
	 * cart shows a notice dialog instead.
	 */
	protected void dialog() {
		List<String> ids=new ArrayList<String>();
		for (int i = 0; i < dataArray.size(); i++) {
			ids.add(dataArray.get(i).getId());
			}
		if (ids.size()>0) {
			helper.deteleCart(ids.toArray(new String[0]));
			Intent intent = new Intent(this, SureOrderActivity.class);
			intent.putExtra("selectGoods", dataArray);
			startActivity(intent);
			dataArray.clear();
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
			resetMoney();
		}else {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("当前购物车没有商品！");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
		}
	}
}
