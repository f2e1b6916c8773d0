package com.dalvivel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalvivel.net.HttpUrl;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
