/*
 * Shows a high-score screen as an engine module. initialize loads five images and scales the panel
 * rectangle by the per-axis zoom factors. paint draws the background, the stretched panel, a title
 * image for the current language and a return button. A touch-down on that button closes the
 * module, and when the screen was not opened from a game it also resets to a SelectGame module.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import garnozo.soco.android.Paint;
import garnozo.soco.android.Rect;

import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.GameEngine.Util;
import com.fentera.key.SocoKeyEvent;
import com.fentera.ui.SelectGame;

public class HighScore extends com.fentera.GameEngine.Module
{ 
	int x, y, w, h;
	int y2,h2;
	Bitmap bitmap[];
	boolean isingame=false;
	
	public HighScore(boolean isingame)
	{
		this.isingame=isingame;
	}

	public void release()
	{
		GameImage.delImageArray(bitmap);
		bitmap = null;
	}

	public boolean initialize()
	{
		bitmap = new Bitmap[5];
		bitmap[0] = GameImage.getImage("menubg");
		bitmap[1] = GameImage.getImage("bg_menu");
		bitmap[2] = GameImage.getImage("high"+GameConfig_bs.gamelanguage);
		bitmap[3] = GameImage.getImage("ranknumber");
		bitmap[4] = GameImage.getImage("return");
		// The panel's position and size are base units scaled per axis, so at zoom 1 it spans x 50
		// to 430 and y 130 to 680.
		x = (int) (50 * GameConfig_bs.f_zoomx);
		y = (int) (130 * GameConfig_bs.f_zoomy);

		w = (int) (380 * GameConfig_bs.f_zoomx);
		h = (int) (550 * GameConfig_bs.f_zoomy);
		y2= (int) (150 * GameConfig_bs.f_zoomy);
		h2= (int) (44 * GameConfig_bs.f_zoomy);
		return true;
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
		int xx = (int) event.getX();
		int yy = (int) (Util.getY((int)event.getY()));
		
		switch (event.getAction()) 
		{
		case 0:
			// The hit box is the drawn return button, widened by 20 to the left and top and by 40
			// to the right and bottom. At zoom 1 with a 50-pixel-wide button, the button is drawn
			// from x 370 and the tested range runs from 350 to 460.
			if(Library.CollisionTest(xx,yy,
					w+x-bitmap[4].getWidth()*6/5.0f-20,(int)(h+y-25*GameConfig_bs.f_zoomy-20),
					w+x-bitmap[4].getWidth()*1/5.0f+40,(int)(h+y-25*GameConfig_bs.f_zoomy+bitmap[4].getHeight()+40))) {
				GameManager.ChangeModule(null);
				if(!isingame)
				GameManager.ResetToRunModule(new SelectGame(SelectGame.type_fromGame));
			}
		}
	}
	
	public void paint()
	{
		paint(new Canvas());
	}

	public void paint(Canvas canvas)
	{
		canvas.drawBitmap(bitmap[0],// 图片 
				GameConfig_bs.GameScreen_Width/2 - bitmap[0].getWidth()/2,
				GameConfig_bs.GameScreen_Height/2 - bitmap[0].getHeight()/2,
				null);
		
		Rect rect1=new Rect(0, 0, bitmap[1].getWidth(),bitmap[1].getHeight());
		Rect rect2=new Rect(x, y, (x+w), (y+h));
		
		canvas.drawBitmap(// 
				bitmap[1],// 图片
				rect1, 
			   	rect2,
			   	null);
		
			canvas.drawBitmap(bitmap[2],
				GameConfig_bs.GameScreen_Width/2-bitmap[2].getWidth()/2,
				y+20*GameConfig_bs.f_zoomy,
				null);
		
		Paint paint=GameConfig_bs.paint;
		paint.reset();
		paint.setTextSize(30*GameConfig_bs.f_zoomy);
		paint.setColor(0xFFFFFFFF);
		
		
		
		
		canvas.drawBitmap(bitmap[4], 
				w+x-bitmap[4].getWidth()*6/5.0f,h+y-25*GameConfig_bs.f_zoomy,
			   	null);
	}
}
