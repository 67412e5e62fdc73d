/*
 * Draws one textured square mesh five times: two pairs that orbit the screen centre in opposite
 * screen-space arrangements, and a fifth square in front at the centre. Each copy is tinted with
 * one RGB row of colors and a pulsing alpha from its own Alpha_Up_And_Down. The constructor builds
 * the quad once through CreateMesh. Each Rendern call advances every pulse and the shared rotation
 * angle by deltaTime seconds.
 */
package de.milavel.s.albom.a1;

import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.ressourcen.Ressourcen_Manager;

import javax.microedition.khronos.opengles.GL10;

public class RenderObjekt {
	 float [] position = new float [] {0,0,0};
	 float [] scale = new float [] {10,10,10};
	 float [] rotation = new float [] {0,0,0}; //in grad
	 /**
	  * Degrees per second, added to rotation[2] in Update; at deltaTime 0.5 s the angle grows by 4
	  * * 0.5 = 2 degrees.
	  */
	 float speed = 4; //grad pro sekunde
	 float [] color_tl = new float [] {0,1,1,1};
	 float [] color_tr = new float [] {1,0,1,1};
	 float [] color_bl = new float [] {1,1,0,1};
	 float [] color_br = new float [] {1,1,1,1};
	 float [] position_tl = new float [] {-1, 1, 0};
	 float [] position_tr = new float [] {1, 1, 0};
	 /**
	  * Five RGB rows; Rendern uses row 0 for the upper-left, 1 lower-right, 2 upper-right, 3
	  * lower-left and 4 centre copy.
	  */
	 float [][] colors = new float [5][3];
	 /**
	  * Arguments are start alpha, max, min and change per second; up starts false, so lower-right
	  * begins at 0, clamps to its min on the first call and then rises.
	  */
	 Alpha_Up_And_Down alphaCenter = new Alpha_Up_And_Down(1f, 1f, 0.4f, 0.05f);
	 Alpha_Up_And_Down alphaUpperLeft = new Alpha_Up_And_Down(0.8f, 0.8f, 0.3f, 0.08f);
	 Alpha_Up_And_Down alphaLowerRight = new Alpha_Up_And_Down(0f, 0.7f, 0f, 0.02f);
	 Alpha_Up_And_Down alphaUpperRight = new Alpha_Up_And_Down(0.4f, 0.8f, 0.3f, 0.01f);
	 Alpha_Up_And_Down alphaLowerLeft = new Alpha_Up_And_Down(0.1f, 0.9f, 0f, 0.005f);
	 
	 public String texture_name = "tex5.png";
	 float [] position_bl = new float [] {-1, -1, 0};
	 float [] position_br = new float [] {1, -1, 0};
	 

	 Mesh mesh;
		
	public RenderObjekt(GL10 gl)
	{
		// The quad is built right after, so CreateMesh relies on mesh being assigned here first.
		mesh = new Mesh(gl, 4, false, true, false);
		colors[0][0] = 1f;
		colors[0][1] = 1f;
		colors[0][2] = 1f;
		
		colors[1][0] = 1f;
		colors[1][1] = 1f;
		colors[1][2] = 1f;
		
		colors[2][0] = 1f;
		colors[2][1] = 1f;
		colors[2][2] = 1f;
		
		colors[3][0] = 1f;
		colors[3][1] = 1f;
		colors[3][2] = 1f;
		
		colors[4][0] = 1f;
		colors[4][1] = 1f;
		colors[4][2] = 1f;
		
		CreateMesh();
	}
	
	public void Dispose_All()
	{
		// Releases the only mesh; Rendern must not be called afterwards.
		mesh.dispose();
	}
	
