/*
 * Exercises `SecondMainActivity`, the tabbed main screen: the home banner, winners ticker, zones,
 * goods paging and sorting, the revealed tab's countdown, categories, the cart and the "Me" tab.
 * `main` is an inherited activity controller; tests that do not assign it use it as the base class
 * leaves it, and `tab` reads a tab fragment's view by its container id through that controller.
 * `started` pops the next intent that the main activity started, so each call must pair with one
 * click. The fragments' static `page` counters outlive a single activity, so they are reset before
 * each test, and some tests set them on purpose.
 */
package com.dalvivel.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvivel.StandIn;
import com.dalvivel.activity.GoodDetailActivity;
import com.dalvivel.activity.GoodlistActivity;
import com.dalvivel.activity.ZhuanQuActivity;
import com.dalvivel.login.LoginActivity;
import com.dalvivel.secondmian.SecondMainActivity;
import com.dalvivel.secondmian.TabFiveFragment;
import com.dalvivel.secondmian.TabFourFragment;
import com.dalvivel.secondmian.TabHomeFragment;
import com.dalvivel.secondmian.TabThreeFragment;
import com.dalvivel.secondmian.TabTwoFragment;
import com.dalvivel.service.TimerService;
import com.dalvivel.util.AutoScrollTextView;
import com.dalvivel.util.CustomLimitsView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

public class MainTabsTest extends StandIn {

	@Before
	public void firstPage() {
		// `page` is static and keeps its value across tests in the same JVM; starting at 1 lets
		// the home grid load the first page.
		MianIndexFragment.page = 1;
	}

