// Stand-in for the GPU and GL thread behind android.opengl.GLSurfaceView: a thread that drives the Renderer.
package com.evmeren.rxjh.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.opengl.GLSurfaceView;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGameGLSurfaceView extends ShadowSurfaceView {
	public static final String ETC1 = "GL_OES_compressed_ETC1_RGB8_texture";
	private static volatile String sExtensions = ETC1;
	private static volatile Object sExtensionsApp;
	private static final List<ShadowGameGLSurfaceView> sLive = new CopyOnWriteArrayList<>();

	@RealObject private GLSurfaceView mView;
	private final ConcurrentLinkedQueue<Runnable> mEvents = new ConcurrentLinkedQueue<>();
	private volatile boolean mPaused, mDone;
	private Thread mThread;

	/** What glGetString(GL_EXTENSIONS) answers in this test; "" is a GPU without ETC1. */
	public static void setGlExtensions(String extensions) {
		sExtensionsApp = RuntimeEnvironment.getApplication();
		sExtensions = extensions;
	}

	private static String extensions() {
		return sExtensionsApp == RuntimeEnvironment.getApplication() ? sExtensions : ETC1;
	}

	@Resetter
	public static void reset() {
		for (ShadowGameGLSurfaceView v : sLive) v.stop();
		sLive.clear();
		sExtensions = ETC1;
	}

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		if (mThread != null) throw new IllegalStateException("setRenderer has already been called for this instance.");
		final Object app = RuntimeEnvironment.getApplication();
		mThread = new Thread(() -> {
			try {
				run(renderer, app);
			} catch (InterruptedException e) {
				// stopped
			} catch (Throwable t) {
				Log.e("GLThread", "render thread failed", t);
			} finally {
				sLive.remove(this);
			}
		}, "GLThread " + sLive.size());
		mThread.setDaemon(true);
		sLive.add(this);
		mThread.start();
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		if (r == null) throw new IllegalArgumentException("r must not be null");
		mEvents.add(r);
	}

	@Implementation protected void onPause() { mPaused = true; }
	@Implementation protected void onResume() { mPaused = false; }

	@Implementation
	protected void onDetachedFromWindow() {
		stop();
		reflector(GLSurfaceViewReflector.class, mView).onDetachedFromWindow();
	}

	private void stop() {
		mDone = true;
		Thread t = mThread;
		if (t == null || t == Thread.currentThread()) return;
		t.interrupt();
		try {
			t.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void run(GLSurfaceView.Renderer r, Object app) throws InterruptedException {
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, m, args) -> {
					// Unlike a real GL context, glGetString answers only GL_EXTENSIONS, with the
					// extensions set for this test, and every other GL call does nothing and
					// returns zero, false or null.
					if (m.getName().equals("glGetString")) return (Integer) args[0] == GL10.GL_EXTENSIONS ? extensions() : "";
					if (m.getName().equals("equals")) return proxy == args[0];
					if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
					if (m.getName().equals("toString")) return "GL10";
					Class<?> t = m.getReturnType();
					return t == boolean.class ? Boolean.FALSE : t == float.class ? 0f : t.isPrimitive() && t != void.class ? 0 : null;
				});
		long sizeDeadline = System.currentTimeMillis() + 1000;
		int w = 0, h = 0;
		boolean created = false;
		// A new application means a new test: a view of the last one stops drawing.
		while (!mDone && RuntimeEnvironment.getApplication() == app) {
			for (Runnable e; (e = mEvents.poll()) != null; ) guard(e);
			int vw = mView.getWidth(), vh = mView.getHeight();
			if (!created && (vw > 0 || System.currentTimeMillis() > sizeDeadline)) {
				created = true;
				guard(() -> r.onSurfaceCreated(gl, new EGLConfig() {}));
				// A real GLSurfaceView waits for its surface; here a view still without a size
				// after one second gets 1280 by 720.
				if (vw <= 0 || vh <= 0) {
					vw = 1280;
					vh = 720;
				}
			}
			if (created && vw > 0 && vh > 0 && (vw != w || vh != h)) {
				final int cw = w = vw, ch = h = vh;
				guard(() -> r.onSurfaceChanged(gl, cw, ch));
			}
			// Pausing only stops onDrawFrame; a real GLSurfaceView by default also loses its EGL
			// context and calls onSurfaceCreated again on resume, which never happens here.
			if (created && !mPaused) guard(() -> r.onDrawFrame(gl));
			Thread.sleep(16);
		}
	}

	private static void guard(Runnable r) {
		try {
			r.run();
		} catch (Throwable t) {
			Log.e("GLThread", "renderer call failed", t);
		}
	}

	@ForType(GLSurfaceView.class)
	interface GLSurfaceViewReflector {
		@Direct void onDetachedFromWindow();
	}
}
