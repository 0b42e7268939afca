/*
 * Exercises Platform.platform under Robolectric: payment answers, analytics events, and the toast,
 * browser, memory, exit and price services. Payment answers and toasts are posted to the main
 * looper, so each check runs ShadowLooper.idleMainLooper before looking.
 */
package com.fentera.bs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.fentera.device.AppTest;
import com.fentera.support.pay.PaymentListener;
import com.fentera.technology.Config;
import com.fentera.util.platform.Platform;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AndroidPlatFormTest extends AppTest {

	private final List<String> answers = new ArrayList<String>();

	private PaymentListener listener(final String name) {
		return new PaymentListener() {
			public void payNotify(boolean paySuccess, String orderID) {
				answers.add(name + ":" + paySuccess + ":" + orderID);
			}
		};
	}

	@Test
	public void aPaymentIsAnsweredUnpaidAndAnotherWhileItIsPendingIsIgnored() {
		// Two payments go in before the looper runs.
		Platform.platform.pay(1, "order1", 6, listener("first"));
		Platform.platform.pay(2, "order2", 6, listener("second"));
		assertEquals(0, answers.size());
		ShadowLooper.idleMainLooper();
		// Only the first is answered, unpaid; the second came while it was pending and gets no
		// answer at all.
		assertEquals("[first:false:order1]", answers.toString());
		// Once the first is answered, a new payment is taken again.
		Platform.platform.pay(3, "order3", 6, listener("third"));
		ShadowLooper.idleMainLooper();
		assertEquals("[first:false:order1, third:false:order3]", answers.toString());
	}

	@Test
	public void withAnalyticsOnTheAccountIsSetOnceAnonymouslyAndTheEventArrives() {
		// Gives the device a known id for the analytics account.
		Settings.Secure.putString(device.activity().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		// Config.bTongji is static and outlives the test, so finally turns it off again.
		Config.bTongji = true;
		try {
			int before = TalkingDataGA.getEvents().size();
			Platform.platform.collectUserData("level_end", new String[] { "3", "win" });
			// setAccount with the device id returns the account collectUserData made, which it
			// made anonymous.
			TDGAAccount account = TDGAAccount.setAccount("device-7");
			assertEquals(TDGAAccount.AccountType.ANONYMOUS, account.getAccountType());
			account.setAccountType(TDGAAccount.AccountType.REGISTERED);
			Platform.platform.collectUserData("level_end", null);
			// The second call leaves the changed type alone, so the account type is set only once.
			assertEquals(TDGAAccount.AccountType.REGISTERED, account.getAccountType());
			assertEquals(before + 2, TalkingDataGA.getEvents().size());
			// The first event recorded here is the one with the array, whose "win" comes out as
			// param1.
			TalkingDataGA.Event event = TalkingDataGA.getEvents().get(before);
			assertEquals("level_end", event.id);
			assertEquals("win", event.values.get("param1"));
		} finally {
			Config.bTongji = false;
		}
	}

	@Test
	public void platformServicesReachTheDevice() {
		Platform.platform.showToast("hello");
		ShadowLooper.idleMainLooper();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		Platform.platform.kaiwangye("http://localhost/news");
		Intent intent = shadowOf(device.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/news", intent.getDataString());

		ActivityManager am = (ActivityManager) device.activity().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = 3L << 30;
		shadowOf(am).setMemoryInfo(info);
		// 3L << 30 bytes is 3221225472; the answer is in units of 1024 bytes, 3145728, which is 3L
		// << 20.
		assertEquals(String.valueOf(3L << 20), Platform.platform.displayAvailMemory());

		final boolean[] confirmed = { false };
		// The exit callback runs before channelExit returns.
		Platform.platform.channelExit(() -> confirmed[0] = true);
		assertTrue(confirmed[0]);
		assertTrue(Platform.platform.isPriceEnable("6"));
	}
}
