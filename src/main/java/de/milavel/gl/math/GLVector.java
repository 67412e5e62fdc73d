package de.milavel.gl.math;

/**
 * Ein Vektor mit drei Komponenten.
 */
public class GLVector
{
	/**
	 * Public and mutable; the constructor stores the values as given, and nothing normalizes them.
	 */
	public float x, y, z;

	public GLVector(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
