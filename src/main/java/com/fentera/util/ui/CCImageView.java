/*
 * Draws one atlas region as a UI image in one of three ways, chosen at draw time. When
 * backGroundScale9Enable is set, it draws a nine-slice stretch that fills width and height. When
 * frames is 0 or 1, it draws the whole region through the superclass. Otherwise it runs a strip
 * animation that cuts the region into equal-width columns and steps through them on successive
 * draw calls. The setAtlasRegion overloads swap the region, and all but the one-argument form also
 * resize the view and shift its position by half the size change. reset reloads the region from
 * the configured file path, so later draws use the new image.
 */
package com.fentera.util.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.fentera.GameEngine.GameConfig;
import com.fentera.util.libgdx.DrawUtil;
import com.fentera.util.libgdx.ResourceManager;

public class CCImageView extends Component {

	/**
	 * Number of equal-width columns in the region for strip animation; 0 or 1 draws the region
	 * whole.
	 */
	private int frames;
	/**
	 * Counts draw calls in animation mode; each frame stays on screen for three calls.
	 */
	private int curFrame = 0;
	/**
	 * Selects nine-slice drawing; only the nine-grid constructor or the setter turns it on, since
	 * reset leaves it alone.
	 */
	private boolean backGroundScale9Enable;

	public CCImageView() {

	}

	/**
	 * Nine-slice form: width and height are the target size rather than the region size, and the
	 * origin is (0, 0).
	 */
	public CCImageView(String name, AtlasRegion atlasRegion, float nineGridWidth, float nineGridHeight) {
		this.backGroundScale9Enable = true;
		this.name = name;
		this.width = nineGridWidth;
		this.height = nineGridHeight;
		this.originX = 0;
		this.originY = 0;
		this.atlasRegion = atlasRegion;
	}

	/**
	 * Sizes the view to the region's own pixels, with the origin at its centre for rotation and
	 * scaling.
	 */
	public CCImageView(String name, AtlasRegion atlasRegion) {
		this.name = name;
		this.width = atlasRegion.getRegionWidth();
		this.height = atlasRegion.getRegionHeight();
		this.originX = width / 2;
		this.originY = height / 2;
		this.atlasRegion = atlasRegion;
	}
	
	public void setAtlasRegion(AtlasRegion atlasRegion, float scale) {
		setAtlasRegion(atlasRegion, scale, scale);
	}

	/**
	 * Shifts x by half the width change times GameConfig.f_zoom, so the horizontal centre stays
	 * while y is untouched. Example: width 100, new region 60 wide at scaleX 1, f_zoom 1: x grows
	 * by 20. A null region keeps the old size and clears the image.
	 */
	public void setAtlasRegion(AtlasRegion atlasRegion, float scaleX, float scaleY) { 
		this.scaleX = scaleX;
		this.scaleY = scaleY; 
			if (atlasRegion != null) {
				x += (width - atlasRegion.getRegionWidth() * this.scaleX) * GameConfig.f_zoom / 2;
				width = atlasRegion.getRegionWidth() * this.scaleX;
				height = atlasRegion.getRegionHeight() * this.scaleY;
				originX = this.width / 2;
				originY = this.height / 2;
			}
		this.atlasRegion = atlasRegion; 
	}

	/**
	 * Swaps the image only; width, height, origin and position stay as they were.
	 */
	public void setAtlasRegion(AtlasRegion atlasRegion) {
		this.atlasRegion = atlasRegion;
	}

	/**
	 * Like the three-argument form but keeps the current scale and shifts both x and y by half the
	 * size change, so the view stays centred on both axes.
	 */
	public void setAtlasRegion(AtlasRegion atlasRegion, boolean center) {
		if (atlasRegion != null) {
			x += (width - atlasRegion.getRegionWidth() * scaleX) * GameConfig.f_zoom / 2;
			y += (height - atlasRegion.getRegionHeight() * scaleY) * GameConfig.f_zoomy / 2;
			width = atlasRegion.getRegionWidth() * scaleX;
			height = atlasRegion.getRegionHeight() * scaleY;
			originX = this.width / 2;
			originY = this.height / 2;
		}
		this.atlasRegion = atlasRegion;
	}

	@Override
	public void reset() {
		// Paths containing "GUI/" keep the region already assigned; other paths are looked up
		// under dir + atlasDir.
		if (values.getFileNameData() != null && values.getFileNameData().getPath().indexOf("GUI/") < 0) {//有些图片动态配图
			String imageName = values.getFileNameData().getPath();
			atlasRegion = ResourceManager.getAtlasRegion(dir + atlasDir + "/" + imageName);
		}
	}

