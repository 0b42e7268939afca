/*
 * Shows a pause overlay as an engine module. initialize sets GameFrame.isPauseTitle and release
 * clears it. A touch-down resumes music unless it is muted or the game is over, then closes the
 * module.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import garnozo.soco.android.Paint;
import garnozo.soco.android.Rect;

import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.key.SocoKeyEvent;

public class PauseTitle extends com.fentera.GameEngine.Module
{	
	
	Bitmap bitmap,bitmap2;
	
	public PauseTitle()
	{}

	public void release()
	{
		GameFrame.isPauseTitle = false;
		GameImage.delImage(bitmap);
		GameImage.delImage(bitmap2);
		bitmap = null;
		bitmap2 = null; 
	}

	public boolean initialize()
	{
		GameFrame.isPauseTitle = true;
		bitmap = GameImage.getImage("menubg");
		bitmap2 = GameImage.getImage("MainMenu16");
		return false;
	}
	
	public void run()
	{
	}

	public boolean onKeyDown(int keyCode, SocoKeyEvent msg)
	{
		return false;
	}
	public boolean onKeyUp(int keyCode, SocoKeyEvent msg)
	{
		return false;
	}
	
	public void onTouchEvent(MotionEvent event) 
	{
		// Only action 0 is handled, and every other action is ignored.
		switch (event.getAction()) 
		{
		case 0:
			if(!GameMedia.isMusicMute && !GameConfig_bs.isgameover)
				GameMedia.resumeMusic();
			GameManager.ChangeModule(null);
		}
	}
	
	public void paint()
	{
		Canvas canvas=new Canvas();
		float tempy = (GameConfig_bs.GameScreen_Height-bitmap.getHeight())/2;
		canvas.drawBitmap(bitmap,// 图片
				GameConfig_bs.GameScreen_Width/2 - bitmap.getWidth()/2,
				 tempy, 
				 null);
		int i;
		// Tiles the strip image across the full width, with its bottom edge 180 zoomed units below
		// the background top. With a 480 width and a 100-wide tile it draws at 0, 100, 200, 300
		// and 400.
		for(i=0;i<GameConfig_bs.GameScreen_Width;i+=bitmap2.getWidth())
			canvas.drawBitmap(bitmap2,// 图片
					i,
					tempy+180*GameConfig_bs.f_zoom-bitmap2.getHeight(), 
					null);
		Paint paint=new Paint();
		paint.setTextSize(40*GameConfig_bs.f_zoomy);
		Rect rect=new Rect();
		paint.getTextBounds(Language.STR_PRESS_ANYKEY[GameConfig_bs.gamelanguage], 0, Language.STR_PRESS_ANYKEY[GameConfig_bs.gamelanguage].length(), rect);
		paint.setAlpha(150);
		// A full-width band at alpha 150 sits behind the centred prompt, 10 pixels taller than the
		// text above and below.
		Library.DrawRoundRect(canvas, 
				0, GameConfig_bs.GameScreen_Height/2-rect.height()/2.0f-10,
				GameConfig_bs.GameScreen_Width, rect.height()+20,
				0, 0,
				paint);
		paint.setAlpha(255);
		paint.setColor(0xFFFFFFFF);
		canvas.drawText(Language.STR_PRESS_ANYKEY[GameConfig_bs.gamelanguage], GameConfig_bs.GameScreen_Width/2-rect.width()/2.0f,  GameConfig_bs.GameScreen_Height/2+rect.height()/2.0f,paint);
		
	}
}
