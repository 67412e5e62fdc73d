package de.milavel.s.albom.a1;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import de.milavel.gl.wallpaperservice.GLWallpaperService;

/**
 * Der Wallpaper Service; Android bindet ihn und holt sich mit
 * onCreateEngine() die Engine, die mit dem Renderer zeichnet.
 */
public class WallpaperActivity extends GLWallpaperService {
	public static final String SHARED_PREFS_NAME = "albom_settings";

	/**
	 * Holds only the most recently created engine.
	 */
	public WallpaperEngine engine = null;

	@Override
	public WallpaperService.Engine onCreateEngine() {
		engine = new WallpaperEngine();
		return engine;
	}

	public class WallpaperEngine extends GLEngine implements
			SharedPreferences.OnSharedPreferenceChangeListener {
		public SharedPreferences mPrefs;
		de.milavel.s.albom.a1.Renderer renderer;

		/**
		 * Registers for preference changes and starts the GL thread with the renderer at once.
		 */
		public WallpaperEngine() {
			mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			renderer = new de.milavel.s.albom.a1.Renderer(WallpaperActivity.this);
			setRenderer(renderer);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		/**
		 * Der Host recycelt das Event nach der Rückkehr, daher läuft eine Kopie
		 * auf dem GL Thread zum Partikel Emitter.
		 */
		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			final MotionEvent kopie = MotionEvent.obtain(event);
			queueEvent(new Runnable() {
				public void run() {
					renderer.particleEmitter.Touch_Event(kopie);
					// The copy is recycled on the GL thread once it has been handled.
					kopie.recycle();
				}
			});
		}

		/**
		 * Änderungen aus den Settings laufen auf dem GL Thread, der Events erst
		 * nach dem ersten onSurfaceCreated abarbeitet.
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			queueEvent(new Runnable() {
				public void run() {
					renderer.LoadPrefs();
				}
			});
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// vor dem ersten Frame nach der Pause, sonst springt die Animation
			if (visible) {
				queueEvent(new Runnable() {
					public void run() {
						renderer.Reset_DeltaTime();
					}
				});
			}
			// super comes last, so the reset is queued before the thread can wake and draw.
			super.onVisibilityChanged(visible);
		}

		@Override
		public void onDestroy() {
			// super.onDestroy joins the GL thread first, so release() runs with no frame in
			// progress.
			super.onDestroy();
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
			renderer.release();
		}
	}
}
