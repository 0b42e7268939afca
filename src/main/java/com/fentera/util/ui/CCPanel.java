/*
 * Draws a panel background either as one atlas region or as a nine-slice stretched to fill the
 * panel. It uses per-panel zoom factors that start from GameConfig's zoom when the panel is built.
 * getWidth and getHeight return zoomed sizes, and draw sizes and places every piece from those
 * values, so changing panelZoomx or panelZoomy resizes the drawn panel. reset pulls the background
 * path and the nine-slice flag from values. resetY shifts y by an amount set by how far the panel
 * zoom differs from the global one.
 */
package com.fentera.util.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.fentera.GameEngine.GameConfig;
import com.fentera.util.libgdx.DrawUtil;
import com.fentera.util.libgdx.ResourceManager;

public class CCPanel extends Component {

	/**
	 * Copied from GameConfig when the panel is created; later changes to GameConfig.f_zoomx do not
	 * reach this panel.
	 */
	private float panelZoomx = GameConfig.f_zoomx;

	private float panelZoomy = GameConfig.f_zoomy;

    /**
     * Selects nine-slice drawing; reset overwrites it from values, so a setter call made before
     * reset is lost.
     */
    private boolean backGroundScale9Enable;
    
    public CCPanel()
    {
    	
    }
 
    /**
     * 定额纯色背景
     * @param name
     * @param atlasRegion
     */
	public CCPanel(String name, AtlasRegion atlasRegion) {
		// width and height are stored unzoomed; getWidth and getHeight apply the panel zoom.
		this.name = name;
		this.width = atlasRegion.getRegionWidth();
		this.height = atlasRegion.getRegionHeight();
        this.originX = 0;
        this.originY = 0;
		this.atlasRegion = atlasRegion;
	}
     
    /**
     * 九宫格
     * @param name
     * @param atlasRegion
     * @param nineGridWidth
     * @param nineGridHeight
     */
	public CCPanel(String name, AtlasRegion atlasRegion, float nineGridWidth, float nineGridHeight) {
		this.backGroundScale9Enable = true;
        this.name = name;
        this.width = nineGridWidth;
        this.height = nineGridHeight; 
        this.originX = 0;
        this.originY = 0;
        this.atlasRegion = atlasRegion;
	}

	@Override
	public void reset() {
		// values must be non-null here; paths containing "GUI/" keep the current region.
		if (values.getBackGroundImageData() != null && values.getBackGroundImageData().getPath().indexOf("GUI/") < 0) {
			String bgImageName = values.getBackGroundImageData().getPath();
			atlasRegion = ResourceManager.getAtlasRegion(dir + atlasDir + "/"
					+ bgImageName);
		}
		backGroundScale9Enable = values.isBackGroundScale9Enable();
	}

	@Override
	public String getAtlas() {
		if (values.getBackGroundImageData() != null) {
			return values.getBackGroundImageData().getPath();
		}
		return null;
	}

	@Override
	public void draw(AtlasRegion atlasRegion) {
            if (backGroundScale9Enable) {
			// Cells are a third of the region; the remainders offw and offh go to the last column
			// and to the row starting at regionY.
			int w = atlasRegion.getRegionWidth() / 3;
			int h = atlasRegion.getRegionHeight() / 3;
			int offw = atlasRegion.getRegionWidth() % 3;
			int offh = atlasRegion.getRegionHeight() % 3;

			// These shadow the component's scale fields, so nine-slice pieces ignore scaleX and
			// scaleY.
			float scaleX = 1;
			float scaleY = 1;

			TextureAtlas.AtlasRegion temp = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(), atlasRegion.getRegionX(), atlasRegion.getRegionY() + h * 2, w, h);
			DrawUtil.setColor(1, 1, 1, alpha);
                  DrawUtil.draw(temp, getX(), getY(), getOriginX(), getOriginY(), scaleX * panelZoomx, scaleY * panelZoomy, getRotation(), isFlipX(), isFlipY());

                  TextureAtlas.AtlasRegion temp1 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(), atlasRegion.getRegionX() + w, atlasRegion.getRegionY() + h * 2, w, h);

                  // getWidth is already zoomed, so subtracting the zoomed corners and dividing by
                  // the zoomed w gives the stretch in unzoomed units. Example: width 200,
                  // panelZoomx 1.5 so getWidth is 300, region 60 wide so w is 20: (300 - 60) / 30
                  // = 8, a middle column 240 wide on screen.
                  float scalew = getWidth() - (w * 2 + offw) * panelZoomx;
                  scalew /= panelZoomx * w;
                  
                  DrawUtil.setColor(1, 1, 1, alpha);
                  DrawUtil.draw(temp1, getX() + panelZoomx * w, getY(), getOriginX(), getOriginY(), scalew * scaleX * panelZoomx, scaleY * panelZoomy, getRotation(), isFlipX(), isFlipY());

