package de.milavel.gl.mesh;

import javax.microedition.khronos.opengles.GL10;

/**
 * 
 *         In dieser Klasse hält man den Namen zum Mesh und selbiges. Wurde es
 *         bei mehr als 100 Prüfungen in Folge nicht benutzt, meldet Used()
 *         false und es wird von der Liste gelöscht
 * 
 */
public class MeshWrapper
{
	public Mesh mesh = null;
	public String mesh_name = "";

	/**
	 * -1 after use, so the first unused check counts up to 0; Used() turns false on the 102nd
	 * check in a row without a render.
	 */
	public int unbenutzt = -1;

	public boolean benutzt = true;

	public MeshWrapper(Mesh mesh, String mesh_name)
	{
		this.mesh = mesh;
		this.mesh_name = mesh_name;
	}

	public void Dispose()
	{
		if (mesh != null)
			mesh.dispose();
	}

	/**
	 * Only this sets benutzt, so any mesh drawn by another path counts as unused.
	 */
	public void Rendern(GL10 gl)
	{
		mesh.render(Mesh.PrimitiveType.Triangles);
		benutzt = true;
	}

	/**
	 * Each call uses up the render flag; it has to run once per check cycle, not more.
	 */
	public boolean Used()
	{
		if (benutzt)
		{
			benutzt = false;
			unbenutzt = -1;
		} else
		{
			unbenutzt++;
			if (unbenutzt > 100)
				return false;
		}
		return true;
	}

}
