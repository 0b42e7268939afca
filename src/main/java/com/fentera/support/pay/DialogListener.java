package com.fentera.support.pay;

/**
 * Hears the player confirm a dialog, such as the channel's exit dialog.
 */
public interface DialogListener {
	void confirm();
}
