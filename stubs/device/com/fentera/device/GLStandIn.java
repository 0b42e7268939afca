// Stands in for the phone's GPU: one java.lang.reflect.Proxy that implements libGDX's GL20 (what
// Gdx.gl is) and javax.microedition.khronos.opengles.GL10 (what AndroidGraphics' Renderer callbacks
// take). It accepts every call and draws nothing. Installed by Device with AndroidGraphics.setGL20
// right after onSurfaceCreated.
package com.fentera.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public final class GLStandIn implements InvocationHandler {
	/** GL_MAX_TEXTURE_SIZE and friends: what a modest phone GPU reports. */
	static final int MAX_TEXTURE_SIZE = 4096;

	private final int width;
	private final int height;

	private GLStandIn(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** A GL for a surface of width x height pixels; it implements both GL20 and GL10. */
	public static Object create(int width, int height) {
		return Proxy.newProxyInstance(GLStandIn.class.getClassLoader(), new Class<?>[] { GL20.class, GL10.class },
				new GLStandIn(width, height));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (method.getDeclaringClass() == Object.class) {
			switch (name) {
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			default:
				return "GLStandIn";
			}
		}
		// Object names: every shader, program, texture, buffer, frame and render buffer is 1.
		if (name.startsWith("glCreate")) {
			return 1;
		}
		if (name.startsWith("glGen")) {
			if (type == int.class) {
				return 1;
			}
			fillNames(args);
			return null;
		}
		switch (name) {
		case "glGetShaderiv":
		case "glGetProgramiv":
			put(args[2], args.length > 3 ? args[3] : null, statusOf((Integer) args[1]));
			return null;
		case "glGetIntegerv":
			getIntegerv((Integer) args[0], args[1], args.length > 2 ? args[2] : null);
			return null;
		case "glGetFloatv":
			if (args[1] instanceof FloatBuffer) {
				FloatBuffer b = (FloatBuffer) args[1];
				if (b.hasRemaining()) {
					b.put(b.position(), (Integer) args[0] == GL20.GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT ? 1f : 0f);
				}
			}
			return null;
		case "glGetString":
			return string((Integer) args[0]);
		case "glCheckFramebufferStatus":
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		case "glGetError":
			return GL20.GL_NO_ERROR;
		default:
			break;
		}
		// Everything else: the zero of its return type. Each in its own statement, so that no
		// ternary unboxes a null or widens an int to a float.
		if (type == void.class) {
			return null;
		}
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == float.class) {
			return 0f;
		}
		if (type == long.class) {
			return 0L;
		}
		if (type == double.class) {
			return 0d;
		}
		if (type == short.class) {
			return (short) 0;
		}
		if (type == byte.class) {
			return (byte) 0;
		}
		if (type == char.class) {
			return (char) 0;
		}
		if (type == String.class) {
			return "";
		}
		return null;
	}

	private static int statusOf(int pname) {
		switch (pname) {
		case GL20.GL_COMPILE_STATUS:
		case GL20.GL_LINK_STATUS:
		case GL20.GL_VALIDATE_STATUS:
			return 1;
		default:
			// GL_ACTIVE_UNIFORMS, GL_ACTIVE_ATTRIBUTES, GL_INFO_LOG_LENGTH, ...
			return 0;
		}
	}

	private void getIntegerv(int pname, Object params, Object offset) {
		switch (pname) {
		case GL20.GL_MAX_TEXTURE_SIZE:
		case GL20.GL_MAX_RENDERBUFFER_SIZE:
			put(params, offset, MAX_TEXTURE_SIZE);
			break;
		case GL20.GL_MAX_TEXTURE_IMAGE_UNITS:
		case GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS:
		case GL20.GL_MAX_VERTEX_ATTRIBS:
		case GL20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS:
			put(params, offset, 16);
			break;
		case GL20.GL_MAX_VERTEX_UNIFORM_VECTORS:
		case GL20.GL_MAX_FRAGMENT_UNIFORM_VECTORS:
			put(params, offset, 256);
			break;
		case GL20.GL_MAX_VIEWPORT_DIMS:
			put(params, offset, MAX_TEXTURE_SIZE, MAX_TEXTURE_SIZE);
			break;
		case GL20.GL_VIEWPORT:
		case GL20.GL_SCISSOR_BOX:
			put(params, offset, 0, 0, width, height);
			break;
		case GL20.GL_RED_BITS:
		case GL20.GL_GREEN_BITS:
		case GL20.GL_BLUE_BITS:
		case GL20.GL_ALPHA_BITS:
			put(params, offset, 8);
			break;
		case GL20.GL_DEPTH_BITS:
			put(params, offset, 16);
			break;
		default:
			// GL_FRAMEBUFFER_BINDING 0 (the screen), GL_STENCIL_BITS 0, ...
			put(params, offset, 0);
		}
	}

	private static String string(int name) {
		switch (name) {
		case GL20.GL_VERSION:
			return "OpenGL ES 2.0";
		case GL20.GL_SHADING_LANGUAGE_VERSION:
			return "OpenGL ES GLSL ES 1.00";
		case GL20.GL_VENDOR:
			return "device stand-in";
		case GL20.GL_RENDERER:
			return "GLStandIn";
		case GL20.GL_EXTENSIONS:
			return "";
		default:
			return "OpenGL ES 2.0";
		}
	}

	/** glGen*(n, IntBuffer) and GL10's glGen*(n, int[], offset): n names, all 1. */
	private static void fillNames(Object[] args) {
		if (args == null || args.length < 2) {
			return;
		}
		int[] names = new int[(Integer) args[0]];
		Arrays.fill(names, 1);
		put(args[1], args.length > 2 ? args[2] : null, names);
	}

	/** Writes values at the buffer's position (or the array's offset), as GL does. */
	private static void put(Object params, Object offset, int... values) {
		if (params instanceof IntBuffer) {
			IntBuffer b = (IntBuffer) params;
			for (int i = 0; i < values.length && b.position() + i < b.limit(); i++) {
				b.put(b.position() + i, values[i]);
			}
		} else if (params instanceof int[]) {
			int[] a = (int[]) params;
			int off = offset instanceof Integer ? (Integer) offset : 0;
			for (int i = 0; i < values.length && off + i < a.length; i++) {
				a[off + i] = values[i];
			}
		}
	}
}
