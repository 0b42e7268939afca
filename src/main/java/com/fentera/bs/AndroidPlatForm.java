/*
 * Adapts the game's Platform interface to Android, so shared game code can get platform facts,
 * show toasts, take payments, log analytics, save games and open web pages. Most calls reach the
 * running activity through MainActivity.getActivity(), so they rely on MainActivity.onCreate
 * having stored that instance first. Payment is handed to the activity's Payment object, and
 * analytics go to TalkingData only while Config.bTongji is set. Several features (rewards, more
 * games, channel exit, web pages) report as off and their actions do nothing or finish at once.
 */
package com.fentera.bs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentera.GameEngine.GameSave;
import com.fentera.support.pay.DialogListener;
import com.fentera.support.pay.PaymentListener;
import com.fentera.support.reward.RewardListener;
import com.fentera.technology.Config;
import com.fentera.technology.TalkingGame;
import com.fentera.util.platform.Platform;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

public class AndroidPlatForm extends Platform
{
    public int getPaltForm()
    {
        return 1;
    }

    public String getSystemLang()
    {
        return "zh";
    }

    public String displayAvailMemory()
    {
        // Reads the system-wide memory figures from ActivityManager; availMem is in bytes.
        ActivityManager am = (ActivityManager) MainActivity.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        // available memory in KB
        return String.valueOf(outInfo.availMem >> 10);
    }
    
    /**
     * Posting through this Handler lets showToast be called from any thread while the Toast is
     * built on the thread whose Looper the handler is bound to.
     */
    private Handler toastHandler = new Handler(){
        public void handleMessage(Message msg){
            Toast.makeText(MainActivity.getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    };
    
    public void showToast(String str)
    {
        Message message = new Message();
        message.obj = str;
        toastHandler.sendMessage(message);
    }
    
    public boolean isPriceEnable(String price)
    {
        return true;
    }

    /**
     * The price argument is not forwarded; only payCode, itemID and the listener reach Payment.
     */
    public void pay(int payCode, String itemID, int price, PaymentListener msgListener) {
        MainActivity.getActivity().payment.pay(payCode, itemID, msgListener);        
    }
    
    public boolean isRewardEnable()
    {
        return false;
    }

    public void inputRewardKey(RewardListener listener)
    {
    }
    /**
     * Set once the account type has been applied, so that step runs a single time; it is cleared
     * again whenever no account comes back.
     */
    boolean isdonglu;
    TDGAAccount account = null;
	@Override
	public void collectUserData(String eventId, String[] param) {
	    // Any exception from the SDK is caught and printed, so analytics failures never reach the
	    // caller.
	    try {
    		if(Config.bTongji){

    			// The account is looked up by device id on every call, keeping the field current.
    			account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(MainActivity
    					.getActivity()));
    			
    			if(!isdonglu && account != null){
    				System.out.println("<登录> account: "+account);
    				account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    				isdonglu = true;
    			}
    			if(account == null)
    				isdonglu = false;
    			
    			
    			TalkingGame.collectTG(eventId, param);
    		}
	    } catch (Exception exception) {
	       exception.printStackTrace();
	    }		
	}

    /**
     * Save and load both use this fixed name, so they address the same record.
     */
    public String getSaveDataName() {
        return "FireVeg201406";
    }


    public boolean saveGame(GameSave gs)
    {
        GameRecord.saveGame(getSaveDataName(), gs);
        return true;
    }
    
    public boolean loadGame(GameSave gs)
    {
        GameRecord.loadGame(getSaveDataName(), gs);
        return true;
    }
    
    public long getServerTime()
    {
        return System.currentTimeMillis();
    }
    public boolean isMoreGame()
    {
        return false;
    }
    public void clickMoreGame()
    {
    }
    
    public boolean isChannelExit()
    {
        return false;
    }
    
    public void channelExit(DialogListener exitListener)
    {
        // No exit dialog is shown; the listener is confirmed at once.
        exitListener.confirm();
    }
    
    public boolean isKaiwangyeEnable()
    {
        return false;
    }
    
    public void kaiwangye(String fullKWYUrl) {        
        // Always takes the non-webview branch, opening the URL outside the game.
        this.kaiwangye(fullKWYUrl, false);
    }
    
    private void kaiwangye(String fullKWYUrl, boolean isWebview) {
        if(!isWebview){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task rather than on top of the
            // game's stack.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(fullKWYUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MainActivity.getActivity().startActivity(intent);
            
        }else{
            // This branch starts ActFlashPlay without passing the URL on.
            Intent intent = new Intent();
            intent.setClass(MainActivity.getActivity(), ActFlashPlay.class);
            MainActivity.getActivity().startActivity(intent);   
        }
    }

}
