/*
 * Drives the account screens of the "Me" section through Robolectric: gold exchange, recharge,
 * participation records, red bags, messages, show orders, the agreement and the announcements.
 * Each test logs in, with no argument or with "2", then builds each screen and uses `await` until
 * its list or text has loaded. `rows` waits for a list to hold an exact number of data rows, `row`
 * inflates one of them, and `text` reads a `TextView`. Several tests act on one screen and then
 * build a record screen afterwards to see the result, so the steps must run in the order written.
 */
package com.dalvivel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.StandIn;
import com.dalvivel.cn.R;
import com.dalvivel.cn.wxapi.WXPayEntryActivity;
import com.dalvivel.login.PayMoneyActivity;
import com.dalvivel.login.UserShowOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MeTest extends StandIn {

	/**
	 * Waits until the adapter exists and its count, less header and footer views, equals `count`,
	 * so `count` counts data rows only. For example, a list with one header and three items passes
	 * at 3, because 4 - 1 - 0 = 3. A list that never reaches the count keeps the await from
	 * passing.
	 */
	private static ListView rows(Activity activity, int id, final int count) {
		final ListView list = activity.findViewById(id);
		await(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
		return list;
	}

	/**
	 * Adds the header count so that position 0 is the first data row. Passing a null convert view
	 * makes the adapter inflate a fresh row, so clicks on it go through the listeners the adapter
	 * binds rather than through a row on screen.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * `performClick` returns true only when a click listener ran, so the assert also checks that
	 * the exchange button is wired.
	 */
	private static void exchange(MyGoldActivity gold, String count) {
		((EditText) gold.findViewById(R.id.duihuan)).setText(count);
		assertTrue(gold.findViewById(R.id.postduihuan).performClick());
	}

	@Test
	public void goldExchangeRefusesEmptyAndTooMuchThenReloadsAndRecords() {
		logIn();
		final MyGoldActivity gold = Robolectric.setupActivity(MyGoldActivity.class);
		final View screen = gold.getWindow().getDecorView();
		// The hint of 5.00 yuan for a balance of 500 matches the rate of 100 gold per yuan that
		// the record checks later (200 gold for 2.00).
		await(() -> text(screen, R.id.goldnumber).equals("500"));
		assertEquals("提示您当前最多可换取5.00元", text(screen, R.id.tishi));
		exchange(gold, "");
		assertEquals("金币兑换数量不能为空!", ShadowToast.getTextOfLatestToast());
		exchange(gold, "600");
		assertEquals("输入的数量大于您现有数量!", ShadowToast.getTextOfLatestToast());
		// This count is larger than `Integer.MAX_VALUE`, yet it must give the same "more than you
		// have" toast as 600 rather than fail while being parsed.
		exchange(gold, "99999999999");
		assertEquals("输入的数量大于您现有数量!", ShadowToast.getTextOfLatestToast());
		exchange(gold, "200");
		// A valid exchange of 200 from 500 must leave 300 once the balance reloads.
		await(() -> text(screen, R.id.goldnumber).equals("300"));

		// A record screen built after the exchange must list exactly that one exchange.
		ListView records = rows(Robolectric.setupActivity(GoldRecordActivity.class), R.id.jllistview, 1);
		assertEquals("200金币兑换2.00元", text(row(records, 0), R.id.content));
	}

	@Test
	public void rechargeEndsUnpaidAndIsRecorded() {
		logIn();
		VoucherRecordActivity records = Robolectric.setupActivity(VoucherRecordActivity.class);
		// The account has no recharge records yet, which the single record expected at the end
		// depends on.
		rows(records, R.id.czlistview, 0);
		assertTrue(records.findViewById(R.id.layout_title_bar_right_tv).performClick());
		assertEquals(PayMoneyActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());

		PayMoneyActivity pay = Robolectric.setupActivity(PayMoneyActivity.class);
		// Paying before any amount is picked only shows the "choose an amount" toast.
		assertTrue(pay.findViewById(R.id.paymoney).performClick());
		assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
		GridView amounts = pay.findViewById(R.id.paygridview);
		// A typed amount keeps its digits when one is deleted.
		amounts.performItemClick(null, 5, 5);
		// The grid handles the click on the main looper; idling lets it show the edit field of
		// item 5 before that field is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// `getChildAt(5)` finds item 5 only while the grid shows its items from the first one, so
		// child index and position agree.
		EditText typed = amounts.getChildAt(5).findViewById(R.id.et_demodel);
		typed.setText("25");
		typed.getText().delete(1, 2);
		assertEquals("2", typed.getText().toString());
		// The static `PayMoneyActivity.allprice` follows the typed field, so deleting one digit of
		// "25" must leave it at "2" as well.
		assertEquals("2", PayMoneyActivity.allprice);
		// Picking item 2 after typing must replace the typed amount: the record at the end shows
		// +50, not 2.
		amounts.performItemClick(null, 2, 2);
		assertTrue(pay.findViewById(R.id.paymoney).performClick());
		// The payment answer starts its activity from the application context, so the queue is
		// read from the application, and the test waits until an intent arrives there.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The queued intent is handed to the payment result screen, which must report the payment
		// as failed.
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		assertEquals("支付失败！", ((TextView) result.findViewById(R.id.payresult)).getText().toString());

		// The recharge is still recorded, as 50 by that payment method and marked unpaid.
		ListView list = rows(Robolectric.setupActivity(VoucherRecordActivity.class), R.id.czlistview, 1);
		assertEquals("+50元", text(row(list, 0), R.id.price));
		assertEquals("微信支付  未支付", text(row(list, 0), R.id.content));
	}

	@Test
	public void participationRecordsAllInProgressAndRevealed() {
		logIn("2");
		// User "2" has three records in all, two in progress and one revealed; the third record
		// counts three participations.
		ListView all = rows(Robolectric.setupActivity(MyGouMaiJiLuActivity.class), R.id.gmjllist, 3);
		assertEquals("参与3人次", text(row(all, 2), R.id.canyu));
		ListView going = rows(Robolectric.setupActivity(ZhengZaiJinXingActivity.class), R.id.gmjllist, 2);
		assertEquals("揭晓时间：等待揭晓", text(row(going, 0), R.id.time));
		YiJingJieXiaoActivity revealedScreen = Robolectric.setupActivity(YiJingJieXiaoActivity.class);
		ListView revealed = rows(revealedScreen, R.id.gmjllist, 1);
		View watch = row(revealed, 0);
		assertEquals("运动手表", text(watch, R.id.goodname));
		// Only the start of the winning number is fixed, so the test checks its prefix.
		assertTrue(text(watch, R.id.xingyunhao).startsWith("中奖号码：1000000"));
		// Tapping the number opens the number list, and tapping the title opens the goods with the
		// id "107".
		assertTrue(watch.findViewById(R.id.number).performClick());
		assertEquals(ShowHaoMaActivity.class.getName(), shadowOf(revealedScreen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(watch.findViewById(R.id.headtitle).performClick());
		assertEquals("107", shadowOf(revealedScreen).getNextStartedActivity().getStringExtra("goodsid"));
	}

	@Test
	public void redBagsMessagesShowOrdersAgreementAndAnnouncements() {
		logIn();
		// Of the two red bags, the first is worth 5.00 and the second is marked expired.
		ListView bags = rows(Robolectric.setupActivity(MyRedBagActivity.class), R.id.gmjllist, 2);
		assertEquals("¥5.00", text(row(bags, 0), R.id.price));
		assertEquals("活动红包（已失效）", text(row(bags, 1), R.id.goodname));

		MyNewsActivity news = Robolectric.setupActivity(MyNewsActivity.class);
		ListView messages = rows(news, R.id.newslist, 2);
		// The intent that the message row starts is built into the detail screen, which must show
		// that message's full text.
		assertTrue(row(messages, 1).performClick());
		Intent open = shadowOf(news).getNextStartedActivity();
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
		assertEquals("您获得了一个5元红包，可在下单时使用。", text(detail.getWindow().getDecorView(), R.id.content));

		// Show orders are read as user "2", who has five of them.
		logIn("2");
		ListView shows = rows(Robolectric.setupActivity(UserShowOrderActivity.class), R.id.listview, 5);
		assertEquals("推荐大家参与，真的能中！", text(row(shows, 0), R.id.content));

		// The agreement and the announcements fill their text after setup, so the test waits on
		// the start of each text.
		final View agreement = Robolectric.setupActivity(FuWuXieYiActivity.class).getWindow().getDecorView();
		await(() -> text(agreement, R.id.content).startsWith("服务协议："));
		final View notices = Robolectric.setupActivity(GongGaoActivity.class).getWindow().getDecorView();
		await(() -> text(notices, R.id.content).startsWith("1、新人注册送红包"));
	}
}
