package com.fentera.util.platform;

import com.badlogic.gdx.Gdx;
import com.fentera.GameEngine.GameSave;
import com.fentera.support.pay.DialogListener;
import com.fentera.support.pay.PaymentListener;
import com.fentera.support.reward.RewardListener;

/**
 * What the game asks of the device it runs on; SocoMain keeps the one in use in platform.
 */
public abstract class Platform {
	public static Platform platform;

	public abstract int getPaltForm();

	public abstract String getSystemLang();

	public abstract String displayAvailMemory();

	public abstract void showToast(String str);

	public abstract boolean isPriceEnable(String price);

	public abstract void pay(int payCode, String itemID, int price, PaymentListener msgListener);

	public abstract boolean isRewardEnable();

	public abstract void inputRewardKey(RewardListener listener);

	public abstract void collectUserData(String eventId, String[] param);

	public abstract String getSaveDataName();

	public abstract boolean saveGame(GameSave gs);

	public abstract boolean loadGame(GameSave gs);

	public abstract long getServerTime();

	public abstract boolean isMoreGame();

	public abstract void clickMoreGame();

	public abstract boolean isChannelExit();

	public abstract void channelExit(DialogListener exitListener);

	public abstract boolean isKaiwangyeEnable();

	public abstract void kaiwangye(String fullKWYUrl);

	/**
	 * The game ships no install-tracking SDK, so there is nothing to activate.
	 */
	public void activeTalkingDataAppcpa() {
	}

	/**
	 * Ends the libGDX application.
	 */
	public void exit() {
		Gdx.app.exit();
	}

	/**
	 * Whether sounds are read as .wav in place of .ogg; the game's sounds are .ogg.
	 */
	public boolean useWavRepaceOgg() {
		return false;
	}
}
