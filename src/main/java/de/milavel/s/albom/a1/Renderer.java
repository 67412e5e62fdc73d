/*
 * Draws an OpenGL live wallpaper frame by frame once onSurfaceCreated has built the resource
 * manager, camera, RenderObjekt, particle emitter and gradient mesh, loaded preferences and set
 * ready. Each frame measures elapsed seconds with System.nanoTime, rebuilds the background
 * gradient if a colour setter marked it dirty, draws it with identity matrices, then switches to a
 * perspective view from a camera orbiting on a circle and draws the squares and particles with
 * additive blending. The camera moves after drawing, so each frame renders the position computed
 * by the previous one. LoadPrefs copies stored settings into all parts.
 */
package de.milavel.s.albom.a1;

import android.graphics.Color;
import android.opengl.GLU;
import android.util.Log;

import de.milavel.albom.R;
import de.milavel.gl.cam.Cammera;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.ressourcen.Ressourcen_Manager;
import de.milavel.gl.wallpaperservice.GLWallpaperService;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Renderer implements GLWallpaperService.Renderer {
	/**
	 * Cached in onSurfaceCreated; onDrawFrame draws through this field, not its own argument.
	 */
	private GL11 gl = null;

	/**
	 * Defaults used only until SetDisplayMetrics reads the real size from the activity's
	 * resources.
	 */
	public int display_height = 800;
	public int display_width = 480;
	private WallpaperActivity activity = null;// Instanz der Mainactivity
	
	private boolean ready = false;// sorgt dafür das erst gezeichnet wird wenn
									// alle wichtigen daten fertig sind
	private Ressourcen_Manager ressourcen_Manager = null;
	public Cammera cam = null;// cammera objekt
	/**
	 * Orbit angle in radians, wrapped into 0 to 2π in Update_Cam; radius is the orbit's size in
	 * scene units.
	 */
	private float winkel = 0;
	private float radius = 3;
	public float cam_speed = 0.2f; //in radianten
	private float [] cam_koordinaten = new float[] {0, 0};

	RenderObjekt renderObjekt = null;
	Particle_Emitter_Fire particleEmitter = null;
	private float delta = 0;// erfasst alle nachkommastellen
	private long currentFrameStart = 0;
	private long lastFrameStart = 0;
	private float deltaTime = 0;

	private float aspectRatio = 0;


	//background gradient mesh
	private Mesh colorMesh = null;
	
	//cam einstellungen, in xyz werden die einzelnen bereiche gelockt oder ml die normale umkreiss fahrt is
	public boolean cam_x = true;
	public boolean cam_y = true;
	public boolean cam_z = true;
	/**
	 * Camera distance along z: 15 when wider than tall, 22 otherwise.
	 */
	public float cam_z_offset = 15;
	
	private boolean black_mesh_dirty = true; //gibt an ob sich die mesh geändert hat
	/**
	 * RGBA corners of the background; the colour setters replace only RGB, so alpha stays 1.
	 */
	float[] colorTopLeft = new float[] { 0.2f, 0, 0, 1 };
	float[] colorTopRight = new float[] { 0, 0, 0.1f, 1 };
	float[] colorBottomRight = new float[] { 0, 0.1f, 0, 1 };
	float[] colorBottomLeft = new float[] { 0.2f, 0, 0.2f, 1 };
	
	/**
	 * Creates the renderer for the given activity.
	 * 
	 * @param context
	 */
	public Renderer(WallpaperActivity context) {
		activity = context;
		// Reads the real screen size early, so the aspect ratio is valid before any surface
		// callback.
		SetDisplayMetrics();
	}
	
	//reset the deltatime!! important..
	public void Reset_DeltaTime()
	{
		// Both stamps are set to now, so deltaTime is about zero here and the next frame measures
		// only from this call.
		lastFrameStart = System.nanoTime();
		currentFrameStart = System.nanoTime();
		deltaTime = (currentFrameStart - lastFrameStart) / 1000000000.0f;
		delta += deltaTime;
		lastFrameStart = currentFrameStart;
	}

	@Override
	public void onDrawFrame(GL10 gl_unused) {
		// die rendermethoden werden innerhalb von hier aufgerufen

		if (ready) {
			currentFrameStart = System.nanoTime();
			// Nanoseconds to seconds: a 16,666,667 ns gap gives about 0.0167 s.
			deltaTime = (currentFrameStart - lastFrameStart) / 1000000000.0f;
			lastFrameStart = currentFrameStart;
			delta += deltaTime;

			// Rebuilds only when a colour setter has set black_mesh_dirty.
			Create_BlackMesh(gl);
			gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			gl.glViewport(0, 0, display_width, display_height);
			gl.glEnable(GL10.GL_COLOR_MATERIAL);
			// Texturing is off so the gradient shows only its vertex colours.
			gl.glDisable(GL10.GL_TEXTURE_2D);
			Render_Black_Mesh(gl);
			
			//set all color
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

			// Replaces the 2D identity matrices left by Render_Black_Mesh with perspective and
			// camera.
			Set3DProjektion(gl); // 3D Projektion einstellen

			gl.glEnable(GL10.GL_TEXTURE_2D);

			// With depth test off and blend GL_SRC_ALPHA, GL_ONE, later draws only add light, so
			// overlapping squares and particles brighten, whatever their depth.
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			
			

			renderObjekt.Rendern(ressourcen_Manager, gl, deltaTime);
			particleEmitter.Rendern(ressourcen_Manager, gl, deltaTime);
			// Runs after all drawing for this frame is done.
			ressourcen_Manager.Check_Unused_Stuff_And_Dispose();
			
			Update_Cam(deltaTime);
			
		}
	}
	
	public void Render_Black_Mesh(GL11 gl)
	{
		Set2DProjektion(gl);
		gl.glEnable(GL10.GL_BLEND);
		// Source colour plus destination scaled by 1 - alpha; the corners carry alpha 1, so the
		// gradient replaces the cleared black.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		colorMesh.render(Mesh.PrimitiveType.TriangleFan);
		
		
	}

	public void Update_Cam(float delta_time)
	{
		// Example: cam_speed 0.55 rad/s completes a circle in about 11.4 s; one subtraction wraps
		// the angle because a frame step stays far below 2π.
		winkel += cam_speed*delta_time;
		if(winkel > 2*Math.PI)
			winkel -= 2*Math.PI;
		
		cam_koordinaten[0] = (float) Math.cos(winkel)*radius;
		cam_koordinaten[1] = (float) Math.sin(winkel)*radius;
		// When cam_x is set the eye's y follows the sine of the circle; otherwise it eases to 0 at
		// 5 units per second.
		if(cam_x)
			cam.eye_position[1] = cam_koordinaten[1];
		else
			cam.eye_position[1] = SetValue_UP_Down(5f, cam.eye_position[1], 0, delta_time);
		
		if(cam_y)
			cam.eye_position[0] = cam_koordinaten[0];
		else
			cam.eye_position[0] = SetValue_UP_Down(5f, cam.eye_position[0], 0, delta_time);
		
		// With cam_z set the eye's z swings between offset - 3 and offset + 3; otherwise it eases
		// back to the offset.
		if(cam_z)
			cam.eye_position[2] = cam_z_offset+cam_koordinaten[1];
		else
			cam.eye_position[2] = SetValue_UP_Down(5f, cam.eye_position[2], cam_z_offset, delta_time);
	}
	
	/**
	 * Steps ist toward soll by speed * deltaTime without overshooting; speed 5, deltaTime 0.15
	 * takes 1 to 0.25, then to 0, where -0.5 is clamped; equal values return unchanged.
	 */
	public float SetValue_UP_Down(float speed, float ist, float soll, float deltaTime)
	{
		if(ist < soll)
		{
			ist += speed*deltaTime;
			if(ist > soll)
				ist = soll;
		}
		else if(ist > soll)
		{
			ist -= speed*deltaTime;
			if(ist < soll)
				ist = soll;
		}
		return ist;
	}

	public void Set3DProjektion(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The float cast avoids integer division: 480 / 800 gives 0.6, not 0.
		aspectRatio = display_width / (float) display_height;
		// 67 degree vertical field of view; geometry nearer than 1 or farther than 100 units is
		// clipped.
		GLU.gluPerspective(gl, 67, aspectRatio, 1, 100);
		
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// set cam position
		GLU.gluLookAt(gl, 
				cam.eye_position[0], cam.eye_position[1], cam.eye_position[2],
				cam.target_position[0],	cam.target_position[1],	cam.target_position[2],
				cam.up[0], cam.up[1], cam.up[2]);
	}

	/**
	 * Identity matrices make coordinates -1 to 1 cover the whole viewport.
	 */
	public void Set2DProjektion(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	

	/**
	 * Width and height only choose the offset; the viewport size comes from SetDisplayMetrics, and
	 * Update_Cam moves the eye to the new offset over the next frames.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		SetDisplayMetrics();
		if(width > height)
			cam_z_offset = 15;
		else
			cam_z_offset = 22;
		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.i("MMA", "Surface Create");
		// Objects are created on the first surface only; later surfaces keep them, while LoadPrefs
		// and ready run on every call.
		if (ressourcen_Manager == null) {
			this.gl = (GL11) gl;
			ressourcen_Manager = new Ressourcen_Manager(
					activity.getApplicationContext());
			SetDisplayMetrics();
			
			if(display_width > display_height)
			{
				cam_z_offset = 15;
				// Both branches build the same camera looking at the origin, differing only in
				// cam_z_offset.
				cam = new Cammera(activity.getApplicationContext(), new float[] {
						0, 0, cam_z_offset }, new float[] { 0, 0, 0 });
			}
			else
			{
				cam_z_offset = 22;
				cam = new Cammera(activity.getApplicationContext(), new float[] {
						0, 0, cam_z_offset }, new float[] { 0, 0, 0 });
			}	
			

				if(renderObjekt == null)
					renderObjekt = new RenderObjekt(gl);
				if(particleEmitter == null)
					particleEmitter = new Particle_Emitter_Fire(gl, this);
					
				// black_mesh_dirty starts true, so this first call builds the gradient.
				if(colorMesh == null) 			

		    		Create_BlackMesh(gl);
		}
		// LoadPrefs writes into renderObjekt and particleEmitter, so it must follow their
		// creation.
		LoadPrefs();
		ready = true;
	}
	
	private void Create_BlackMesh(GL10 gl) {
		if (black_mesh_dirty) {
			// A new four-vertex gradient with corners from -1 to 1, in fan order top-left,
			// top-right, bottom-right, bottom-left.
			colorMesh = new Mesh(gl, 4, true, false, false);
			colorMesh.color(colorTopLeft[0], colorTopLeft[1],
					colorTopLeft[2], colorTopLeft[3]);
			colorMesh.vertex(-1, 1, 0);
			colorMesh.color(colorTopRight[0], colorTopRight[1],
					colorTopRight[2], colorTopRight[3]);
			colorMesh.vertex(1, 1, 0);
			colorMesh.color(colorBottomRight[0], colorBottomRight[1],
					colorBottomRight[2], colorBottomLeft[3]);
			colorMesh.vertex(1, -1, 0);
			colorMesh.color(colorBottomLeft[0], colorBottomLeft[1],
					colorBottomLeft[2], colorBottomRight[3]);
			colorMesh.vertex(-1, -1, 0);
			black_mesh_dirty = false;
		}
	}

	public void SetBlackMeshColor_OL(int color) {
		// Android colour channels 0 to 255 become 0 to 1; 120 gives about 0.47.
		colorTopLeft[0] = Color.red(color) / 255f;
		colorTopLeft[1] = Color.green(color) / 255f;
		colorTopLeft[2] = Color.blue(color) / 255f;
		black_mesh_dirty = true;
	}
	public void SetBlackMeshColor_OR(int color) {
		colorTopRight[0] = Color.red(color) / 255f;
		colorTopRight[1] = Color.green(color) / 255f;
		colorTopRight[2] = Color.blue(color) / 255f;
		black_mesh_dirty = true;
	}
	public void SetBlackMeshColor_UR(int color) {
		colorBottomRight[0] = Color.red(color) / 255f;
		colorBottomRight[1] = Color.green(color) / 255f;
		colorBottomRight[2] = Color.blue(color) / 255f;
		black_mesh_dirty = true;
	}
	public void SetBlackMeshColor_UL(int color) {
		colorBottomLeft[0] = Color.red(color) / 255f;
		colorBottomLeft[1] = Color.green(color) / 255f;
		colorBottomLeft[2] = Color.blue(color) / 255f;
		black_mesh_dirty = true;
	}

	private void SetDisplayMetrics() {
		// bildschirmauflösung auslesen
		if (activity != null) {
			display_width = activity.getApplicationContext().getResources()
					.getDisplayMetrics().widthPixels;
			display_height = activity.getApplicationContext().getResources()
					.getDisplayMetrics().heightPixels;
		}
	}

	public void release() {
	}
	
	public void SetCamSpeed(int progress)
	{
		// Maps the progress value linearly: 0 gives 0.05 rad/s, 50 gives 0.55, 100 gives 1.05.
		cam_speed = 0.05f + (progress*0.01f);
	}
	
	public void LoadPrefs()
	{
		/**
		 * liest alle einstellungen ein
		 */
		renderObjekt.texture_name = activity.getResources().getStringArray(R.array.textur_v)[activity.engine.mPrefs.getInt(activity.getString(R.string.Texture_Settings), 0)];
		// The stored index is zero-based, so 0 selects particle1.png.
		particleEmitter.texture_name = "particle"+(activity.engine.mPrefs.getInt(activity.getString(R.string.Texture_Particle_Settings), 0)+1) + ".png";
		
		particleEmitter.SetLebenszeit(activity.engine.mPrefs.getInt(activity.getString(R.string.Partikel_Settings_Leben), 3));
		particleEmitter.SetMaxPartikel(activity.engine.mPrefs.getInt(activity.getString(R.string.Partikel_Settings_Anzahl), 10));
		particleEmitter.Set_Particle_ON(activity.engine.mPrefs.getBoolean(activity.getString(R.string.Partikel_Settings_Anzeigen), true));
		particleEmitter.SetParticle_Max_Size(activity.engine.mPrefs.getInt(activity.getString(R.string.Partikel_Settings_Groese), 50));
		//COLORS
		int color = activity.engine.mPrefs.getInt(activity.getString(R.string.Color_Settings_back1), Color.WHITE);
		// Stored colours back1 to back5 fill rows 0 to 4, defaulting to white.
		renderObjekt.SetColor(0, Color.red(color)/255f, Color.green(color)/255f, Color.blue(color)/255f);
		color = activity.engine.mPrefs.getInt(activity.getString(R.string.Color_Settings_back2), Color.WHITE);
		renderObjekt.SetColor(1, Color.red(color)/255f, Color.green(color)/255f, Color.blue(color)/255f);
		color = activity.engine.mPrefs.getInt(activity.getString(R.string.Color_Settings_back3), Color.WHITE);
		renderObjekt.SetColor(2, Color.red(color)/255f, Color.green(color)/255f, Color.blue(color)/255f);
		color = activity.engine.mPrefs.getInt(activity.getString(R.string.Color_Settings_back4), Color.WHITE);
		renderObjekt.SetColor(3, Color.red(color)/255f, Color.green(color)/255f, Color.blue(color)/255f);
		color = activity.engine.mPrefs.getInt(activity.getString(R.string.Color_Settings_back5), Color.WHITE);
		renderObjekt.SetColor(4, Color.red(color)/255f, Color.green(color)/255f, Color.blue(color)/255f);
		
		// Background corners default to dark red, olive and black.
		color = activity.engine.mPrefs.getInt(activity.getString(R.string.Hintergrund_Settings_Farbe_ol), Color.argb(255, 120, 0, 0));
		SetBlackMeshColor_OL(color);
		color = activity.engine.mPrefs.getInt(activity.getString(R.string.Hintergrund_Settings_Farbe_or), Color.argb(255, 125, 125, 0));
		SetBlackMeshColor_OR(color);
		color = activity.engine.mPrefs.getInt(activity.getString(R.string.Hintergrund_Settings_Farbe_ur), Color.argb(255, 0, 0, 0));
		SetBlackMeshColor_UR(color);
		color = activity.engine.mPrefs.getInt(activity.getString(R.string.Hintergrund_Settings_Farbe_ul), Color.argb(255, 0, 0, 0));
		SetBlackMeshColor_UL(color);
		
		// Comes after the five SetColor calls, so the rows handed over hold the loaded values.
		particleEmitter.SetParticleColors(renderObjekt.colors[0], renderObjekt.colors[1], renderObjekt.colors[2], renderObjekt.colors[3], renderObjekt.colors[4]);
		
		
		//cam
		cam_x = activity.engine.mPrefs.getBoolean(activity.getString(R.string.Cam_Settings_x), true);
		cam_y = activity.engine.mPrefs.getBoolean(activity.getString(R.string.Cam_Settings_y), true);
		cam_z = activity.engine.mPrefs.getBoolean(activity.getString(R.string.Cam_Settings_z), true);
		
		SetCamSpeed(activity.engine.mPrefs.getInt(activity.getString(R.string.Cam_Settings_speed), 50));
	}

}
