package com.fentera.support.pay;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the carrier billing SDK, which can't be had: it takes every order and answers, on
 * the main thread, that it was not paid.
 */
public class Billing {

	public static void pay(final String orderID, final PaymentListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.payNotify(false, orderID);
			}
		});
	}
}
