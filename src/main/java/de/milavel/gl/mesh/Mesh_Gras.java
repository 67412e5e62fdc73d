/*
 * Builds 40 meshes, each made of two quads from eight vertices, and draws one of them in red per
 * Rendern call, cycling through the list.
 */
package de.milavel.gl.mesh;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 *         Ein kleines Gras Feld aus mehreren Meshs, die nacheinander
 *         gerendert werden.
 * 
 */

public class Mesh_Gras
{
	ArrayList<Mesh> meshs = new ArrayList<Mesh>();

	int mesh_index = 0;

	float wert = 0f;
	float y_wert = 0f;

	boolean up = true;

	public Mesh_Gras(GL10 gl)
	{
		for (int x = 0; x < 40; x++)
		{
			meshs.add(new Mesh(gl, 8, false, false, false));
			// y_wert lifts only the outer corners; it grows by 0.025 per mesh, so mesh 4 gets
			// about 0.1, and it is clamped at 0.5 from about the twentieth mesh on.
			meshs.get(x).vertex(-0.2f, 1f + y_wert, -10f);
			meshs.get(x).vertex(0.2f, 1f, -10f);
			meshs.get(x).vertex(0.2f, -1f, +8f);
			meshs.get(x).vertex(-0.2f, -1f + y_wert, +8f);

			meshs.get(x).vertex(0.2f, 1f, -10f);
			meshs.get(x).vertex(0.6f, 1f + y_wert, -10f);
			meshs.get(x).vertex(0.6f, -1f + y_wert, +8f);
			meshs.get(x).vertex(0.2f, -1f, +8f);
			wert += 0.4f;
			if (up)
			{
				y_wert += 0.025f;
				if (y_wert >= 0.5f)
				{
					y_wert = 0.5f;
					up = false;
				}
			} else
			{
				y_wert -= 0.025f;
				if (y_wert < 0f)
				{
					y_wert = 0f;
					up = true;
				}
			}
			up = true;
		}
	}

	public void Rendern(GL10 gl)
	{
		gl.glColor4f(1f, 0f, 0f, 1f);
		meshs.get(mesh_index).render(Mesh.PrimitiveType.TriangleFan);

		mesh_index++;

		// Wraps back to the first mesh, so 40 calls draw each mesh exactly once.
		if (mesh_index >= meshs.size())
			mesh_index = 0;
	}

}
