/*
 * Caches textures and meshes read from the asset folders "textur/" and "mesh/", keyed by name, so
 * a name is loaded only while it is not already in the cache. Bind_Texture and Render_Mesh use the
 * cached entry, or on a miss they load it and skip drawing for that call.
 * Load_Render_Objekt_Ressourcen loads every name an object lists and hands it the resulting
 * wrappers. Check_Unused_Stuff_And_Dispose disposes and removes every wrapper whose Used() returns
 * false. The *_zu_laden lists hold names only while their load is running.
 */
package de.milavel.gl.ressourcen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import de.milavel.gl.mesh.MeshLoader;
import de.milavel.gl.mesh.MeshWrapper;
import de.milavel.gl.renderobjekte.Native_Render_Objekt;
import de.milavel.gl.textur.TexturWrapper;
import de.milavel.gl.textur.Texture;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Ein Ressourcen_Manager managed den Speicher.
 * 
 * Was geladen wird soll nicht nocheinmal geladen werden. Eine
 * Liste der Namen in einer ArrayList hält die gerade ladenden <br>
 * 
 */

public class Ressourcen_Manager
{
	ArrayList<TexturWrapper> texturen = new ArrayList<TexturWrapper>();
	ArrayList<MeshWrapper> meshs = new ArrayList<MeshWrapper>();

	ArrayList<String> texturen_zu_laden = new ArrayList<String>();
	ArrayList<String> meshs_zu_laden = new ArrayList<String>();

	Context context = null;

	/**
	 * Scratch indices; each method that reads one writes it first, so they carry nothing between
	 * calls.
	 */
	int index_helper = 0;
	int index_helper_tex = 0;
	int index_helper_mesh = 0;

	TexturWrapper current_textur = null;
	MeshWrapper current_mesh = null;

	public Ressourcen_Manager(Context context)
	{
		this.context = context;
	}

	public int Get_Texture_Count()
	{
		return texturen.size();
	}
	
	public int Get_Mesh_Count()
	{
		return meshs.size();
	}
	
	/**
	 * Bindet die Textur; ist sie nicht vorhanden, wird sie geladen und false
	 * zurückgegeben.
	 */

	public boolean Bind_Texture(String name, GL10 gl)
	{
		// On a miss this returns false even when the load succeeds right here, so binding only
		// happens on a later call.
		current_textur = Get_Texture(name);
		if (current_textur != null)
		{
			current_textur.Bind();
			return true;
		} else
		{
			// The pending list stops a second load of a name whose load is still running.
			if (!Wird_Textur_Geladen(name))
			{
				Load_Textur(gl, name);
			}
		}
		return false;

	}

	public void Render_Mesh(String name, GL10 gl)
	{
		current_mesh = GetMesh(name);
		if (current_mesh != null)
		{
			current_mesh.Rendern(gl);
		} else
		{
			if (!Wird_Mesh_Geladen(name))
			{
				Load_Mesh(gl, name);
			}
		}
	}

	/**
	 * Methoden des Ladens
	 */
	private boolean Wird_Textur_Geladen(String name)
	{
		for (int x = 0; x < texturen_zu_laden.size(); x++)
		{
			if (texturen_zu_laden.get(x).equals(name))
			{
				return true;
			}
		}
		return false;
	}

	private void Textur_Wurde_geladen(String name)
	{
		for (int x = 0; x < texturen_zu_laden.size(); x++)
		{
			if (texturen_zu_laden.get(x).equals(name))
			{
				texturen_zu_laden.remove(x);
				break;
			}
		}
	}

	private boolean Wird_Mesh_Geladen(String name)
	{
		for (int x = 0; x < meshs_zu_laden.size(); x++)
		{
			if (meshs_zu_laden.get(x).equals(name))
			{
				return true;
			}
		}
		return false;
	}

	private void Mesh_Wurde_geladen(String name)
	{
		for (int x = 0; x < meshs_zu_laden.size(); x++)
		{
			if (meshs_zu_laden.get(x).equals(name))
			{
				meshs_zu_laden.remove(x);
				break;
			}
		}
	}

	public void Load_Many_Textur(GL10 gl, ArrayList<String> namen)
	{
		for (int x = 0; x < namen.size(); x++)
		{
			Load_Textur(gl, namen.get(x));
		}
	}

	public void Load_Many_Mesh(GL10 gl, ArrayList<String> namen)
	{
		for (int x = 0; x < namen.size(); x++)
		{
			Load_Mesh(gl, namen.get(x));
		}
	}

	/**
	 * Lädt die Textur nur, wenn sie noch nicht vorhanden ist, um
	 * zweimaliges laden zu verhindern.<br>
	 * 
	 */
	public void Load_Textur(GL10 gl, String name)
	{
		index_helper = Get_Texture_Index(name);
		if (index_helper == -1)
		{
			try
			{
				// The name stays pending until Textur_Wurde_geladen below, which runs whether or
				// not loading succeeded, so a failed name can be tried again on a later call.
				texturen_zu_laden.add(name);

				InputStream stream = context.getAssets().open("textur/" + name);
				Bitmap bitmap = BitmapFactory.decodeStream(stream);
				stream.close();
				texturen.add(new TexturWrapper(new Texture(gl, bitmap,
						Texture.TextureFilter.MipMap,
						Texture.TextureFilter.Nearest,
						Texture.TextureWrap.Wrap, Texture.TextureWrap.Wrap),
						name));
				// The bitmap is recycled only after the Texture has been built from it.
				bitmap.recycle();
				Log.i("TEXTURE", name + " GELADEN");

			} catch (IOException ex)
			{
				ex.printStackTrace();
				Log.e("ERROR", "Ressourcen_Manager.Load_Texture()");
			}

			Textur_Wurde_geladen(name);
		}
	}