	@Override
	public String getAtlas() {
		// values must be set before this runs; returns the raw configured path, or null when no
		// file is configured.
		if (values.getFileNameData() != null) {
			return values.getFileNameData().getPath();
		}
		return null;
	}

	@Override
	public void draw(AtlasRegion atlasRegion) {
		if (backGroundScale9Enable) {
			// nine-slice: corners keep their size, edges and centre are stretched
			int w = atlasRegion.getRegionWidth() / 3;
			int h = atlasRegion.getRegionHeight() / 3;
			int offw = atlasRegion.getRegionWidth() % 3;
			int offh = atlasRegion.getRegionHeight() % 3;

			// These locals shadow the component's scale fields, so nine-slice pieces ignore scaleX
			// and scaleY and take their size only from width and height.
			float scaleX = 1;
			float scaleY = 1;

			// The source cell at regionY + 2h goes to getY(), while the cells at regionY are drawn
			// at the opposite end of the height.
			TextureAtlas.AtlasRegion temp = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(),
					atlasRegion.getRegionX(), atlasRegion.getRegionY() + h * 2, w, h);
			DrawUtil.setColor(1, 1, 1, alpha);
			DrawUtil.draw(temp, getX(), getY(), getOriginX(), getOriginY(), scaleX * GameConfig.f_zoomx, scaleY
					* GameConfig.f_zoomy, getRotation(), isFlipX(), isFlipY());

			TextureAtlas.AtlasRegion temp1 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(),
					atlasRegion.getRegionX() + w, atlasRegion.getRegionY() + h * 2, w, h);

			// Stretch for the middle column in unzoomed units. Example: width 200, f_zoomx 1,
			// region 60 wide so w is 20 and offw 0: (200 - 40) / 20 = 8, so the column spans 160.
			float scalew = getWidth() - (w * 2 + offw) * GameConfig.f_zoomx;
			scalew /= GameConfig.f_zoomx * w;


			DrawUtil.setColor(1, 1, 1, alpha);
			DrawUtil.draw(temp1, getX() + GameConfig.f_zoomx * w, getY(), getOriginX(), getOriginY(), scalew * scaleX
					* GameConfig.f_zoomx, scaleY * GameConfig.f_zoomy, getRotation(), isFlipX(), isFlipY());

