/*
 * Draws a string of digits from a glyph-sheet atlas region, where each character occupies a splitW
 * by splitH cell. oriText gives DrawUtil the order of the glyphs in the sheet. setNumber resizes
 * the label to fit the text length. The aligned overload also moves x, so the left edge, centre or
 * right edge stays fixed as the text changes.
 */
package com.fentera.util.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.fentera.GameEngine.GameConfig;
import com.fentera.util.libgdx.DrawUtil;
import com.fentera.util.libgdx.ResourceManager;

public class CCLabelAtlas extends Component {
	private String number;
	private int splitW;
	private int splitH;
	public static final int AlignRight = 2;
	public static final int AlignLeft = 0;
	public static final int AlignMID = 1;
	
	/**
	 * Shares the GameConfig.numbers array by reference; setOriText replaces it.
	 */
	private String[] oriText = GameConfig.numbers;

	public CCLabelAtlas() {

	}

	/**
	 * Cell size is the region size divided by columns and rows; for example, 120 wide with 10
	 * columns gives cells 12 wide. "" + value turns a null value into the text "null".
	 */
	public CCLabelAtlas(String name, String value, TextureAtlas.AtlasRegion atlasRegion, int row, int col) {
		this.name = name;
		this.atlasRegion = atlasRegion;
		splitW = atlasRegion.getRegionWidth() / col;
		splitH = atlasRegion.getRegionHeight() / row;
		setNumber("" + value);
	}

	@Override
	public void reset() {
		if (values != null) {
			splitW = values.getItemWidth();
			splitH = values.getItemHeight();
			// The text is assigned directly, so width and height keep their old values until
			// setNumber runs.
			number = values.getStringValue();
			if (values.getCharMapFileData() != null && values.getCharMapFileData().getPath().indexOf("GUI/") < 0) {
				String imageName = values.getCharMapFileData().getPath();
				atlasRegion = ResourceManager.getAtlasRegion(dir + atlasDir + "/" + imageName);
				// A reloaded sheet is treated as one row of ten glyphs.
				splitW = atlasRegion.getRegionWidth() / 10;
				splitH = atlasRegion.getRegionHeight() / 1;
			}
		}
	}

	@Override
	public String getAtlas() {
		if (values.getCharMapFileData() != null) {
			return values.getCharMapFileData().getPath();
		}
		return null;
	}

	@Override
	public void draw(TextureAtlas.AtlasRegion atlasRegion) {
		float scaleX = this.scaleX;
		float scaleY = this.scaleY;
		boolean adjust = isAdjustScale();
		float azoom = getAzoom();
		if (adjust) {
			scaleX *= (1 + azoom);
			scaleY *= (1 + azoom);
		}

		float originX = getOriginX();
		float originY = getOriginY();

		float x = getX() - (1 - zoom) * originX + (scaleX - 1) * originX * zoom;
		float y = getY() - (1 - zoom) * originY + (scaleY - 1) * originY * zoom;
		// Moves back by half the extra size so the enlarged label grows about its centre. Example:
		// azoom 0.1 and width 100: x moves left by 5.
		if (adjust) {
			x -= azoom/2 * getWidth();
			y -= azoom/2 * getHeight();
		}
		
		DrawUtil.drawImageText(atlasRegion, oriText, number, x, y, originX, originY, scaleX
				* zoom, scaleY * zoom, rotation, flipX, flipY,getAlpha());
	}

	public int getSplitW() {
		return splitW;
	}

	public void setSplitW(int splitW) {
		this.splitW = splitW;
	}

	public int getSplitH() {
		return splitH;
	}

	public void setSplitH(int splitH) {
		this.splitH = splitH;
	}

	public String getNumber() {
		return number;
	}

	/**
	 * Align values other than the three constants leave the text and size unchanged. Example,
	 * right-aligned: going from 3 cells of 12 to 4 cells moves x left by 12.
	 */
	public void setNumber(String number, int align) {
		if (align == AlignMID) {
			float oldSize=getWidth();
			setNumber(number);
			float newSize=getWidth();
			x-=(newSize-oldSize)/2;
		} else if (align==AlignLeft)
		{
			setNumber(number);
		}else if (align ==AlignRight)
		{
			float oldSize=getWidth();
			setNumber(number);
			float newSize=getWidth();
			x+=(oldSize-newSize);
		}
	}

	public void setNumber(String number) {
		this.number = number;
		// Example: splitW 12, text "250", scaleX 1 gives width 36. number must not be null.
		this.width = splitW * number.length() * this.scaleX;
		this.height = splitH * this.scaleY;
		this.originX = this.width / 2;
		this.originY = this.height / 2;
	}

	public String[] getOriText() {
		return oriText;
	}

	public void setOriText(String[] oriText) {
		this.oriText = oriText;
	}

}
