/*
 * Shows a modal overlay chosen by the constructor's type: an exit confirmation, a locked-mode
 * notice, a back-to-menu confirmation, a game-over score panel, a stage-complete screen or a
 * level-up banner. initialize loads the images for that type and sets the byte frame counter
 * donghua. run advances the counter each tick. paint compares it with donghuamax and donghuamax2
 * to pick an intro animation, a hold, or the final dialog or slide-out. onTouchEvent reacts only
 * in the dialog phase, and a button fires only when the press and the release both land on it,
 * tracked by the anjian flags. Fireworks in Library.yanhua are drawn and advanced in paint and
 * cleared in release.
 */
package garnozo.playplus.hd;

import garnozo.soco.android.Bitmap;
import garnozo.soco.android.Canvas;
import garnozo.soco.android.Paint;

import com.fentera.GameEngine.GameManager;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.GameEngine.Util;
import com.fentera.key.SocoKeyEvent;
import com.fentera.ui.SelectGame;
import com.fentera.util.platform.Platform;

public class GameWarning extends com.fentera.GameEngine.Module {
	/**
	 * Slots: 0 is the panel background, 1 and 6 the normal and pressed button frames, 2 and 3 the
	 * left and right labels, 4 the header, 5 the message or score caption. Levelup loads only 0, 1
	 * and 6.
	 */
	Bitmap[] bitmap;
	Bitmap bitmap2;
	/**
	 * Null for Exit, LockMode and backmenu. Gameover holds the title, a digit strip and a
	 * new-record badge, Complete only its title, and Levelup a banner, a label and a digit strip.
	 */
	Bitmap bitmap3[];
	/**
	 * Panel size; set in initialize.
	 */
	int W, H;
	/**
	 * Panel top-left corner, set in initialize so the panel sits centred on the screen.
	 */
	int x, y;
	byte i_type;
	
	/**
	 * Press flags for the left and right buttons (LockMode uses only slot 0); set on press, read
	 * on release, cleared after every release.
	 */
	boolean[] anjian={false,false};
	
	/**
	 * Frame counter: below donghuamax is the intro, below donghuamax+donghuamax2 the hold, and
	 * anything beyond is the dialog or, for Levelup, the slide-out.
	 */
	byte donghua=0;
	byte donghuamax=16;
	byte donghuamax2=30;
	
	/**
	 * Static value shown on the Levelup banner; nothing in this class changes it.
	 */
	static int score=0;
	
	public GameWarning(byte type) {
		i_type=type;
	}
	/**
	 * bitmap3 needs the null check because only Gameover, Complete and Levelup load it. The
	 * firework slots are emptied because paint and run of this class fill and draw them.
	 */
	public void release() {
		GameImage.delImageArray(bitmap);
		bitmap = null;
		GameImage.delImage(bitmap2);
		
		if(bitmap3!=null) {
		GameImage.delImageArray(bitmap3);
		}
		bitmap3=null;
		
		for (int i = 0; i < Library.yanhua.length; i++) {
			if (Library.yanhua[i] != null) {
				Library.yanhua[i] = null;
			}
		}
	}

