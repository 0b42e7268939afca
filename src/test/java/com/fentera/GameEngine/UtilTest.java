/*
 * Checks Util.getServerTime against a local TimeServer and against a port nothing listens on. The
 * answer comes through a listener, so ask blocks on a latch for up to ten seconds and fails if it
 * never fires.
 */
package com.fentera.GameEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentera.device.TimeServer;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class UtilTest {
	private long time;
	private String error;

	private void ask(String url) throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		Util.getServerTime(url, new ServerTimeListener() {
			public void callBack(long t, String e) {
				time = t;
				error = e;
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void theServersTimeReachesTheListener() throws Exception {
		try (TimeServer server = new TimeServer()) {
			ask(server.url());
			assertEquals(server.lastAnswer(), time);
			assertEquals("", error);
		}
	}

	@Test
	public void anUnreachableServerGivesMinusOneAndTheError() throws Exception {
		int port;
		// Binding port 0 picks a free port; closing it leaves nothing listening there.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		ask("http://127.0.0.1:" + port + "/socialaccount/ip.jsp?cmd=serverTime");
		// Failure gives time -1 and a non-empty error, where success gives an empty one.
		assertEquals(-1, time);
		assertFalse(error.isEmpty());
	}
}
