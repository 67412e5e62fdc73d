/*
 * Runs WallpaperActivity's engine through the host's lifecycle, with ShadowEGLImpl answering the
 * EGL calls, so the engine's GL thread really runs and draws frames. starten binds the service,
 * gives the engine a 480 by 800 surface and waits until frames are drawn. The tests then change
 * preferences, visibility, size or touches and poll the renderer's fields with warte, because
 * those change on the GL thread, not the test thread. tearDown takes the engine down in reverse
 * order so no GL thread outlives its test.
 */
package de.milavel.s.albom.a1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import de.milavel.albom.R;
import de.milavel.geraet.EGLRunner;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(EGLRunner.class)
public class WallpaperTest {
	WallpaperActivity service;
	/**
	 * Left null by the destroy test, which keeps its engine local, so tearDown skips it there.
	 */
	WallpaperActivity.WallpaperEngine engine;
	SurfaceHolder holder;
	Renderer renderer;

	SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(WallpaperActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	}

	String key(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The host's part: bind, create the engine, give it a surface and show it. */
	void starten() {
		service = Robolectric.setupService(WallpaperActivity.class);
		// The returned engine is not used; the test reads the one the service keeps in its engine
		// field.
		service.onCreateEngine();
		engine = service.engine;
		renderer = engine.renderer;
		holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		// A rotation above 0.1 means several frames have been drawn, so the GL thread is running
		// before the test acts.
		warte(() -> renderer.renderObjekt != null && renderer.renderObjekt.rotation[2] > 0.1f);
	}

	static void warte(BooleanSupplier bedingung) {
		// Polls every 5 ms for up to ten seconds; an interrupt while sleeping also fails the test.
		long ende = System.currentTimeMillis() + 10000;
		while (!bedingung.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < ende);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	@After
	public void tearDown() {
		if (engine != null) {
			engine.onVisibilityChanged(false);
			engine.onSurfaceDestroyed(holder);
			engine.onDestroy();
		}
	}

	@Test
	public void framesAreDrawnWithTheStoredTexturesAndColours() {
		prefs().edit().putInt(key(R.string.Texture_Settings), 2)
				.putInt(key(R.string.Texture_Particle_Settings), 4)
				.putInt(key(R.string.Color_Settings_back1), Color.RED)
				.putInt(key(R.string.Hintergrund_Settings_Farbe_ol), Color.BLUE).commit();
		starten();
		// The stored indexes are zero-based and the file names one-based: texture 2 loads
		// tex3.png, particle 4 loads particle5.png.
		assertEquals("tex3.png", renderer.renderObjekt.texture_name);
		assertEquals("particle5.png", renderer.particleEmitter.texture_name);
		assertArrayEquals(new float[] { 1, 0, 0 }, renderer.renderObjekt.colors[0], 0);
		assertArrayEquals(new float[] { 0, 0, 1, 1 }, renderer.colorTopLeft, 0);
		// Textures load on the GL thread, so the log lines are awaited rather than read at once.
		warte(() -> ShadowLog.getLogsForTag("TEXTURE").size() == 2);
		assertEquals("tex3.png GELADEN", ShadowLog.getLogsForTag("TEXTURE").get(0).msg);
		assertEquals("particle5.png GELADEN", ShadowLog.getLogsForTag("TEXTURE").get(1).msg);
		float x = renderer.cam.eye_position[0];
		warte(() -> renderer.cam.eye_position[0] != x);
	}

	@Test
	public void aSettingChangedWhileRunningShowsInTheNextFrames() {
		starten();
		prefs().edit().putInt(key(R.string.Texture_Settings), 7)
				.putInt(key(R.string.Partikel_Settings_Anzahl), 100).commit();
		warte(() -> renderer.renderObjekt.texture_name.equals("tex8.png"));
		// A stored count of 100 shows as max_partikel 50.
		assertEquals(50, renderer.particleEmitter.max_partikel);
	}

	@Test
	public void hiddenStopsDrawingAndShowingResumesWithoutAJump() throws InterruptedException {
		starten();
		engine.onVisibilityChanged(false);
		Thread.sleep(100);
		float winkel = renderer.renderObjekt.rotation[2];
		Thread.sleep(1000);
		assertEquals(winkel, renderer.renderObjekt.rotation[2], 0);

		engine.onVisibilityChanged(true);
		warte(() -> renderer.renderObjekt.rotation[2] != winkel);
		// counting the hidden second would add about 4 degrees in one step
		assertTrue(renderer.renderObjekt.rotation[2] - winkel < 2);
	}

	@Test
	public void sizeChangeSetsViewportAndCameraDistance() {
		starten();
		assertEquals(22, renderer.cam_z_offset, 0);
		// The landscape qualifier goes with the new size: the portrait 480 by 800 surface gave an
		// offset of 22, and the landscape one is awaited at 15.
		RuntimeEnvironment.setQualifiers("+land");
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 800, 480);
		warte(() -> renderer.cam_z_offset == 15);
		assertTrue(renderer.display_width > renderer.display_height);
	}

	@Test
	public void touchesReachTheFireEmitterOnTheGLThread() {
		starten();
		int vorher = renderer.particleEmitter.touch_partikel.size();
		for (int aktion : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(0, 0, aktion, 240, 400, 0);
			engine.onTouchEvent(event);
			event.recycle();
		}
		// Down, move and up each add one touch particle, and after up the emitter no longer counts
		// as touched.
		warte(() -> renderer.particleEmitter.touch_partikel.size() == vorher + 3);
		assertFalse(renderer.particleEmitter.touch);
	}

	@Test
	public void destroyStopsTheGLThreadWhileTheSurfaceCannotBeCreated() throws InterruptedException {
		// a window whose EGL surface can never be created
		EGL10 echt = (EGL10) EGLContext.getEGL();
		AtomicInteger versuche = new AtomicInteger();
		// EGLContext.getEGL returns this static field, so the proxy forwards every EGL call to the
		// real instance except eglCreateWindowSurface, which counts the attempt and throws.
		ReflectionHelpers.setStaticField(EGLContext.class, "EGL_INSTANCE", Proxy.newProxyInstance(
				EGL10.class.getClassLoader(), new Class<?>[] { EGL10.class }, (p, m, a) -> {
					if (!m.getName().equals("eglCreateWindowSurface"))
						return m.invoke(echt, a);
					versuche.incrementAndGet();
					throw new IllegalArgumentException("no valid surface");
				}));
		try {
			service = Robolectric.setupService(WallpaperActivity.class);
			WallpaperActivity.WallpaperEngine e = (WallpaperActivity.WallpaperEngine) service.onCreateEngine();
			e.onCreate(e.getSurfaceHolder());
			e.onSurfaceCreated(e.getSurfaceHolder());
			e.onSurfaceChanged(e.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
			e.onVisibilityChanged(true);
			warte(() -> versuche.get() > 2);
			// onDestroy runs on its own thread so that a hang shows as a thread still alive after
			// five seconds instead of a stuck test.
			Thread beenden = new Thread(e::onDestroy);
			beenden.start();
			beenden.join(5000);
			assertFalse(beenden.isAlive());
		} finally {
			// Restored in finally so code that runs later in this sandbox gets the real EGL back,
			// whether or not the asserts passed.
			ReflectionHelpers.setStaticField(EGLContext.class, "EGL_INSTANCE", echt);
		}
	}
}
