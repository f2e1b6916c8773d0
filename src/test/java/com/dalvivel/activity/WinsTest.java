/*
 * Follows a won period from the win through address choice, shipping, receipt and a show order
 * with photos, checking the winners' list at each step. `win` sets up the win, pays for it and
 * adds an address, all by direct server calls, and returns the order id. `row` resumes
 * `WinnerJiLuActivity` and waits until the first row's button shows the label of the expected
 * step, so each check only runs after the list has caught up. `addPhoto` walks the camera or
 * gallery path, then the crop, through Robolectric's queue of started activities and
 * `receiveResult`.
 */
package com.dalvivel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.StandIn;
import com.dalvivel.cn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WinsTest extends StandIn {

	/** User 1 buys every place of the earphones (5) and the countdown runs out: a won period. */
	private String win() throws Exception {
		// Orders all 5 places of goods 102 at 1 each. The cart JSON is Uri-encoded because it
		// travels inside a form-style parameter string.
		JSONObject order = server("order.php?action=do_pay", "uid=1&cartjson=" + Uri.encode("{\"102\":{\"num\":5,\"money\":\"1\"}}"))
				.getJSONObject("data");
		// Pays the order from the balance; the expected result "100" is the same value that the
		// ship call is expected to return later.
		assertEquals("100", server("../?/member/cart/yuepaysubmit/", "uid=1&orderid=" + order.getString("orderid"))
				.getString("result"));
		// Moves the server's store on by 200 so that the countdown runs out and the period is won.
		server.store().advance(200);
		// Adds exactly one address, which the address chooser later waits for as its only row.
		server("u.php?action=adaddress", "uid=1&sheng=广东省&shi=深圳市&xian=南山区&jiedao=科技路1号&shouhuoren=张三&mobile=13811112222");
		// The first order in the list is the won period; its id is what the winner row passes on
		// as "goodsid".
		return server("GetList.php?action=orderlist", "uid=1").getJSONArray("data").getJSONObject(0).getString("id");
	}

	private static View row(ActivityController<WinnerJiLuActivity> wins, String step) {
		// The activity goes through pause and resume before the wait, so a step done on another
		// screen or on the server can show in its list.
		wins.pause().resume();
		final ListView list = wins.get().findViewById(R.id.list);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
				&& step.equals(((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
						.findViewById(R.id.submit_now)).getText().toString()));
		// Returns a freshly inflated first data row; a null convert view means the adapter binds
		// new views and listeners.
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	/** Takes a photo with the camera, or picks one in the gallery, and crops it, as CommentActivity asks. */
	private static void addPhoto(CommentActivity comment, boolean gallery) throws Exception {
		GridView photos = comment.findViewById(R.id.mgv_photo);
		// The last grid item is the add tile, so the count minus one selects it however many
		// photos are already there.
		photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		// In the choice dialog, the negative button picks from the gallery and the positive button
		// opens the camera.
		assertTrue(choose.getButton(gallery ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick());
		// The activity is started after the dialog click is handled on the main looper; idling
		// lets the intent be queued before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent taken = shadowOf(comment).getNextStartedActivity();
		if (gallery) {
			// The gallery tells no path for this picture: its uri itself is cropped.
			Uri picked = Uri.parse("content://media/external/images/media/7");
			// The gallery result only carries a content uri; the activity then starts a crop whose
			// data must be that same uri.
			shadowOf(comment).receiveResult(taken, Activity.RESULT_OK, new Intent().setData(picked));
			taken = shadowOf(comment).getNextStartedActivity();
			assertEquals(picked, taken.getData());
		}
		// The pending intent, the capture or the crop, names its output file through
		// `EXTRA_OUTPUT`; a 60 by 60 JPEG is written there so that a real picture file exists when
		// the result comes back.
		File photo = new File(((Uri) taken.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (OutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		if (!gallery) {
			// On the camera path, the capture returns OK with no data and the activity then starts
			// the crop of the written file.
			shadowOf(comment).receiveResult(taken, Activity.RESULT_OK, null);
			taken = shadowOf(comment).getNextStartedActivity();
		}
		assertEquals("com.android.camera.action.CROP", taken.getAction());
		// Both paths end in the crop; returning OK with an empty intent lets the activity use the
		// file written at `EXTRA_OUTPUT`.
		shadowOf(comment).receiveResult(taken, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void aWinGoesFromAddressToReceiptToAShowOrder() throws Exception {
		logIn();
		String id = win();
		ActivityController<WinnerJiLuActivity> wins = Robolectric.buildActivity(WinnerJiLuActivity.class).setup();

		// The first step of a fresh win is to confirm an address.
		assertTrue(row(wins, "确认地址").findViewById(R.id.submit_now).performClick());
		Intent choose = shadowOf(wins.get()).getNextStartedActivity();
		assertEquals(id, choose.getStringExtra("goodsid"));
		final ChooseAddresActivity addresses = Robolectric.buildActivity(ChooseAddresActivity.class, choose).setup().get();
		final ListView list = addresses.findViewById(R.id.listaddress);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// Choosing the only address finishes the chooser, and the row then moves to "awaiting
		// shipment".
		assertTrue(list.getAdapter().getView(0, null, list).performClick());
		await(() -> addresses.isFinishing());
		assertEquals("订单号：待发货", ((TextView) row(wins, "待发货").findViewById(R.id.dingdan)).getText().toString());

		// Ships the order at the admin endpoint with a courier and tracking code, which moves the
		// row to "confirm receipt".
		assertEquals("100", server("admin.php?action=ship", "id=" + id + "&company=顺丰快递&company_code=SF123456").getString("result"));
		assertTrue(row(wins, "确认收货").findViewById(R.id.submit_now).performClick());
		await(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));

		assertTrue(row(wins, "去晒单").findViewById(R.id.submit_now).performClick());
		Intent post = shadowOf(wins.get()).getNextStartedActivity();
		// The show order screen is opened with the goods' title.
		assertEquals("蓝牙耳机", post.getStringExtra("title"));
		// External storage is marked mounted before `CommentActivity` is built, so it sees storage
		// as available when it handles the photos.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, post).setup().get();
		assertTrue(comment.findViewById(R.id.btn_comment).performClick());
		// Posting with empty content is refused with a toast.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		addPhoto(comment, false);
		addPhoto(comment, true);
		// Two photos plus the add tile give 3 grid items.
		assertEquals(3, ((GridView) comment.findViewById(R.id.mgv_photo)).getAdapter().getCount());
		((EditText) comment.findViewById(R.id.et_content)).setText("耳机音质很好！");
		// Tapping the third star sets the grade that the server later returns as "3".
		assertTrue(comment.findViewById(R.id.iv_start3).performClick());
		assertTrue(comment.findViewById(R.id.btn_comment).performClick());
		await(() -> comment.isFinishing());
		// The row must show the final "shown" label once the post has finished.
		row(wins, "已晒单");
		assertEquals("3", server("GetPicList.php?action=shaidanlist", "uid=1").getJSONArray("data").getJSONObject(0).getString("grade"));

		ShowOrderActivity shows = Robolectric.setupActivity(ShowOrderActivity.class);
		final ListView showList = shows.findViewById(R.id.listview);
		await(() -> showList.getAdapter() != null && showList.getAdapter().getCount() > showList.getHeaderViewsCount() + 1);
		View first = showList.getAdapter().getView(showList.getHeaderViewsCount(), null, showList);
		assertEquals("耳机音质很好！", ((TextView) first.findViewById(R.id.content)).getText().toString());
		// The new show order heads the public list, with its text and both photos.
		assertEquals(2, ((GridView) first.findViewById(R.id.gridview)).getAdapter().getCount());
	}
}
