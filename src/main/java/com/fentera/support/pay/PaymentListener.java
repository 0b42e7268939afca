package com.fentera.support.pay;

/**
 * Hears the end of a payment: whether it was paid, and the order id.
 */
public interface PaymentListener {
	void payNotify(boolean paySuccess, String orderID);
}