                  TextureAtlas.AtlasRegion temp2 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(), atlasRegion.getRegionX() + w * 2, atlasRegion.getRegionY() + h * 2, w + offw, h);
                  DrawUtil.setColor(1, 1, 1, alpha);
                  // Right-hand pieces are placed back from the right edge so they end at x +
                  // getWidth().
                  DrawUtil.draw(temp2, getX() + getWidth() - panelZoomx * (w + offw), getY(), getOriginX(), getOriginY(), scaleX * panelZoomx, scaleY * panelZoomy, getRotation(), isFlipX(), isFlipY());

                  TextureAtlas.AtlasRegion temp3 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(), atlasRegion.getRegionX(), atlasRegion.getRegionY() + h, w, h);
                  // Row stretch, (height - 2h - offh) / h in unzoomed units. Example: height 120,
                  // region 60 tall: (120 - 40) / 20 = 4.
                  float scaleh = getHeight() - (h * 2 + offh) * panelZoomy;
                  scaleh /= panelZoomy * h;

                  DrawUtil.setColor(1, 1, 1, alpha);
                  DrawUtil.draw(temp3, getX(), getY() + panelZoomy * h, getOriginX(), getOriginY(), scaleX * panelZoomx, scaleh  * scaleY * panelZoomy, getRotation(), isFlipX(), isFlipY());

                  TextureAtlas.AtlasRegion temp4 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(), atlasRegion.getRegionX() + w, atlasRegion.getRegionY() + h, w, h);
                  DrawUtil.setColor(1, 1, 1, alpha);
                  // The centre cell takes both stretch factors to fill the space between the
                  // corners and edges.
                  DrawUtil.draw(temp4, getX() + panelZoomx * w, getY() + panelZoomy * h, getOriginX(), getOriginY(), scalew * scaleX * panelZoomx, scaleh * scaleY * panelZoomy, getRotation(), isFlipX(), isFlipY());

                  TextureAtlas.AtlasRegion temp5 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(), atlasRegion.getRegionX() + w * 2, atlasRegion.getRegionY() + h, w + offw, h);
                  DrawUtil.setColor(1, 1, 1, alpha);
                  DrawUtil.draw(temp5, getX() + getWidth() - panelZoomx * (w + offw), getY() + panelZoomy * h, getOriginX(), getOriginY(), scaleX * panelZoomx, scaleh * scaleY * panelZoomy, getRotation(), isFlipX(), isFlipY());

                  TextureAtlas.AtlasRegion temp6 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(), atlasRegion.getRegionX(), atlasRegion.getRegionY(), w, h + offh);
                  DrawUtil.setColor(1, 1, 1, alpha);
                  // Top pieces are placed down from the top edge by the zoomed height of the
                  // source row at regionY.
                  DrawUtil.draw(temp6, getX(), getY() + getHeight() - panelZoomy * (h + offh), getOriginX(), getOriginY(), scaleX * panelZoomx, scaleY * panelZoomy, getRotation(), isFlipX(), isFlipY());

                  TextureAtlas.AtlasRegion temp7 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(), atlasRegion.getRegionX() + w, atlasRegion.getRegionY(), w, h + offh);
                  DrawUtil.setColor(1, 1, 1, alpha);
                  DrawUtil.draw(temp7, getX() + panelZoomx * w, getY() + getHeight() - panelZoomy * (h + offh), getOriginX(), getOriginY(), scalew * scaleX * panelZoomx, scaleY * panelZoomy, getRotation(), isFlipX(), isFlipY());

                  TextureAtlas.AtlasRegion temp8 = new TextureAtlas.AtlasRegion(atlasRegion.getTexture(), atlasRegion.getRegionX() + w * 2, atlasRegion.getRegionY(),  w + offw, h + offh);
                  DrawUtil.setColor(1, 1, 1, alpha);
                  DrawUtil.draw(temp8, getX() + getWidth() -  panelZoomx * (w + offw), getY() + getHeight() - panelZoomy * (h + offh) , getOriginX(), getOriginY(), scaleX * panelZoomx, scaleY * panelZoomy, getRotation(), isFlipX(), isFlipY());

            } 
            else //图集
            {
            	// Without nine-slice, the region is drawn at its own size times scale and panel
            	// zoom; the width and height fields do not affect it.
            	DrawUtil.setColor(1, 1, 1, alpha);
                DrawUtil.draw(atlasRegion, getX(), getY(), getOriginX(), getOriginY(), scaleX * panelZoomx, scaleY * panelZoomy, getRotation(), isFlipX(), isFlipY());
                
            }
    }


	@Override
	public float getWidth()
	{
		// Zoomed width; the nine-slice layout and resetY both read this value.
		return width*this.panelZoomx;
	}
	
	@Override
	public float getHeight()
	{
		return height*this.panelZoomy;
	}

	public boolean isBackGroundScale9Enable() {
		return backGroundScale9Enable;
	}

	public void setBackGroundScale9Enable(boolean backGroundScale9Enable) {
		this.backGroundScale9Enable = backGroundScale9Enable;
	}

	/**
	 * The anchor values 0.5 here and 1 in getAnchorPointY are constant, whatever the origin fields
	 * hold.
	 */
	@Override
	public float getAnchorPointX()
	{
		return 0.5f;
	}

	@Override
	public float getAnchorPointY()
	{
		return 1f;
	}

	public float getPanelZoomx()
	{
		return panelZoomx;
	}

	public void setPanelZoomx(float panelZoomx)
	{
		this.panelZoomx = panelZoomx;
	}

	public float getPanelZoomy()
	{
		return panelZoomy;
	}

	public void setPanelZoomy(float panelZoomy)
	{
		this.panelZoomy = panelZoomy;
	}
	
	public void resetY()
	{
		// getHeight() / panelZoomy recovers the raw height. Example: height 100, panelZoomy 1.2,
		// f_zoomy 1: y drops by 0.2 * 100 = 20. Each call subtracts again, so repeated calls keep
		// moving y.
		y -= (panelZoomy - GameConfig.f_zoomy) * (getHeight()/panelZoomy*GameConfig.f_zoomy );
	}

}
