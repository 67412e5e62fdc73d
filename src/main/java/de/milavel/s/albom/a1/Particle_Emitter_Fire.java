/*
 * Draws a fire-like effect from a pool of 50 particles, of which only the first max_partikel are
 * used each frame. Four quad meshes each map one quarter of a 2x2 texture atlas, and a particle
 * moves to the next mesh every time it is reset. Rendern draws the live particles and respawns
 * dead ones one at a time when a shared countdown expires. Each respawn gets a random heading, a
 * random offset and a colour from the palette set by SetParticleColors. The Set methods turn 0–100
 * values into size, lifetime and count.
 */
package de.milavel.s.albom.a1;

import android.opengl.GLU;
import android.util.Log;
import android.view.MotionEvent;

import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.ressourcen.Ressourcen_Manager;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Particle_Emitter_Fire {

	public class Particle {

		public float richtung = 0;
		public float[] position = { 0, 0, 0 };
		public float[] speed = { 0, 0.01f, -0.01f };
		public float[] rotation = { 0, 0, 0 };
		public float size = 0;
		public float alpha = 1;

		/**
		 * Starting at 0 means a particle built with the no-argument constructor is dead and
		 * appears only through a respawn in Rendern.
		 */
		public float lifetime = 0;
		public float max_lifetime = 3;
		public float lebenszeit_in_prozent = 1;
		public float max_size = 6;

		public int meshIndex = 0;

		public float[] color = { 1f, 1f, 1f };

		public Particle() {

		}

		/**
		 * The particle's own white colour array is passed in, so it stays white, lives 1 second,
		 * and its meshIndex moves from 0 to 1.
		 */
		public Particle(boolean touche, float richtung, float x, float y) {
			Reset_Particle(color, richtung, x, y, 1, 4);
		}

		/**
		 * Rotating by the heading before translating measures the position along the rotated axes.
		 * The quad is then spun about that point and scaled last, so scaling does not move it. The
		 * emitter's max_size replaces the value set at reset on every frame.
		 */
		public void Rendern(GL10 gl, Mesh[] _mesh, float time, float _max_size) {
			max_size = _max_size;
			gl.glPushMatrix();
			gl.glColor4f(color[0], color[1], color[2], alpha);

			gl.glRotatef(richtung, 0, 0, 1);

			gl.glTranslatef(position[0], position[1], position[2]);

			gl.glRotatef(-rotation[2], 0, 0, 1);

			gl.glScalef(size, size, size);

			_mesh[meshIndex].render(Mesh.PrimitiveType.TriangleFan);

			gl.glPopMatrix();

			Update(time);
		}

		public void Update(float time) {

			lifetime -= time;
			lebenszeit_in_prozent = lifetime / max_lifetime;

			// Example: with max_lifetime 3 and max_size 6, a lifetime of 1.5 gives alpha 0.5 and
			// size 3, so the particle fades out as it grows.
			alpha = lebenszeit_in_prozent;
			size = max_size - max_size * lebenszeit_in_prozent;

			// Spin is one degree per second of elapsed time, but the position step is a fixed
			// amount per call.
			rotation[2] += 1 * time;

			for (int x = 0; x < 3; x++) {
				position[x] = position[x] + speed[x];
			}

		}

		/**
		 * The colour values are copied rather than the array being kept, so later palette changes
		 * leave live particles unchanged.
		 */
		public void Reset_Particle(float color[], float richtung, float x,
				float y, float _lebenszeit, float _max_size) {
			max_lifetime = _lebenszeit; // in Sekunden
			lifetime = max_lifetime;
			position[0] = x;
			position[1] = y;
			position[2] = 0;
			rotation[2] = 0;
			this.richtung = richtung;
			max_size = _max_size;
			this.color[0] = color[0];
			this.color[1] = color[1];
			this.color[2] = color[2];

			// Wechselt Mesh.
			size = 0;
			// meshIndex cycles 0, 1, 2, 3, 0, so successive lives show different atlas quarters.
			if (meshIndex + 1 < 4) {
				meshIndex++;
			} else {
				meshIndex = 0;
			}
		}

	}

	public ArrayList<Particle> partikel = new ArrayList<Particle>();
	public ArrayList<Particle> touch_partikel = new ArrayList<Particle>();

	public float lifetime = 3;
	public int max_partikel = 10;
	Random rand = new Random();
	float[] scale = { 1f, 1f, 1f };
	float[] position_tl = { -1.0f, 1.0f, 0f };
	float[] position_tr = { 1.0f, 1.0f, 0f };
	float[] position_bl = { -1.0f, -1.0f, 0f };
	float[] position_br = { 1.0f, -1.0f, 0f };
	float born_time = 0.1f;
	float max_born_time = 0.1f;
	float max_size = 6.0f;
	/**
	 * Spawn offsets are whole numbers from -8 to 7: nextInt(16) gives 0–15, and 8 is subtracted.
	 */
	int particel_radius = 16;
	boolean touch = false;
	boolean anzeigen = true;
	//true = farbig / false = weiß
	boolean particle_color = true;

	public int mesh_index = 0;
	public int textur_index = 3;
	String texture_name = "particle1.png";

	/**
	 * Slots 0–4 hold the palette from SetParticleColors, and slot 5 is white for the uncoloured
	 * mode.
	 */
	float[][] colors = new float[6][3];

	Mesh[] meshs;

	Renderer renderer = null;

	public Particle_Emitter_Fire(GL10 gl, Renderer _renderer) {

		renderer = _renderer;
		meshs = new Mesh[4];

		meshs[0] = new Mesh(gl, 4, false, true, false);
		meshs[1] = new Mesh(gl, 4, false, true, false);
		meshs[2] = new Mesh(gl, 4, false, true, false);
		meshs[3] = new Mesh(gl, 4, false, true, false);

		CreateMesh();

		// The pool is fixed at 50, and every particle starts dead.
		for (int x = 0; x < 50; x++) {
			partikel.add(new Particle());
		}

	}

	/**
	 * Components are copied, so callers may reuse their arrays. Each argument needs at least three
	 * entries.
	 */
	public void SetParticleColors(float[] c1, float[] c2, float[] c3,
			float[] c4, float[] c5) {
		colors[0][0] = c1[0];
		colors[0][1] = c1[1];
		colors[0][2] = c1[2];
		colors[1][0] = c2[0];
		colors[1][1] = c2[1];
		colors[1][2] = c2[2];
		colors[2][0] = c3[0];
		colors[2][1] = c3[1];
		colors[2][2] = c3[2];
		colors[3][0] = c4[0];
		colors[3][1] = c4[1];
		colors[3][2] = c4[2];
		colors[4][0] = c5[0];
		colors[4][1] = c5[1];
		colors[4][2] = c5[2];

		colors[5][0] = 1.0f;
		colors[5][1] = 1.0f;
		colors[5][2] = 1.0f;
	}

	/**
	 * Frees the four shared meshes. The particles hold no GL resources of their own.
	 */
	public void Dispose_All() {
		meshs[0].dispose();
		meshs[1].dispose();
		meshs[2].dispose();
		meshs[3].dispose();
	}

	public void Rendern(Ressourcen_Manager manager, GL10 gl, float time) {
		
		if (!anzeigen) {
			return;
		}

		// The countdown runs only while the emitter is shown. Hidden frames return early and leave
		// every particle frozen.
		born_time -= time;

		manager.Bind_Texture(texture_name, gl);

		for (int x = 0; x < max_partikel; x++) {
			if (partikel.get(x).lifetime > 0) {
				partikel.get(x).Rendern(gl, meshs, time, max_size);
			} else {
				// Only the first dead slot reached after the countdown expires is revived.
				// Resetting born_time at once makes any later dead slots wait for the next expiry.
				if (born_time <= 0) {

					if (particle_color) {
						// nextInt(4) draws only from palette slots 0 to 3.
						partikel.get(x).Reset_Particle(
								colors[rand.nextInt(4)],
								rand.nextFloat() * 360,
								rand.nextInt(particel_radius)
										- (float) particel_radius / 2,
								rand.nextInt(particel_radius)
										- (float) particel_radius / 2,
								lifetime, max_size);
						born_time = max_born_time;
					} else {


						partikel.get(x).Reset_Particle(
								colors[5],
								rand.nextFloat() * 360,
								rand.nextInt(particel_radius)
										- (float) particel_radius / 2,
								rand.nextInt(particel_radius)
										- (float) particel_radius / 2,
								lifetime, max_size);
						// Normales Weißes Feuer
						
						born_time = max_born_time;
						
						
						
					}
				}
			}
		}

		Update(time);
	}

	/**
	 * Multiplies an orthographic projection spanning display_width by display_height, with the
	 * origin at the bottom left, onto the current projection matrix, then resets the modelview.
	 */
	public void Set2D(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		GLU.gluOrtho2D(gl, 0, renderer.display_width, 0,
				renderer.display_height);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Schalte particle ein/Aus
	 * @param on
	 */
	public void Set_Particle_ON(boolean on){
		anzeigen = on;
	}

	/**
	 * Every event, whatever its action, adds a new particle to touch_partikel. The touch flag is
	 * cleared only on ACTION_UP.
	 */
	public void Touch_Event(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			touch = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			touch = false;
		}

		touch_partikel.add(new Particle(true, rand.nextInt(360), 0, 0));

		Log.i("MMA", "PARTICLE" + touch_partikel.size());
	}

	public void Update(float speed) {

	}

	/**
	 * Builds the same quad four times. Mesh 0 maps u 0–0.5 and v 0.5–1, mesh 1 maps u 0.5–1 and v
	 * 0.5–1, mesh 2 maps u 0.5–1 and v 0–0.5, and mesh 3 maps u 0–0.5 and v 0–0.5.
	 */
	public void CreateMesh() {

		meshs[0].texCoord(0.0f, 1.0f);
		meshs[0].vertex(position_tl[0] * scale[0], position_tl[1] * scale[1],
				position_tl[2] * scale[2]);
		meshs[0].texCoord(0.5f, 1.0f);
		meshs[0].vertex(position_tr[0] * scale[0], position_tr[1] * scale[1],
				position_tr[2] * scale[2]);
		meshs[0].texCoord(0.5f, 0.5f);
		meshs[0].vertex(position_br[0] * scale[0], position_br[1] * scale[1],
				position_br[2] * scale[2]);
		meshs[0].texCoord(0.0f, 0.5f);
		meshs[0].vertex(position_bl[0] * scale[0], position_bl[1] * scale[1],
				position_bl[2] * scale[2]);

		meshs[1].texCoord(0.5f, 1.0f);
		meshs[1].vertex(position_tl[0] * scale[0], position_tl[1] * scale[1],
				position_tl[2] * scale[2]);
		meshs[1].texCoord(1.0f, 1.0f);
		meshs[1].vertex(position_tr[0] * scale[0], position_tr[1] * scale[1],
				position_tr[2] * scale[2]);
		meshs[1].texCoord(1.0f, 0.5f);
		meshs[1].vertex(position_br[0] * scale[0], position_br[1] * scale[1],
				position_br[2] * scale[2]);
		meshs[1].texCoord(0.5f, 0.5f);
		meshs[1].vertex(position_bl[0] * scale[0], position_bl[1] * scale[1],
				position_bl[2] * scale[2]);

		meshs[2].texCoord(0.5f, 0.5f);
		meshs[2].vertex(position_tl[0] * scale[0], position_tl[1] * scale[1],
				position_tl[2] * scale[2]);
		meshs[2].texCoord(1.0f, 0.5f);
		meshs[2].vertex(position_tr[0] * scale[0], position_tr[1] * scale[1],
				position_tr[2] * scale[2]);
		meshs[2].texCoord(1.0f, 0.0f);
		meshs[2].vertex(position_br[0] * scale[0], position_br[1] * scale[1],
				position_br[2] * scale[2]);
		meshs[2].texCoord(0.5f, 0.0f);
		meshs[2].vertex(position_bl[0] * scale[0], position_bl[1] * scale[1],
				position_bl[2] * scale[2]);

		meshs[3].texCoord(0.0f, 0.5f);
		meshs[3].vertex(position_tl[0] * scale[0], position_tl[1] * scale[1],
				position_tl[2] * scale[2]);
		meshs[3].texCoord(0.5f, 0.5f);
		meshs[3].vertex(position_tr[0] * scale[0], position_tr[1] * scale[1],
				position_tr[2] * scale[2]);
		meshs[3].texCoord(0.5f, 0.0f);
		meshs[3].vertex(position_br[0] * scale[0], position_br[1] * scale[1],
				position_br[2] * scale[2]);
		meshs[3].texCoord(0.0f, 0.0f);
		meshs[3].vertex(position_bl[0] * scale[0], position_bl[1] * scale[1],
				position_bl[2] * scale[2]);
	}

	/**
	 * Example: texture 2 selects particle2.png, which is bound on the next Rendern.
	 */
	public void Set_Particle_Texture(int texture) {
		texture_name = "particle" + texture + ".png";
	}

	/**
	 * @param progress
	 *            0 - 100% -> 6 -12
	 */
	public void SetParticle_Max_Size(int progress) {
		// Example: progress 50 gives 0.5 * 6 + 6 = 9.
		max_size = (((float) progress) / 100) * 6 + 6;
	}

	public void SetLebenszeit(int leben) {
		// Maps 0–100 to 1–11 seconds, for example leben 30 gives 1 + 3 = 4. Only particles
		// respawned afterwards use the new value.
		lifetime = 1 + 10 * ((float) leben / 100);
	}

	public void SetMaxPartikel(int anzahl) {
		// The result is truncated, for example anzahl 33 gives 16.5, stored as 16. The range 0–100
		// maps to 0–50, the pool size.
		max_partikel = (int) (50 * ((float)anzahl/100));
	}

}
