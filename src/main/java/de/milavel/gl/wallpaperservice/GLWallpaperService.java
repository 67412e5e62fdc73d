/*
 * Lets a wallpaper engine draw with GL on a dedicated thread. GLEngine forwards visibility and
 * surface callbacks to a GLThread, which keeps holder, visibility, size and queued events under
 * its own monitor. The thread waits until it has a holder, visibility and a nonzero size. It then
 * creates the EGL context once and the window surface as needed, and outside the lock runs the
 * renderer callbacks, the queued events, the frame and the buffer swap. setRenderer() must run
 * before any other engine callback, since they all dereference glThread.
 */
package de.milavel.gl.wallpaperservice;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Ein WallpaperService, dessen Engine mit einem eigenen GL Thread zeichnet.
 * Der Thread wartet, bis eine Surface da und das Wallpaper sichtbar ist, und
 * ruft dann den Renderer auf.
 */
public abstract class GLWallpaperService extends WallpaperService
{
	public interface Renderer
	{
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	public class GLEngine extends Engine
	{
		private GLThread glThread = null;
		/**
		 * Read only in setRenderer(), so it must be assigned before that call to take effect.
		 */
		GLWrapper glWrapper = null;

		public void setRenderer(Renderer renderer)
		{
			// The thread starts right away and then sleeps until the surface callbacks give it
			// something to draw on.
			glThread = new GLThread(renderer, glWrapper);
			glThread.start();
		}

		public void queueEvent(Runnable event)
		{
			glThread.queueEvent(event);
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			glThread.Set_Sichtbar(visible);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			super.onSurfaceCreated(holder);
			glThread.Surface_Erstellt(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			glThread.Surface_Geaendert(width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			// Forwarded before super so the thread releases the EGL surface while the holder is
			// still valid. This call blocks until then.
			glThread.Surface_Zerstoert();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// Blocks until the thread has destroyed its context and terminated the display.
			glThread.Beenden();
		}
	}

	/**
	 * Hält EGL und ruft den Renderer; alle Zustände werden unter dem Lock des
	 * Threads gesetzt und gelesen.
	 */
	static class GLThread extends Thread
	{
		private final Renderer renderer;
		private final GLWrapper glWrapper;
		private final EGLConfigChooser configChooser = new DefaultConfigChooser();
		private final EGLContextFactory contextFactory = new DefaultContextFactory();
		private final EGLWindowSurfaceFactory surfaceFactory = new DefaultWindowSurfaceFactory();
		/**
		 * Filled from other threads and drained once per frame on the GL thread.
		 */
		private final ArrayList<Runnable> events = new ArrayList<Runnable>();

		private SurfaceHolder holder = null;
		private boolean sichtbar = false;
		private boolean beenden = false;
		private boolean groesse_geaendert = false;
		private int breite = 0;
		private int hoehe = 0;

		private EGL10 egl;
		private EGLDisplay display;
		private EGLConfig config;
		private EGLContext context;
		private EGLSurface surface;
		private GL10 gl;

		GLThread(Renderer renderer, GLWrapper glWrapper)
		{
			super("GLThread");
			this.renderer = renderer;
			this.glWrapper = glWrapper;
		}

		synchronized void queueEvent(Runnable event)
		{
			events.add(event);
			notifyAll();
		}

		synchronized void Set_Sichtbar(boolean sichtbar)
		{
			this.sichtbar = sichtbar;
			notifyAll();
		}

		synchronized void Surface_Erstellt(SurfaceHolder holder)
		{
			this.holder = holder;
			notifyAll();
		}

		synchronized void Surface_Geaendert(int breite, int hoehe)
		{
			this.breite = breite;
			this.hoehe = hoehe;
			groesse_geaendert = true;
			notifyAll();
		}

		/**
		 * Kehrt erst zurück, wenn der Thread die Surface losgelassen hat.
		 */
		synchronized void Surface_Zerstoert()
		{
			holder = null;
			notifyAll();
			// Waits for the render loop or run()'s cleanup to release the surface. If the thread
			// is already dead, or this wait is interrupted, it returns without that guarantee.
			while (surface != null && isAlive())
			{
				try
				{
					wait();
				} catch (InterruptedException e)
				{
					Thread.currentThread().interrupt();
					return;
				}
			}
		}

		void Beenden()
		{
			// bricht auch eine Surface ab, die sich nicht erstellen lässt
			interrupt();
			synchronized (this)
			{
				beenden = true;
				notifyAll();
			}
			try
			{
				// join waits for run()'s finally block, so EGL is torn down before Beenden
				// returns.
				join();
			} catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}

		@Override
		public void run()
		{
			try
			{
				Zeichnen_Solange_Aktiv();
			} catch (InterruptedException e)
			{
				// beendet
			} finally
			{
				synchronized (this)
				{
					// Cleanup runs under the lock, and its notifyAll wakes a Surface_Zerstoert
					// caller waiting for surface to become null.
					Surface_Loslassen();
					if (context != null)
					{
						contextFactory.destroyContext(egl, display, context);
						// The display is terminated together with the context, so a restarted loop
						// would need EGL_Starten again.
						egl.eglTerminate(display);
						context = null;
					}
					notifyAll();
				}
			}
		}

		private void Zeichnen_Solange_Aktiv() throws InterruptedException
		{
			while (true)
			{
				// Per-frame snapshots, taken under the lock and used after it is released.
				ArrayList<Runnable> anstehend = new ArrayList<Runnable>();
				boolean neuer_context = false;
				boolean neue_groesse;
				int w, h;
				synchronized (this)
				{
					// Breite and hoehe stay 0 until the first Surface_Geaendert, so no frame is
					// drawn before a size is known.
					while (!beenden && !(holder != null && sichtbar && breite > 0 && hoehe > 0))
					{
						// When the holder was cleared while a surface exists, the surface is
						// released here and notifyAll lets Surface_Zerstoert return.
						if (holder == null && surface != null)
						{
							Surface_Loslassen();
							notifyAll();
						}
						wait();
					}
					if (beenden)
						return;
					anstehend.addAll(events);
					events.clear();
					// The flag is consumed so a size change triggers onSurfaceChanged only once.
					neue_groesse = groesse_geaendert;
					groesse_geaendert = false;
					w = breite;
					h = hoehe;
					// The context outlives lost surfaces, so onSurfaceCreated runs only for the
					// first context.
					if (context == null)
					{
						EGL_Starten();
						neuer_context = true;
					}
					// unter dem Lock, damit Surface_Zerstoert nicht dazwischen kommt
					if (surface == null)
					{
						surface = surfaceFactory.createWindowSurface(egl, display, config, holder);
						if (surface == null)
							return; // unterbrochen von Beenden
						egl.eglMakeCurrent(display, surface, surface, context);
						// A new window surface always gets an onSurfaceChanged, even if the size
						// did not change.
						neue_groesse = true;
					}
				}

				// The renderer is called outside the lock so engine callbacks can update state
				// meanwhile. The order is created, changed, queued events, then the frame.
				if (neuer_context)
					renderer.onSurfaceCreated(gl, config);
				if (neue_groesse)
					renderer.onSurfaceChanged(gl, w, h);
				for (Runnable event : anstehend)
					event.run();

				renderer.onDrawFrame(gl);
				// Still outside the lock; a Surface_Zerstoert arriving now waits until the loop
				// comes back and releases the surface.
				egl.eglSwapBuffers(display, surface);
			}
		}

		private void EGL_Starten()
		{
			// Called under the lock from the loop, and only while context is null.
			egl = (EGL10) EGLContext.getEGL();
			display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			egl.eglInitialize(display, new int[2]);
			config = configChooser.chooseConfig(egl, display);
			context = contextFactory.createContext(egl, display, config);
			GL gl_neu = context.getGL();
			// ein gesetzter GLWrapper darf das GL Objekt ersetzen
			if (glWrapper != null)
				gl_neu = glWrapper.wrap(gl_neu);
			gl = (GL10) gl_neu;
		}

		private void Surface_Loslassen()
		{
			if (surface != null)
			{
				// The surface is unbound from the current context before it is destroyed.
				egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
						EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				surfaceFactory.destroySurface(egl, display, surface);
				surface = null;
			}
		}
	}
}
