/*
 * Binds a list of GoodsDetailModel entries to rows of a sliding list: the front layout shows the
 * item, and the right back layout holds a delete area. Row clicks never change a model's buy count
 * directly. Minus and plus compute a new count snapped to multiples of the item's yunjiage and
 * report it through OnItemLinstener, while the delete area and the count text report the row
 * position. The isShow flag decides whether selection images appear; tapping one flips the model's
 * select flag, refreshes the list and tells the listener whether every item is now selected.
 */
package com.dalvivel.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvivel.cn.R;
import com.dalvivel.model.GoodsDetailModel;
import com.roamer.slidelistview.SlideBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends SlideBaseAdapter {
	/**
	 * Callbacks fired from row clicks with the row position. Only select flags are changed here,
	 * before onSelect; counts and deletions are left to the implementer.
	 */
	public interface OnItemLinstener {
		public void onChange(int position, int buynum);
		public void onSelect();
		public void onDelete(int positon);
		public void onNumberCart(int position, int buynum);
		public void onSelectOnclick(boolean isSelect);
	}
	
	/**
	 * Replaced by the constructor's list, so the adapter reads the caller's own list object, and
	 * changes the caller makes appear after notifyDataSetChanged.
	 */
	private List<GoodsDetailModel> goodsList = new ArrayList<GoodsDetailModel>();
	private OnItemLinstener onItemLinstener;
	/**
	 * When false, every selection image is hidden. setShow alone does not redraw, so a refresh is
	 * needed for the change to appear.
	 */
	private boolean isShow;

	public boolean isShow() {
		return isShow;
	}
	
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	
	public void setItemLinstener(OnItemLinstener linstener) {
		this.onItemLinstener = linstener;
	}

	public ShopCartAdapter(Context context, List<GoodsDetailModel> list) {
		super(context);
		this.goodsList = list;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getFrontViewId(int position) {
		return R.layout.shopcar;
	}

	@Override
	public int getLeftBackViewId(int position) {
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.adapter_address_right_back_view;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled view without a ViewHolder tag is rebuilt like a missing one, so the cast
		// below only runs on views built here.
		if (null == convertView || null == convertView.getTag()) {
			convertView = createConvertView(position);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each view is null-checked because findViewById yields null when the row lacks that id.
		// Listeners are set on every call so a recycled row reports its current position.
		if (null != holder.deleteLinear) {
			holder.deleteLinear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != onItemLinstener) {
						onItemLinstener.onDelete(position);
					}
				}
			});
		}

		if (null != holder.nameTv) {
			holder.nameTv.setText(goodsList.get(position).getTitle());
		}

		if (null != holder.allNumberTv) {
			holder.allNumberTv.setText(goodsList.get(position).getZongrenshu()
					+ "");
		}

		if (null != holder.residueTv) {
			holder.residueTv.setText(goodsList.get(position).getShenyurenshu()
					+ "");
		}

		if (null != holder.reduceTv) {

			holder.reduceTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Steps down by one yunjiage, truncated to int. Example: buyNum 10 and
					// yunjiage 3 give 7, snapped to 6, and onChange(position, 6) fires. With
					// buyNum 3 the result is 0, which is below 3, so only the toast shows.
					int count = goodsList.get(position).getBuyNum()
							- (int) goodsList.get(position).getYunjiage();
					int min = (int) goodsList.get(position).getYunjiage();
					if (min != 1) {
						int divisor = min;
						if (count % divisor != 0) {
							count = (count / divisor) * divisor;// 转换为整除值
						}
					}
					if (count < (int) goodsList.get(position).getYunjiage()) {
						Toast.makeText(
								mContext,
								"购买数量不能低于"
										+ (int) goodsList.get(position)
												.getYunjiage() + "件", Toast.LENGTH_SHORT).show();
						return;
					}
					if (null != onItemLinstener) {
						onItemLinstener.onChange(position, count);
					}
				}
			});
		}

		if (null != holder.itemNumTv) {
			holder.itemNumTv.setText(goodsList.get(position).getBuyNum() + "");
			holder.itemNumTv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != onItemLinstener) {
						// Passes the current count unchanged; any edit is left to the listener.
						onItemLinstener.onNumberCart(position, goodsList.get(
								position).getBuyNum());
					}
				}
			});
		}

		if (null != holder.addTv) {
			holder.addTv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Steps up by one yunjiage and snaps down to a multiple of it. Example: buyNum
					// 10 and yunjiage 3 give 13, snapped to 12. If shenyurenshu is 11, the toast
					// shows and no callback fires.
					int count = ((int) goodsList.get(position).getYunjiage())
							+ goodsList.get(position).getBuyNum();
					int min = (int) goodsList.get(position).getYunjiage();
					if (min != 1) {
						int divisor = min;
						if (count % divisor != 0) {
							count = (count / divisor) * divisor;// 转换为整除值
						}
					}
					if (count > goodsList.get(position).getShenyurenshu()) {
						Toast.makeText(mContext, "只剩这么多了！", Toast.LENGTH_SHORT).show();
						return;
					}
					if (null != onItemLinstener) {
						onItemLinstener.onChange(position, count);
					}
				}
			});
		}

		if (null != holder.selectedCB) {
			if (isShow) {
				if (goodsList.get(position).isSelect()) {
					holder.selectedCB.setImageResource(R.drawable.checkdown);
				} else {
					holder.selectedCB.setImageResource(R.drawable.checkup);
				}
				holder.selectedCB.setVisibility(View.VISIBLE);
				holder.selectedCB.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean select = goodsList.get(position).isSelect();
						goodsList.get(position).setSelect(!select);
						// Scans the whole list after the toggle; the flag stays true only if every
						// item is selected.
						boolean isSelect = true;
						for (int i = 0; i < goodsList.size(); i++) {
							if (!goodsList.get(i).isSelect()) {
								isSelect = false;
							}
						}
						notifyDataSetChanged();
						if (null != onItemLinstener) {
							onItemLinstener.onSelect();
							// A deselect reports false, since this item is now unselected; a
							// select reports the scan result.
							if (!goodsList.get(position).isSelect()) {
								onItemLinstener.onSelectOnclick(false);
							} else {
								onItemLinstener.onSelectOnclick(isSelect);
							}
						}
					}
				});
			} else {
				holder.selectedCB.setVisibility(View.GONE);
			}
		}
		if (null != holder.shopcarimg) {
			ImageLoader.getInstance().displayImage(
					goodsList.get(position).getThumb(), holder.shopcarimg);
		}
		if (null != holder.remindTv) {
			double yunjiage = goodsList.get(position).getYunjiage();
			// The hint shows only when the truncated yunjiage differs from 1, the same cases where
			// plus and minus snap to multiples.
			if ((int) yunjiage != 1) {
				holder.remindTv.setVisibility(View.VISIBLE);
				holder.remindTv.setText("参与人次需要" + (int) yunjiage + "的倍数");
			} else {
				holder.remindTv.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once per built row. Fields stay null for ids
	 * the inflated layout lacks.
	 */
	class ViewHolder {
		LinearLayout deleteLinear;
		TextView nameTv;
		TextView allNumberTv;
		TextView residueTv;
		TextView itemNumTv;
		TextView reduceTv;
		TextView addTv;
		LinearLayout remindLinear;
		TextView remindTv;
		ImageView selectedCB;
		ImageView shopcarimg;

		public ViewHolder(View view) {
			deleteLinear = (LinearLayout) view.findViewById(R.id.ll_delete);
			nameTv = (TextView) view.findViewById(R.id.cainame);
			allNumberTv = (TextView) view.findViewById(R.id.tv_all_number);
			residueTv = (TextView) view.findViewById(R.id.tv_residue);
			reduceTv = (TextView) view.findViewById(R.id.pop_reduce);
			itemNumTv = (TextView) view.findViewById(R.id.itemnum);
			addTv = (TextView) view.findViewById(R.id.pop_add);
			remindLinear = (LinearLayout) view.findViewById(R.id.ll_remind);
			remindTv = (TextView) view.findViewById(R.id.tv_remind);
			selectedCB = (ImageView) view.findViewById(R.id.selected);
			shopcarimg = (ImageView) view.findViewById(R.id.shopcarimg);
		}
	}

}