	public boolean initialize() {
		W = 0;
		bitmap = new Bitmap[7];
		bitmap[0] = GameImage.getImage("uibg");
		bitmap[1] = GameImage.getImage("ui1");
		bitmap[6] = GameImage.getImage("ui2");
		// Non-animated types keep the counter at donghuamax+donghuamax2 (16+30=46 by default), so
		// paint starts in the dialog phase and run never counts. The animated types reset it to 0
		// below.
		donghua=(byte)(donghuamax+donghuamax2);
		switch (i_type) {
		case GameConfig_bs.Warning_Exit: {
			bitmap[2] = GameImage.getImage("key_yes" + GameConfig_bs.gamelanguage);
			bitmap[3] = GameImage.getImage("key_no" + GameConfig_bs.gamelanguage);
			bitmap[4] = GameImage.getImage("uiexit" + GameConfig_bs.gamelanguage);
			bitmap[5] = GameImage.getImage("uiexit_a" + GameConfig_bs.gamelanguage);
			// Marks the exit dialog as open in shared GameManager state; the No button sets it
			// back to 0.
			GameManager.i_gameexit = 2;
			break;
		}
		case GameConfig_bs.Warning_LockMode: {
			bitmap[2] = GameImage.getImage("key_close" + GameConfig_bs.gamelanguage);
			bitmap[3] = GameImage.getImage("key_no" + GameConfig_bs.gamelanguage);
			bitmap[4] = GameImage
					.getImage("menu_locked3_" + GameConfig_bs.gamelanguage);
			bitmap[5] = GameImage
					.getImage("menu_locked2_" + GameConfig_bs.gamelanguage);
			break;
		}
		case GameConfig_bs.Warning_Gameover: {
			// Clears Game.isrun; in this file only backmenu's resume button sets it true again.
			Game.isrun=false;
			bitmap[2] = GameImage.getImage("key_retry" + GameConfig_bs.gamelanguage);
			bitmap[3] = GameImage.getImage("key_menu" + GameConfig_bs.gamelanguage);
			bitmap[4] = GameImage.getImage("UIscores" + GameConfig_bs.gamelanguage);
			bitmap[5] = GameImage.getImage("UIscores_a" + GameConfig_bs.gamelanguage);

			bitmap3 = new Bitmap[3];
			bitmap3[0] = GameImage.getImage("gameover" + GameConfig_bs.gamelanguage);
			bitmap3[1] = GameImage.getImage("number");
			bitmap3[2] = GameImage.getImage("new" + GameConfig_bs.gamelanguage);

			// Fixed panel width for the score dialog, so the bitmap[5]-based sizing at the end is
			// skipped for this type.
			W = (int) (420 * GameConfig_bs.f_zoomx);
			donghua=0;
			donghuamax2 = 30;
			if (!GameMedia.isMusicMute) {
				GameMedia.playMusic("YY006.ogg", false, true);
				// Maps the setting to a 0..1 volume; for example, a setting of 80 gives 0.8.
				GameMedia.setMusicVolume(GameConfig_bs.Sound_onoff/100f);
			}
			break;
		}
		case GameConfig_bs.Warning_Complete: {
			Game.isrun=false;
			bitmap[2] = GameImage.getImage("key_retry" + GameConfig_bs.gamelanguage);
			bitmap[3] = GameImage.getImage("key_menu" + GameConfig_bs.gamelanguage);
			bitmap[4] = GameImage.getImage("UIscores" + GameConfig_bs.gamelanguage);
			bitmap[5] = GameImage.getImage("UIscores_a" + GameConfig_bs.gamelanguage);

			bitmap3 = new Bitmap[1];
			bitmap3[0] = GameImage.getImage("complete"
					 + GameConfig_bs.gamelanguage
			);
			if (!GameMedia.isMusicMute) {
				GameMedia.playMusic("YY005.ogg", false, true);
				GameMedia.setMusicVolume(GameConfig_bs.Sound_onoff/100f);
			}

			// Quest mode unlocks the next stage, capped at gameguankamax, and is then switched off
			// so the unlock counts once.
			if (Game.isQuestMode) {
				GameConfig_bs.gameguanka++;
				if(GameConfig_bs.gameguanka >GameConfig_bs.gameguankamax) {
					GameConfig_bs.gameguanka =GameConfig_bs.gameguankamax;
				}
				Game.isQuestMode = false;
			}
			donghua=0;
			// A longer hold of 60 frames, during which run spawns fireworks.
			donghuamax2 = 60;
			break;
		}
		case GameConfig_bs.Warning_backmenu: {
			bitmap[2] = GameImage.getImage("key_yes" + GameConfig_bs.gamelanguage);
			bitmap[3] = GameImage.getImage("key_no" + GameConfig_bs.gamelanguage);

			bitmap[4] = GameImage.getImage("uiexit" + GameConfig_bs.gamelanguage);
			bitmap[5] = GameImage.getImage("uibackmenu_a"
					+ GameConfig_bs.gamelanguage);

			break;
		}
		case GameConfig_bs.Warning_Levelup: {
			bitmap3 = new Bitmap[3];
			bitmap3[0] = GameImage.getImage("f4_1" + GameConfig_bs.gamelanguage);
			bitmap3[1] = GameImage.getImage("f4_2" + GameConfig_bs.gamelanguage);
			bitmap3[2] = GameImage.getImage("f4_3" );
			donghua=0;
			// Levelup shortens the slides to 12 frames, so run ends it after 12+30+12=54 frames.
			donghuamax = 12;
			donghuamax2 = 30;
			break;
		}
		}
		// Clears leftover presses so a repeated initialize starts with no button held.
		for(int i=0;i<anjian.length;i++) {
		anjian[i]=false;
		}
		// The width is the message image plus 110 scaled pixels, never below 300. At zoom 1, a
		// 150-wide message gives 260, which is raised to 300, while a 250-wide one gives 360.
		// Levelup has no bitmap[5] and keeps W at 0, which paint never reads for it.
		if (W == 0 && bitmap[5] != null) {
			W = (int) (bitmap[5].getWidth() + 110 * GameConfig_bs.f_zoomx);
			if (W < 300 * GameConfig_bs.f_zoomx) {
				W = (int) (300 * GameConfig_bs.f_zoomx);
			}
		}
		// H is fixed; for example, an 800x480 screen with W=300 and H=250 gives x=250, y=115.
		H = (int) (250 * GameConfig_bs.f_zoomy);
		x = (GameConfig_bs.GameScreen_Width - W) / 2;
		y = (GameConfig_bs.GameScreen_Height - H) / 2;
		return true;
	}

