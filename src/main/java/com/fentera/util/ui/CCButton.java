package com.fentera.util.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

/**
 * A touchable image: drawn from its normal region, and tinted while it is pressed.
 */
public class CCButton extends CCImageView {

	public CCButton() {
		setTouchAble(true);
	}

	/**
	 * Swaps the image; the button keeps its place and size.
	 */
	public void replaceAtlasRegion(AtlasRegion atlasRegion) {
		setAtlasRegion(atlasRegion);
	}
}
