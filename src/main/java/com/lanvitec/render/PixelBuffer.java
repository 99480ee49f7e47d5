/*
 * An offscreen OpenGL ES 2 target that owns a pbuffer surface and context bound to a dedicated
 * HandlerThread, with all GL work sent through that thread's Handler queue. The constructor starts
 * the thread and posts InitTask to create and bind the context. It then blocks in waitUntilReady
 * until a SignalTask queued behind InitTask runs, so the object is usable when construction
 * returns. requestSwap posts SwapBuffersTask to draw and swap, post lets filters queue their own
 * GL work, and release queues teardown behind everything already posted, all running in posting
 * order.
 */
package com.lanvitec.render;

import android.opengl.EGL14;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.d.a.a.gpufilter.GLResourceCache;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class PixelBuffer implements RenderTarget
{
	private EGLContext context;
	private EGLSurface surface;
	private EGLDisplay display;

	private Handler handler;
	private Looper looper;

	/**
	 * A single reusable task; every requestSwap posts this same instance.
	 */
	private Runnable swapTask;
	/**
	 * Set by initEgl to the GL thread's name; setRenderer compares against it.
	 */
	private String threadName;

	FrameRenderer renderer;
	private GLResourceCache resourceCache;

	/**
	 * Used only for the constructor handshake, and package-visible so SignalTask can reach both.
	 */
	Lock lock;
	Condition ready;

	private EGL10 egl;
	private EGLConfig config;
	private EGLConfig[] configs;
	
	private int width;
	private int height;

	public PixelBuffer(int width, int height)
	{
		this.swapTask = new SwapBuffersTask(this);
		this.width = width;
		this.height = height;
		
		resourceCache = new GLResourceCache();

		renderer = new FrameRenderer();
		
		lock = new ReentrantLock();
		ready = lock.newCondition();

		// getLooper waits until the started thread has prepared its looper, and the Handler then
		// runs each posted task on that thread.
		HandlerThread ht = new HandlerThread("GLRenderThread");
		ht.start();
		
		looper = ht.getLooper();
		handler = new Handler(looper);
		handler.post(new InitTask(this));
		// Returns only after InitTask has finished, because the signal task is queued behind it.
		waitUntilReady();
	}
	
	void setRenderer(FrameRenderer renderer)
	{
		this.renderer = renderer;
		// Any other thread only stores the renderer and logs an error; onInit and onSizeChanged
		// run only on the GL thread.
		if (!Thread.currentThread().getName().equals(threadName))
		{
			Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
		}
		else
		{
			this.renderer.onInit();
			this.renderer.onSizeChanged(width, height);
		}
	}

	final void initEgl()
	{
        int[] version = new int[2];
        // Pbuffer attributes take the constructor's size and end with EGL_NONE.
        int[] configAttribs = new int[5];
        configAttribs[0] = EGL10.EGL_WIDTH;
        configAttribs[1] = width;
        configAttribs[2] = EGL10.EGL_HEIGHT;
        configAttribs[3] = height;
        configAttribs[4] = EGL10.EGL_NONE;

        // Requests an ES 2 context, matching the ES2 renderable type required in chooseConfig.
        int[] contextAttribs = new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };

        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        egl.eglInitialize(display, version);
        config = chooseConfig();
        context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttribs);
        surface = egl.eglCreatePbufferSurface(display, config, configAttribs);
        
        // Makes the context current on this thread only, which is why all GL work is posted here.
        egl.eglMakeCurrent(display, surface, surface, context);
        
        threadName = Thread.currentThread().getName();
	}
	
    private EGLConfig chooseConfig()
    {
        // 8 bits per colour channel plus alpha, ES2 rendering, depth of at least 4; EGL treats
        // these sizes as minimums.
        int[] attribList = new int[]{
                EGL10.EGL_DEPTH_SIZE, 4,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
        };

        int[] numConfig = new int[1];
        // The first call passes a null array only to learn how many configs match, and the second
        // fills an array of exactly that size.
        egl.eglChooseConfig(display, attribList, null, 0, numConfig);
        configs = new EGLConfig[numConfig[0]];
        egl.eglChooseConfig(display, attribList, configs, numConfig[0], numConfig);
        // Takes the first match; with zero matches the array is empty and this throws
        // ArrayIndexOutOfBoundsException.
        return configs[0];
    }

    final void swapBuffers()
	{
		// Runs on the GL thread via SwapBuffersTask: the renderer draws into the pbuffer before
		// the swap.
		renderer.onDraw();
		egl.eglSwapBuffers(display, surface);
	}

	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public void post(Runnable r)
	{
		handler.post(r);
	}
	
	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public GLResourceCache getResourceCache() {
		return this.resourceCache;
	}

	@Override
	public void requestSwap() {
		// Asynchronous: the swap runs when the GL thread reaches it in queue order.
		handler.post(swapTask);
	}

    public void waitUntilReady()
    {
        // The lock is taken before posting. SignalTask must acquire the same lock, which it can do
        // only once awaitUninterruptibly has released it, so the signal cannot arrive before this
        // thread waits. Interrupts are ignored while waiting.
        lock.lock();
        handler.post(new SignalTask(this));
        ready.awaitUninterruptibly();
        lock.unlock();
    }

	/**
	 * Asynchronous. Runs after the work already queued: the GL thread destroys the surface and
	 * the context, then ends.
	 */
	public void release()
	{
		handler.post(new Runnable() {
			public void run() {
				// Unbinds the context before destroying the surface and context; quitting the
				// looper then ends the thread.
				egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				egl.eglDestroySurface(display, surface);
				egl.eglDestroyContext(display, context);
				looper.quit();
			}
		});
	}
}
