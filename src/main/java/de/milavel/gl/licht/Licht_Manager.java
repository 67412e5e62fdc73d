/*
 * Maps up to eight named light sources onto the fixed OpenGL lights GL_LIGHT0 to GL_LIGHT7. A
 * light's slot in the list is also its index into the light id array. Lights go into the first
 * free slot and are found by name with a linear scan. Setters and updates push the stored position
 * and colours to OpenGL through SetLight. The field index_helper is shared scratch state that most
 * methods overwrite.
 */
package de.milavel.gl.licht;

import android.util.Log;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Licht_Manager
{
	ArrayList<LichtQuelle> lichtquellen = new ArrayList<LichtQuelle>();

	/**
	 * Slot x in lichtquellen drives GL10_LICHT_ID[x]; the list starts with exactly eight entries
	 * and is only changed with set, so slot indices stay inside this array.
	 */
	int[] GL10_LICHT_ID =
	{ GL10.GL_LIGHT0, GL10.GL_LIGHT1, GL10.GL_LIGHT2, GL10.GL_LIGHT3,
			GL10.GL_LIGHT4, GL10.GL_LIGHT5, GL10.GL_LIGHT6, GL10.GL_LIGHT7 };

	int index_helper = 0;
	int current_index = 0;

	public Licht_Manager()
	{
		// OpenGl mind 8 Lichter
		lichtquellen.add(null);
		lichtquellen.add(null);
		lichtquellen.add(null);
		lichtquellen.add(null);
		lichtquellen.add(null);
		lichtquellen.add(null);
		lichtquellen.add(null);
		lichtquellen.add(null);
	}

	/**
	 * Stores a light with null colours but sends nothing to OpenGL; duplicate names are accepted,
	 * and every later lookup finds only the first match.
	 */
	public boolean Add_Lichtquelle(String name)
	{
		for (int x = 0; x < lichtquellen.size(); x++)
		{
			if (lichtquellen.get(x) == null)
			{
				lichtquellen.set(x, new LichtQuelle(name));
				return true;
			}
		}
		return false;
	}

	public boolean Add_Lichtquelle(GL10 gl, LichtQuelle lichtQuelle)
	{
		for (int x = 0; x < lichtquellen.size(); x++)
		{
			if (lichtquellen.get(x) == null)
			{
				lichtquellen.set(x, lichtQuelle);
				// SetLight looks the light up again by name, so if an earlier slot already holds
				// the same name, that slot's GL light receives these values.
				SetLight(lichtQuelle, gl);
				Log.i("LICHTQUELLE", GL10_LICHT_ID[x]+"");
				return true;
			}
		}
		return false;
	}

	public void Set_Light(String name, GL10 gl, float[] position,
			float[] ambient_color, float[] diffuse_color, float[] specular_color)
	{
		int index = GetCurrentLichtQuelle_INDEX(name);
		if (index != -1)
		{
			Log.i("LICHTQUELLE", "SET " + lichtquellen.get(index).name);
			lichtquellen.get(index).lichtposition = position;
			lichtquellen.get(index).diffuse_color = diffuse_color;
			lichtquellen.get(index).ambient_color = ambient_color;
			lichtquellen.get(index).specular_color = specular_color;

			SetLight(lichtquellen.get(index), gl);
		}
	}
	


	 private void SetLight(LichtQuelle licht, GL10 gl)
	 {
		index_helper = GetCurrentLichtQuelle_INDEX(licht.name);

		if (index_helper != -1)
		{
			// Null fields are skipped, leaving whatever OpenGL already holds for that parameter.
			if (licht.lichtposition != null)
			{
				gl.glLightfv(GL10_LICHT_ID[index_helper], GL10.GL_POSITION,
						licht.lichtposition, 0);
			}

			if (licht.ambient_color != null)
			{
				gl.glLightfv(GL10_LICHT_ID[index_helper], GL10.GL_AMBIENT,
						licht.ambient_color, 0);
			}

			if (licht.diffuse_color != null)
			{
				gl.glLightfv(GL10_LICHT_ID[index_helper], GL10.GL_DIFFUSE,
						licht.diffuse_color, 0);
			}

			if (licht.specular_color != null)
			{
				gl.glLightfv(GL10_LICHT_ID[index_helper], GL10.GL_SPECULAR,
						licht.specular_color, 0);
			}
		}

	 }

	public void ResetLight(String name, GL10 gl)
	{
		SetLight(GetLichtQuelle(name), gl);
	}

	public void Light_on(GL10 gl)
	{
		gl.glEnable(GL10.GL_LIGHTING);
	}

	public void Light_Off(GL10 gl)
	{
		gl.glDisable(GL10.GL_LIGHTING);
	}

	public void Enable_Lichtquelle(String name, GL10 gl)
	{
		index_helper = GetCurrentLichtQuelle_INDEX(name);
		if (index_helper != -1)
		{
			gl.glEnable(GL10_LICHT_ID[index_helper]);
		}
	}

	public void Disable_Lichtquelle(String name, GL10 gl)
	{
		index_helper = GetCurrentLichtQuelle_INDEX(name);
		if (index_helper != -1)
		{
			gl.glDisable(GL10_LICHT_ID[index_helper]);
		}
	}

	private int GetCurrentLichtQuelle_INDEX(String name)
	{
		for (int x = 0; x < lichtquellen.size(); x++)
		{
			// freie Plaetze sind null
			if (lichtquellen.get(x) != null && lichtquellen.get(x).name.equals(name))
			{
				return x;
			}
		}
		return -1;
	}

	public LichtQuelle GetLichtQuelle(String name)
	{
		// An unknown name gives index -1, and ArrayList.get(-1) throws IndexOutOfBoundsException,
		// so ResetLight also throws for unknown names.
		return lichtquellen.get(GetCurrentLichtQuelle_INDEX(name));
	}

	public void Update_Lichtquelle(float delta_time, String name, GL10 gl)
	{
		index_helper = GetCurrentLichtQuelle_INDEX(name);
		if (index_helper != -1)
		{
			// Update runs before SetLight so that values a subclass changes in Update are sent in
			// the same call.
			lichtquellen.get(index_helper).Update(delta_time);
			SetLight(lichtquellen.get(index_helper), gl);
		}
	}

	public void Update_Alle_Lichtquellen(float delta_time, GL10 gl)
	{
		for (int x = 0; x < lichtquellen.size(); x++)
		{
			if (lichtquellen.get(x) == null)
			{
				continue;
			}
			lichtquellen.get(x).Update(delta_time);
			SetLight(lichtquellen.get(x), gl);
		}
	}

}
