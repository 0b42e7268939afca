package com.fentera.util.libgdx;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * One playing spine skeleton, drawn with DrawUtil's batch.
 */
public class SpineUtil {
	private static final SkeletonRenderer renderer = new SkeletonRenderer();
	private Skeleton skeleton;
	private AnimationState state;
	private AnimationState.AnimationStateListener listener;

	/**
	 * Starts the skeleton of json, whose atlas SpineData.load queued, looping animation.
	 */
	public void init(String json, String animation) {
		SkeletonData data = SpineData.get(json);
		skeleton = new Skeleton(data);
		state = new AnimationState(new AnimationStateData(data));
		setAction(animation, true, null);
		skeleton.updateWorldTransform();
	}

	/**
	 * Places the skeleton and plays the time since the last frame; a listener given here hears
	 * every animation of it.
	 */
	public void update(float x, float y, float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY,
			AnimationState.AnimationStateListener listener) {
		if (listener != this.listener) {
			if (this.listener != null) {
				state.removeListener(this.listener);
			}
			if (listener != null) {
				state.addListener(listener);
			}
			this.listener = listener;
		}
		skeleton.setPosition(x, y);
		skeleton.setScale(flipX ? -scaleX : scaleX, flipY ? -scaleY : scaleY);
		skeleton.getRootBone().setRotation(rotation);
		state.update(Gdx.graphics.getDeltaTime());
		state.apply(skeleton);
		skeleton.updateWorldTransform();
	}

	public void draw() {
		renderer.draw(DrawUtil.batch, skeleton);
	}

	public void setAction(String name, boolean loop, AnimationState.AnimationStateListener listener) {
		AnimationState.TrackEntry entry = state.setAnimation(0, name, loop);
		if (listener != null) {
			entry.setListener(listener);
		}
	}

	public String getCurrentActionName() {
		return state.getCurrent(0).getAnimation().getName();
	}

	/**
	 * The share of the current animation played so far, from 0 to 1; it stays 1 once one pass of
	 * it is over.
	 */
	public float getPercentage() {
		AnimationState.TrackEntry entry = state.getCurrent(0);
		float duration = entry.getAnimation().getDuration();
		return duration <= 0 ? 1 : Math.min(1, entry.getTrackTime() / duration);
	}

	/**
	 * Keeps the drawing projection on the screen's new size.
	 */
	public static void resize(int width, int height) {
		if (DrawUtil.batch != null) {
			DrawUtil.batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		}
	}
}
