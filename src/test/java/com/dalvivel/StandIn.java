package com.dalvivel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dalvivel.net.HttpUrl;
import com.dalvivel.secondmian.SecondMainActivity;
import com.dalvivel.util.MySharedPreferences;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import stub.server.StubServer;

/** Tests against the server stand-in: a fresh one, seeded, at HttpUrl's address for each test, with the app started. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandIn {

	protected StubServer server;
	/** The app's start screen, opened once the stand-in runs. */
	protected ActivityController<SecondMainActivity> main;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(URI.create(HttpUrl.SERVICE_IP).getPort());
		// Every screen is reached from the start, which sets up what they share (image loading).
		main = Robolectric.buildActivity(SecondMainActivity.class).setup();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs in as a seeded user (1 when not said), as LoginActivity leaves it. */
	protected static void logIn() {
		logIn("1");
	}

	protected static void logIn(String uid) {
		MySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).setLoginUid(uid);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
	}

	/** What the stand-in answers to a form posted to path (under /api/), as a test's own look at it. */
	protected static JSONObject server(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(HttpUrl.SERVICE_URL + path).openConnection();
		conn.setDoOutput(true);
		conn.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = conn.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Lets the clock run for n ticks of the countdown (10 ms each). */
	protected static void tick(int n) {
		for (int i = 0; i < n; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper until done holds (the answers of the app's calls arrive there). */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}
}
