/*
 * Hosts a native game engine inside an OpenGL ES 2.0 surface and relays Android input and app
 * events to it. The view sets up EGL through its context factory and config chooser, then hands
 * frames to the nested Renderer, which steps ModMudEngine on the GL thread. Touch, key,
 * keyboard-text, lifecycle, payment and SDK events arrive on the UI thread, directly or as
 * messages to MsgHandler. Each one is wrapped in a Runnable and passed through queueEvent, so
 * every engine call runs on the GL thread between frames. The Renderer's mbInited, mbAsserted,
 * mPaused and mExitApp flags decide which of these calls reach the engine.
 */
package com.evmeren.rxjh;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;
import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GameView extends GLSurfaceView implements ITouchListener, View.OnKeyListener
{
	public static String TAG = "rxjh";
    /**
     * Static so code without a GameView reference can still post to it; each run of the full
     * constructor replaces it with a new MsgHandler for that view.
     */
    public static Handler sHandlerGameView  = null;

    /**
     * Target milliseconds per frame as set by setFPSLimitValue; the starting value of -1, or any
     * value not above zero, turns off frame limiting in fpsLimit.
     */
    private static long sFrameTime = -1;
    /**
     * Lower bound on each fpsLimit sleep, so the render thread still pauses briefly when a frame
     * has already used up its time budget.
     */
    private static final long sMinSleepTime = 2;

    /**
     * Hold the landscape size worked out in the constructor; the touch detector and the renderer
     * both receive these values.
     */
    private  int  m_DisplayWidth = 0;
    private  int  m_DisplayHeight = 0;
	
	private static final boolean DEBUG = false;

	private Renderer mRender;
    private TouchDetector mDetector;
    private MainRXJHActivity mContext;

    /**
     * Key or character event queued from onKey to the render thread, where HandleInputEvent passes
     * its three fields unchanged to ModMudEngine.keyEvent.
     */
    public static class InputEvent
    {
        /**
         * These action codes are passed to the engine as they are; they do not share values with
         * MouseEvent's 0 to 3 codes.
         */
        static final int ACTION_DOWN = 4;
        static final int ACTION_UP = 5;
        static final int ACTION_CHAR = 6;

        public int action;
        public int keycode;
        public int unicode;

        public InputEvent() {
            action = ACTION_DOWN;
            keycode = 0;
            unicode = 0;
        }
        public InputEvent(int act, int key, int uni) {
            action = act;
            keycode = key;
            unicode = uni;
        }
    }

	/**
	 * Calls Display.getRealMetrics by reflection, so a missing method or failed call is caught
	 * rather than thrown; in that case the point is built from the realMetrics object as it stood.
	 */
	private Point getDisplay(MainRXJHActivity mainAct) {
		DisplayMetrics metrics = new DisplayMetrics();
		Display d = mainAct.getWindowManager().getDefaultDisplay();
		d.getMetrics(metrics);
		int x = 0, y = 0;
		DisplayMetrics realMetrics = new DisplayMetrics();
		try {
			Class<?> c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(d, realMetrics);
			x = realMetrics.widthPixels;
			y = realMetrics.heightPixels;
		} catch (Exception e) {
			x = realMetrics.widthPixels;
			y = realMetrics.heightPixels;
		}
		return new Point(x, y);
	}
	
	/**
	 * Full constructor: sets up EGL, focus, the landscape size, the touch detector, the message
	 * handler and the renderer, in that order.
	 */
	public GameView(Context context) {
		super(context);
		
		// The EGL context factory and config chooser must be installed before setRenderer, because
		// GLSurfaceView rejects them once the renderer has been set.
		init(false, 0, 0);
		
		Log.i(TAG, "GameView onCreate. thread: " + Thread.currentThread().getId());
		
		// Focus in touch mode lets the view receive key events and become the target of the soft
		// keyboard through onCreateInputConnection.
		this.setKeepScreenOn(true);
		this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        // Any Context that is not a MainRXJHActivity makes this cast throw ClassCastException.
        mContext = (MainRXJHActivity) context;

        // Reads the activity's static layoutSize, so that size must already be set when the view
        // is built.
        Point realDisplay = MainRXJHActivity.layoutSize;
        // Held at zero, so the renderer width passed below equals m_DisplayWidth.
        final int barHeight = 0;
        MainRXJHActivity.getHuaweiBarHeight();
        mContext.getWindowManager().getDefaultDisplay();

        m_DisplayWidth = realDisplay.x;
        m_DisplayHeight = realDisplay.y;
        // Always use landscape dimensions
        if(m_DisplayWidth<m_DisplayHeight)
        {
            // For a 1080 x 2340 layout, the swap gives width 2340 and height 1080.
            m_DisplayWidth = realDisplay.y;
            m_DisplayHeight = realDisplay.x;
        }

        mDetector = new TouchDetector(this, m_DisplayWidth, m_DisplayHeight);
        // Sends hardware key events to onKey, which turns them into engine input events.
        this.setOnKeyListener(this);

        sHandlerGameView = new MsgHandler(this);

        Log.i(TAG, "DisplayWidth = " + m_DisplayWidth +", DisplayHeight = "+ m_DisplayHeight +"barHeight="+barHeight);
        // The renderer keeps this landscape size and later passes it to ModMudEngine.init when the
        // surface is first created.
        mRender = new Renderer(mContext, m_DisplayWidth+barHeight,m_DisplayHeight);
        // Starts the GL thread; from here on, queueEvent runnables and onDrawFrame run on that
        // thread.
        this.setRenderer(mRender);
	}
	
	/**
	 * Sets only the surface format and EGL factories; unlike the constructor above, it creates no
	 * renderer, detector or handler.
	 */
	public GameView(Context context, 
			boolean translucent, int depth, int stencil) 
	{
		super(context);
		
		init(translucent, depth, stencil);
	}
	
	/**
	 * A translucent surface asks EGL for an exact 8-8-8-8 colour config, and an opaque one for
	 * 5-6-5 with no alpha; depth and stencil are lower bounds.
	 */
	private void init(boolean translucent, int depth, int stencil) 
	{
		/* By default, GLSurfaceView() creates a RGB_565 opaque surface.
		 * If we want a translucent one, we should change the surface's
		 * format here, using PixelFormat.TRANSLUCENT for GL Surfaces
		 * is interpreted as any 32-bit surface with alpha by SurfaceFlinger.
		 */
		if (translucent) {
			this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		
		/* Setup the context factory for 2.0 rendering.
		 * See ContextFactory class definition below
		 */
		setEGLContextFactory(new ContextFactory());
		
		/* We need to choose an EGLConfig that matches the format of
		 * our surface exactly. This is going to be done in our
		 * custom config chooser. See ConfigChooser class definition
		 * below.
		 */
		setEGLConfigChooser( translucent ?
				new ConfigChooser(8, 8, 8, 8, depth, stencil) :
				new ConfigChooser(5, 6, 5, 0, depth, stencil) );
	}
	
	/**
	 * Creates the OpenGL ES 2 context used by the GL thread and destroys it again when
	 * GLSurfaceView releases the surface.
	 */
	private static class ContextFactory implements GLSurfaceView.EGLContextFactory {
		private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
		public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {

            Log.i(TAG, "EGL createContext. thread: " + Thread.currentThread().getId());

			// Asking for client version 2 yields an ES 2.0 context; the attribute list must end
			// with EGL_NONE.
			int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
			// EGL_NO_CONTEXT as the share argument means no textures or buffers are shared with
			// any other context.
			EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
			// Errors are logged but not thrown, so a failed creation still returns the context
			// value as EGL gave it.
			checkEglError("After eglCreateContext", egl);
			return context;
		}

		public void destroyContext(EGL10 egl, EGLDisplay display,
				EGLContext context) {
			Log.i(TAG, "EGL destroyContext. thread: " + Thread.currentThread().getId());
			egl.eglDestroyContext(display, context);
		}
	}

	/**
	 * eglGetError reports one error per call, so the loop runs until EGL_SUCCESS, logging and
	 * clearing every pending error.
	 */
	private static void checkEglError(String prompt, EGL10 egl) {
		int error;
		while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
			Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
		}
	}
	
	/**
	 * Picks an EGL config whose red, green, blue and alpha sizes match the constructor arguments
	 * exactly and whose depth and stencil sizes are at least as large as asked.
	 */
	private static class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
		
		public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
			mRedSize = r;
			mGreenSize = g;
			mBlueSize = b;
			mAlphaSize = a;
			mDepthSize = depth;
			mStencilSize = stencil;
		}
		
		/* This EGL config specification is used to specify 2.0 rendering.
		 * We use a minimum size of 4 bits for red/green/blue, but will
		 * perform actual matching in chooseConfig() below.
		 */
		private static int EGL_OPENGL_ES2_BIT = 4;
		/**
		 * Minimum filter given to eglChooseConfig: at least 4 bits per colour channel, 16 depth
		 * bits, 8 stencil bits, and ES 2 rendering support; the exact match happens later in
		 * chooseConfig.
		 */
		private static int[] s_configAttribs2 =
		{
			EGL10.EGL_RED_SIZE, 4,
            EGL10.EGL_GREEN_SIZE, 4,
            EGL10.EGL_BLUE_SIZE, 4,
            EGL10.EGL_DEPTH_SIZE, 16,
            EGL10.EGL_STENCIL_SIZE, 8,
            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL10.EGL_NONE
		};
		
		/**
		 * Queries EGL twice: first for the number of configs that match, then to fill an array of
		 * that size, which the three-argument overload then filters.
		 */
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
			
			/* Get the number of minimally matching EGL configurations
			 */
			int[] num_config = new int[1];
			// A null config array with size 0 makes EGL report only the count in num_config.
			egl.eglChooseConfig(display, s_configAttribs2, null, 0, num_config);
			
			int numConfigs = num_config[0];
			
			// A device with no ES 2 config that meets the minimum spec fails here, before any
			// array is allocated.
			if (numConfigs <= 0) {
				throw new IllegalArgumentException("No configs match configSpec");
			}
			
			/* Allocate then read the array of minimally matching EGL configs
			 */
			EGLConfig[] configs = new EGLConfig[numConfigs];
			egl.eglChooseConfig(display, s_configAttribs2, configs, numConfigs, num_config);
			
			/* Now return the "best" one
			 */
			return chooseConfig(egl, display, configs);
		}
		
		/**
		 * Returns the first config, in the order EGL listed them, that passes both the
		 * depth/stencil test and the exact colour test.
		 */
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, 
				EGLConfig[] configs) {
			for(EGLConfig config : configs) {
				int d = findConfigAttrib(egl, display, config, 
						EGL10.EGL_DEPTH_SIZE, 0);
				int s = findConfigAttrib(egl, display, config,
						EGL10.EGL_STENCIL_SIZE, 0);
				
				/* We need at least mDepthSize and mStencilSize bits
				 */
				if (d < mDepthSize || s < mStencilSize)
					continue;
				
				/* We want an *exact* match for red/green/blue/alpha
				 */
				int r = findConfigAttrib(egl, display, config,
						EGL10.EGL_RED_SIZE, 0);
				int g = findConfigAttrib(egl, display, config, 
						EGL10.EGL_GREEN_SIZE, 0);
				int b = findConfigAttrib(egl, display, config, 
						EGL10.EGL_BLUE_SIZE, 0);
				int a = findConfigAttrib(egl, display, config,
						EGL10.EGL_ALPHA_SIZE, 0);
				
				// For the opaque chooser (5, 6, 5, 0), an 8-8-8-8 config is skipped even when its
				// depth is 24, because red 8 does not equal 5.
				if (r == mRedSize && g == mGreenSize && b == mBlueSize && a == mAlphaSize)
					return config;
			}
				
			// Reached when no candidate passes both tests; the null goes back to the caller
			// unchanged.
			return null;
		}
		
		/**
		 * Reads a single attribute through the shared mValue scratch array and returns
		 * defaultValue when the query fails, so a failed depth query counts as 0 bits.
		 */
		private int findConfigAttrib(EGL10 egl, EGLDisplay display, 
				EGLConfig config, int attribute, int defaultValue) {

			if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
				return mValue[0];
			}
			return defaultValue;
		}
		
		/**
		 * Logs the count and then every attribute of each config in the array, using printConfig
		 * for each one.
		 */
		private void printConfigs(EGL10 egl, EGLDisplay display, 
				EGLConfig[] configs) {
			int numConfigs = configs.length;
			Log.i(TAG, String.format("%d configurations", numConfigs));
			for (int i = 0; i < numConfigs; i++) {
				Log.i(TAG, String.format("Configuration %d:\n", i));
				printConfig(egl, display, configs[i]);
			}
		}
		
		@SuppressWarnings("unused")
		private void printConfig(EGL10 egl, EGLDisplay display,
                                        EGLConfig config) {
			// This array and names below are parallel: entry i of each must describe the same
			// attribute, so any addition has to go into both at the same position.
			int[] attributes = {EGL10.EGL_BUFFER_SIZE, EGL10.EGL_ALPHA_SIZE,
								EGL10.EGL_BLUE_SIZE, EGL10.EGL_GREEN_SIZE,
								EGL10.EGL_RED_SIZE, EGL10.EGL_DEPTH_SIZE,
								EGL10.EGL_STENCIL_SIZE, EGL10.EGL_CONFIG_CAVEAT,
								EGL10.EGL_CONFIG_ID, EGL10.EGL_LEVEL,
								EGL10.EGL_MAX_PBUFFER_HEIGHT, EGL10.EGL_MAX_PBUFFER_PIXELS,
								EGL10.EGL_MAX_PBUFFER_WIDTH, EGL10.EGL_NATIVE_RENDERABLE,
								EGL10.EGL_NATIVE_VISUAL_ID, EGL10.EGL_NATIVE_VISUAL_TYPE,
								0x3030, // EGL_PRESERVED_RESOURCES
								EGL10.EGL_SAMPLES, EGL10.EGL_SAMPLE_BUFFERS,
								EGL10.EGL_SURFACE_TYPE, EGL10.EGL_TRANSPARENT_TYPE,
								EGL10.EGL_TRANSPARENT_RED_VALUE, EGL10.EGL_TRANSPARENT_GREEN_VALUE,
								EGL10.EGL_TRANSPARENT_BLUE_VALUE, 0x3039, // EGL_BIND_TO_TEXTURE_RGB
								0x303A, // EGL_BIND_TO_TEXTURE_RGBA
								0x303B, // EGL_MIN_SWAP_INTERVAL
								0x303C, // EGL_MAX_SWAP_INTERVAL
								EGL10.EGL_LUMINANCE_SIZE, EGL10.EGL_ALPHA_MASK_SIZE,
								EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RENDERABLE_TYPE,
								0x3042 // EGL_CONFORMANT
								};
			String[] names = {"EGL_BUFFER_SIZE", "EGL_ALPHA_SIZE",
								"EGL_BLUE_SIZE", "EGL_GREEN_SIZE",
								"EGL_RED_SIZE", "EGL_DEPTH_SIZE",
								"EGL_STENCIL_SIZE", "EGL_CONFIG_CAVEAT",
								"EGL_CONFIG_ID", "EGL_LEVEL",
								"EGL_MAX_PBUFFER_HEIGHT", "EGL_MAX_PBUFFER_PIXELS",
								"EGL_MAX_PBUFFER_WIDTH", "EGL_NATIVE_RENDERABLE",
								"EGL_NATIVE_VISUAL_ID", "EGL_NATIVE_VISUAL_TYPE",
								"EGL_PRESERVED_RESOURCES", "EGL_SAMPLES",
								"EGL_SAMPLE_BUFFERS", "EGL_SURFACE_TYPE",
								"EGL_TRANSPARENT_TYPE", "EGL_TRANSPARENT_RED_VALUE",
								"EGL_TRANSPARENT_GREEN_VALUE", "EGL_TRANSPARENT_BLUE_VALUE",
								"EGL_BIND_TO_TEXTURE_RGB", "EGL_BIND_TO_TEXTURE_RGBA",
								"EGL_MIN_SWAP_INTERVAL", "EGL_MAX_SWAP_INTERVAL",
								"EGL_LUMINANCE_SIZE", "EGL_ALPHA_MASK_SIZE",
								"EGL_COLOR_BUFFER_TYPE", "EGL_RENDERABLE_TYPE",
								"EGL_CONFORMANT"
								};
			int[] value = new int[1];
			for (int i = 0; i < attributes.length; i++) {
				int attribute = attributes[i];
				String name = names[i];
				// When a query fails, the pending EGL errors are drained here so they do not show
				// up in a later checkEglError call.
				if ( egl.eglGetConfigAttrib(display, config, attribute, value)) {
					Log.w(TAG, String.format("  %s: %d\n", name, value[0]));
				} else {
					while (egl.eglGetError() != EGL10.EGL_SUCCESS);
				}
			}
			
		}
		
		// Subclasses can adjust these values:
		protected int mRedSize;
		protected int mGreenSize;
		protected int mBlueSize;
		protected int mAlphaSize;
		protected int mDepthSize;
		protected int mStencilSize;
		/**
		 * One-element buffer that findConfigAttrib reuses for each eglGetConfigAttrib result.
		 */
		private int[] mValue = new int[1];
		
	}
	
	/**
	 * Runs on the GL thread: it initialises the engine when the surface is first created, steps it
	 * once per frame, and carries out the Handle* requests queued by GameView.
	 */
	private static class Renderer implements GLSurfaceView.Renderer 
	{
        static long sObjId = 0;

        /**
         * mStartTime and mEndTime bracket the frame interval measured by fpsLimit; mAccumuTime and
         * mAccumuFrames build up the two-second window used by printFPS.
         */
        long mStartTime = 0;
        long mEndTime = 0;
        long mAccumuTime = 0;
        long mAccumuFrames = 0;
		
		public Renderer(MainRXJHActivity mainAct, int width, int height) {
			Log.i(TAG, "Render created. width " + width + ",height " + height + ", thread " + Thread.currentThread().getId());

            mWidth  = width;
            mHeight = height;
 
            mStartTime = System.currentTimeMillis();
            mContext = mainAct;
		}

        /**
         * Skips the frame while exiting, before init, while paused, or after an engine assert,
         * checked in that order; only when all four are clear does it throttle and step.
         */
        private void onRender() {
			if (mExitApp) {
                return;
            }

            if (!mbInited) {
                return;
            }

            if (mPaused) {
                return;
            }

            if (mbAsserted) {
                return;
            }

            // Throttling happens before the step, so the sleep fills out the previous frame's time
            // budget.
            fpsLimit();

			// A non-zero return from step is treated as an engine assert.
			int ret = ModMudEngine.step();

			if (0 != ret)
			{
				// Setting this flag stops every later step and most Handle* calls, so after one
				// assert the engine no longer runs.
				mbAsserted = true;

				Message msg = new Message();
				msg.what = MainRXJHActivity.MSG_SHOW_EXCEPTION; // game assert

				// The engine's error stack is read on the GL thread and sent to the main thread's
				// handler to be shown.
				msg.obj = ModMudEngine.getErrorLuaStack();

				MainRXJHActivity.sHandlerMain.sendMessage(msg);
			}
		}

        /**
         * Sleeps for whatever is left of sFrameTime since the last frame started, but never less
         * than sMinSleepTime, and then restarts the timer.
         */
        private void fpsLimit()
        {
            mEndTime = System.currentTimeMillis();
            long usedTime = mEndTime - mStartTime;
            if(sFrameTime > 0)
            {
                // With a 30 fps limit sFrameTime is 1000/30 = 33; a frame that took 20 ms sleeps
                // 13 ms, and one that took 40 ms sleeps the 2 ms minimum.
                long sleepTime = (sFrameTime - usedTime);
                if(sleepTime < sMinSleepTime)
                    sleepTime = sMinSleepTime;

                try
                {
                    Thread.sleep(sleepTime);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            // The timer restarts after the sleep, so the next usedTime covers only the engine step
            // and frame hand-off, not this sleep.
            mStartTime = System.currentTimeMillis();
        }

        /**
         * Adds up frame times and logs the average once more than 2000 ms have gathered, then
         * starts a new window.
         */
        private void printFPS(long frameTime)
        {
            mAccumuTime += frameTime;
            ++mAccumuFrames;
            if (mAccumuTime > 2000) {
                // Example: 120 frames over 2010 ms give 120 * 1000 / 2010, which is about 59.7
                // FPS.
                double frameRate = (double)mAccumuFrames * 1000 / mAccumuTime;
                Log.i(TAG, String.format("FPS: %.1f", frameRate));

                mAccumuTime = 0;
                mAccumuFrames = 0;
            }
        }
		
		/**
		 * Holding sEngineLocker makes the engine step wait for, and exclude, the music start and
		 * stop calls that lock the same object.
		 */
		public void onDrawFrame(GL10 gl) {
            synchronized (ModMudEngine.sEngineLocker) {
                this.onRender();
            }

		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			Log.i(TAG, "onSurfaceChanged, width=" + width + ",height=" + height + ",threadid: "+Thread.currentThread().getId());

            // Passes the larger side first, so the engine gets a landscape viewport whatever the
            // surface orientation.
            ModMudEngine.onViewportResize(Math.max(width, height), Math.min(height, width));

		}

		/**
		 * On the first surface this checks for ETC1 support and initialises the engine; a later
		 * surface, created after init succeeded, restarts the app instead.
		 */
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {            

			Log.i(TAG, "onSurfaceCreated, width=" + mWidth + ", height=" + mHeight
                    + "threadId: " + Thread.currentThread().getId() + ",this "+sObjId);

            String extensions = gl.glGetString(GL10.GL_EXTENSIONS);
            Log.i(TAG, "onSurfaceCreated, glExtension=" + extensions);

            // The surface was recreated after the engine was running: restart the app
            if (mbInited)
            {
                // The flags are cleared so the renderer stops stepping and leaves queued requests
                // alone while the restart goes ahead.
                MainRXJHActivity.restartApp(false);
                mbInited = false;
                mbAsserted = false;
                return;
            }

            // Without the ETC1 compressed-texture extension, the main thread is told the GPU is
            // unsupported and the engine is never initialised.
            if (extensions.contains("GL_OES_compressed_ETC1_RGB8_texture") == false)
            {
                MainRXJHActivity.sHandlerMain.sendEmptyMessage(MainRXJHActivity.MSG_NOT_SUPPORT); // unsupported GPU
                return;
            }

            // The engine receives the resource directory with a trailing slash added.
            String res_path = InitresView.getResDir() + "/";
            Log.i(TAG, "sdcard path " + res_path);
            ModMudEngine.setClientVersion(mContext.GetmChannel(), GlobalSettings.mInnerVersion);
            // Level 1 needs both at least 4 CPUs and at least 2048 MB of memory; a device with 8
            // CPUs and 1536 MB gets level 0.
            int sysLevel = (mContext.mSysInfo.mCpuNum >= 4 && mContext.mSysInfo.mMemTotalMB >= 2048) ? 1 : 0;
            Log.i(TAG, "System hardware level is " + sysLevel);
		    // A non-zero result is treated as an assert: mbInited stays false and mbAsserted is
		    // set, which HandleExitApp later uses to decide between a plain return and finishing
		    // the process.
		    int init_ret = ModMudEngine.init(mWidth, mHeight, res_path, GlobalSettings.mGameServer, GlobalSettings.mGameServerPort, sysLevel);
			if ( init_ret != 0)
			{
                mbInited = false;
                mbAsserted = true;
				Message msg = new Message();
				msg.what = MainRXJHActivity.MSG_SHOW_EXCEPTION; // game assert
				msg.obj = "MAssertException ModMudEngine.init()";

				MainRXJHActivity.sHandlerMain.sendMessage(msg);
			}
            else
            {
                // After a successful init the loading view is hidden, and the engine is told the
                // current battery level.
                MainRXJHActivity.triggerHideInitView();
                mbInited = true;
                mbAsserted = false;
                ModMudEngine.onDeviceBatteryChanged(MainRXJHActivity.getBatteryLevel());
            }
		}

        /**
         * Both flags are read and written only inside GL-thread callbacks and queued runnables in
         * the code shown.
         */
        protected boolean mbInited = false;
        protected boolean mbAsserted = false;

        private MainRXJHActivity mContext;

        int mWidth = 0;
        int mHeight = 0;

        /**
         * Set by HandleExitApp and HandlePause or HandleResume, and checked at the start of
         * onRender.
         */
        protected  Boolean mExitApp = false;
        protected  Boolean mPaused = false;

        /**
         * Key input is dropped until init succeeds, and after any assert.
         */
        void HandleInputEvent(InputEvent event) {
            if (!mbInited  ||  mbAsserted)
                return;

            ModMudEngine.keyEvent(event.action, event.keycode, event.unicode);

        }

        /**
         * Works only once: the first call sets mExitApp, which also stops onRender, and later
         * calls return at once.
         */
        void HandleExitApp(int relogin)
        {
            if (mExitApp)
                return;

            mExitApp = true;

            // When the engine was never initialised, only a failed init, shown by mbAsserted,
            // finishes the activity and ends the process; otherwise the call just returns with
            // rendering stopped.
            if (!mbInited)
            {
                if (mbAsserted)
                {
                    mContext.finish();
                    System.exit(0);
                }
                return;
            }

            Log.i(TAG, "Render::ExitApp. call ModMudEngine.exit.");
            // The engine exits on the GL thread before the main thread is told, and arg1 carries
            // the relogin value through.
            ModMudEngine.exit();

            Message msg = new Message();
            msg.what = MainRXJHActivity.MSG_GAMEVIEW_EXIT; // game close
            msg.arg1 = relogin;
            MainRXJHActivity.sHandlerMain.sendMessage(msg);
        }

        /**
         * mPaused is set before the guard, so rendering stops even when the engine is not running.
         */
        void HandlePause(boolean exchange)
		{
            Log.i(TAG, "Render: Pause.");
            mPaused = true;
            if (!mbInited || mbAsserted)
                return;

            // When exchange is true the flag is still set but the engine's own pause is skipped;
            // HandleResume mirrors this for resume.
            if (!exchange)
                ModMudEngine.pause();
        }

        /**
         * Clears mPaused first, then, for a running engine, updates device info when present,
         * resumes it unless exchange is true, and restarts music.
         */
        void HandleResume(boolean exchange, String dvcInfo)
		{
            mPaused = false;

            Log.i(TAG, "Render: resume.");
            if (!mbInited || mbAsserted)
                return;

            if (dvcInfo != null)
                ModMudEngine.setDeviceInfo(dvcInfo);

            if (!exchange)
                ModMudEngine.resume();

            // Music start takes the same lock as onDrawFrame; onMsgActivityPause stops music under
            // that lock as well.
            synchronized (ModMudEngine.sEngineLocker) {
                ModMudEngine.startMusic();
            }
		}

        /**
         * Only refreshes the engine's device info string; a null dvcInfo leaves the engine
         * unchanged.
         */
        void HandleRefreshWXToken(String dvcInfo)
        {
            Log.i(TAG, "Render: RefreshWXToken.");
            if (!mbInited || mbAsserted)
                return;

            if (dvcInfo != null)
                ModMudEngine.setDeviceInfo(dvcInfo);

        }

        /**
         * The file name uses the current milliseconds, for example qjctx_1700000000000.png, so
         * each snapshot gets its own name.
         */
        void HandleSnapshotScreen()
		{
            Log.i(TAG, "Render: snapshot screen.");
            if (!mbInited || mbAsserted)
                return;

            String fileName = "qjctx_" + System.currentTimeMillis() + ".png";
			ModMudEngine.snapshotScreen(fileName);
		}

        /**
         * Besides the usual init and assert guard, this is skipped when
         * MainRXJHActivity.SDEBUGMODE is set; the two methods that follow share the same guard.
         */
        void HandleTencentFriends()
        {
            Log.i(TAG, "Render: retrieve tencent friends.");
            if (!mbInited || mbAsserted || MainRXJHActivity.SDEBUGMODE)
                return;

            ModMudEngine.retrieveTencentFriendDone();
        }

        void HandleTencentMyInfo()
        {
            Log.i(TAG, "Render: retrieve tencent myinfo.");
            if (!mbInited || mbAsserted || MainRXJHActivity.SDEBUGMODE)
                return;

            ModMudEngine.retrieveTencentMyInfo();
        }

        /**
         * A type of 0 is logged as the player's own picture and any other value as a friend's, but
         * the value goes to the engine unchanged.
         */
        void HandleDownloadPictureComplete(int type)
        {
            Log.i(TAG, "Render: retrieve download picture complete, type=" + ((type == 0)? "mine":"friend"));
            if (!mbInited || mbAsserted || MainRXJHActivity.SDEBUGMODE)
                return;

            ModMudEngine.downloadPictureComplete(type);
        }

        void HandleShowKeyboard(Integer imeHeight) 
		{
            Log.i(TAG, "Render: HandleShowKeyboard. size=" + imeHeight);
        }

        /**
         * Text committed from the soft keyboard goes to the engine as one string.
         */
        void HandleInputText(String input)
		{
            Log.i(TAG, "render setInputString " + input);
            if (!mbInited || mbAsserted)
                return;

            ModMudEngine.setInputString(input);
        }

        /**
         * Drops the result before init, after an assert, or when the result or its order id is
         * null; the order id then picks which engine call receives it.
         */
        void HandlePayResult(PayCallback.PayResult rs)
		{
			if (!mbInited || mbAsserted)
				return;
			
			if (rs == null) {	
				Log.i(TAG, "HandlePayResult. rs is null.");
				return;
			}
			
			if (rs.mOrderId == null) {
				Log.i(TAG, "HandlePayResult. rs.mOrderId is null.");
				return;
			}
			
			String payId = rs.mOrderId;
			
		    // The order id "JoinPub" marks a membership renewal, which passes only the return code
		    // to the engine; any other id is treated as a purchase and passes all five fields.
		    if (payId.equals("JoinPub")) {
		    	Log.i(TAG, "会员续费结果＿" + rs.mRetCode);
		    	ModMudEngine.setJoinPubResult(rs.mRetCode);		    	
		    }
		    else {
		    	Log.i(TAG, "支付结果＿ " + rs.mRetCode + ". 数量=" + rs.mRealSaveNum + ", 状濿=" + rs.mPayState + ", 发货状濿=" + rs.mProvideState + ", order=" + rs.mOrderId );     

		        ModMudEngine.setPayResult(rs.mOrderId, rs.mRetCode, rs.mPayState, rs.mProvideState, rs.mRealSaveNum);
		    }
			
		}
		
		/**
		 * Forwards an SDK byte buffer to the server through the engine, but only when the array
		 * length equals the stated size.
		 */
		void HandleSafeSdkC2S(byte[] data, int datalen)
		{
			if (!mbInited || mbAsserted)
				return;
			
			if (data == null) {
				return;				
			}
			
			if (data.length != datalen) {
				Log.i(TAG, "HandleSafeSdkC2S. data.size!=size." );
				return;			
			}
			
			Log.i(TAG, "HandleSafeSdkC2S size=" + datalen );
			
			ModMudEngine.safeSdkSendToServer(data, datalen);
			
		}

		/**
		 * Touch handlers called on the GL thread by the runnables queued in onTouchEvent; they
		 * pass pointer ids and view coordinates to the engine without change.
		 */
		public void handleActionDown(final int id, final float x, final float y) {
			ModMudEngine.nativeTouchesBegin(id, x, y);
        }

        public void handleActionUp(final int id, final float x, final float y) {
        	ModMudEngine.nativeTouchesEnd(id, x, y);
        }

        public void handleActionCancel(final int[] ids, final float[] xs, final float[] ys) {
        	ModMudEngine.nativeTouchesCancel(ids, xs, ys);
        }

        public void handleActionMove(final int[] ids, final float[] xs, final float[] ys) {
        	ModMudEngine.nativeTouchesMove(ids, xs, ys);
        }

        void HandleMouseEvent(MouseEvent e) {
        }
    }

	/**
	 * Sets the frame budget by integer division: 30 fps gives 33 ms and 60 fps gives 16 ms; an fps
	 * of 0 throws ArithmeticException.
	 */
	static public void setFPSLimitValue(long fps){
		sFrameTime = 1000/fps ;
	}

	/**
	 * Copies every pointer's id and position into arrays on the UI thread, so the queued runnables
	 * never read the MotionEvent on the GL thread.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Capture touch events.
		final int pointerNumber = e.getPointerCount();
		final int[] ids = new int[pointerNumber];
		final float[] xs = new float[pointerNumber];
		final float[] ys = new float[pointerNumber];
		
		for (int i = 0; i < pointerNumber; i++) {
			ids[i] = e.getPointerId(i);
			xs[i] = e.getX(i);
			ys[i] = e.getY(i);
		}
		
		// Masking removes the pointer-index bits, so secondary-finger events match the
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP cases.
		final int act = e.getAction() & MotionEvent.ACTION_MASK;
		final int id;
		final float x;
		final float y;
		
		switch (act) {
		case MotionEvent.ACTION_DOWN:			
			// A first-finger down or last-finger up is reported with pointer index 0.
			id = e.getPointerId(0);
			x = xs[0];
			y = ys[0];
			queueEvent(new Runnable() {
				public void run() {
					mRender.handleActionDown(id, x, y);
				}
			});
			break;

		case MotionEvent.ACTION_UP:			
			id = e.getPointerId(0);
			x = xs[0];
			y = ys[0];
			queueEvent(new Runnable() {
				public void run() {
					mRender.handleActionUp(id, x, y);
				}
			});
			break;

		// Cancel and move pass every tracked pointer at once, using the arrays filled above.
		case MotionEvent.ACTION_CANCEL:
			queueEvent(new Runnable() {
				public void run() {
					mRender.handleActionCancel(ids, xs, ys);
				}
			});
			break;

		case MotionEvent.ACTION_MOVE:
			queueEvent(new Runnable() {
				public void run() {
					mRender.handleActionMove(ids, xs, ys);
				}
			});
			break;
		case MotionEvent.ACTION_POINTER_DOWN: 
        {
			// The pointer index sits in the upper bits of the action: an action of 0x0105 gives
			// index 1 with ACTION_POINTER_DOWN.
			final int indexPointDown = (e.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            final int idPointerDown = e.getPointerId(indexPointDown);
            final float xPointerDown = e.getX(indexPointDown);
            final float yPointerDown = e.getY(indexPointDown);

            queueEvent(new Runnable() {
                public void run() {
                    mRender.handleActionDown(idPointerDown, xPointerDown, yPointerDown);
                }
            });
            
            break;
        }
		case MotionEvent.ACTION_POINTER_UP: 
        {
        	final int indexPointUp = (e.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            final int idPointerUp = e.getPointerId(indexPointUp);
            final float xPointerUp = e.getX(indexPointUp);
            final float yPointerUp = e.getY(indexPointUp);
            
            queueEvent(new Runnable() {
                public void run() {
                    mRender.handleActionUp(idPointerUp, xPointerUp, yPointerUp);
                }
            });
            
            break;
        }    
		}
		
		// Returning true consumes every touch sequence, including action types no case handles, so
		// the view keeps getting the later events of each gesture.
		return true;
	}

	    /**
	     * The ResultReceiver is tied to sHandlerGameView, so the keyboard's result callback
	     * arrives on that handler's thread.
	     */
	    public void showSoftInput() {
	        Log.i(TAG, "GameView showSoftInput called");
	        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(MainRXJHActivity.INPUT_METHOD_SERVICE);
	        imm.showSoftInput(this, 0, new ResultReceiver(sHandlerGameView));
	    }

	    /**
	     * Uses this view's window token, so the call has an effect only while the view is attached
	     * to a window.
	     */
	    public void hideSoftInput() {
	        Log.i(TAG, "GameView hideSoftInput called - begin");
	        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(MainRXJHActivity.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
	        Log.i(TAG, "GameView hideSoftInput called - end");
	    }

	    /**
	     * Returning true tells the input method framework this view accepts text, which
	     * onCreateInputConnection depends on.
	     */
	    @Override
	    public boolean onCheckIsTextEditor() {
	        Log.i(TAG, "GameView onCheckIsTextEditor called");
	        return true;
	    }

	    @Override
	    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
	        Log.i(TAG, "GameView onCreateInputConnection called");
	        outAttrs.actionLabel = "";
	        outAttrs.hintText = "";
	        outAttrs.initialCapsMode = 0;
	        outAttrs.initialSelStart = -1;
	        outAttrs.initialSelEnd = -1;
	        outAttrs.label = "";
	        // NO_EXTRACT_UI keeps the keyboard from opening its full-screen edit box in landscape,
	        // and TYPE_NULL asks for plain key-style input.
	        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
	        outAttrs.inputType = EditorInfo.TYPE_NULL;
	        return new MInputConnection(this, true);
	    }

	    /**
	     * Turns hardware key events into engine input events; the system keys listed below return
	     * false, and every other key is consumed.
	     */
	    @Override
	    public boolean onKey(View view, int keyCode, KeyEvent event) {
	    	
	    	int action = event.getAction(); 
	        int helpUnicodeChar = event.getUnicodeChar();

	        Log.i(TAG, "keycode " + keyCode + " is pressed");

	    	// These keys keep their default system handling.
	    	if ((keyCode == KeyEvent.KEYCODE_MENU)
                    || (keyCode == KeyEvent.KEYCODE_BACK)
                    || (keyCode == KeyEvent.KEYCODE_HOME)
                    || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                    || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                    || (keyCode == KeyEvent.KEYCODE_POWER)) {
	    		return false;
	    	}

	        // Enter and Delete are changed to fixed engine key and character values and marked
	        // special; other keys keep the Android key code and the event's Unicode character.
	        int helpKeyCode = keyCode;
	        boolean bSpecialKey = false;

	        // Map enter/delete to the engine's key codes.
	        switch (keyCode)
	        {
	        case KeyEvent.KEYCODE_ENTER:
	            helpKeyCode = 28;
	            helpUnicodeChar = 13;
	            bSpecialKey = true;
	            break;
	        case KeyEvent.KEYCODE_DEL:
	            helpKeyCode = 14;
	            helpUnicodeChar = 8;
	            bSpecialKey = true;
	            break;
	        default:
	        	break;
	        }

	        // An ordinary key sends one CHAR event on release; Enter and Delete send DOWN on
	        // press, then CHAR and UP on release, so the engine sees a complete press.
	        if (action == KeyEvent.ACTION_UP) {
	        	OnInputEvent(InputEvent.ACTION_CHAR, helpKeyCode, helpUnicodeChar);
	        	if (bSpecialKey) {
	        		OnInputEvent(InputEvent.ACTION_UP, helpKeyCode, helpUnicodeChar);
	        	}
	        }
	        else if (action == KeyEvent.ACTION_DOWN && bSpecialKey) {
	        	OnInputEvent(InputEvent.ACTION_DOWN, helpKeyCode, helpUnicodeChar);
	        }

	        // Returning true here also consumes key actions, such as ACTION_MULTIPLE, that produce
	        // no engine event.
	        return true;
	    }
	    
	    /**
	     * The exit request runs on the GL thread, so it cannot overlap an engine step.
	     */
	    public void onMsgExit(final int relogin)
		{
            Log.i(TAG, "GameView::exit called. send message to renderer.");
            queueEvent(new Runnable() {
                public void run() {
                    mRender.HandleExitApp(relogin);
                }
            });
		}
		
	    /**
	     * Music is stopped under the engine lock before HandlePause, and this runs even when the
	     * engine is not initialised.
	     */
	    public void onMsgActivityPause(final boolean exchange)
	    {
            Log.i(TAG, "GameView ActivityPause. isPaying=" + exchange + ", thread: " + Thread.currentThread().getId());

            queueEvent(new Runnable() {
                public void run() {
                    synchronized (ModMudEngine.sEngineLocker) {
                        ModMudEngine.stopMusic();
                    }

                    mRender.HandlePause(exchange);
                }
            });
	    }
		
	    /**
	     * The device info is read on the handler thread before queuing, so the renderer receives
	     * the value as it was when the message arrived.
	     */
	    public void onMsgActivityResume(final boolean exchange, final String dvcInfo)
	    {
            Log.i(TAG, "GameView ActivityResume. isPaying=" + exchange + ", thread: " + Thread.currentThread().getId());
            queueEvent(new Runnable() {
                public void run() {
                    mRender.HandleResume(exchange, dvcInfo);
                }
            });
	    }

	    public void onMsgRefreshWXToken(final String dvcInfo)
        {
            Log.i(TAG, "GameView RefreshWXToken");
            queueEvent(new Runnable() {
                public void run() {
                    mRender.HandleRefreshWXToken(dvcInfo);
                }
            });
        }
	    
	    /**
	     * A null result is queued as well; HandlePayResult logs it and returns.
	     */
	    public void onMsgSetPayResult(final PayCallback.PayResult rs) {
	    	queueEvent(new Runnable() {
                public void run() {
                    mRender.HandlePayResult(rs);
                }
            });
	    }
	    
        /**
         * The array is handed over without copying, so the sender must not change it until the
         * render thread has used it.
         */
        public void onMsgSafeSdkC2S(final byte[] data, final int size) {
	    	
	    	Log.i(TAG, "GameView onMsgSafeSdkC2S.data size is " + size);
        	
        	queueEvent(new Runnable() {
                public void run() {
                    mRender.HandleSafeSdkC2S(data, size);
                }
            });	        

	    }

		/**
		 * Each mouse callback builds its MouseEvent inside the queued runnable, on the GL thread,
		 * from the captured coordinates.
		 */
		public void OnMouseUp(final int x, final int y) {
			queueEvent(new Runnable() {
				public void run() {
		 			MouseEvent event = new MouseEvent();
		 			event.action = MouseEvent.ACTION_UP;
					event.x = x;
					event.y = y;
					mRender.HandleMouseEvent(event);
				}
			 });
		}

		public void OnMouseDown(final int x, final int y) {
			queueEvent(new Runnable() {
				public void run() {
					MouseEvent event = new MouseEvent();
					event.action = MouseEvent.ACTION_DOWN;
					event.x = x;
					event.y = y;
					mRender.HandleMouseEvent(event);
				}
			});
		}

		public void OnMouseMove(final int prevX, final int prevY, final int x, final int y) {
			queueEvent(new Runnable() {
				public void run() {
					MouseEvent event = new MouseEvent();
					event.action = MouseEvent.ACTION_MOVE;
					event.x = x;
					event.y = y;
					mRender.HandleMouseEvent(event);
				}
			});
		}

		public void OnMouseScaleRotate(final float distance, final float angle) {
			queueEvent(new Runnable() {
				public void run() {
					MouseEvent event = new MouseEvent();
					event.action = MouseEvent.ACTION_SCALE;
					event.scale = distance;
					// Rotation direction is reversed.
					event.rotate = -angle;
					mRender.HandleMouseEvent(event);
				}
			});		
		}
		
		/**
		 * Plain data holder; action uses the ACTION_ constants declared here.
		 */
		public static class MouseEvent
		{
		    static final int ACTION_DOWN = 0;
		    static final int ACTION_MOVE = 1;
		    static final int ACTION_UP = 2;
		    static final int ACTION_SCALE = 3;

		    public int action = ACTION_DOWN;
		    public int x = 0;
		    public int y = 0;
		    public int count = 0;
		    public float scale = 0;
		    public float rotate = 0;
		}

		/**
		 * Wraps the values in an InputEvent on the GL thread; the engine receives them only if
		 * HandleInputEvent's guard passes.
		 */
		public void OnInputEvent(final int action, final int keyCode, final int unicodeChar) {
			queueEvent(new Runnable() {
				public void run() {
					mRender.HandleInputEvent(new InputEvent(action, keyCode, unicodeChar));		
				}
	        });
		}
		
	    public void onMsgInputText(final String input) {
	    	queueEvent(new Runnable() {
                public void run() {
                    mRender.HandleInputText(input);
                }
            });
	    }
	    
	    public void onMsgShowIMEKeyboard(final int imeHeight) {
	    	queueEvent(new Runnable() {			
	            public void run() {
	            	mRender.HandleShowKeyboard(imeHeight);
	            }
	            });
	    }

	    public void onMsgSnapshotScreen(){
	    	queueEvent(new Runnable() {			
	            public void run() {
	            	mRender.HandleSnapshotScreen();
	            }
	            });	    	
	    }

       public void onMsgRetrieveTFriend(){
            queueEvent(new Runnable() {
                public void run() {
                    mRender.HandleTencentFriends();
                }
            });
        }

        public void onMsgRetrieveMyInfo(){
            queueEvent(new Runnable() {
                public void run() {
                    mRender.HandleTencentMyInfo();
                }
            });
        }

        public void onMsgDownloadPictureComplete(final int type){
            queueEvent(new Runnable() {
                public void run() {
                    mRender.HandleDownloadPictureComplete(type);
                }
            });
        }
        
        /**
         * Relays messages posted to sHandlerGameView: keyboard show and hide run directly on this
         * handler's thread, and every other message is queued to the renderer through the matching
         * onMsg method.
         */
        private static class MsgHandler extends Handler
        {
        	// 使用WeakReference来引用对应的GameView;以避免对GameView的持久引用导致的内存泄露.
        	private  WeakReference<GameView> m_wref;
        	
        	public MsgHandler(GameView gameView)
        	{
        		m_wref = new WeakReference<GameView>(gameView);
        	}
        	
        	public void handleMessage(Message msg) 
    	    {
    	    	// Each message type has its own if block, and every block checks the weak
    	    	// reference, so messages that arrive after the view has been collected are
    	    	// dropped.
    	    	if(msg.what == MainRXJHActivity.MSG_SHOW_INPUTVIEW) // show soft keyboard
    	    	{
					GameView gameView = m_wref.get();
    	    		if ( gameView != null){
    	    			gameView.showSoftInput();
    	    		}
    	    	}
    	    	
    	    	if(msg.what == MainRXJHActivity.MSG_HIDE_INPUTVIEW) // hide soft keyboard
    	    	{
					GameView gameView = m_wref.get();
    	    		if ( gameView != null){
    	    			gameView.hideSoftInput();
    	    		}
    	    	}
    	    	
    	    	if(msg.what == MainRXJHActivity.MSG_PAUSE) // game pause
    	    	{
					GameView gameView = m_wref.get();
    	    		if ( gameView != null){
                        // arg1 equal to 1 is read as the exchange flag, so any other value runs
                        // the full engine pause.
                        gameView.onMsgActivityPause(msg.arg1 == 1);
    	    		}
    	    	}
    	    	
    	    	if(msg.what == MainRXJHActivity.MSG_RESUME) // game resume
    	    	{
					GameView gameView = m_wref.get();
    	    		if ( gameView != null){
                        // Device info is read only when the view still has its activity, and is
                        // null otherwise; HandleResume skips setDeviceInfo on null.
                        String dvcInfo;
                        if(gameView.mContext != null)
                            dvcInfo = gameView.mContext.getDeviceInfo();
                        else
                            dvcInfo = null;
                        gameView.onMsgActivityResume(msg.arg1 == 1, dvcInfo);
    	    		}
    	    	}

                if(msg.what == MainRXJHActivity.MSG_REFRESH_TOKEN) // refresh WX token
                {
                    GameView gameView = m_wref.get();
                    if ( gameView != null){
                        String dvcInfo;
                        if(gameView.mContext != null)
                            dvcInfo = gameView.mContext.getDeviceInfo();
                        else
                            dvcInfo = null;
                        gameView.onMsgRefreshWXToken(dvcInfo);
                    }
                }
    	    	
    	    	if(msg.what == MainRXJHActivity.MSG_IME_CHANGED) // show IME keyboard
    	    	{
					GameView gameView = m_wref.get();
    	    		if ( gameView != null){
    	    			// arg1 carries the keyboard height.
    	    			gameView.onMsgShowIMEKeyboard(msg.arg1);
    	    		}
    	    	}

    	    	if(msg.what == MainRXJHActivity.MSG_SNAPSHOT) // snapshot screen
    	    	{
					GameView gameView = m_wref.get();
    	    		if ( gameView != null){
    	    			gameView.onMsgSnapshotScreen();
    	    		}
    	    	}	    	

                if(msg.what == MainRXJHActivity.MSG_RETRIEVE_TFRIEND) // retrieve friends
                {
                    GameView gameView = m_wref.get();
                    if ( gameView != null){
                        gameView.onMsgRetrieveTFriend();
                    }
                }

                if(msg.what == MainRXJHActivity.MSG_RETRIEVE_MYINFO) // retrieve my info
                {
                    GameView gameView = m_wref.get();
                    if ( gameView != null){
                        gameView.onMsgRetrieveMyInfo();
                    }
                }

                if(msg.what == MainRXJHActivity.MSG_DL_COMPLETE) // download picture complete
                {
                    GameView gameView = m_wref.get();
                    if ( gameView != null){
                        // arg1 carries the picture type that HandleDownloadPictureComplete logs
                        // and forwards.
                        gameView.onMsgDownloadPictureComplete(msg.arg1);
                    }
                }
    	    	
                if(msg.what == 16711697){ // in-app purchase result
                    GameView gameView = m_wref.get();                 
                    
                    if (gameView != null){
                        // msg.obj must be a PayCallback.PayResult or null; any other object makes
                        // this cast throw.
                        PayCallback.PayResult loc_rs = (PayCallback.PayResult)msg.obj;
                       gameView.onMsgSetPayResult(loc_rs);
                    }
                }
                
                if(msg.what == MainRXJHActivity.MSG_SAFESDK_C2S){ // safe SDK client-to-server data
                    GameView gameView = m_wref.get();                 
                    
                    if (gameView != null){
                    	byte[] byBuffer = (byte[])msg.obj;
                    	int size = msg.arg1;
                    	// A null buffer or zero size is dropped here, before any runnable is
                    	// queued.
                    	if (byBuffer == null || size == 0) {
                    		return;                		
                    	}
                        gameView.onMsgSafeSdkC2S(byBuffer, size);
                    }
                }
        	}

        }    
}