	public void Load_Mesh(GL10 gl, String name)
	{
		index_helper = Get_Mesh_Index(name);
		if (index_helper == -1)
		{
			try
			{
				meshs_zu_laden.add(name);

				// On IOException nothing is added, so GetMesh keeps returning null for this name.
				meshs.add(new MeshWrapper(MeshLoader.loadObj(gl, context
						.getAssets().open("mesh/" + name)), name));
				Log.i("MESH", name + " GELADEN");

			} catch (IOException ex)
			{
				ex.printStackTrace();
				Log.e("ERROR", "Ressourcen_Manager.Load_Mesh()");
			}

			Mesh_Wurde_geladen(name);
		}
	}

	public void Load_Render_Objekt_Ressourcen(GL10 gl, Native_Render_Objekt objekt)
	{

		Load_Many_Textur(gl, objekt.Get_Textur_Namen());
		
		// Each name is looked up again after loading; a name whose load failed yields null, and
		// that null is passed to the object as well.
		for (int x=0;x<objekt.Get_Textur_Namen().size();x++)
		{
		    objekt.Add_Texturen(Get_Texture(objekt.Get_Textur_Namen().get(x)));
		}

		Load_Many_Mesh(gl, objekt.Get_Mesh_Namen());
		
		for (int x=0;x<objekt.Get_Mesh_Namen().size();x++)
		{
		    objekt.Add_Meshs(GetMesh(objekt.Get_Mesh_Namen().get(x)));
		}
		
	}

	public  void Load_Texture(GL10 gl, Native_Render_Objekt objekt)
	{
		
	}
	
	public void Load_Meshs(GL10 gl, Native_Render_Objekt objekt)
	{
		
	}
	
	
	public void Dismiss_Texture(String name)
	{
		index_helper_tex = Get_Texture_Index(name);
		if (index_helper_tex != -1)
		{
			if (index_helper_tex < texturen.size())
			{
				// The GL resource is freed before the wrapper leaves the cache.
				texturen.get(index_helper_tex).Dispose();
				texturen.remove(index_helper_tex);
			}
		}
	}

	public void Dismiss_Mesh(String name)
	{
		index_helper_mesh = Get_Mesh_Index(name);
		if (index_helper_mesh != -1)
		{
			if (index_helper_mesh < meshs.size())
			{
				meshs.get(index_helper_mesh).Dispose();
				meshs.remove(index_helper_mesh);
			}
		}
	}
	
	/**
	 * Gib ein Object mit Namen oder null ...
	 * 
	 */

	public TexturWrapper Get_Texture(String name)
	{
		// A missing name maps to null instead of indexing with -1.
		index_helper = Get_Texture_Index(name);
		return (index_helper != -1) ? texturen.get(index_helper) : null;

	}

	public MeshWrapper GetMesh(String name)
	{
		index_helper = Get_Mesh_Index(name);
		return (index_helper != -1) ? meshs.get(index_helper) : null;
	}

	public void Check_Unused_Stuff_And_Dispose()
	{
		Check_Unused_Textur_And_Dispose();
		Check_Used_Mesh_And_Dispose();
	}

	public void Check_Used_Mesh_And_Dispose()
	{
		for (int x = 0; x < meshs.size(); x++)
		{
			// Used() resets its counter whenever the mesh was rendered since the last check, so a
			// mesh is dropped on the 102nd consecutive check with no Rendern in between.
			if (!meshs.get(x).Used())
			{
				Log.i("MMA", "MESH " + meshs.get(x).mesh_name + " DISMISS");
				Dismiss_Mesh(meshs.get(x).mesh_name);
			}
		}
	}

	public void Check_Unused_Textur_And_Dispose()
	{
		for (int x = 0; x < texturen.size(); x++)
		{
			// Each texture whose Used() returns false is disposed and removed by name.
			if (!texturen.get(x).Used())
			{
				Log.i("MMA", "TEXTUR " + texturen.get(x).textur_name
						+ " DISMISS");
				Dismiss_Texture(texturen.get(x).textur_name);
			}
		}
	}

	/**
	 * An exact-name linear search returning -1 when absent; every caller checks for -1 before
	 * indexing.
	 */
	private int Get_Texture_Index(String name)
	{
		for (int x = 0; x < texturen.size(); x++)
		{
			if (texturen.get(x).textur_name.equals(name))
			{
				return x;
			}
		}
		return -1;
	}

	private int Get_Mesh_Index(String name)
	{
		for (int x = 0; x < meshs.size(); x++)
		{
			if (meshs.get(x).mesh_name.equals(name))
			{
				return x;
			}
		}
		return -1;
	}

}
