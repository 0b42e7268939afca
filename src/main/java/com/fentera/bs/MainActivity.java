/*
 * Hosts the libGDX game on Android and keeps a static handle to the running activity for the
 * platform layer. The game object and its AndroidPlatForm are built once when the class loads;
 * onCreate hands them to initialize, creates Payment and then publishes the instance. With
 * Config.bTongji set, lifecycle events are also passed to TalkingData.
 */
package com.fentera.bs;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.fentera.V3Main;
import com.fentera.technology.Config;
import com.fentera.technology.Payment;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

public class MainActivity extends AndroidApplication {
	private static MainActivity instance = null;
	private static V3Main main = new V3Main(
			new AndroidPlatForm());
	private static AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();;
	TDGAAccount account;
	protected Payment payment = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialize(main, cfg);

		if (payment == null) {
			payment = new Payment(this);
		}

		instance = this;

    if(Config.bTongji) {
      TalkingDataGA.init(instance, "", "");
      
    }
	}

	
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static MainActivity getActivity(){
	  return instance;
	  
	}
	
	public void onResume() {
	  super.onResume();
	  if(Config.bTongji)
	    TalkingDataGA.onResume(instance);
  }

	@Override
	public void onPause() {
		super.onPause();
		if(Config.bTongji)
	    TalkingDataGA.onPause(instance);
	}
	
	
	 /**
	  * Left empty, so the back key does not close the activity.
	  */
	 public void onBackPressed() {
	  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

}
