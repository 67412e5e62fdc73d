package de.milavel.s.albom.a1;

import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import de.milavel.geraet.EGLRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Start of the wallpaper: does the host's part (bind, surface, show, one tap in the middle) and
 * lets it draw for about two seconds, with its log on stdout. Run: mvn -B test -Dtest=StartWallpaper
 */
@RunWith(EGLRunner.class)
public class StartWallpaper {
	@Test
	public void start() throws Exception {
		// Routes every log line to stdout so the run can be read on the console.
		ShadowLog.stream = System.out;
		WallpaperActivity service = Robolectric.setupService(WallpaperActivity.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		// The host's order: create, surface, size, visible; the GL thread needs the surface and
		// its size before it can draw.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		// Nothing is asserted; the run fails only if something throws.
		Thread.sleep(1000);
		for (int aktion : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(0, 0, aktion, 240, 400, 0);
			engine.onTouchEvent(event);
			event.recycle();
		}
		Thread.sleep(1000);
		// Torn down in reverse order of setup, as the host does.
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
	}
}
