// Smoke test of the device stand-in (stubs/device): the app starts on it and runs 10 frames.
package com.fentera.device;

import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceSmokeTest {

	@Test
	public void startsAndRunsTenFrames() {
		try (Device device = Device.start()) {
			assertNotNull(Gdx.gl);
			device.frames(10);
			System.out.println("screen: " + device.screen());
		}
	}
}