	public void Rendern(Ressourcen_Manager r, GL10 gl, float deltaTime)
	{
		// One texture bind covers all five draws, and each alpha getter below advances its pulse,
		// so a second Rendern call per frame would double pulse and spin speed.
		r.Bind_Texture(texture_name, gl);
		gl.glPushMatrix();
		// The outer rotation swings both copies of this pair around the centre; the inner
		// -rotation cancels it so each square keeps its own orientation while orbiting.
		gl.glRotatef(rotation[2], 0, 0, 1);
			gl.glColor4f(colors[0][0], colors[0][1], colors[0][2], alphaUpperLeft.GetCurrent_Alpha(deltaTime));
			gl.glPushMatrix();
			gl.glTranslatef(-9, 5, -7);
			// Negative y scale mirrors the quad vertically for both squares of the first pair.
			gl.glScalef(1, -1, 1);
			gl.glRotatef(-rotation[2], 0, 0, 1);
		  mesh.render(Mesh.PrimitiveType.TriangleFan);
		gl.glPopMatrix();

		gl.glColor4f(colors[1][0], colors[1][1], colors[1][2], alphaLowerRight.GetCurrent_Alpha(deltaTime));
		gl.glPushMatrix();
		gl.glTranslatef(9, -5, -6);
		gl.glScalef(1, -1, 1);
		gl.glRotatef(-rotation[2], 0, 0, 1);
		mesh.render(Mesh.PrimitiveType.TriangleFan);
		gl.glPopMatrix();
		
		gl.glPopMatrix();
		// A fresh matrix for the second pair, spun by the same angle.
		gl.glPushMatrix();
		
		gl.glRotatef(rotation[2], 0, 0, 1);
		
		gl.glColor4f(colors[2][0], colors[2][1], colors[2][2], alphaUpperRight.GetCurrent_Alpha(deltaTime));
		gl.glPushMatrix();
		gl.glTranslatef(9, 5, -4);
		gl.glScalef(1, 1, 1);
		// Here the inner turn adds to the outer one, so this square spins at twice the group
		// angle, while the lower-left copy below cancels it.
		gl.glRotatef(rotation[2], 0, 0, 1);
		mesh.render(Mesh.PrimitiveType.TriangleFan);
		gl.glPopMatrix();
		
		gl.glColor4f(colors[3][0], colors[3][1], colors[3][2], alphaLowerLeft.GetCurrent_Alpha(deltaTime));
		gl.glPushMatrix();
		
		gl.glTranslatef(-9, -5, -4);
		gl.glScalef(1, 1, 1);
		gl.glRotatef(-rotation[2], 0, 0, 1);
		mesh.render(Mesh.PrimitiveType.TriangleFan);
		gl.glPopMatrix();
		
		gl.glPopMatrix();
		
		
		gl.glColor4f(colors[4][0], colors[4][1], colors[4][2], alphaCenter.GetCurrent_Alpha(deltaTime));
		gl.glPushMatrix();
		// z = 2 puts the centre copy nearest the camera; the others sit between -7 and -4.
		gl.glTranslatef(0,0,2);
		gl.glRotatef(rotation[2], 0, 0, 1);
		mesh.render(Mesh.PrimitiveType.TriangleFan);
		
		gl.glPopMatrix();
		
		// The angle advances after drawing, so this frame uses the previous angle.
		Update(deltaTime);
	}
	
	public void SetColor(int color_index, float r, float g, float b)
	{
		// color_index must be 0 to 4, the row count of colors, or the array access throws.
		this.colors[color_index][0] = r;
		this.colors[color_index][1] = g;
		this.colors[color_index][2] = b;

	}
	
	public void Update(float deltaTime)
	{
		rotation[2] +=speed*deltaTime;
	}
	
	
	public void Update_Color(float deltaTime)
	{
	}
	
	public void CreateMesh()
	{
		// Corners go top-left, top-right, bottom-right, bottom-left, the perimeter order a
		// triangle fan needs; with scale 10 the quad spans -10 to 10 in x and y.
		mesh.texCoord(0, 1);
		mesh.vertex(position_tl[0]*scale[0], position_tl[1]*scale[1],position_tl[2]*scale[2]);
		
		mesh.texCoord(1, 1);
		mesh.vertex(position_tr[0]*scale[0], position_tr[1]*scale[1],position_tr[2]*scale[2]);
		
		mesh.texCoord(1, 0);
		mesh.vertex(position_br[0]*scale[0], position_br[1]*scale[1],position_br[2]*scale[2]);
		
		mesh.texCoord(0, 0);
		mesh.vertex(position_bl[0]*scale[0], position_bl[1]*scale[1],position_bl[2]*scale[2]);
	}
	
	public class Alpha_Up_And_Down
	{
		 boolean up;
		 float alpha = 1, max_alpha = 1, min_alpha = 0, speed = 0.1f, scale = 1;
		 
		 public Alpha_Up_And_Down(float current, float max, float min, float speed)
		 {
			 alpha = current;
			 max_alpha = max;
			 min_alpha = min;
			 this.speed = speed;
		 }
		 
		 //sorgt dafür das der alpha wert innerhalb der 2 grenzen auf und ab geht
		 public float GetCurrent_Alpha(float deltaTime)
		 {
			 // Ping-pong between min and max at speed per second; for the centre copy (1, 1, 0.4,
			 // 0.05) alpha falls 0.05 per second, reaches 0.4 after 12 s, then rises again.
			 if(up)
			 {
				 alpha += speed * deltaTime;
				 // Clamping keeps alpha in range even after a large deltaTime, and flips direction
				 // on the same call.
				 if(alpha >= max_alpha)
				 {
					 alpha = max_alpha;
					 up = false;
				 }
			 }else
			 {
				 alpha -= speed * deltaTime;
				 if(alpha <= min_alpha)
				 {
					 alpha = min_alpha;
					 up = true;
				 }
			 }
			 return alpha;
		 }
	}
	
}
