// Stands in for the phone's launcher: the main class ./play starts with plain `java -cp`. It runs
// PlaySession through JUnitCore, so Robolectric's runner builds the sandbox the app lives in, and
// exits with 0 when the session ended normally, 1 when the app crashed.
package com.fentera.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Play {
	private static final boolean TIMINGS = System.getenv("PLAY_TIMINGS") != null;

	private Play() {
	}

	public static void main(String[] args) {
		long t0 = now();
		Result result = new JUnitCore().run(PlaySession.class);
		for (Failure f : result.getFailures()) {
			System.err.println("play: the app stopped with:");
			f.getException().printStackTrace();
		}
		log("whole run " + ms(t0) + " ms");
		System.out.flush();
		System.err.flush();
		// The app leaves threads behind (libGDX's executors and timer), as on a phone.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Timings on standard error, with PLAY_TIMINGS set. */
	static void log(String s) {
		if (TIMINGS) {
			System.err.println("play: " + s);
		}
	}

	/** Wall-clock ms (the host's clock, not Android's SystemClock, which only the frames move). */
	static long now() {
		return java.time.Instant.now().toEpochMilli();
	}

	static long ms(long t0) {
		return now() - t0;
	}
}