			TextureAtlas.AtlasRegion temp2 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(),
					atlasRegion.getRegionX() + w * 2, atlasRegion.getRegionY() + h * 2, w + offw, h);
			DrawUtil.setColor(1, 1, 1, alpha);
			// Right-hand pieces are placed back from the right edge, so they end exactly at x +
			// width.
			DrawUtil.draw(temp2, getX() + getWidth() - GameConfig.f_zoomx * (w + offw), getY(), getOriginX(),
					getOriginY(), scaleX * GameConfig.f_zoomx, scaleY * GameConfig.f_zoomy, getRotation(), isFlipX(),
					isFlipY());

			TextureAtlas.AtlasRegion temp3 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(),
					atlasRegion.getRegionX(), atlasRegion.getRegionY() + h, w, h);
			// Stretch for the middle row. Example: height 120, f_zoomy 1, region 60 tall so h is
			// 20: (120 - 40) / 20 = 4.
			float scaleh = getHeight() - 2 * GameConfig.f_zoomy * h;
			scaleh /= GameConfig.f_zoomy * h;

			DrawUtil.setColor(1, 1, 1, alpha);
			DrawUtil.draw(temp3, getX(), getY() + GameConfig.f_zoomy * h, getOriginX(), getOriginY(), scaleX
					* GameConfig.f_zoomx, scaleh * scaleY * GameConfig.f_zoomy, getRotation(), isFlipX(), isFlipY());

			TextureAtlas.AtlasRegion temp4 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(),
					atlasRegion.getRegionX() + w, atlasRegion.getRegionY() + h, w, h);
			DrawUtil.setColor(1, 1, 1, alpha);
			// The centre cell takes both stretch factors to fill what the corners and edges leave.
			DrawUtil.draw(temp4, getX() + GameConfig.f_zoomx * w, getY() + GameConfig.f_zoomy * h, getOriginX(),
					getOriginY(), scalew * scaleX * GameConfig.f_zoomx, scaleh * scaleY * GameConfig.f_zoomy,
					getRotation(), isFlipX(), isFlipY());

			TextureAtlas.AtlasRegion temp5 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(),
					atlasRegion.getRegionX() + w * 2, atlasRegion.getRegionY() + h, w + offw, h);
			DrawUtil.setColor(1, 1, 1, alpha);
			DrawUtil.draw(temp5, getX() + getWidth() - GameConfig.f_zoomx * (w + offw), getY() + GameConfig.f_zoomy * h, getOriginX(),
					getOriginY(), scaleX * GameConfig.f_zoomx, scaleh * scaleY * GameConfig.f_zoomy, getRotation(), isFlipX(),
					isFlipY());

			TextureAtlas.AtlasRegion temp6 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(),
					atlasRegion.getRegionX(), atlasRegion.getRegionY(), w, h + offh);
			DrawUtil.setColor(1, 1, 1, alpha);
			// Top pieces are placed down from the top edge by the zoomed height h + offh of the
			// source row at regionY.
			DrawUtil.draw(temp6, getX(), getY() + getHeight() - GameConfig.f_zoomy * (h + offh), getOriginX(), getOriginY(), scaleX
					* GameConfig.f_zoomx, scaleY * GameConfig.f_zoomy, getRotation(), isFlipX(), isFlipY());

			TextureAtlas.AtlasRegion temp7 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(),
					atlasRegion.getRegionX() + w, atlasRegion.getRegionY(), w, h + offh);
			DrawUtil.setColor(1, 1, 1, alpha);
			DrawUtil.draw(temp7, getX() + GameConfig.f_zoomx * w, getY() + getHeight() - GameConfig.f_zoomy * (h + offh),
					getOriginX(), getOriginY(), scalew * scaleX *GameConfig.f_zoomx, scaleY * GameConfig.f_zoomy, getRotation(),
					isFlipX(), isFlipY());

			TextureAtlas.AtlasRegion temp8 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(),
					atlasRegion.getRegionX() + w * 2, atlasRegion.getRegionY(), w + offw, h + offh);
			DrawUtil.setColor(1, 1, 1, alpha);
			DrawUtil.draw(temp8, getX() + getWidth() - GameConfig.f_zoomx * (w + offw),
					getY() + getHeight() - GameConfig.f_zoomy * (h + offh), getOriginX(), getOriginY(), scaleX
							* GameConfig.f_zoomx, scaleY * GameConfig.f_zoomy, getRotation(), isFlipX(), isFlipY());

		} else // 图集
		{
			if (frames <= 1) {
				super.draw(atlasRegion);
			} else {
				// curFrame / 3 holds each frame for three draws. Example with 4 frames: curFrame
				// 1-2 shows frame 0, 3-5 shows frame 1, and 12 wraps back to frame 0.
				curFrame++;
				int frameIndex = (curFrame / 3) % frames;
				float scaleX = this.scaleX;
				float scaleY = this.scaleY;
				// While pressed without press colouring, the frame grows by 3%, and x and y are
				// pulled back by 1.5% of the size below so it grows about its centre.
				if (isPressing() && !ispressingColor()) {
					scaleX *= 1.03f;
					scaleY *= 1.03f;
				}

				float originX = getOriginX();
				float originY = getOriginY();

				float x = getX() - (1 - zoom) * originX + (scaleX - 1) * originX * zoom;
				float y = getY() - (1 - zoom) * originY + (scaleY - 1) * originY * zoom;

				if (isPressing() && !ispressingColor()) {
					x -= getWidth() * 0.015f;
					y -= getHeight() * 0.015f;
				}
				// width covers the whole strip while one frame is width / frames wide, so this
				// centres a single frame. Example: width 400 and 4 frames: each frame is 100 wide
				// and x moves right by 150.
				x = x + (getWidth() - getWidth() / frames) / 2;
				// Works on a copy, so the passed region keeps its full strip bounds for later
				// frames.
				AtlasRegion frameRegion = new AtlasRegion(atlasRegion);
				// Multiplying before the integer division keeps the column offset exact. Example:
				// region 400 wide, 4 frames, index 2: the offset is 200 and the width 100.
				frameRegion.setRegion(frameRegion.getRegionX() + frameRegion.getRegionWidth() * frameIndex / frames,
						frameRegion.getRegionY(), frameRegion.getRegionWidth() / frames, frameRegion.getRegionHeight());
				// Pressed with press colouring enabled tints the frame orange instead of enlarging
				// it.
				if (isPressing() && ispressingColor()) {
					DrawUtil.setColor(1f, 0.7f, 0.0f, getAlpha());
				} else {
					DrawUtil.setColor(1, 1, 1, getAlpha());
				}
				DrawUtil.draw(frameRegion, x, y, originX, originY, scaleX * zoom, scaleY * zoom, rotation, flipX, flipY);
			}
		}
	}

	public int getFrames() {
		return frames;
	}

	public void setFrames(int frames) {
		this.frames = frames;
	}

	public boolean isBackGroundScale9Enable() {
		return backGroundScale9Enable;
	}

	public void setBackGroundScale9Enable(boolean backGroundScale9Enable) {
		this.backGroundScale9Enable = backGroundScale9Enable;
	}

}
