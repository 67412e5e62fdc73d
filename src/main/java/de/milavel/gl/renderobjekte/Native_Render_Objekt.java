package de.milavel.gl.renderobjekte;

import android.util.Log;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.mesh.MeshWrapper;
import de.milavel.gl.ressourcen.Ressourcen_Manager;
import de.milavel.gl.textur.TexturWrapper;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Basis Klasse eines Render Objekts im Projekt.
 * Hält die Namen der Texturen und Meshs, die der Ressourcen_Manager lädt,
 * sowie die geladenen Texturen und Meshs.
 */
public abstract class Native_Render_Objekt
{
	GLVector position = new GLVector(0,0,0);
	
	protected ArrayList<MeshWrapper> mesh_list = new ArrayList<MeshWrapper>();
	protected ArrayList<TexturWrapper> textur_list = new ArrayList<TexturWrapper>();

	protected ArrayList<String> textur_namen = new ArrayList<String>();
	protected ArrayList<String> mesh_namen = new ArrayList<String>();

	
	/**
	 * One texture, one mesh name, used without a suffix.
	 */
	public Native_Render_Objekt(String textur_name,String mesh_name)
	{
		textur_namen.add(textur_name);
		mesh_namen.add(mesh_name);
	}
	
	
	/**
	 * Eine Texture + Mehrere Meshs
	 * @param textur_namen
	 * @param mesh_name
	 * @param mesh_count = Anzahl der Meshs
	 */
	public Native_Render_Objekt(String textur_namen,String mesh_name,int mesh_count)
	{
		this.textur_namen.add(textur_namen);
		
		// Names become mesh_name + x + ".obj", e.g. "baum" with 3 gives baum0.obj, baum1.obj,
		// baum2.obj.
		for (int x=0;x<mesh_count;x++)
		{
			mesh_namen.add(mesh_name+x+".obj");
			Log.i("MESH"+x,mesh_namen.get(x));
		}
	}

	/**
	 * Mehrere Texturen + Mehrere Meshs
	 * @param textur_namen
	 * @param mesh_name
	 * @param mesh_count
	 */
	public Native_Render_Objekt(ArrayList<String> textur_namen,String mesh_name,int mesh_count)
	{
		
		// Keeps the caller's list itself, so later changes on either side are shared.
		this.textur_namen = textur_namen;
	
		for (int x=0;x<mesh_count;x++)
		{
			mesh_namen.add(mesh_name+x+".obj");
			Log.i("MESH"+x,mesh_namen.get(x));
		}
	}
	
	public Native_Render_Objekt(ArrayList<String> textur_namen,ArrayList<String> mesh_namen)
	{
		this.textur_namen = textur_namen;
		this.mesh_namen = mesh_namen;
	}

	
	public void Add_Meshs(MeshWrapper mesh)
	{
	    mesh_list.add(mesh);
	}
	
	public void Add_Texturen(TexturWrapper textur)
	{
	    textur_list.add(textur);
	}
	
	/**
	 * Throws if no mesh has been added yet.
	 */
	public Mesh GetFirstMesh()
	{
	    return mesh_list.get(0).mesh;
	}
	  
	

	/**
	 * Returns the internal list, not a copy.
	 */
	public ArrayList<String> Get_Textur_Namen()
	{
		return textur_namen;
	}
	
	public ArrayList<String> Get_Mesh_Namen()
	{
		return mesh_namen;
	}
	
	
	public abstract void Rendern(GL10 gl,float delta_time);

	public abstract void Rendern(GL10 gl,Ressourcen_Manager ressourcen_manager,float delta_time);

}
