package com.dalvivel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.StandIn;
import com.dalvivel.cn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BrowsingTest extends StandIn {

	/**
	 * Polls the main looper until the adapter exists and its data rows equal count exactly, so a
	 * list with too many rows also times out. Returns the list for further checks.
	 */
	private static ListView rows(Activity activity, int id, final int count) {
		final ListView list = activity.findViewById(id);
		await(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
		return list;
	}

	private static String title(ListView list, int position) {
		// Builds a fresh row view from the adapter, with the position offset past the headers, so
		// no layout pass is needed.
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
		return ((TextView) row.findViewById(R.id.goodname)).getText().toString();
	}

	private static void loadMore(ListView list) {
		// The click that asks for the next page is taken by the parent of the load_more view, so
		// the click is sent there.
		assertTrue(((View) list.findViewById(R.id.load_more).getParent()).performClick());
	}

	@Test
	public void aCategoryPagesToItsEndAndOpensItsGoodsAndTheCart() {
		GoodlistActivity category = Robolectric.buildActivity(GoodlistActivity.class,
				new Intent().putExtra("fenleiid", "1").putExtra("name", "手机数码")).setup().get();
		assertEquals("手机数码", ((TextView) category.findViewById(R.id.layout_title_bar_title_tv)).getText().toString());
		// The seeded category gives 4 rows on the first page and 5 after one load more. A second
		// load more finds nothing and toasts that all goods are loaded.
		ListView list = rows(category, R.id.listgood, 4);
		loadMore(list);
		rows(category, R.id.listgood, 5);
		loadMore(list);
		await(() -> "已加载全部商品!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("购物车", ((TextView) category.findViewById(R.id.layout_title_bar_right_tv)).getText().toString());

		// The first data row opens the goods the seed lists first, id 100.
		assertTrue(list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick());
		assertEquals("100", shadowOf(category).getNextStartedActivity().getStringExtra("goodsid"));
		assertTrue(category.findViewById(R.id.layout_title_bar_right_tv).performClick());
		assertEquals(CartActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aZoneListsItsGoods() {
		ZhuanQuActivity zone = Robolectric.buildActivity(ZhuanQuActivity.class,
				new Intent().putExtra("cid", "32").putExtra("zqname", "十元专区")).setup().get();
		ListView list = rows(zone, R.id.tenlist, 2);
		assertEquals("扫地机器人", title(list, 0));
		// The zone screen leaves the title bar's right text empty, unlike the category screen with
		// its cart link.
		assertEquals("", ((TextView) zone.findViewById(R.id.layout_title_bar_right_tv)).getText().toString());
	}

	private static void search(SearchGoodActivity screen, String keyword) {
		EditText input = screen.findViewById(R.id.search);
		input.setText(keyword);
		// Fires the keyboard's search action, which is what the screen reacts to.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void searchRefusesABlankKeywordKeepsHistoryAndFindsGoods() {
		SearchGoodActivity screen = Robolectric.setupActivity(SearchGoodActivity.class);
		// A keyword of spaces counts as empty: a toast appears and no screen starts.
		search(screen, "  ");
		assertEquals("搜索关键字不得为空", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());

		search(screen, "手机");
		Intent found = shadowOf(screen).getNextStartedActivity();
		assertEquals("手机", found.getStringExtra("keyword"));
		// The results screen is built from the Intent the search started, so it reads the same
		// keyword. The seed matches one goods for 手机 and none for 冰箱.
		ListView results = rows(Robolectric.buildActivity(SearchGoodListActivity.class, found).setup().get(), R.id.listgood, 1);
		assertEquals("智能手机 64G", title(results, 0));
		search(screen, "冰箱");
		rows(Robolectric.buildActivity(SearchGoodListActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get(),
				R.id.listgood, 0);

		SearchGoodActivity again = Robolectric.setupActivity(SearchGoodActivity.class);
		// A new search screen reads the two earlier keywords back; the blank attempt was not kept,
		// and the first row is 手机.
		ListView history = rows(again, R.id.countlist, 2);
		assertTrue(history.getAdapter().getView(0, null, history).performClick());
		assertEquals("手机", shadowOf(again).getNextStartedActivity().getStringExtra("keyword"));
		// cleanall empties the history, as a third fresh screen then shows with zero rows.
		assertTrue(again.findViewById(R.id.cleanall).performClick());
		rows(Robolectric.setupActivity(SearchGoodActivity.class), R.id.countlist, 0);
	}

	@Test
	public void customerServiceShowsTheNumbersAndAsksBeforeDialing() {
		final CustomerActivity service = Robolectric.setupActivity(CustomerActivity.class);
		final TextView phone = service.findViewById(R.id.phone);
		await(() -> phone.getText().length() > 0 && ((TextView) service.findViewById(R.id.tell)).getText().length() > 0);
		assertEquals("800012345", ((TextView) service.findViewById(R.id.tell)).getText().toString());
		assertEquals("400-800-1234", phone.getText().toString());
		assertTrue(phone.performClick());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否拨打：400-800-1234", shadowOf(ask).getTitle().toString());
		assertTrue(ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		// A dialog button's click is handled through a posted message, so the looper must run
		// before the dial Intent appears.
		shadowOf(Looper.getMainLooper()).idle();
		Intent dial = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only fills in the dialer with the number, shown here as a tel: URI built
		// from the displayed number.
		assertEquals("tel:400-800-1234", dial.getData().toString());
	}

	@Test
	public void showOrdersPage() {
		ShowOrderActivity shows;
		// A pull to refresh before the first answer (the stand-in answers once let go).
		synchronized (server.store()) {
			shows = Robolectric.setupActivity(ShowOrderActivity.class);
			shows.loadData(0);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// After the release the list shows exactly one first page of 4 rows, not two pages
		// stacked.
		ListView list = rows(shows, R.id.listview, 4);
		assertEquals("推荐大家参与，真的能中！", ((TextView) list.getAdapter()
				.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.content)).getText().toString());
		// The next page adds one row.
		loadMore(list);
		rows(shows, R.id.listview, 5);
	}
}