	/**
	 * Keys are ignored; both key callbacks return false.
	 */
	public boolean onKeyDown(int keyCode, SocoKeyEvent msg) {
		return false;
	}

	public boolean onKeyUp(int keyCode, SocoKeyEvent msg) {
		return false;
	}

	public void onTouchEvent(MotionEvent event) {
		int xx = (int) event.getX();
		// Only y is remapped through Util.getY; x is used as delivered.
		int yy = (int) Util.getY((int)event.getY());
		
		// Touches count only in the dialog phase. Exit, LockMode and backmenu are in it from the
		// start; the other types reach it after their animation.
		if(donghua>=donghuamax+donghuamax2) {
		// Buttons sit 26 scaled pixels in from each side, with gap tempkuang. For W=300, zoom 1
		// and an 80-wide frame, this gives (300-52-160)/3 ≈ 29.3: the left button starts at x+55.3
		// and the right at x+W/2+14.7. paint uses the same formulas.
		float tempbian=26*GameConfig_bs.f_zoom;
		float tempkuang=(W-tempbian*2-bitmap[1].getWidth()*2)/3f;
		// action 0 = press, 1 = release
		if (event.getAction() == 0) {
			switch (i_type) {
			case GameConfig_bs.Warning_Exit: 
			case GameConfig_bs.Warning_Gameover:
			case GameConfig_bs.Warning_backmenu:{
				// Press boxes pad the frame by 10 pixels; a left hit breaks out so the right box
				// is not tested.
				if (Library.CollisionTest(
						xx,
						yy, //左
						(int)(x + tempbian+tempkuang - 10),
						(int)(y + H-76*GameConfig_bs.f_zoom  - 10),
						(int)(x + tempbian+tempkuang + 10+bitmap[1].getWidth()),
						(int)(y + H-76*GameConfig_bs.f_zoom +10+bitmap[1].getHeight())))
				{
					anjian[0] = true;
					break;
				}
				if (Library.CollisionTest(xx,
						yy, //右
						(int) (x + W/2+tempkuang/2f -10),
						(int) (y + H-76*GameConfig_bs.f_zoom-10),
						(int) (x + W/2+tempkuang/2f +10+bitmap[1].getWidth()),
						(int) (y + H-76*GameConfig_bs.f_zoom+10+bitmap[1].getHeight())))
				{
					anjian[1] = true;
				}
				break;
			}
			case GameConfig_bs.Warning_LockMode: {
				// LockMode has one centred button, handled in slot 0.
				if (Library.CollisionTest(
						xx,
						yy, //中
						(int)(x +  W / 2 - bitmap[1].getWidth()/2f-10),
						(int)(y + H-76*GameConfig_bs.f_zoom-10),
						(int)(x + W / 2 +bitmap[1].getWidth()/2f +10),
						(int)(y + H-76*GameConfig_bs.f_zoom+10+bitmap[1].getHeight())))
				{
					anjian[0] = true;
				}
				break;
			}
			}
		}else if (event.getAction() == 1) {
			switch (i_type) {
			case GameConfig_bs.Warning_Exit: 
			case GameConfig_bs.Warning_Gameover:
			case GameConfig_bs.Warning_backmenu:{
				// Release boxes pad by 20, wider than on press, so a finger that drifts slightly
				// still completes the tap. An action needs anjian set by a press on the same
				// button.
				if (Library.CollisionTest(
						xx,
						yy, //左
						(int)(x + tempbian+tempkuang - 20),
						(int)(y + H-76*GameConfig_bs.f_zoom  - 20),
						(int)(x + tempbian+tempkuang + 20+bitmap[1].getWidth()),
						(int)(y + H-76*GameConfig_bs.f_zoom +20+bitmap[1].getHeight())))
				{
					switch (i_type) {
					case GameConfig_bs.Warning_Exit: {
						if (anjian[0]) {
							GameMedia.playSound(0, false);
							Platform.platform.exit();
							System.exit(0);
						}
						break;
					}
					case GameConfig_bs.Warning_Gameover: {//重玩
						if (anjian[0]) {
							// Retry. The record is updated only for gametype 0 or 10 or difficulty
							// 0, and before saveGame so the new value is stored.
							GameManager.ResetToRunModule(new Game());
							GameMedia.playSound(0, false);
							if (Game.gametype==0||Game.gametype==10||Game.gameNandu == 0) {
								if(Game.fenshu>GameConfig_bs.Highscore[Game.gametype]) {
									GameConfig_bs.Highscore[Game.gametype] = Game.fenshu;
								}
							}
							GameFrame.saveGame();
						}
						break;
					}
					
					case GameConfig_bs.Warning_backmenu: {
						if (anjian[0]) {
							if (GameConfig_bs.isPlayjia) {

							}
							GameManager.ResetToRunModule(new SelectGame(SelectGame.type_fromGame));
							GameMedia.playSound(0, false);
						}
						break;
					}
					}
					break;
				}
				if (Library.CollisionTest(
						xx,
						yy, //右
						(int)(x + W/2+tempkuang/2f -20),
						(int)(y + H-76*GameConfig_bs.f_zoom  - 20),
						(int)(x + W/2+tempkuang/2f +20+bitmap[1].getWidth()),
						(int)(y + H-76*GameConfig_bs.f_zoom +20+bitmap[1].getHeight())))
				{
					switch (i_type) {
					case GameConfig_bs.Warning_Exit: {
						if (anjian[1]) {
							// No: clears the exit flag set in initialize and leaves through
							// ChangeModule(null).
							GameManager.i_gameexit = 0;
							GameManager.ChangeModule(null);
							GameMedia.playSound(0, false);
						}
						break;
					}
					case GameConfig_bs.Warning_Gameover: {//结束
						if (anjian[1]) {
							GameManager.ResetToRunModule(new SelectGame(SelectGame.type_fromGame));
							GameMedia.playSound(0, false);
							if (Game.gametype==0||Game.gametype==10||Game.gameNandu == 0) {
								if(Game.fenshu>GameConfig_bs.Highscore[Game.gametype]) {
									GameConfig_bs.Highscore[Game.gametype] = Game.fenshu;
								}
							}
							GameFrame.saveGame();
						}
						break;
					}
					case GameConfig_bs.Warning_backmenu: {
						if (anjian[1]) {
							// Resume: restores Game.isrun before leaving through
							// ChangeModule(null).
							Game.isrun=true;
							GameManager.ChangeModule(null);
							GameMedia.playSound(0, false);
						}
						break;
					}
					}
				}
				break;
			}
			case GameConfig_bs.Warning_LockMode: {
				if (Library.CollisionTest(
						xx,
						yy, //中
						(int)(x +  W / 2 - bitmap[1].getWidth()/2f-20),
						(int)(y + H-76*GameConfig_bs.f_zoom-20),
						(int)(x + W / 2 +bitmap[1].getWidth()/2f +20),
						(int)(y + H-76*GameConfig_bs.f_zoom+20+bitmap[1].getHeight())))
				{
					if(anjian[0]) {
						GameManager.ChangeModule(null);
						GameMedia.playSound(0, false);
					}
				}
				break;
			}
			
			}
			// Each release clears both flags, hit or not.
			for(int i=0;i<anjian.length;i++) {
			anjian[i]=false;
			}
		}
		
		}
	}

