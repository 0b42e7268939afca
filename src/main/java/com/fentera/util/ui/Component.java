package com.fentera.util.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.fentera.GameEngine.GameConfig;
import com.fentera.GameEngine.Module;
import com.fentera.GameEngine.MotionEvent;
import com.fentera.util.libgdx.DrawUtil;
import com.fentera.util.libgdx.ResourceManager;

import java.util.ArrayList;

/**
 * A node of a UI view read from a view file (assets/uijson). Positions are screen pixels from the
 * bottom-left, x and y relative to the parent; width and height are design units, drawn times
 * zoom. Images are named by file inside the atlas folder atlasDir, so dir + atlasDir + "/" + file
 * is a CocoUIDef path.
 *
 * A view file is a json object per component: "class" (CCPanel, CCImageView, CCButton,
 * CCLabelAtlas), "name", "x", "y", "width", "height" (taken from the image where absent),
 * "flipX", "visible", "touchAble" (buttons only by default), "atlasDir" (inherited), "options" and
 * "children".
 */
public class Component {
	protected String name;
	protected float x;
	protected float y;
	protected float width;
	protected float height;
	protected float originX;
	protected float originY;
	protected float scaleX = 1;
	protected float scaleY = 1;
	protected float rotation;
	protected float zoom = GameConfig.f_zoom;
	protected float alpha = 1;
	protected boolean flipX;
	protected boolean flipY;
	protected AtlasRegion atlasRegion;
	protected Options values = new Options();
	protected String dir = "cocoUI/";
	protected String atlasDir;
	protected boolean adjustScale;
	protected float azoom;
	protected boolean pressingColor = true;
	private boolean pressing;
	private boolean visible = true;
	private boolean touchAble;
	private Component parent;
	private final ArrayList<Component> children = new ArrayList<Component>();
	private Module listener;
	private Component pressed;
	private final ArrayList<String> atlases = new ArrayList<String>();

	public static Component load(FileHandle file) {
		return load(new JsonReader().parse(file), null);
	}

	private static Component load(JsonValue v, Component parent) {
		Component c;
		try {
			c = (Component) Class.forName(Component.class.getPackage().getName() + "." + v.getString("class", "CCPanel"))
					.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("view component " + v.getString("class", null), e);
		}
		c.parent = parent;
		c.name = v.getString("name", null);
		c.x = v.getFloat("x", 0) * GameConfig.f_zoomx;
		c.y = v.getFloat("y", 0) * GameConfig.f_zoomy;
		c.width = v.getFloat("width", 0);
		c.height = v.getFloat("height", 0);
		c.flipX = v.getBoolean("flipX", false);
		c.visible = v.getBoolean("visible", true);
		c.touchAble = v.getBoolean("touchAble", c.touchAble);
		c.atlasDir = v.getString("atlasDir", parent == null ? null : parent.atlasDir);
		if (v.has("options")) {
			Json json = new Json();
			json.setIgnoreUnknownFields(true);
			c.values = json.readValue(Options.class, v.get("options"));
		}
		for (JsonValue child = v.getChild("children"); child != null; child = child.next) {
			c.children.add(load(child, c));
		}
		return c;
	}

	/**
	 * Queues the atlases the images of this tree live in; with wait, loads them at once.
	 */
	public void loadAllTextureAtlas(boolean wait) {
		collectAtlases(atlases);
		for (String atlas : atlases) {
			ResourceManager.addAtlas(atlas);
		}
		if (wait) {
			ResourceManager.waitLoadFinsh();
		}
	}

	private void collectAtlases(ArrayList<String> list) {
		String atlas = dir + atlasDir + "Texture.atlas";
		if (getAtlas() != null && atlasDir != null && !list.contains(atlas)) {
			list.add(atlas);
		}
		for (Component c : children) {
			c.collectAtlases(list);
		}
	}

	public void unLoadAllTextureAtlas() {
		for (String atlas : atlases) {
			ResourceManager.unload(atlas);
		}
		atlases.clear();
	}

	/**
	 * Takes every image of the tree from its loaded atlas; a component with no size takes its
	 * image's.
	 */
	public void init() {
		reset();
		if (width == 0 && atlasRegion != null) {
			width = atlasRegion.getRegionWidth() * scaleX;
			height = atlasRegion.getRegionHeight() * scaleY;
		}
		for (Component c : children) {
			c.init();
		}
	}

