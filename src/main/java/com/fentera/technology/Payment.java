/*
 * Starts purchases through Billing and relays each result to the caller's listener. The bPay flag
 * allows one pending purchase per instance, and the relay clears that flag.
 */
package com.fentera.technology;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentera.bs.MainActivity;
import com.fentera.support.pay.Billing;
import com.fentera.support.pay.PaymentListener;

public class Payment{
	/** 订单号 */
	public static String orderID;
	private int payID;
	public PaymentListener paymentListener;
	private SharedPreferences sp;
	Activity activity;
	
	private boolean bPay;
	
	public Payment(Activity activity) {
		this.activity = activity;
		bPay = false;
	}
	
	public void pay(int type, String id, PaymentListener paymentListener) {
		// While a purchase is pending, further calls return without starting a purchase or
		// notifying their listener.
		if(!bPay){
			this.paymentListener = paymentListener;
			this.orderID = id;
			this.payID = type;
			bPay = true;
			
			// 重置支付状态并转发支付结果的监听器
			Billing.pay(id, new PaymentListener(){

				@Override
				public void payNotify(boolean paySuccess, String orderID) {
					bPay = false;
					// Forwards the static orderID rather than the ID that Billing passes in; that
					// field is shared by all instances and set by the latest pay call.
					Payment.this.paymentListener.payNotify(paySuccess, Payment.orderID);
				}
			});
		}
	}

	private void showPrompt(String str) {
		Message msg = new Message();
		msg.obj = str;
		toastHandler.sendMessage(msg);
	}
	
	/**
	 * This Handler binds to the looper of the thread that builds the Payment, so toasts from
	 * showPrompt appear on that thread.
	 */
	private Handler toastHandler = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(MainActivity.getActivity(), (String) msg.obj,Toast.LENGTH_SHORT).show();
			
		}
	};

}
