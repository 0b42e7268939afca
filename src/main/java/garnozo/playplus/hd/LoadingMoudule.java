/*
 * Draws a loading screen and paces the hand-off to GameLoading. paint shows a black backdrop, a
 * centred logo, a three-frame spinner and a localized label with growing dots. run moves progress
 * toward the progress that ResourceManager reports, and calls the superclass run only after
 * progress has held at 1.0 for a few ticks.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import garnozo.soco.android.Paint;
import garnozo.soco.android.Rect;

import com.fentera.demo.ui.GameLoading;
import com.fentera.util.libgdx.ResourceManager;

public class LoadingMoudule extends GameLoading {
  	int i_x = GameConfig_bs.GameScreen_Width/2; 
  	int i_y = GameConfig_bs.GameScreen_Height/2;
 
 	Bitmap bitmap0,bitmap1[];
 	int index;
 	byte B_ingame=0;
 	public LoadingMoudule(int _ingame){
 	}
 
 	public void release(){
 		GameImage.delImage( bitmap0);   
 		GameImage.delImageArray(bitmap1);
 		bitmap0 = null ; 
 		bitmap1 = null;
 	}
 	
 	//进度条变化速度
	public float progressSpeed = 0.05f;
 				
	public float progress = 0.0f;
	int count=0;
	int endCount = 0;
	
	public void paint(){
		Canvas canvas =new Canvas();;
		if(bitmap0 == null){
			bitmap0 = GameImage.getImage("loading0");
			bitmap1 = GameImage.getcutBitmap("loading1", 1, 3, (byte)0);
		}
		Paint paint=GameConfig_bs.paint; 
		paint.reset();
		paint.setColor(0xFF000000);
		canvas.drawRect(0, 0, GameConfig_bs.GameScreen_Width,GameConfig_bs.GameScreen_Height,paint);
		
		float tempx=(GameConfig_bs.GameScreen_Width-bitmap0.getWidth())/2;
		float tempy = (GameConfig_bs.GameScreen_Height-bitmap0.getHeight())/2-30;
		canvas.drawBitmap(bitmap0, tempx, tempy, paint);
		// iclock()%6/2 yields 0, 1 or 2, so each spinner frame lasts for two clock values.
		canvas.drawBitmap(bitmap1[GameConfig_bs.iclock()%6/2], 
				tempx+bitmap0.getWidth()/2.0f-bitmap1[0].getWidth()/2.0f,
				tempy+bitmap0.getHeight()/2.0f-bitmap1[0].getHeight()/2.0f,
				paint);
		//加载字体
		paint.setColor(0xFFFFFFFF);
		paint.setTextSize(20);
		Rect rect=new Rect();
		String str = Language.SYSTEM_LOADING[GameConfig_bs.gamelanguage];
		for(int i=0;i<GameConfig_bs.iclock()%21/3;i++)
		{
			str += ".";
		}
		// Width is measured on the label without dots, so the text's left edge stays put as
		// iclock()%21/3 adds 0 to 6 dots.
		paint.getTextBounds(Language.SYSTEM_LOADING[GameConfig_bs.gamelanguage], 0, Language.SYSTEM_LOADING[GameConfig_bs.gamelanguage].length(), rect);
		canvas.drawText(str, (GameConfig_bs.GameScreen_Width/2-rect.width()/2.0f), 
				tempy+bitmap0.getHeight()+30,
				paint);
		
	}
	
	public void run()
	{	
		if (count++ > 1)
		{
			progress += progressSpeed;
			float nextProgress = ResourceManager.getProgress();
			// The 0.5 floor lets progress reach half before loading reports it, which takes ten
			// ticks at 0.05 per tick. endCount counts only once progress reaches 1.0, so the
			// superclass run first happens on the fourth such tick.
			if (nextProgress < 0.5f)
				nextProgress = 0.5f;
			if (progress > nextProgress)
			{
				progress = nextProgress;
			}
				
			if (progress >= 1.0f && endCount++ > 2)
			{
				super.run();
			}
		}
				
	}
}
