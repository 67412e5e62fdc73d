/*
 * Holds one named light's position, which defaults to (1, 1, 1, 1), and its ambient, diffuse and
 * specular colours, which stay null until set.
 */
package de.milavel.gl.licht;

/**
 * 
 * 
 * Die Basis Klasse
 */
public class LichtQuelle
{

	protected String name = "";

	protected float[] ambient_color = null;
	protected float[] diffuse_color = null;
	protected float[] specular_color = null;

	protected float[] lichtposition =
	{ 1f, 1f, 1f, 1f };

	public LichtQuelle(String name)
	{
		this.name = name;
	}

	public void Update(float delta_time)
	{
		// Basis-Implementierung aktualisiert nichts
	}

	

}
