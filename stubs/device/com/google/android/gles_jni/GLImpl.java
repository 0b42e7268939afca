// Stands in for the phone's GL binding object (android-all's com.google.android.gles_jni.GLImpl,
// whose methods are native), the GL that the EGLImpl stand-in's context hands out. Empty: the
// device stand-in passes its own GL proxy (com.fentera.device.GLStandIn) to AndroidGraphics.
// Like EGLImpl it must precede android-all on the test class path.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
	public GLImpl() {
	}
}