	private View tab(int slot) {
		// Fragments are looked up in the activity's framework `FragmentManager` by their container
		// id.
		return main.get().getFragmentManager().findFragmentById(slot).getView();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static Adapter filled(final AdapterView<?> view, final int count) {
		// Waits for an exact count, so a grid that overshoots never passes either.
		await(() -> view.getAdapter() != null && view.getAdapter().getCount() == count);
		return view.getAdapter();
	}

	private Intent started() {
		// Each call consumes one intent from the activity's queue.
		return shadowOf((Activity) main.get()).getNextStartedActivity();
	}

	@Test
	public void homeShowsBannerTickerZonesAndGoodsAndPages() throws Exception {
		// The power bank is revealed too: two winners for the ticker.
		server.store().advance(601);
		main = Robolectric.buildActivity(SecondMainActivity.class).setup();
		View home = tab(R.id.fragment_home);
		final CustomLimitsView banner = home.findViewById(R.id.common_viewpager_layer);
		final android.support.v4.view.ViewPager pages = banner.findViewById(R.id.common_viewpager_content);
		// The banner pager must end up with 3 pages.
		await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);

		final AutoScrollTextView ticker = home.findViewById(R.id.winderwz);
		// The ticker reaches index 0 once its winner lines are loaded.
		await(() -> ticker.getCurrentIndex() == 0);

		GridView zones = home.findViewById(R.id.zqgridview);
		assertTrue(filled(zones, 3).getView(0, null, zones).performClick());
		Intent zone = started();
		assertEquals(ZhuanQuActivity.class.getName(), zone.getComponent().getClassName());
		// The first zone passes its category id and its name to the zone screen.
		assertEquals("32", zone.getStringExtra("cid"));
		assertEquals("十元专区", zone.getStringExtra("zqname"));

		GridView goods = home.findViewById(R.id.gridview);
		filled(goods, 4);
		// The pull-up listener is held in a private field of `PullToRefreshBase`; reading it by
		// reflection and calling `onPullUpToRefresh` loads the next page without a gesture, so the
		// grid grows from 4 to 8.
		Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		PullToRefreshBase<?> scroll = home.findViewById(R.id.fragment_home_pullScroll);
		((PullToRefreshBase.OnRefreshListener2) listener.get(scroll)).onPullUpToRefresh(scroll);
		filled(goods, 8);
		// `tab_2` re-sorts the goods, so the first item becomes the power bank.
		assertTrue(home.findViewById(R.id.tab_2).performClick());
		await(() -> "移动电源".equals(text(goods.getAdapter().getView(0, null, goods), R.id.name)));

		assertEquals(0, banner.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// With the main looper idled for 5 s, the banner must have moved on by exactly one page.
		assertEquals(1, banner.getCurrentItem());

		// The ticker shows each winner's line in turn, and a tap opens the goods of the line shown.
		String[] lines = { "恭喜幸运用户获得移动电源", "恭喜幸运用户获得运动手表" };
		String[] goodsIds = { "110", "107" };
		int first = ticker.getCurrentIndex();
		for (int turn = 0; turn < 3; turn++) {
			int line = (first + turn) % 2;
			assertEquals(line, ticker.getCurrentIndex());
			assertEquals(lines[line], ((TextView) ticker.getCurrentView()).getText().toString());
			assertTrue(ticker.performClick());
			Intent detail = started();
			assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(goodsIds[line], detail.getStringExtra("goodsid"));
			// An idle of 3 s must move the ticker on by exactly one line before the next turn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
	}

	@Test
	public void tabViewsMadeAgainStartAtTheFirstPageWithEachWinnerOnce() throws Exception {
		server.store().advance(601);
		// Pages loaded on an earlier start.
		MianIndexFragment.page = 2;
		MainThreeFragment.page = 2;
		main = Robolectric.buildActivity(SecondMainActivity.class).setup();
		GridView goods = tab(R.id.fragment_home).findViewById(R.id.gridview);
		// The title is read from the server's page 1, so a match proves that the fresh home view
		// reset its page to 1 despite `page` being 2.
		String first = server("GetPicList.php?action=rqzxlist&leibie=renqi", "page=1").getJSONArray("data").getJSONObject(0).getString("title");
		assertEquals(first, text(filled(goods, 4).getView(0, null, goods), R.id.name));
		// The revealed tab likewise shows the 2 rows of its first page.
		filled((GridView) tab(R.id.fragment_comment).findViewById(R.id.jxgridview), 2);

		// A home whose view is made again: each winner has one line of the ticker, and each line opens its goods.
		android.app.FragmentManager fragments = main.get().getFragmentManager();
		android.app.Fragment home = new MianIndexFragment();
		// `commitNow` runs the transaction at once, so `getView` is ready on the next line.
		fragments.beginTransaction().add(android.R.id.tabcontent, home).commitNow();
		final AutoScrollTextView before = home.getView().findViewById(R.id.winderwz);
		await(() -> before.getCurrentIndex() == 0);
		// Detaching and attaching destroys and rebuilds the fragment's view, so the ticker is
		// fetched again from the new view.
		fragments.beginTransaction().detach(home).commitNow();
		fragments.beginTransaction().attach(home).commitNow();
		final AutoScrollTextView ticker = home.getView().findViewById(R.id.winderwz);
		await(() -> ticker.getCurrentIndex() == 0);
		for (int turn = 0; turn < 3; turn++) {
			assertTrue(ticker.performClick());
			// Each tap must open one of the two winners' goods, never any other id.
			assertTrue(started().getStringExtra("goodsid").matches("110|107"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
	}

	@Test
	public void theOtherTabSetAddsToAContainer() {
		android.app.FragmentManager fragments = main.get().getFragmentManager();
		for (android.app.Fragment tab : new android.app.Fragment[] { new TabHomeFragment(), new TabTwoFragment(),
				new TabThreeFragment(), new TabFourFragment(), new TabFiveFragment() }) {
			// Each of the five fragments is added into `tabcontent`, and its view's parent must be
			// that container.
			fragments.beginTransaction().add(android.R.id.tabcontent, tab).commitNow();
			assertEquals(android.R.id.tabcontent, ((View) tab.getView().getParent()).getId());
		}
	}

	@Test
	public void aCategoryOpensItsGoods() {
		AdapterView<?> categories = tab(R.id.fragment_letter).findViewById(R.id.listview);
		// The second category, at position 1, passes its id "2" and its name to the goods list.
		assertTrue(filled(categories, 4).getView(1, null, categories).performClick());
		Intent list = started();
		assertEquals(GoodlistActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("2", list.getStringExtra("fenleiid"));
		assertEquals("家用电器", list.getStringExtra("name"));
	}

	/** Whether the first row shows, within a second, the time that the stand-in has left for it. */
	private static void showsTheTimeLeft(GridView grid) throws Exception {
		// Reads the first row's time as minutes and seconds from the first two fields; for
		// example, "09:58:42" gives 9 * 60 + 58 = 598, and the last field is ignored.
		String shown = text(grid.getChildAt(0), R.id.time);
		int left = server("GetList.php?action=zuixinlist", "page=1").getJSONArray("data").getJSONObject(0).getInt("shicha");
		int seconds = Integer.parseInt(shown.substring(0, 2)) * 60 + Integer.parseInt(shown.substring(3, 5));
		// The shown time may differ by at most 1 s from the server's `shicha`, which allows for
		// rounding while ticking.
		assertTrue(shown + " while the stand-in has " + left + " s left", Math.abs(seconds - left) <= 1);
	}

	@Test
	public void theRevealedTabCountsDown() throws Exception {
		View revealed = tab(R.id.fragment_comment);
		final GridView grid = revealed.findViewById(R.id.jxgridview);
		filled(grid, 2);
		// `getChildAt` only works once the rows are laid out as children, so the test waits for
		// both children as well as for the adapter.
		await(() -> grid.getChildCount() == 2);
		// The second row is already revealed and shows no countdown.
		assertEquals("已揭晓", text(grid.getChildAt(1), R.id.time));
		// With the choreographer paused, frames only advance through `tick`; the `finally`
		// unpauses it so later tests run with normal frames.
		ShadowChoreographer.setPaused(true);
		try {
			// Starts `TimerService`, after which the first row shows a countdown just under ten
			// minutes.
			Robolectric.buildService(TimerService.class).create().startCommand(0, 1);
			tick(20);
			assertTrue(text(grid.getChildAt(0), R.id.time).matches("09:5\\d:\\d\\d"));

			// Refreshed 3 s on, the fresh rows count down from their arrival.
			tick(300);
			// The old adapter is kept so that the wait can tell when the refresh has swapped in a
			// new one.
			final Adapter before = grid.getAdapter();
			((MainThreeFragment) main.get().getFragmentManager().findFragmentById(R.id.fragment_comment)).onHeaderRefresh(null);
			// The clock runs while waiting, so that the frames that hold back the answers are drawn.
			await(() -> { tick(1); return grid.getAdapter() != before; });
			tick(5);
			showsTheTimeLeft(grid);

			// Back a minute later from a goods detail, which set the count for its own countdown.
			logIn();
			main.pause();
			final ActivityController<GoodDetailActivity> detail = Robolectric.buildActivity(GoodDetailActivity.class,
					new Intent().putExtra("goodsid", "110")).setup();
			// Ticks until the detail screen's bottom bar is visible, which marks it as loaded.
			await(() -> { tick(1); return detail.get().findViewById(R.id.xindibu).getVisibility() == View.VISIBLE; });
			// The system clock and the server's store are both moved on by 60 s, so the rows and
			// `shicha` still agree after resuming.
			ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
			server.store().advance(60);
			detail.pause();
			main.resume();
			tick(5);
			showsTheTimeLeft(grid);
		} finally {
			ShadowChoreographer.setPaused(false);
		}
		// Once frames run normally again, tapping the first row opens goods 110.
		assertTrue(grid.performItemClick(grid.getChildAt(0), 0, 0));
		assertEquals("110", started().getStringExtra("goodsid"));
	}

	@Test
	public void goodsAddedFromTheHomeGridShowInTheCartTab() {
		GridView goods = tab(R.id.fragment_home).findViewById(R.id.gridview);
		View first = filled(goods, 4).getView(0, null, goods);
		// Adds the first home goods to the cart; the 1 s idle lets the add finish before the tab
		// switch.
		assertTrue(first.findViewById(R.id.gwc).performClick());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.get().findViewById(R.id.radio_search).performClick();
		AdapterView<?> cart = tab(R.id.fragment_search).findViewById(R.id.slv_address);
		// The cart tab must list that one goods with a total of 1 yuan.
		filled(cart, 1);
		assertEquals("1元", text(tab(R.id.fragment_search), R.id.tv_money));
	}

	@Test
	public void theMeTabOpensLoginWhenLoggedOutAndShowsTheAccountWhenLoggedIn() {
		View me = tab(R.id.fragment_more);
		// While logged out, the winners button opens login instead, but the agreement opens either
		// way.
		assertTrue(me.findViewById(R.id.zjjl).performClick());
		assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(me.findViewById(R.id.fwxy).performClick());
		assertEquals(com.dalvivel.activity.FuWuXieYiActivity.class.getName(), started().getComponent().getClassName());

		logIn();
		// Pause and resume make the tab show the logged-in account: a balance of 200.00, the user
		// name and 500 points.
		main.pause().resume();
		await(() -> text(me, R.id.ye).equals("200.00"));
		assertEquals("示例用户", text(me, R.id.username));
		assertEquals("500", text(me, R.id.jf));
		assertTrue(me.findViewById(R.id.zjjl).performClick());
		assertEquals(com.dalvivel.activity.WinnerJiLuActivity.class.getName(), started().getComponent().getClassName());

		// Logged out: nobody's account shows.
		logIn("");
		main.pause().resume();
		assertEquals("点击登录", text(me, R.id.username));
		// The concatenation is empty only if all three fields are empty.
		assertEquals("", text(me, R.id.ye) + text(me, R.id.jf) + text(me, R.id.zhanghao));
	}
}
