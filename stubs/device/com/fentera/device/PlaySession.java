// Stands in for a person holding the phone: one Device session driven by commands read from
// standard input, one a line, until "quit" or the end of input:
//   tap X Y | drag X1 Y1 X2 Y2 | key back | frames N | pause | resume | quit
// (X, Y: pixels of the 854x480 screen from its top-left corner). After each command it prints one
// line "screen: A > B", the game's module stack bottom to top. A JUnit class, so that Robolectric's
// runner sets up the sandbox; started by Play (./play). Not named *Test: surefire leaves it alone.
package com.fentera.device;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PlaySession {

	@Test
	public void play() throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		long t0 = Play.now();
		Device device;
		try {
			device = Device.start();
		} catch (Throwable t) {
			crashed();
			throw t;
		}
		Play.log("started in " + Play.ms(t0) + " ms (wall clock from the sandbox being ready)");
		try {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				long t = Play.now();
				boolean quit;
				try {
					quit = run(device, line.split("\\s+"));
				} catch (Throwable e) {
					// The app crashed: say where it stood, then stop (Play prints the trace).
					crashed();
					throw e;
				}
				screen(device.screen());
				Play.log(line + ": " + Play.ms(t) + " ms");
				if (quit) {
					break;
				}
			}
		} finally {
			device.close();
		}
	}

	private static void crashed() {
		String stack;
		try {
			stack = Device.screenOf(Device.modules());
		} catch (Throwable t) {
			stack = "(unknown)";
		}
		screen(stack + " (crashed)");
	}

	private static void screen(String s) {
		System.out.println("screen: " + s);
		System.out.flush();
	}

	/** Runs one command; true for quit. */
	private static boolean run(Device device, String[] w) {
		try {
			switch (w[0]) {
			case "tap":
				device.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				return false;
			case "drag":
				device.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
						Integer.parseInt(w[4]));
				return false;
			case "key":
				if (!w[1].equals("back")) {
					throw new IllegalArgumentException("unknown key " + w[1]);
				}
				device.key(KeyEvent.KEYCODE_BACK);
				return false;
			case "frames":
				device.frames(Integer.parseInt(w[1]));
				return false;
			case "pause":
				device.pause();
				return false;
			case "resume":
				device.resume();
				return false;
			case "quit":
				return true;
			default:
				throw new IllegalArgumentException("unknown command " + w[0]);
			}
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			// NumberFormatException included. A bad command changes nothing.
			System.err.println("play: bad command '" + String.join(" ", w) + "' (" + e.getMessage()
					+ "); commands: tap X Y | drag X1 Y1 X2 Y2 | key back | frames N | pause | resume | quit");
			return false;
		}
	}
}
