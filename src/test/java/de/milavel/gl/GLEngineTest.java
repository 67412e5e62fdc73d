/*
 * Runs engine classes against a GL11 proxy that records each GL call as "name(args)" text and
 * keeps the last float buffer handed to each method. A GLUtils shadow records texture uploads.
 * Each test then compares these records with expected call strings, call counts and buffer
 * contents. It covers resource loading and disposal, meshes, the OBJ loader, textures, lights, the
 * camera, drag offsets, particles and grass.
 */
package de.milavel.gl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.view.MotionEvent;

import de.milavel.display.DisplayOffset;
import de.milavel.geraet.EGLRunner;
import de.milavel.gl.cam.Cammera;
import de.milavel.gl.licht.LichtQuelle;
import de.milavel.gl.licht.Licht_Manager;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.mesh.MeshLoader;
import de.milavel.gl.mesh.Mesh_Gras;
import de.milavel.gl.renderobjekte.Native_Render_Objekt;
import de.milavel.gl.ressourcen.Ressourcen_Manager;
import de.milavel.gl.textur.Texture;
import de.milavel.s.albom.a1.Particle_Emitter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Uses EGLRunner and installs UploadGLUtils in place of GLUtils for every test.
 */
@RunWith(EGLRunner.class)
@Config(shadows = GLEngineTest.UploadGLUtils.class)
public class GLEngineTest {
	/** Records each texImage2D upload as "level:width". */
	@Implements(GLUtils.class)
	public static class UploadGLUtils {
		/**
		 * The list is static because shadow methods are static, and setUp clears it.
		 */
		static List<String> uploads = new ArrayList<String>();

