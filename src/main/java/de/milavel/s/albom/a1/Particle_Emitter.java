/*
 * Keeps a pool of 50 particles that share one textured quad mesh, drawn each frame after the
 * texture is bound by name through the resource manager. Rendern draws the live particles, and
 * each one ages itself after it is drawn. Dead particles are revived one at a time whenever a
 * shared countdown runs out. Each particle fades in and grows as its lifetime drains.
 */
package de.milavel.s.albom.a1;

import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.ressourcen.Ressourcen_Manager;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Particle_Emitter {

	public class Particle {

		public float[] position = { 0, 0, 0 };
		public float[] speed = { 0, 0.01f, -0.01f };
		public float[] rotation = { 0, 0, 0 };
		public float size = 0;
		public float alpha = 1;

		public float lifetime = 5;
		public float max_lifetime = 5;
		public float lebenszeit_in_prozent = 1;

		public Particle() {
			Random rand = new Random();

			rotation[2] = rand.nextFloat() * 360;
		}

		/**
		 * Scale and rotation come before the translation, so the offset is applied in scaled,
		 * rotated space. Update runs after drawing, so each frame shows the state left by the
		 * previous step.
		 */
		public void Rendern(GL10 gl, Mesh _sprite_mesh, float time) {

			gl.glPushMatrix();
			gl.glColor4f(1, 1, 1, alpha);
			gl.glScalef(size, size, size);
			gl.glRotatef(rotation[2], 0, 0, 1);

			gl.glTranslatef(position[0], position[1], position[2]);

			_sprite_mesh.render(Mesh.PrimitiveType.TriangleFan);
			gl.glPopMatrix();

			Update(time);
		}

		public void Update(float time) {

			lifetime -= time;
			lebenszeit_in_prozent = lifetime / max_lifetime;

			// Example: a lifetime of 2.5 out of 5 gives a fraction of 0.5, alpha 0.5 and size 1.5.
			alpha = 1 - lebenszeit_in_prozent;
			size = 3 - 3 * lebenszeit_in_prozent;

			// Spin and drift advance a fixed amount per call and are not scaled by time.
			rotation[2] += 1;

			for (int x = 0; x < 3; x++) {
				position[x] = position[x] + speed[x];
			}

		}

		/**
		 * Only y and z are reset, so x and the rotation carry over into the next life.
		 */
		public void Reset_Particle() {
			lifetime = max_lifetime;
			size = 0;
			position[1] = 0;
			position[2] = 0;
		}

	}

	public ArrayList<Particle> partikel = new ArrayList<Particle>();

	float[] scale = { 1f, 1f, 1f };
	float[] color_tl = { 1f, 1f, 1f, 1f };
	float[] color_tr = { 1f, 1f, 1f, 1f };
	float[] color_bl = { 1f, 1f, 1f, 1f };
	float[] color_br = { 1f, 1f, 1f, 1f };

	float[] position_tl = { -1.0f, 1.0f, 0f };
	float[] position_tr = { 1.0f, 1.0f, 0f };
	float[] position_bl = { -1.0f, -1.0f, 0f };
	float[] position_br = { 1.0f, -1.0f, 0f };

	float born_time = 0.05f;

	String texture_name = "particle.png";

	Mesh mesh;

	public Particle_Emitter(GL10 gl) {

		mesh = new Mesh(gl, 4, false, true, false);
		CreateMesh();

		// Every particle starts with lifetime 5, so all 50 are live and drawn from the first
		// frame.
		for (int x = 0; x < 50; x++) {
			partikel.add(new Particle());
		}

	}

	public void Rendern(Ressourcen_Manager manager,GL10 gl, float time) {

		born_time-=time;

		manager.Bind_Texture(texture_name, gl);

		for (int x = 0; x < 50; x++) {
			if (partikel.get(x).lifetime > 0) {
				partikel.get(x).Rendern(gl, mesh, time);				
			} else {
				// Setting born_time back to 0.1 at once means at most one dead particle is revived
				// per frame. The very first wait is 0.05.
				if (born_time<=0) {
					partikel.get(x).Reset_Particle();
					born_time=0.1f;
				}
			}
		}

		Update(time);
	}

	public void Update(float speed) {

	}

	/**
	 * Corners go in fan order tl, tr, br, bl, each multiplied by scale, and the texture
	 * coordinates cover the whole image.
	 */
	public void CreateMesh() {
		mesh.texCoord(0.0f, 1.0f);
		mesh.vertex(position_tl[0] * scale[0], position_tl[1] * scale[1],
				position_tl[2] * scale[2]);
		mesh.texCoord(1.0f, 1.0f);

		mesh.vertex(position_tr[0] * scale[0], position_tr[1] * scale[1],
				position_tr[2] * scale[2]);
		mesh.texCoord(1.0f, 0.0f);
		mesh.vertex(position_br[0] * scale[0], position_br[1] * scale[1],
				position_br[2] * scale[2]);
		mesh.texCoord(0.0f, 0.0f);
		mesh.vertex(position_bl[0] * scale[0], position_bl[1] * scale[1],
				position_bl[2] * scale[2]);
	}

}