	public void paint() {

		Canvas canvas = new Canvas();
		Paint paint = new Paint();
		// Intro phase. Levelup slides in from the left by
		// ScreenWidth*(donghuamax-donghua)/donghuamax; with donghuamax 12 and donghua 6, it sits
		// half a screen left of centre.
		if(donghua<donghuamax) {
			if(i_type==GameConfig_bs.Warning_Levelup) {
				float tempindex=donghuamax-donghua;
				float temph2=bitmap3[0].getHeight()+bitmap3[1].getHeight()+30;
				Library.paintzhao(canvas, paint, 0xff000000, 120, 0, GameConfig_bs.GameScreen_Height/2-temph2/2,GameConfig_bs.GameScreen_Width, GameConfig_bs.GameScreen_Height/2+temph2/2);
				canvas.drawBitmap(bitmap3[0], GameConfig_bs.GameScreen_Width/2-bitmap3[0].getWidth()/2f-GameConfig_bs.GameScreen_Width*tempindex/donghuamax, GameConfig_bs.GameScreen_Height/2-temph2/2+10, null);
				// Row width is the label, a tenth of the strip width per digit, and a 20-pixel
				// gap. With a 100-wide label, a 200-wide strip and score 1234, that is
				// 100+80+20=200: the label starts at centre-100 and the digits at centre+20, 20
				// pixels past the label.
				float tempW = bitmap3[1].getWidth()+bitmap3[2].getWidth()* (score+"").length() / 10f+20;
				canvas.drawBitmap(bitmap3[1], GameConfig_bs.GameScreen_Width/2-tempW/2-GameConfig_bs.GameScreen_Width*tempindex/donghuamax, GameConfig_bs.GameScreen_Height/2+5, null);
				Library.DrawNumber(
						canvas,
						bitmap3[2],
						GameConfig_bs.GameScreen_Width/2+tempW/2-bitmap3[2].getWidth()* (score+"").length() / 10f-GameConfig_bs.GameScreen_Width*tempindex/donghuamax,
						GameConfig_bs.GameScreen_Height/2+5,
						bitmap3[2].getHeight(), 0, GameConfig_bs.number_char,
						(score+""), null, -1);
			}else {
				// The other animated types close ten stripes, even ones from the left and odd ones
				// from the right, each covering donghua/donghuamax of the width. The last stripe
				// runs to the screen bottom to cover rows lost when the height is divided by 10.
				int temph=GameConfig_bs.GameScreen_Height/10;
				for(int i=0;i<10;i++) {
					if(i==9) {
						Library.paintzhao(canvas, paint, 0xff000000, 150, GameConfig_bs.GameScreen_Width-GameConfig_bs.GameScreen_Width*donghua/donghuamax, i*temph, GameConfig_bs.GameScreen_Width, GameConfig_bs.GameScreen_Height);
					}else {
						if(i%2==0) {
							Library.paintzhao(canvas, paint, 0xff000000, 150, 0, i*temph, GameConfig_bs.GameScreen_Width*donghua/donghuamax, (i+1)*temph);
						}else {
							Library.paintzhao(canvas, paint, 0xff000000, 150, GameConfig_bs.GameScreen_Width-GameConfig_bs.GameScreen_Width*donghua/donghuamax, i*temph, GameConfig_bs.GameScreen_Width, (i+1)*temph);
						}
					}
				}
				// The title rises through a clip ending at its final lower edge: at donghua 0 it
				// lies wholly below the clip, and at donghuamax it is centred.
				canvas.save();
				canvas.clipRect(0, 0,GameConfig_bs.GameScreen_Width, GameConfig_bs.GameScreen_Height/2+bitmap3[0].getHeight()/2f);
				canvas.drawBitmap(bitmap3[0],GameConfig_bs.GameScreen_Width/2-bitmap3[0].getWidth()/2f, GameConfig_bs.GameScreen_Height/2-bitmap3[0].getHeight()*donghua/donghuamax+bitmap3[0].getHeight()/2f, null);
				canvas.restore();
			}
		}else if(donghua<donghuamax+donghuamax2){
			
				// Hold phase: the same scenes with no offset.
				if(i_type==GameConfig_bs.Warning_Levelup) {
					float temph2=bitmap3[0].getHeight()+bitmap3[1].getHeight()+30;
					Library.paintzhao(canvas, paint, 0xff000000, 120, 0, GameConfig_bs.GameScreen_Height/2-temph2/2,GameConfig_bs.GameScreen_Width, GameConfig_bs.GameScreen_Height/2+temph2/2);
							canvas.drawBitmap(bitmap3[0], GameConfig_bs.GameScreen_Width/2-bitmap3[0].getWidth()/2f, GameConfig_bs.GameScreen_Height/2-temph2/2+10, null);
							float tempW = bitmap3[1].getWidth()+bitmap3[2].getWidth()* (score+"").length() / 10f+20;
							canvas.drawBitmap(bitmap3[1], GameConfig_bs.GameScreen_Width/2-tempW/2, GameConfig_bs.GameScreen_Height/2+5, null);
							Library.DrawNumber(
									canvas,
									bitmap3[2],
									GameConfig_bs.GameScreen_Width/2+tempW/2-bitmap3[2].getWidth()* (score+"").length() / 10f,
									GameConfig_bs.GameScreen_Height/2+5,
									bitmap3[2].getHeight(), 0, GameConfig_bs.number_char,
									(score+""), null, -1);
				}else {
					Library.paintzhao(canvas, paint, 0xff000000, 150, 0, 0 ,GameConfig_bs.GameScreen_Width, GameConfig_bs.GameScreen_Height);
							canvas.drawBitmap(bitmap3[0], GameConfig_bs.GameScreen_Width/2-bitmap3[0].getWidth()/2f, GameConfig_bs.GameScreen_Height/2-bitmap3[0].getHeight()+bitmap3[0].getHeight()/2f, null);
				}
		}else {
			// Final phase. Levelup slides right by ScreenWidth*(frames past the hold)/donghuamax,
			// which reaches a full width at the count where run closes it.
			if(i_type==GameConfig_bs.Warning_Levelup) {
				int tempindex=donghua-donghuamax-donghuamax2;
				float temph2=bitmap3[0].getHeight()+bitmap3[1].getHeight()+30;
				Library.paintzhao(canvas, paint, 0xff000000, 120, 0, GameConfig_bs.GameScreen_Height/2-temph2/2,GameConfig_bs.GameScreen_Width, GameConfig_bs.GameScreen_Height/2+temph2/2);
				canvas.drawBitmap(bitmap3[0], GameConfig_bs.GameScreen_Width/2-bitmap3[0].getWidth()/2f+GameConfig_bs.GameScreen_Width*tempindex/donghuamax, GameConfig_bs.GameScreen_Height/2-temph2/2+10, null);
				float tempW = bitmap3[1].getWidth()+bitmap3[2].getWidth()* (score+"").length() / 10f+20;
				canvas.drawBitmap(bitmap3[1], GameConfig_bs.GameScreen_Width/2-tempW/2+GameConfig_bs.GameScreen_Width*tempindex/donghuamax, GameConfig_bs.GameScreen_Height/2+5, null);
				Library.DrawNumber(
						canvas,
						bitmap3[2],
						GameConfig_bs.GameScreen_Width/2+tempW/2-bitmap3[2].getWidth()* (score+"").length() / 10f+GameConfig_bs.GameScreen_Width*tempindex/donghuamax,
						GameConfig_bs.GameScreen_Height/2+5,
						bitmap3[2].getHeight(), 0, GameConfig_bs.number_char,
						(score+""), null, -1);
			}else {
				// Complete has no dialog; in this phase only the fireworks below are drawn for it.
				if (i_type != GameConfig_bs.Warning_Complete) {
					Library.paintzhao(canvas, paint, 0xff000000, 150,  0, 0 , GameConfig_bs.GameScreen_Width, GameConfig_bs.GameScreen_Height);
					Library.paintUI(canvas, null, bitmap[0], x, y, W, H, -1);
	
					canvas.drawBitmap(bitmap[4], x + W / 2 - bitmap[4].getWidth() / 2f,
							y + 18 * GameConfig_bs.f_zoom, null);
	
					// The badge shows while the score beats the stored record. The record is
					// written only on a button release, so the badge stays up for as long as the
					// dialog is open.
					if (i_type == GameConfig_bs.Warning_Gameover) {//count
						canvas.drawBitmap(bitmap[5],
								x + W / 2 - 12 * GameConfig_bs.f_zoom - bitmap[5].getWidth(), y
										+ H / 2 - bitmap[5].getHeight() / 2f - 12 * GameConfig_bs.f_zoom,
								null);
	
						Library.DrawNumber(canvas, bitmap3[1], (int) (x + W / 2 + 12
								* GameConfig_bs.f_zoom), (int) (y + H / 2 - bitmap3[1].getHeight() / 2f - 12
								* GameConfig_bs.f_zoom), bitmap3[1].getHeight(), 0,
								GameConfig_bs.number_char2, "" + Game.fenshu, paint, -1);
						if (Game.gametype==0||Game.gametype==10||Game.gameNandu == 0) {
									if(Game.fenshu>GameConfig_bs.Highscore[Game.gametype]) {
										canvas.drawBitmap(bitmap3[2], (int) (x + W / 2 + 24
												* GameConfig_bs.f_zoom + ("" + Game.fenshu).length() * (bitmap3[1].getWidth() / 10f - 1)),
												(int) (y + H / 2 - bitmap[5].getHeight() / 2f - 24
														* GameConfig_bs.f_zoom), null);
									}
						}
					} else {
						canvas.drawBitmap(bitmap[5], x + W / 2 - bitmap[5].getWidth() / 2f,
								y + H / 2 - bitmap[5].getHeight() / 2f - 12
										* GameConfig_bs.f_zoom, null);
					}
					// ii picks the frame: 1 normal, or 6 while that button's flag is set; each
					// label is centred on the frame drawn.
					int ii=1;
					switch (i_type) {
					case GameConfig_bs.Warning_Exit:
					case GameConfig_bs.Warning_Gameover:
					case GameConfig_bs.Warning_backmenu:{
						float tempbian=26*GameConfig_bs.f_zoom;
						float tempkuang=(W-tempbian*2-bitmap[1].getWidth()*2)/3f;
						if(anjian[0]) {
							ii=6;
						}
						canvas.drawBitmap(bitmap[ii], x+tempbian+tempkuang, y + H
								- 76 * GameConfig_bs.f_zoom, null);
						
						canvas.drawBitmap(bitmap[2], x+tempbian+tempkuang+bitmap[ii].getWidth()/2f-bitmap[2].getWidth()/2f, y + H
								- 76 * GameConfig_bs.f_zoom+(bitmap[ii].getHeight()-bitmap[2].getHeight())/2f, null);
						if(anjian[1]) {
							ii=6;
						}else {
							ii=1;
						}
						canvas.drawBitmap(bitmap[ii], x+W/2+tempkuang/2f, y + H
								- 76 * GameConfig_bs.f_zoom, null);
						canvas.drawBitmap(bitmap[3], x+W/2+tempkuang/2f+bitmap[ii].getWidth()/2f-bitmap[3].getWidth()/2f, y + H
								- 76 * GameConfig_bs.f_zoom+(bitmap[ii].getHeight()-bitmap[3].getHeight())/2f, null);
						break;
					}
					case GameConfig_bs.Warning_LockMode: {
						if(anjian[0]) {
							ii=6;
						}
						canvas.drawBitmap(bitmap[ii], x + W / 2 - bitmap[ii].getWidth() / 2f, y + H
								- 76 * GameConfig_bs.f_zoom, null);
						
						canvas.drawBitmap(bitmap[2], x + W / 2 - bitmap[2].getWidth() / 2f, y + H
								- 76 * GameConfig_bs.f_zoom+(bitmap[ii].getHeight()-bitmap[2].getHeight())/2f, null);
						break;
					}
					}
				}
			}
		}
		// Runs in every phase; a slot is emptied once updatayanhua returns true.
		for (int i = 0; i < Library.yanhua.length; i++) {
			if (Library.yanhua[i] != null) {
				Library.paintyanhua(canvas, Library.yanhua[i],
						0xffffff, -1, 4, true);

			}
			if (Library.yanhua[i] != null
					&& Library.updatayanhua(Library.yanhua[i])) {
				Library.yanhua[i] = null;
			}
		}
	}