	public void reset() {
	}

	/**
	 * The image file this component shows, inside its atlas folder, or null.
	 */
	public String getAtlas() {
		return null;
	}

	public Component getComponent(String name) {
		for (Component c : children) {
			if (name.equals(c.name)) {
				return c;
			}
			Component found = c.getComponent(name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public void paint() {
		if (!visible) {
			return;
		}
		if (atlasRegion != null) {
			draw(atlasRegion);
		}
		for (Component c : children) {
			c.paint();
		}
	}

	/**
	 * Paints the tree as seen from x, y (so it shows shifted by -x, -y), scaled by zoom and turned
	 * by rotation degrees.
	 */
	public void paintZoom(float x, float y, float zoom, float rotation) {
		Matrix4 old = DrawUtil.batch.getTransformMatrix().cpy();
		DrawUtil.batch.setTransformMatrix(new Matrix4(old).translate(-x, -y, 0).scale(zoom, zoom, 1).rotate(0, 0, 1, rotation));
		paint();
		DrawUtil.batch.setTransformMatrix(old);
	}

	/**
	 * Draws the region with the bottom-left at getX(), getY(), tinted while pressed.
	 */
	public void draw(AtlasRegion atlasRegion) {
		float x = getX() - (1 - zoom) * originX + (scaleX - 1) * originX * zoom;
		float y = getY() - (1 - zoom) * originY + (scaleY - 1) * originY * zoom;
		if (isPressing() && ispressingColor()) {
			DrawUtil.setColor(1f, 0.7f, 0.0f, alpha);
		} else {
			DrawUtil.setColor(1, 1, 1, alpha);
		}
		DrawUtil.draw(atlasRegion, x, y, originX, originY, scaleX * zoom, scaleY * zoom, rotation, flipX, flipY);
	}

	public void addUITouchListener(Module listener) {
		this.listener = listener;
	}

	/**
	 * A press goes to the top-most visible touchable component under it; a release on the same
	 * component tells the listener.
	 */
	public void onTouchEvent(MotionEvent event) {
		Component hit = find(event.getX(), event.getY());
		if (event.getAction() == 0) {
			pressed = hit;
			if (pressed != null) {
				pressed.pressing = true;
			}
		} else if (pressed != null) {
			pressed.pressing = pressed == hit;
			if (event.getAction() == 1) {
				Component c = pressed;
				c.pressing = false;
				pressed = null;
				if (c == hit && listener != null) {
					listener.onUITouchEvent(c, event);
				}
			}
		}
	}

	private Component find(float px, float py) {
		if (!visible) {
			return null;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			Component c = children.get(i).find(px, py);
			if (c != null) {
				return c;
			}
		}
		if (touchAble && px >= getX() && px <= getX() + getWidth() && py >= getY() && py <= getY() + getHeight()) {
			return this;
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setTouchAble(boolean touchAble) {
		this.touchAble = touchAble;
	}

	/**
	 * Position on the screen.
	 */
	public float getX() {
		return parent == null ? x : parent.getX() + x;
	}

	public float getY() {
		return parent == null ? y : parent.getY() + y;
	}

	/**
	 * Moves the component, and its children with it, to x, y on the screen.
	 */
	public void setWorldXY(float x, float y) {
		this.x = parent == null ? x : x - parent.getX();
		this.y = parent == null ? y : y - parent.getY();
	}

	/**
	 * Drawn size.
	 */
	public float getWidth() {
		return width * zoom;
	}

	public float getHeight() {
		return height * zoom;
	}

	public float getOriginX() {
		return originX;
	}

	public float getOriginY() {
		return originY;
	}

	public float getRotation() {
		return rotation;
	}

	public float getAlpha() {
		return alpha;
	}

	public boolean isFlipX() {
		return flipX;
	}

	public boolean isFlipY() {
		return flipY;
	}

	public boolean isPressing() {
		return pressing;
	}

	/**
	 * Whether a press shows as a tint rather than as growth.
	 */
	public boolean ispressingColor() {
		return pressingColor;
	}

	public boolean isAdjustScale() {
		return adjustScale;
	}

	public float getAzoom() {
		return azoom;
	}

	public float getAnchorPointX() {
		return 0;
	}

	public float getAnchorPointY() {
		return 0;
	}
}
