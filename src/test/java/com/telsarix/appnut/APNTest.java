/*
 * Tests the APN client that MainActivity starts, with ShadowAPN standing in for its native side. A
 * listener registered before launch collects event codes, and a loopback ServerSocket on port 8989
 * plays the server. The tests check the init and update events, the int values, and that exit
 * closes the connection. A second test checks that nothing arrives when no server listens.
 */
package com.telsarix.appnut;

import static com.daldavel.wrapper.AppLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldavel.imo.normal.freefull.google.global.android.common.MainActivity;
import com.daldavel.wrapper.AppLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MainActivity starts APN; apn.server points it at 127.0.0.1 (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class APNTest {
	/**
	 * Copy-on-write, since waitFor reads the list while the listener may add to it.
	 */
	private final List<Integer> events = new CopyOnWriteArrayList<Integer>();

	@Before
	public void newProcess() {
		// Clears the singleton so each test builds APN afresh for its own activity.
		APN.mApn = null;
	}

	private ActivityController<MainActivity> launchListening() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// The listener is set before launch so that an event raised during launch is recorded.
		APN.getInstance(controller.get()).setListener(0, events::add);
		return AppLauncher.launch(controller);
	}

	private boolean gotEvent(int event) {
		// Runs callbacks posted to the main looper before the list is checked.
		shadowOf(Looper.getMainLooper()).idle();
		return events.contains(event);
	}

	@Test
	public void connectsKeepsValuesUpdatesAndCloses() throws Exception {
		try (ServerSocket server = new ServerSocket(8989, 50, InetAddress.getLoopbackAddress())) {
			ActivityController<MainActivity> controller = launchListening();
			// Blocks until the launched app connects.
			Socket client = server.accept();
			waitFor(() -> gotEvent(APN.APN_INIT));
			assertEquals(List.of(APN.APN_INIT), events);
			APN apn = APN.getInstance();
			apn.storeInt("coins", 10);
			apn.addInt("coins", "5");
			apn.subInt("coins", "3");
			// 10 + 5 - 3 = 12; addInt and subInt take their amount as text.
			assertEquals(12, apn.getIntVal("coins"));

			// A pause followed by a resume is expected to raise APN_UPDATE.
			controller.pause();
			controller.resume();
			waitFor(() -> gotEvent(APN.APN_UPDATE));
			assertEquals(List.of(APN.APN_INIT, APN.APN_UPDATE), events);

			AppLauncher.exit(controller);
			client.setSoTimeout(5000);
			// A read of -1 means end of stream, showing that the app closed its side on exit; the
			// 5-second timeout fails the test rather than letting it hang.
			assertEquals(-1, client.getInputStream().read());
		}
	}

	@Test
	public void noEventWithoutTheServer() throws Exception {
		ActivityController<MainActivity> controller = launchListening();
		Thread.sleep(500);
		assertFalse(gotEvent(APN.APN_INIT));
		// A key that was never stored is expected to read as 0.
		assertEquals(0, APN.getInstance().getIntVal("coins"));
		AppLauncher.exit(controller);
	}
}
