/*
 * Checks the goods detail screen and the screens it leads to against seeded periods. open starts
 * the detail for a goods id and waits until the records list has more than one header and the name
 * is filled. text reads views inside detail.head, the header that holds most fields. next takes
 * the next started Intent, so each click is checked against the screen it opened.
 */
package com.dalvivel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.StandIn;
import com.dalvivel.cn.R;
import com.dalvivel.db.DBHelper;
import com.dalvivel.imgloader.ImagePagerActivity;
import com.dalvivel.service.TimerService;
import com.dalvivel.view.HackyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

public class GoodsDetailTest extends StandIn {

	/** The phone's first period (3 of 10 bought by user 2), the watch's revealed period, the power bank's counting down. */
	private static final String PHONE = "100";
	private static final String WATCH = "107";
	private static final String POWER_BANK = "110";

	private GoodDetailActivity open(String goodsid) {
		final GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class,
				new Intent().putExtra("goodsid", goodsid)).setup().get();
		final ListView records = detail.findViewById(R.id.listgmjl);
		// Both conditions are needed: the extra header on the records list, and a non-empty name
		// in it.
		await(() -> records.getHeaderViewsCount() > 1 && text(detail, R.id.detailname).length() > 0);
		return detail;
	}

	private static String text(GoodDetailActivity detail, int id) {
		return ((TextView) detail.head.findViewById(id)).getText().toString();
	}

	private static Intent next(android.app.Activity activity) {
		// getNextStartedActivity removes the Intent it returns, so consecutive calls match
		// consecutive clicks, and null means the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void detailShowsTheGoodsItsRecordsAndLeadsToItsScreens() {
		final GoodDetailActivity detail = open(PHONE);
		assertEquals("智能手机 64G", text(detail, R.id.detailname));
		// 3 of 10 places bought: 30% progress and 7 left.
		assertEquals("参与进度30%", text(detail, R.id.goodjindu));
		assertEquals("总需10人次", text(detail, R.id.zongcanyu));
		assertEquals("剩余7人次", text(detail, R.id.shengyu));
		ListView records = detail.findViewById(R.id.listgmjl);
		// One purchase record, counted without headers and footers.
		assertEquals(1, records.getAdapter().getCount() - records.getHeaderViewsCount() - records.getFooterViewsCount());

		HackyViewPager pictures = detail.head.findViewById(R.id.iv_baby);
		assertEquals(3, pictures.getAdapter().getCount());
		pictures.setCurrentItem(2);
		// Child 0 is clicked but the Intent carries index 2, so the index comes from the pager's
		// current item, not from the clicked page. All 3 URLs are passed.
		assertTrue(pictures.getChildAt(0).findViewById(R.id.pic_item).performClick());
		Intent full = next(detail);
		assertEquals(ImagePagerActivity.class.getName(), full.getComponent().getClassName());
		assertEquals(2, full.getIntExtra("image_index", -1));
		assertEquals(3, full.getStringArrayListExtra("image_urls").size());

		// wqjx leads to the past periods with sid 1, jsfs to the rule with the goods id, and spsd
		// to the goods' show orders.
		assertTrue(detail.head.findViewById(R.id.wqjx).performClick());
		assertEquals("1", next(detail).getStringExtra("sid"));
		assertTrue(detail.head.findViewById(R.id.jsfs).performClick());
		assertEquals(PHONE, next(detail).getStringExtra("id"));
		assertTrue(detail.head.findViewById(R.id.spsd).performClick());
		assertEquals(GoodsShowOrderActivity.class.getName(), next(detail).getComponent().getClassName());

		// A goods with no detail still shows its header, whose rows then lead nowhere.
		GoodDetailActivity none = Robolectric.buildActivity(GoodDetailActivity.class,
				new Intent().putExtra("goodsid", "999")).setup().get();
		// For id 999 the header still appears but has no goods behind it, so clicking its entries
		// starts nothing.
		final ListView header = none.findViewById(R.id.listgmjl);
		await(() -> header.getHeaderViewsCount() > 1);
		assertTrue(none.head.findViewById(R.id.wqjx).performClick());
		assertTrue(none.head.findViewById(R.id.jsfs).performClick());
		assertEquals(null, next(none));
	}

	@Test
	public void buyNowWritesTheCartAndOpensTheOrder() {
		GoodDetailActivity detail = open(PHONE);
		assertTrue(detail.findViewById(R.id.buy_now).performClick());
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// One add raises the count from 1 to 2 before buying. The cart row gets 2, and the order
		// screen opens.
		assertTrue(popup.findViewById(R.id.ll_add).performClick());
		assertTrue(popup.findViewById(R.id.tv_one_prize_get).performClick());
		assertEquals(2, new DBHelper(detail).queryCart().get(0).getBuyNum());
		Intent order = next(detail);
		assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());

		// A goods sold in tens (50 places) steps from the number shown, also past its cap and
		// after a typed number or a new opening.
		detail = open("104");
		assertTrue(detail.findViewById(R.id.buy_now).performClick());
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		TextView number = popup.findViewById(R.id.tv_number_calculate);
		// Six adds climb by the step of 10 and stop at the cap of 50.
		for (int i = 0; i < 6; i++) {
			assertTrue(popup.findViewById(R.id.ll_add).performClick());
		}
		assertEquals("50", number.getText().toString());
		// One subtraction: 50 becomes 40.
		assertTrue(popup.findViewById(R.id.ll_subtraction).performClick());
		assertEquals("40", number.getText().toString());
		// A typed number is the base for the next step: 20 becomes 30.
		number.setText("20");
		assertTrue(popup.findViewById(R.id.ll_add).performClick());
		assertEquals("30", number.getText().toString());
		// Opening the popup again restarts the number, so one add gives 20: the step of 10 added
		// to 10.
		assertTrue(detail.findViewById(R.id.buy_now).performClick());
		assertTrue(popup.findViewById(R.id.ll_add).performClick());
		assertEquals("20", number.getText().toString());
	}

	@Test
	public void aFullPeriodIsRefusedAndShowsItsWinner() {
		logIn();
		GoodDetailActivity detail = open(WATCH);
		// A revealed period shows its winner, the winning number and the count, and the xindibu
		// bar becomes visible.
		assertEquals("获奖者：幸运用户", text(detail, R.id.usename));
		assertTrue(text(detail, R.id.usercode).startsWith("中奖号码：1000000"));
		assertTrue(text(detail, R.id.time).startsWith("共参与了8人次揭晓时间:"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.xindibu).getVisibility());
		// Even logged in, buying in a full period is refused with a toast.
		assertTrue(detail.findViewById(R.id.buy_now).performClick());
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(popup.findViewById(R.id.tv_one_prize_get).performClick());
		assertEquals("本期已购满，请等待下一期！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUndrawnPeriodTellsTheBuyerHisNumbersAndOthersNone() {
		logIn("2");
		GoodDetailActivity bought = open(PHONE);
		// User 2 bought 3 places, so three numbers are listed. User 1, who bought none, is told
		// so.
		assertEquals("您参与了3人次", text(bought, R.id.canyucishu));
		assertTrue(text(bought, R.id.haoma).matches("参与号：1000000\\d+,\\d+,\\d+"));
		logIn("1");
		GoodDetailActivity other = open(PHONE);
		assertEquals("您未参与本期夺宝！", text(other, R.id.haoma));
	}

	private static ListView list(android.app.Activity activity, int id, int rows) {
		final ListView list = activity.findViewById(id);
		// Same exact-count wait as in the browsing tests: an adapter with exactly this many data
		// rows.
		await(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
		return list;
	}

	@Test
	public void pastPeriodsRuleShowOrdersAndNumbersOfAGoods() {
		ListView past = list(Robolectric.buildActivity(WangqiActivity.class, new Intent().putExtra("sid", "8")).setup().get(),
				R.id.list, 1);
		// Past periods for sid 8 hold one revealed period, whose winner is the seeded user.
		TextView winner = past.getAdapter().getView(past.getHeaderViewsCount(), null, past).findViewById(R.id.title);
		assertEquals("获奖者：幸运用户", winner.getText().toString());

		final JiSuanFnagShiActivity rule = Robolectric.buildActivity(JiSuanFnagShiActivity.class,
				new Intent().putExtra("id", WATCH)).setup().get();
		// The watch's period is revealed, so the rule text gives its lucky number.
		await(() -> ((TextView) rule.findViewById(R.id.content)).getText().toString().contains("幸运号码：1000000"));
		// Drawn but still counting down: the number is not told yet.
		final TextView counting = Robolectric.buildActivity(JiSuanFnagShiActivity.class,
				new Intent().putExtra("id", POWER_BANK)).setup().get().findViewById(R.id.content);
		await(() -> counting.getText().toString().endsWith("尚未开奖。"));

		GoodsShowOrderActivity shows = Robolectric.buildActivity(GoodsShowOrderActivity.class,
				new Intent().putExtra("goodsid", "108")).setup().get();
		ListView rows = list(shows, R.id.listview, 4);
		// Show orders page as elsewhere: 4 rows, then 5 after load more.
		assertTrue(((View) rows.findViewById(R.id.load_more).getParent()).performClick());
		list(shows, R.id.listview, 5);
		// A pull to refresh keeps the rows shown until its answer gives the first page again.
		shows.loadData(0);
		assertEquals(5, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		// The refresh's answer replaces the rows with the first page of 4 rather than adding to
		// them.
		list(shows, R.id.listview, 4);

		ShowHaoMaActivity numbers = Robolectric.buildActivity(ShowHaoMaActivity.class,
				new Intent().putExtra("haoma", "10000001,10000002")).setup().get();
		// The numbers screen shows the haoma extra as given.
		assertEquals("10000001,10000002", ((TextView) numbers.findViewById(R.id.haoma)).getText().toString());
	}

	@Test
	public void aCountingDownPeriodShowsTheTimeFall() {
		logIn();
		GoodDetailActivity detail = open(POWER_BANK);
		// A counting-down period shows the countdown view in the header.
		assertEquals(View.VISIBLE, detail.head.findViewById(R.id.daojishi).getVisibility());
		// Drawing a frame must not move the clock on (Robolectric does by default), or each
		// redraw of the countdown lets the next tick fall due at once.
		ShadowChoreographer.setPaused(true);
		try {
			// TimerService is started by hand. Each tick below then moves the clock 10 ms and runs
			// the looper once.
			Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
			tick(5);
			String first = text(detail, R.id.jiexiao);
			tick(30);
			String later = text(detail, R.id.jiexiao);
			// After 5 ticks the text reads hh:mm:ss. After 30 more it compares lower as a string,
			// which for fixed-width digits means less time left.
			assertTrue(first + " then " + later, first.matches("\\d\\d:\\d\\d:\\d\\d") && later.compareTo(first) < 0);
		} finally {
			// Resetting in finally keeps the pause from reaching later tests.
			ShadowChoreographer.setPaused(false);
		}
	}
}