		@Implementation
		protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
			// For example the second mip level of a 4x4 bitmap is recorded as "1:2".
			uploads.add(level + ":" + bitmap.getWidth());
		}
	}

	/** GL calls as "name(args)"; the last buffer handed to each pointer call is kept. */
	List<String> calls = new ArrayList<String>();
	/**
	 * duplicate() gives each kept buffer its own position, so floats() reads from index 0
	 * regardless of later buffer changes.
	 */
	Map<String, FloatBuffer> pointer = new HashMap<String, FloatBuffer>();
	GL11 gl;

	@Before
	public void setUp() {
		UploadGLUtils.uploads.clear();
		// glGenTextures writes 7 into the requested slot, so every texture name in these tests is
		// 7. Calls returning boolean get false, int gets 0, and everything else gets null.
		gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				(proxy, m, args) -> {
					if (m.getName().equals("glGenTextures"))
						((int[]) args[1])[(Integer) args[2]] = 7;
					List<String> text = new ArrayList<String>();
					for (Object a : args == null ? new Object[0] : args) {
						if (a instanceof FloatBuffer)
							pointer.put(m.getName(), ((FloatBuffer) a).duplicate());
						// Arrays print their contents and float buffers print as "buf", so
						// expected strings can name values such as "[7]".
						text.add(a instanceof int[] ? Arrays.toString((int[]) a)
								: a instanceof float[] ? Arrays.toString((float[]) a)
								: a instanceof FloatBuffer ? "buf" : String.valueOf(a));
					}
					calls.add(m.getName() + "(" + String.join(", ", text) + ")");
					return m.getReturnType() == boolean.class ? Boolean.FALSE
							: m.getReturnType() == int.class ? Integer.valueOf(0) : null;
				});
	}

	/**
	 * Counts exact string matches, so argument formatting must match the proxy's text.
	 */
	int count(String call) {
		return Collections.frequency(calls, call);
	}

	/**
	 * Reads the first n floats with absolute gets from the last buffer passed to pointerCall.
	 */
	float[] floats(String pointerCall, int n) {
		float[] f = new float[n];
		for (int x = 0; x < n; x++)
			f[x] = pointer.get(pointerCall).get(x);
		return f;
	}

	@Test
	public void texturesAndMeshesAreLoadedOnceBoundAndDisposedWhenUnused() {
		Ressourcen_Manager manager = new Ressourcen_Manager(RuntimeEnvironment.getApplication());
		// The first bind loads and returns false and the second returns true, with a single
		// glGenTextures and two glBindTexture calls.
		assertFalse(manager.Bind_Texture("tex2.png", gl));
		assertTrue(manager.Bind_Texture("tex2.png", gl));
		assertEquals(1, manager.Get_Texture_Count());
		assertEquals(1, count("glGenTextures(1, [7], 0)"));
		assertEquals(2, count("glBindTexture(" + GL10.GL_TEXTURE_2D + ", 7)"));

		Native_Render_Objekt objekt = new Native_Render_Objekt("tex2.png", "quad.obj") {
			public void Rendern(GL10 gl, float delta_time) {
			}

			public void Rendern(GL10 gl, Ressourcen_Manager r, float delta_time) {
			}
		};
		// The object's texture is already loaded, so the texture count stays 1. quad.obj draws 6
		// vertices, which is two triangles.
		manager.Load_Render_Objekt_Ressourcen(gl, objekt);
		assertEquals(1, manager.Get_Texture_Count());
		assertEquals(1, manager.Get_Mesh_Count());
		objekt.GetFirstMesh().render(Mesh.PrimitiveType.Triangles);
		assertEquals(1, count("glDrawArrays(" + GL10.GL_TRIANGLES + ", 0, 6)"));

		// a missing file is only logged
		manager.Load_Textur(gl, "fehlt.png");
		manager.Load_Mesh(gl, "fehlt.obj");
		// A file that cannot be read leaves no entry behind.
		assertNull(manager.Get_Texture("fehlt.png"));

		manager.Render_Mesh("quad.obj", gl);
		// The texture is bound in each of 102 rounds, but the mesh was last rendered before them.
		for (int x = 0; x < 102; x++) {
			manager.Bind_Texture("tex2.png", gl);
			manager.Check_Unused_Stuff_And_Dispose();
		}
		assertEquals(1, manager.Get_Mesh_Count());
		// The 103rd check since the mesh's last render disposes it, while the texture, bound in
		// the last round, survives.
		manager.Check_Unused_Stuff_And_Dispose();
		assertEquals(0, manager.Get_Mesh_Count());
		assertEquals(1, manager.Get_Texture_Count());
		// With no further binds, 102 more checks dispose the texture with exactly one
		// glDeleteTextures.
		for (int x = 0; x < 102; x++)
			manager.Check_Unused_Stuff_And_Dispose();
		assertEquals(0, manager.Get_Texture_Count());
		assertEquals(1, count("glDeleteTextures(1, [7], 0)"));
	}

	@Test
	public void meshDrawsItsVerticesWithTheAttributesSetBeforeEach() {
		// Capacity 4 but only three vertices, so the draw count is 3. The third vertex inherits
		// the second color, giving colors red, half-green, half-green.
		Mesh mesh = new Mesh(gl, 4, true, false, false);
		mesh.color(1, 0, 0, 1);
		mesh.vertex(0, 0, 0);
		mesh.color(0, 1, 0, 0.5f);
		mesh.vertex(1, 0, 0);
		mesh.vertex(1, 1, 0);
		mesh.render(Mesh.PrimitiveType.TriangleFan);

		// The exact order is asserted: enable, pointer, draw, then disable only the arrays that
		// were enabled.
		assertEquals(Arrays.asList("glEnableClientState(" + GL10.GL_VERTEX_ARRAY + ")",
				"glVertexPointer(3, " + GL10.GL_FLOAT + ", 0, buf)",
				"glEnableClientState(" + GL10.GL_COLOR_ARRAY + ")",
				"glColorPointer(4, " + GL10.GL_FLOAT + ", 0, buf)",
				"glDrawArrays(" + GL10.GL_TRIANGLE_FAN + ", 0, 3)",
				"glDisableClientState(" + GL10.GL_VERTEX_ARRAY + ")",
				"glDisableClientState(" + GL10.GL_COLOR_ARRAY + ")"), calls);
		assertArrayEquals(new float[] { 0, 0, 0, 1, 0, 0, 1, 1, 0 }, floats("glVertexPointer", 9), 0);
		assertArrayEquals(new float[] { 1, 0, 0, 1, 0, 1, 0, 0.5f, 0, 1, 0, 0.5f },
				floats("glColorPointer", 12), 0);
	}

	@Test
	public void objLoaderSplitsPolygonsAndReadsEveryFaceForm() throws IOException {
		// The quad face 1,2,3,4 becomes triangles (1,2,3) and (1,3,4), which gives the 18 expected
		// position floats.
		String obj = "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nvn 0 0 1\nf 1//1 2//1 3//1 4//1\n";
		Mesh mesh = MeshLoader.loadObj(gl, new ByteArrayInputStream(obj.getBytes()));
		mesh.render(Mesh.PrimitiveType.Triangles);
		assertEquals(1, count("glDrawArrays(" + GL10.GL_TRIANGLES + ", 0, 6)"));
		assertEquals(1, count("glEnableClientState(" + GL10.GL_NORMAL_ARRAY + ")"));
		assertEquals(0, count("glEnableClientState(" + GL10.GL_TEXTURE_COORD_ARRAY + ")"));
		assertArrayEquals(new float[] { 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 1, 0 },
				floats("glVertexPointer", 18), 0);

		// The face forms "v/vt" are used with no normals. The normal-array count stays 1, from the
		// first mesh only.
		String ohneNormale = "v 0 0 0\nv 1 0 0\nv 1 1 0\nvt 0.5 1\nf 1/1 2/1 3/1\n";
		MeshLoader.loadObj(gl, new ByteArrayInputStream(ohneNormale.getBytes()))
				.render(Mesh.PrimitiveType.Triangles);
		assertArrayEquals(new float[] { 0.5f, 1 }, floats("glTexCoordPointer", 2), 0);
		assertEquals(1, count("glEnableClientState(" + GL10.GL_NORMAL_ARRAY + ")"));

		try {
			// Corner 2 is past a one-vertex list.
			MeshLoader.loadObj(gl, new ByteArrayInputStream("v 0 0 0\nf 1 2 3\n".getBytes()));
			fail("a face past the vertex list must be a read error");
		} catch (IOException expected) {
		}
	}

	@Test
	public void textureSetsFiltersWrapAndUploadsEveryMipLevel() {
		// A 4x4 bitmap with MipMap min and Nearest mag filters. Filter and wrap values appear as
		// floats because glTexParameterf takes a float.
		Texture textur = new Texture(gl, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
				Texture.TextureFilter.MipMap, Texture.TextureFilter.Nearest,
				Texture.TextureWrap.Wrap, Texture.TextureWrap.Wrap);
		String param = "glTexParameterf(" + GL10.GL_TEXTURE_2D + ", ";
		assertEquals(Arrays.asList("glGenTextures(1, [7], 0)",
				"glBindTexture(" + GL10.GL_TEXTURE_2D + ", 7)",
				param + GL10.GL_TEXTURE_MIN_FILTER + ", " + (float) GL10.GL_LINEAR_MIPMAP_NEAREST + ")",
				param + GL10.GL_TEXTURE_MAG_FILTER + ", " + (float) GL10.GL_NEAREST + ")",
				param + GL10.GL_TEXTURE_WRAP_S + ", " + (float) GL10.GL_REPEAT + ")",
				param + GL10.GL_TEXTURE_WRAP_T + ", " + (float) GL10.GL_REPEAT + ")"), calls);
		// Levels 0 to 2 are uploaded with widths 4, 2 and 1.
		assertEquals(Arrays.asList("0:4", "1:2", "2:1"), UploadGLUtils.uploads);

		textur.dispose();
		assertEquals("glDeleteTextures(1, [7], 0)", calls.get(calls.size() - 1));

		UploadGLUtils.uploads.clear();
		new Texture(gl, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), Texture.TextureFilter.Nearest,
				Texture.TextureFilter.Nearest, Texture.TextureWrap.Wrap, Texture.TextureWrap.Wrap);
		// A Nearest min filter uploads level 0 only.
		assertEquals(Arrays.asList("0:4"), UploadGLUtils.uploads);
	}

	@Test
	public void lightsTakeFreeSlotsAndSendOnlyTheirSetParameters() {
		Licht_Manager licht = new Licht_Manager();
		// Adding with a GL object sends the default position [1,1,1,1] to LIGHT0, and adding by
		// name alone sends nothing.
		assertTrue(licht.Add_Lichtquelle(gl, new LichtQuelle("sonne")));
		assertTrue(licht.Add_Lichtquelle("mond"));
		assertEquals(Arrays.asList("glLightfv(" + GL10.GL_LIGHT0 + ", " + GL10.GL_POSITION + ", [1.0, 1.0, 1.0, 1.0], 0)"), calls);

		calls.clear();
		// Null parameters are skipped, so only position and diffuse reach LIGHT1. Enabling an
		// unknown name sends nothing.
		licht.Set_Light("mond", gl, new float[] { 0, 5, 0, 0 }, null, new float[] { 1, 1, 1, 1 }, null);
		licht.Enable_Lichtquelle("mond", gl);
		licht.Enable_Lichtquelle("fehlt", gl);
		assertEquals(Arrays.asList("glLightfv(" + GL10.GL_LIGHT1 + ", " + GL10.GL_POSITION + ", [0.0, 5.0, 0.0, 0.0], 0)",
				"glLightfv(" + GL10.GL_LIGHT1 + ", " + GL10.GL_DIFFUSE + ", [1.0, 1.0, 1.0, 1.0], 0)",
				"glEnable(" + GL10.GL_LIGHT1 + ")"), calls);

		// Two lights plus six more fill eight slots, so the ninth is refused.
		for (int x = 0; x < 6; x++)
			assertTrue(licht.Add_Lichtquelle("licht" + x));
		assertFalse(licht.Add_Lichtquelle("neuntes"));
	}

	@Test
	public void cameraEasesTowardTheOffsetWithoutOvershoot() {
		// The start z is 15. The asserts show SetEyeZ(100) pulls z 3 units closer and SetEyeZ(50)
		// 1.5 units, measured from 15 or from 15*xscale after Init_All(0).
		Cammera cam = new Cammera(RuntimeEnvironment.getApplication(), new float[] { 0, 0, 15 }, new float[3]);
		cam.SetEyeZ(100);
		assertEquals(12f, cam.eye_position[2], 0.0001f);
		// in landscape on a small screen the zoom counts from the scaled distance
		cam.Init_All(0);
		assertEquals(15 * cam.xscale - 3, cam.eye_position[2], 0.0001f);
		cam.SetEyeZ(50);
		assertEquals(15 * cam.xscale - 1.5f, cam.eye_position[2], 0.0001f);

		cam.SetOffset(1);
		float vorher = -1;
		// Over 300 updates xoff never decreases or passes 1, and it ends within 0.01 of 1.
		for (int x = 0; x < 300; x++) {
			cam.Update_x_offset(20);
			assertTrue(cam.xoff >= vorher && cam.xoff <= 1);
			vorher = cam.xoff;
		}
		assertEquals(1f, cam.xoff, 0.01f);
		// Eye and target x both follow scrollFaktor_ist*xoff - scrollFaktor_ist/2.
		assertEquals(cam.scrollFaktor_ist * cam.xoff - cam.scrollFaktor_ist / 2, cam.eye_position[0], 0.0001f);
		assertEquals(cam.eye_position[0], cam.target_position[0], 0);

		// With auto scroll on, SetOffset(0.3) leaves xoff_soll at 1.
		cam.SetAutoScroll(true);
		cam.SetOffset(0.3f);
		assertEquals(1f, cam.xoff_soll, 0);
	}

	@Test
	public void dragMovesTheOffsetBySixthsAndWraps() {
		DisplayOffset offset = new DisplayOffset();
		long t = SystemClock.uptimeMillis();
		// Dragging from x 400 to 0 on an 800-wide screen is a 0.5 width difference, and the offset
		// moves by a sixth of that, 0.0833.
		offset.Update(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 0, 0), 800, 480);
		offset.Update(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 0, 0), 800, 480);
		assertEquals(0.5f, offset.point_differenz[0], 0.0001f);
		assertEquals(0.5f / 6, offset.offset[0], 0.0001f);

		// Moving to 800 is a full width back, taking the offset from 0.5/6 to -0.5/6, which wraps
		// to 1 - 0.5/6. The repeated move to the same x adds nothing.
		offset.Update(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 800, 0, 0), 800, 480);
		offset.Update(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 800, 0, 0), 800, 480);
		assertEquals(1 - 0.5f / 6, offset.offset[0], 0.0001f);

		// lifting the finger and touching again moves nothing
		offset.Update(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 800, 0, 0), 800, 480);
		offset.Update(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 0, 0), 800, 480);
		// After the up event, a new down at x 100 only sets the start point.
		assertEquals(1 - 0.5f / 6, offset.offset[0], 0.0001f);
	}

	@Test
	public void particlesFadeInAndGrassDrawsOneStripPerFrame() {
		Ressourcen_Manager manager = new Ressourcen_Manager(RuntimeEnvironment.getApplication());
		Particle_Emitter emitter = new Particle_Emitter(gl);
		// One 2.5-second step draws 50 fans of 4 vertices, and the first particle then has alpha
		// 0.5 and size 1.5.
		emitter.Rendern(manager, gl, 2.5f);
		assertEquals(50, count("glDrawArrays(" + GL10.GL_TRIANGLE_FAN + ", 0, 4)"));
		assertEquals(0.5f, emitter.partikel.get(0).alpha, 0.0001f);
		assertEquals(1.5f, emitter.partikel.get(0).size, 0.0001f);

		calls.clear();
		Mesh_Gras gras = new Mesh_Gras(gl);
		// Forty calls leave the second float of the vertex buffer at 1.5, and the 41st sets it to
		// 1. Each call draws one 8-vertex fan, giving 41 draws in all.
		for (int x = 0; x < 40; x++)
			gras.Rendern(gl);
		assertEquals(1.5f, pointer.get("glVertexPointer").get(1), 0.0001f);
		gras.Rendern(gl);
		assertEquals(1f, pointer.get("glVertexPointer").get(1), 0.0001f);
		assertEquals(41, count("glDrawArrays(" + GL10.GL_TRIANGLE_FAN + ", 0, 8)"));
	}
}
