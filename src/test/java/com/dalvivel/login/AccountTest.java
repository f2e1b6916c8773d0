/*
 * Covers login, registration, password reset, the nickname, addresses and the person center,
 * reading the results from `MySharedPreferences`. `login` builds a `LoginActivity`, fills it in
 * and clicks login without waiting, so callers either read a toast at once for input refusals or
 * await `isFinishing` or a later toast for server answers. `addAddress` fills `AddadressActivity`
 * and picks a province and city in the `CityPicker` popup. Later logins in a test re-read the
 * account from the server, which is how the tests check that changes were stored there.
 */
package com.dalvivel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.StandIn;
import com.dalvivel.activity.NickActivity;
import com.dalvivel.cn.R;
import com.dalvivel.citypicker.CityPicker;
import com.dalvivel.util.MySharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends StandIn {

	private MySharedPreferences prefs(Activity activity) {
		// Reads the preferences through the given activity's context.
		return MySharedPreferences.getInstance(activity);
	}

	private LoginActivity login(String mobile, String pwd) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		type(activity, R.id.activity_login_account_et, mobile);
		type(activity, R.id.activity_login_password_et, pwd);
		click(activity, R.id.activity_login_login_tv);
		return activity;
	}

	@Test
	public void loginRefusesEmptyAccountEmptyPasswordAndBadNumber() {
		// Empty account, empty password and a short number are refused before any request, so each
		// toast can be read at once.
		login("", "123456");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		// A password of one space counts as empty.
		login("13800000000", " ");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		LoginActivity activity = login("1380000", "123456");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// A refused login must leave the screen open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loginStoresTheAccountAndFinishes() {
		final LoginActivity activity = login("13800000000", "123456");
		await(() -> activity.isFinishing());
		assertEquals("1", prefs(activity).getLoginUid());
		assertEquals("示例用户", prefs(activity).getUniName());
		assertEquals("13800000000", prefs(activity).getTellResister());
		// The head image falls back to the default member picture.
		assertTrue(prefs(activity).getHeadimage().endsWith("/statics/uploads/photo/member.png"));
	}

	@Test
	public void registerThenLogInWithWrongThenRightPassword() {
		LoginActivity from = Robolectric.setupActivity(LoginActivity.class);
		click(from, R.id.activity_login_register_tv);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The register link passes "changePassword" as "1".
		assertEquals("1", intent.getStringExtra("changePassword"));
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		type(register, R.id.activity_register_telephone_et, "13712345678");
		type(register, R.id.activity_register_password_et, "secret1");
		type(register, R.id.activity_register_confirm_password_et, "secret2");
		click(register, R.id.activity_register_register_tv);
		// Mismatched passwords are refused at once, with no request made.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(register, R.id.activity_register_confirm_password_et, "secret1");
		click(register, R.id.activity_register_register_tv);
		await(() -> register.isFinishing());

		final LoginActivity wrong = login("13712345678", "secret9");
		// A wrong password is only known after the server answers, so the toast is awaited.
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(wrong.isFinishing());
		final LoginActivity right = login("13712345678", "secret1");
		await(() -> right.isFinishing());
		// A new account's name is its number masked: 13712345678 becomes the first three digits,
		// four stars and the last four digits, 137****5678.
		assertEquals("137****5678", prefs(right).getUniName());
	}

	@Test
	public void findPasswordSetsANewOne() {
		LoginActivity from = Robolectric.setupActivity(LoginActivity.class);
		click(from, R.id.activity_login_forget_tv);
		Intent intent = shadowOf(from).getNextStartedActivity();
		final FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
		type(find, R.id.onepasw, "13800000000");
		type(find, R.id.twopasw, "newpass1");
		type(find, R.id.threepasw, "newpass1");
		click(find, R.id.submitchangepasw);
		// Submitting the number with the new password twice finishes the screen, after which only
		// the new password logs in.
		await(() -> find.isFinishing());
		final LoginActivity login = login("13800000000", "newpass1");
		await(() -> login.isFinishing());
	}

	@Test
	public void nickRefusesEmptyAndSavesANewOne() {
		logIn();
		final NickActivity nick = Robolectric.setupActivity(NickActivity.class);
		click(nick, R.id.layout_title_bar_right_tv);
		assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());
		type(nick, R.id.nickmi, "新昵称");
		click(nick, R.id.layout_title_bar_right_tv);
		await(() -> nick.isFinishing());
		assertEquals("新昵称", prefs(nick).getUniName());
		final LoginActivity login = login("13800000000", "123456");
		await(() -> login.isFinishing());
		// Logging in again still shows the new nickname, so it was stored on the server, not only
		// in the preferences.
		assertEquals("新昵称", prefs(login).getUniName());
	}

	private void addAddress(String name, int province, int city, boolean asDefault) {
		// Type "1" is the same extra that the address list's add button passes.
		Intent intent = new Intent().putExtra("type", "1");
		final AddadressActivity add = Robolectric.buildActivity(AddadressActivity.class, intent).setup().get();
		if (asDefault) {
			// The default toggle is set before the fields are filled.
			add.findViewById(R.id.mTogBtn).performClick();
		}
		type(add, R.id.edtName, name);
		type(add, R.id.edtPhone, "13811112222");
		type(add, R.id.Location, "科技路1号");
		click(add, R.id.loction);
		// The picker is the content of the latest popup window on the application, opened by the
		// location click.
		CityPicker picker = (CityPicker) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.citypicker);
		((ListView) picker.findViewById(R.id.province)).performItemClick(null, province, 0);
		((ListView) picker.findViewById(R.id.city)).performItemClick(null, city, 0);
		// Saving finishes the screen; waiting for that keeps the next address from being added
		// before this one is saved.
		click(add, R.id.layout_title_bar_right_tv);
		await(() -> add.isFinishing());
	}

	@Test
	public void addTwoAddressesAndSeeBothListed() {
		logIn();
		ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
		final AddressListActivity list = controller.get();
		click(list, R.id.layout_title_bar_right_tv);
		assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("type"));
		addAddress("张三", 2, 1, false);
		addAddress("李四", 0, 0, true);
		// Pause and resume reload the list with both addresses.
		controller.pause().resume();
		final ListView rows = list.findViewById(R.id.listaddress);
		await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// The default address is listed first.
		TextView first = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.name);
		assertEquals("李四  13811112222", first.getText().toString());
		TextView second = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.locaton);
		// The second row, the address added first, shows the region picked at positions 2 and 1
		// followed by the street.
		assertEquals("广东省 深圳市 罗湖区 科技路1号", second.getText().toString());
	}

	@Test
	public void personCenterShowsTheAccountChangesTheAvatarAndLogsOut() throws Exception {
		final LoginActivity login = login("13800000000", "123456");
		await(() -> login.isFinishing());
		PersonCenterActivity center = Robolectric.setupActivity(PersonCenterActivity.class);
		assertEquals("13800000000", ((TextView) center.findViewById(R.id.phone)).getText().toString());
		assertEquals("示例用户", ((TextView) center.findViewById(R.id.nick)).getText().toString());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(center, R.id.head);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.openCamera).performClick());
		Intent camera = shadowOf(center).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The parent folders are created so that `FileOutputStream` can open the camera's output
		// file.
		photo.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Returning OK with no data makes the activity upload the written file, which is reported
		// by the upload toast.
		shadowOf(center).receiveResult(camera, Activity.RESULT_OK, null);
		await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
		final LoginActivity again = login("13800000000", "123456");
		await(() -> again.isFinishing());
		// A fresh login shows that the server stored a new head image ending in ".jpg".
		assertTrue(prefs(again).getHeadimage().endsWith(".jpg"));

		// A gallery picture that the gallery tells no path for: the cropped picture is uploaded.
		ShadowToast.reset();
		click(center, R.id.head);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.openPhones).performClick());
		Intent gallery = shadowOf(center).getNextStartedActivity();
		shadowOf(center).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(center).getNextStartedActivity();
		// The crop returns its picture as a bitmap in the "data" extra, and that bitmap is what
		// gets uploaded.
		shadowOf(center).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
		await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

		click(center, R.id.loginout);
		// Logging out empties the stored uid and closes the screen.
		assertEquals("", prefs(center).getLoginUid());
		assertTrue(center.isFinishing());
	}
}
