/*
 * Shows the locally stored shopping cart, checked against the server, in a slide-to-delete list
 * with a footer that switches between a checkout mode and an edit mode. postCart reads cart rows
 * from DBHelper and asks the server for those goods. It caps each quantity at the remaining stock
 * and drops goods that are missing or sold out, both from the list and from the database.
 * dataArray is the one list shared by the adapter, the row callbacks and the footer; after each
 * change resetMoney recomputes the footer texts and redraws the list. isShow selects the mode and
 * is toggled by the edit button.
 */
package com.dalvivel.cn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.dalvivel.activity.SureOrderActivity;
import com.dalvivel.adapter.ShopCartAdapter;
import com.dalvivel.basedata.BaseFragment;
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

public class MainFourFragment extends BaseFragment implements View.OnClickListener {
	private View messageLayout;
	private Context context;
	private CheckBox allCheckBox;
	private TextView remindTv1, remindTv2, moneyTv, changeTv, buyOkTv;
	private DBHelper helper;
	/**
	 * isShow is true in edit mode (select and delete) and false in checkout mode. isAllSelect
	 * mirrors the check-all box, so the box's listener can tell a real change from one set by
	 * code.
	 */
	private boolean isShow, isAllSelect;
	private ShopCartAdapter adapter;
	private ArrayList<GoodsDetailModel> dataArray = new ArrayList<GoodsDetailModel>();
	private SlideListView slideListView;
	private NumberEditDialog numberEditDialog;
	/**
	 * Cart rows last read from the database, kept so the server reply can be matched against them.
	 */
	private List<GoodsDetailModel> dbList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		numberEditDialog = new NumberEditDialog(context);
		messageLayout = inflater.inflate(R.layout.fragmentfour, container, false);
		
		helper = new DBHelper(getActivity());
		slideListView = (SlideListView) messageLayout.findViewById(R.id.slv_address);
		adapter = new ShopCartAdapter(getActivity(), dataArray);
		// The adapter is told the current mode before any data arrives, so rows are drawn in that
		// mode.
		adapter.setShow(isShow);
		slideListView.setAdapter(adapter);
		buyOkTv = (TextView) messageLayout.findViewById(R.id.tv_buy_ok);
		buyOkTv.setOnClickListener(this);
		adapter.setItemLinstener(new ShopCartAdapter.OnItemLinstener()
		{
			
			@Override
			public void onDelete(int position)
			{
				// The database row is deleted first, using the id while the row is still in the
				// list; then the row is removed and the totals are recomputed.
				helper.deteleCart(dataArray.get(position).getId());
				dataArray.remove(position);
				resetMoney();
			}
			
			@Override
			public void onSelect()
			{
				resetMoney();
			}
			
			@Override
			public void onSelectOnclick(boolean isSelect)
			{
				// isAllSelect is set before the box is checked, so the box's listener sees no
				// change and keeps the per-row selections the adapter already made.
				isAllSelect=isSelect;
				allCheckBox.setChecked(isSelect);
			}
			
			@Override
			public void onChange(int position, int buyNum)
			{
				// The quantity is kept both in the list and in the database, so a later postCart
				// reads it back.
				dataArray.get(position).setBuyNum(buyNum);
				helper.updataCart(dataArray.get(position).getId(), buyNum);
				resetMoney();
			}
			
			@Override
			public void onNumberCart(final int position, int number)
			{
				// Opens the number dialog with the current quantity and the goods' shenyurenshu
				// value; nothing is stored until the dialog reports a number.
				numberEditDialog.show(number, dataArray.get(position).getShenyurenshu(), true, new NumberEditDialog.OnNumberSet() {
					@Override
					public void onNumber(int number) {
						// 购买数量须为单价的整数倍，否则向下取整
						if((int)dataArray.get(position).getYunjiage()==1||number%(int)dataArray.get(position).getYunjiage()==0)
						{
							
						}else {
							// For example, with yunjiage 5 and 13 entered, 13/5 is 2 and the
							// quantity becomes 10; any number below yunjiage becomes 0.
							number=(number/(int)dataArray.get(position).getYunjiage())*(int)dataArray.get(position).getYunjiage();
						}
						dataArray.get(position).setBuyNum(number);
						helper.updataCart(dataArray.get(position).getId(), number);
						resetMoney();
					}
				});
			}
		});
		allCheckBox = (CheckBox) messageLayout.findViewById(R.id.all_check_btn);
		changeTv = (TextView) messageLayout.findViewById(R.id.tv_change);
				
		allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a real change of the box rewrites every row's selection. When
				// onSelectOnclick has already set isAllSelect, rows keep their own states, and the
				// list and footer still redraw.
				if(isAllSelect!=isChecked)
				{
					for (int i = 0; i < dataArray.size(); i++) {
						dataArray.get(i).setSelect(isChecked);
					}
					isAllSelect=isChecked;
				}
				adapter.notifyDataSetChanged();
				resetMoney();
			}
		});
		remindTv1 = (TextView) messageLayout.findViewById(R.id.tv_remind1);
		remindTv2 = (TextView) messageLayout.findViewById(R.id.tv_remind2);
		moneyTv = (TextView) messageLayout.findViewById(R.id.tv_money);
				
		changeTv.setOnClickListener(this);
		// postCart is asynchronous, so this resetMoney draws the footer for the current, possibly
		// empty, list; the reply calls resetMoney again.
		postCart();
		resetMoney();
		
		return messageLayout;
	}
	
	/**
	 * Sets the footer texts and the list's slide mode from isShow and dataArray. In edit mode it
	 * counts the selected rows, shows the check-all box and turns sliding off. In checkout mode it
	 * counts all rows and sums their buy numbers as the amount, so rows with 3 and 10 give "共2件奖品"
	 * and "13元", and it allows sliding to the right.
	 */
	private void resetMoney(){
		if(isShow){
			int number = 0;
			for(int i = 0; i < dataArray.size(); i++){
				if(dataArray.get(i).isSelect()){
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
		}else{
			int number = 0;
			int money = 0;
			for(int i = 0; i < dataArray.size(); i++){
				number++;
				money=money+dataArray.get(i).getBuyNum();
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
	
	/**
	 * Builds the gid parameter from the cart ids joined by commas and cuts off the trailing comma,
	 * so ids 7 and 9 give "7,9". With an empty cart no gid is sent.
	 */
	private void postCart(){
		dbList = helper.queryCart();
		RequestParams params = new RequestParams();
		StringBuffer goodsid = new StringBuffer();
		for (int i = 0; dbList != null && i < dbList.size(); i++) {
			goodsid.append(dbList.get(i).getId() + ",");
		}
		if (goodsid.length() > 0) {
			params.put("gid", goodsid.substring(0, goodsid.length() - 1));
		}
		Basehttp.getInstance().postCart(context, params, new ResponseHandler() {
			
			List<GoodsDetailModel> tempList = new ArrayList<GoodsDetailModel>();
			@Override
			public void onSuccess(Response mResponse) {
				// The list is rebuilt entirely from the server reply. Goods the server returns
				// that the database lacks keep the buy number the server sent.
				dataArray.clear();
				Type orderType1 = new TypeToken<List<GoodsDetailModel>>() {}.getType();
				List<GoodsDetailModel> tempLists = gson.fromJson(mResponse.getData(), orderType1);
				List<String> ids=new ArrayList<String>();
				for (int i = 0; dbList != null && i < dbList.size(); i++) {
					// 本地购物车中已不存在或已售完的商品需从数据库删除
					boolean found = false;
					for (int j = 0; tempLists != null && j < tempLists.size(); j++) {
						if(tempLists.get(j).getId().equals(dbList.get(i).getId())){
							// The stored quantity is capped at shenyurenshu: 8 stored with 5 left
							// becomes 5.
							if(dbList.get(i).getBuyNum()>tempLists.get(j).getShenyurenshu())
							{
								tempLists.get(j).setBuyNum(tempLists.get(j).getShenyurenshu());
							}
							else{
							tempLists.get(j).setBuyNum(dbList.get(i).getBuyNum());
							}
							if(tempLists.get(j).getShenyurenshu()>0)
							{
								found = true;
							}
							else
							{
								// Removing at j is safe here because the loop breaks at once
								// afterwards.
								tempLists.remove(j);
							}
							break;
						}
					}
					// Cart ids the server did not return, or whose goods have none left, are
					// collected and deleted from the database in one call.
					if (!found) {
						ids.add(dbList.get(i).getId());
					}
				}
				if(ids.size()>0)
				{
					helper.deteleCart(ids.toArray(new String[0]));
				}
				dataArray.addAll(tempLists);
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
	 * Does nothing before onCreateView has created the adapter; any exception thrown while
	 * starting the request is dropped.
	 */
	public void onFresh() {
		if (adapter != null) {
			try {
				postCart();
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.tv_change:
				isShow = !isShow;
				adapter.setShow(isShow);
				resetMoney();
				break;
			case R.id.tv_buy_ok:
				if(isShow){
					List<String> ids = new ArrayList<String>();
					// i is stepped back after each removal, so the row that moves into position i
					// is checked too.
					for(int i = 0; i < dataArray.size(); i++){
						if(dataArray.get(i).isSelect()){
							ids.add(dataArray.get(i).getId());
							dataArray.remove(i);
							i--;
						}
					}
					if(ids.size()>0)
					{
					helper.deteleCart(ids.toArray(new String[0]));
					}
					// Redraws the list and the selected count; nothing is selected now.
					resetMoney();
					// Unchecking goes through the box's listener, which clears every row's
					// selection only if isAllSelect was true.
					allCheckBox.setChecked(false);
				}else{
					dialog();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Checks out the whole cart. Every row's id is deleted from the database, then
	 * SureOrderActivity starts with the full list as the selectGoods extra, and the list is
	 * emptied. With no rows it shows a notice whose two buttons both only close it.
	 */
	protected void dialog() {
		List<String> ids=new ArrayList<String>();
		for (int i = 0; i < dataArray.size(); i++) {
			ids.add(dataArray.get(i).getId());
		}
		if(ids.size()>0)
		{
			helper.deteleCart(ids.toArray(new String[0]));
			Intent intent = new Intent(context, SureOrderActivity.class);
			intent.putExtra("selectGoods", dataArray);
			startActivity(intent);
			dataArray.clear();
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
			resetMoney();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);   
			builder.setMessage("当前购物车没有商品！");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
				  dialog.dismiss();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
				  dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}
}