	/**
	 * Levelup counts through the intro, the hold and a slide-out of donghuamax frames, then
	 * leaves; gametype 4 first sets Game.modeindex[1] to 1.
	 */
	public void run() {
		if(i_type==GameConfig_bs.Warning_Levelup) {
			donghua++;
			if(donghua==donghuamax+donghuamax2+donghuamax) {
				if(Game.gametype==4) {
					Game.modeindex[1]=1;
				}else if(Game.gametype==9) {
					
				}
				GameManager.ChangeModule(null);
			}
		}else {
			// Other types count only to the end of the hold, so types that start there never
			// count.
			if(donghua<donghuamax+donghuamax2) {//未动画结束
				donghua++;
				if(donghua==donghuamax+donghuamax2) {//动画刚结束  
					// On Complete's last hold frame, when Game.gameguanka+1 is a multiple of 6
					// (for example 5 or 11), the story index advances, capped at 3. If that stage
					// is the last, SelectGame.select is set to 1 instead. Either way SelectGame
					// opens and the game is saved.
					if (i_type == GameConfig_bs.Warning_Complete) {//过关
						if (((Game.gameguanka + 1) % 6) == 0) {
								if (((Game.gameguanka + 1) != GameConfig_bs.gameguankamax)) {
									SelectGame.index_story++;
									if(SelectGame.index_story>3) {
										SelectGame.index_story=3;
									}
									GameManager
											.ResetToRunModule(new SelectGame(SelectGame.type_fromGame));
								}else {
									SelectGame.select = 1;
									GameManager
											.ResetToRunModule(new SelectGame(SelectGame.type_fromGame));
								}
						} else {
							// Between those boundaries the counter goes back to donghuamax+1,
							// inside the hold, before SelectGame opens.
							donghua=(byte)(donghuamax+1);
							GameManager
									.ResetToRunModule(new SelectGame(SelectGame.type_fromGame));
						}
						GameFrame.saveGame();
					}
				}
				// From the hold on, each Complete tick adds a firework at a random screen point,
				// sized 25 scaled pixels, when throwDice(0, 99) falls below 50.
				if(i_type==GameConfig_bs.Warning_Complete) {
					if(donghua>donghuamax) {
						if (Library.throwDice(0, 99) < 50) {
							Library.addyanhua(-1,  30,
									Library.throwDice(0,
											GameConfig_bs.GameScreen_Width), Library
											.throwDice(0, GameConfig_bs.GameScreen_Height),
									(int) (GameConfig_bs.f_zoom * 25), (int) (GameConfig_bs.f_zoom * 25), 15, false);
						}
					}
				}
			}
		}
	}
}
