package com.dalvivel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.StandIn;
import com.dalvivel.cn.R;
import com.dalvivel.cn.wxapi.WXPayEntryActivity;
import com.dalvivel.db.DBHelper;
import com.dalvivel.model.GoodsDetailModel;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartOrderPayTest extends StandIn {

	/** Goods ids of the seed: a 1-yuan goods with 20 places, a 10-place-step goods with 50. */
	private static final String TABLET = "101";
	private static final String ROBOT = "104";

	/**
	 * Arguments come in pairs of id and count, so their number must be even. Each pair goes
	 * through updataCart before the screen starts, and the wait is for half that many rows, zero
	 * when none are given.
	 */
	private CartActivity cartWith(String... idsAndCounts) {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		for (int i = 0; i < idsAndCounts.length; i += 2) {
			db.updataCart(idsAndCounts[i], Integer.parseInt(idsAndCounts[i + 1]));
		}
		final CartActivity cart = Robolectric.setupActivity(CartActivity.class);
		final ListView list = cart.findViewById(R.id.slv_address);
		await(() -> list.getAdapter().getCount() == idsAndCounts.length / 2);
		return cart;
	}

	private static View row(CartActivity cart, int position) {
		ListView list = cart.findViewById(R.id.slv_address);
		// A fresh row view from the adapter, so clicks reach its listeners without layout.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(CartActivity cart, int id) {
		return ((TextView) cart.findViewById(id)).getText().toString();
	}

	@Test
	public void cartCountsChangeByTheStepOfEachGoods() {
		CartActivity cart = cartWith(TABLET, "2", ROBOT, "10");
		// 2 tablets at 1 yuan plus 10 robot places make 12 yuan, so a robot place also costs 1
		// yuan.
		assertEquals("12元", text(cart, R.id.tv_money));
		// The tablet steps by 1: 2 becomes 3, and the total becomes 13.
		assertTrue(row(cart, 0).findViewById(R.id.pop_add).performClick());
		assertEquals("13元", text(cart, R.id.tv_money));
		// Reducing the robot from 10 would go below its step of 10, so a toast refuses it.
		assertTrue(row(cart, 1).findViewById(R.id.pop_reduce).performClick());
		assertEquals("购买数量不能低于10件", ShadowToast.getTextOfLatestToast());
		assertTrue(row(cart, 1).findViewById(R.id.itemnum).performClick());
		// A dash typed into the count dialog gives no number and is refused as zero.
		ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.tv_number_calculate).setText("-");
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ll_right).performClick());
		assertEquals("购买数量不能为0", ShadowToast.getTextOfLatestToast());
		// A typed 23 for the robot is stored as 20, the multiple of its step below it. The total
		// is then 3 tablets plus 20 places, 23 yuan.
		ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.tv_number_calculate).setText("23");
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ll_right).performClick());
		assertEquals("23元", text(cart, R.id.tv_money));
		assertEquals(20, new DBHelper(cart).queryCart().get(1).getBuyNum());
	}

	@Test
	public void editModeDeleteRemovesTheSelectedAndResetsTheCount() {
		CartActivity cart = cartWith(TABLET, "2", ROBOT, "10");
		// tv_change switches to edit mode, where the buy button deletes the selected rows instead
		// of checking out.
		assertTrue(cart.findViewById(R.id.tv_change).performClick());
		assertTrue(row(cart, 0).findViewById(R.id.selected).performClick());
		assertEquals("共选中1件奖品", text(cart, R.id.tv_remind2));
		assertTrue(cart.findViewById(R.id.tv_buy_ok).performClick());
		// After the delete the selection count resets, and only the robot remains, on screen and
		// in the table.
		assertEquals("共选中0件奖品", text(cart, R.id.tv_remind2));
		assertEquals(1, ((ListView) cart.findViewById(R.id.slv_address)).getAdapter().getCount());
		assertEquals(ROBOT, new DBHelper(cart).queryCart().get(0).getId());
	}

	@Test
	public void swipedRowDeletes() {
		CartActivity cart = cartWith(TABLET, "2", ROBOT, "10");
		assertTrue(row(cart, 1).findViewById(R.id.ll_delete).performClick());
		// With the robot row deleted, only the 2 tablets remain: 2 yuan, one table row.
		assertEquals("2元", text(cart, R.id.tv_money));
		assertEquals(1, new DBHelper(cart).queryCart().size());
	}

	@Test
	public void emptyCartShowsItsAlertAndAFullOneChecksOut() {
		// With no pairs given, the cart is empty, so checkout shows an alert and starts nothing.
		CartActivity empty = cartWith();
		assertTrue(empty.findViewById(R.id.tv_buy_ok).performClick());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前购物车没有商品！", shadowOf(alert).getMessage().toString());
		assertNull(shadowOf(empty).getNextStartedActivity());

		CartActivity cart = cartWith(TABLET, "2");
		// Checkout opens the order screen and empties the local cart table.
		assertTrue(cart.findViewById(R.id.tv_buy_ok).performClick());
		Intent order = shadowOf(cart).getNextStartedActivity();
		assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(0, new DBHelper(cart).queryCart().size());
	}

	/**
	 * Builds the order screen from a one-goods list in the selectGoods extra; only the id, the
	 * title and the count are set.
	 */
	private SureOrderActivity sureOrder(String id, int buyNum) {
		GoodsDetailModel goods = new GoodsDetailModel();
		goods.setId(id);
		goods.setTitle("平板电脑 10寸");
		goods.setBuyNum(buyNum);
		ArrayList<GoodsDetailModel> list = new ArrayList<GoodsDetailModel>();
		list.add(goods);
		return Robolectric.buildActivity(SureOrderActivity.class, new Intent().putExtra("selectGoods", list)).setup().get();
	}

	private PayOrderActivity payOrder(String id, int buyNum) {
		final SureOrderActivity sure = sureOrder(id, buyNum);
		assertTrue(sure.findViewById(R.id.submit_now).performClick());
		await(() -> shadowOf(sure).peekNextStartedActivity() != null);
		Intent pay = shadowOf(sure).getNextStartedActivity();
		assertEquals(buyNum + ".00", pay.getStringExtra("cmoney"));
		return Robolectric.buildActivity(PayOrderActivity.class, pay).setup().get();
	}

	@Test
	public void checkoutWhileLoggedOutIsRefused() {
		SureOrderActivity sure = sureOrder(TABLET, 2);
		// 2 places at 1 yuan each.
		assertEquals("需支付：2元", ((TextView) sure.findViewById(R.id.moneys)).getText().toString());
		// Logged out, the submission is refused with a toast and no screen opens.
		assertTrue(sure.findViewById(R.id.submit_now).performClick());
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(sure).getNextStartedActivity());
	}

	@Test
	public void payFromTheBalanceTakesMoneyAndPlaces() throws Exception {
		logIn();
		final PayOrderActivity pay = payOrder(TABLET, 5);
		// paymoney pays with the choice selected by default, and the next screen gets paytype 0.
		assertTrue(pay.findViewById(R.id.paymoney).performClick());
		await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals("0", shadowOf(pay).getNextStartedActivity().getStringExtra("paytype"));
		// User 1's balance falls by 5 to 195, so the seed gave 200.
		assertEquals("195.00", server("u.php?action=userinfo", "uid=1").getJSONObject("data").getString("money"));
		JSONObject goods = server("views.php?action=ginfo", "gid=" + TABLET + "&uid=1").getJSONObject("data");
		// The tablet's 20 places less the 5 bought leave 15, and the period counts 5 bought.
		assertEquals("15", goods.getString("shenyurenshu"));
		assertEquals("5", goods.getString("gonumber"));
	}

	@Test
	public void aBalanceTooSmallIsRefused() {
		logIn("2");
		// User 2 asks for 60 places of goods 106 at 60 yuan, more than that balance, so a toast
		// refuses it and no screen opens.
		final PayOrderActivity pay = payOrder("106", 60);
		assertTrue(pay.findViewById(R.id.paymoney).performClick());
		await(() -> "余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void weChatPaymentEndsUnpaid() {
		logIn();
		final PayOrderActivity pay = payOrder(TABLET, 2);
		((android.widget.RadioGroup) pay.findViewById(R.id.chocepayorder)).check(R.id.feerb2);
		assertTrue(pay.findViewById(R.id.paymoney).performClick());
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		// The result screen reports failure, and the static PayOrderActivity.instance is still set
		// afterwards.
		assertEquals("支付失败！", ((TextView) result.findViewById(R.id.payresult)).getText().toString());
		assertNotNull(PayOrderActivity.instance);
	}
}
