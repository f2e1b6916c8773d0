package com.dalvivel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dalvivel.net.HttpUrl;
import com.dalvivel.util.MySharedPreferences;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Tests against the server stand-in: a fresh one, seeded, at HttpUrl's address for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandIn {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(URI.create(HttpUrl.SERVICE_IP).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs in as the seeded user 1, as LoginActivity leaves it. */
	protected static void logIn() {
		MySharedPreferences.getInstance(RuntimeEnvironment.getApplication()).setLoginUid("1");
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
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
