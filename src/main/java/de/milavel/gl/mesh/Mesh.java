/*
 * Builds a drawable vertex list in direct, native-order float buffers, with one buffer for
 * positions and one more for each attribute enabled at construction. color(), texCoord() and
 * normal() only change a "current" value, and each vertex() call copies the current values next to
 * its position, so the attribute setters must come before the vertex they belong to. render()
 * points the GL client arrays at these buffers, draws every vertex written so far and turns the
 * arrays off again. dispose() drops the buffers and resets the count.
 */
package de.milavel.gl.mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Eine Mesh aus Vertices mit optionalen Farben, Texturkoordinaten und
 * Normalen. Erst die Attribute (color, texCoord, normal) setzen, dann mit
 * vertex() den Vertex hinzufügen.
 */
public class Mesh
{
	/**
	 * render() maps Triangles to GL_TRIANGLES and every other value to GL_TRIANGLE_FAN.
	 */
	public enum PrimitiveType
	{
		Triangles, TriangleFan
	}

	GL10 gl;

	/**
	 * These flags are fixed at construction and decide both which buffers are allocated and which
	 * client arrays render() enables.
	 */
	boolean hasColors;
	boolean hasTexCoords;
	boolean hasNormals;

	/**
	 * Each buffer holds maxVertices times its component count. Buffers for disabled attributes
	 * stay null.
	 */
	FloatBuffer vertexBuffer;
	FloatBuffer colorBuffer;
	FloatBuffer texCoordBuffer;
	FloatBuffer normalBuffer;

	/**
	 * Counts the vertices written so far. It is both the slot for the next vertex and the count
	 * passed to glDrawArrays.
	 */
	int vertexIndex = 0;

	/**
	 * The current attributes start as opaque white, texture coordinate 0,0 and normal +z. They
	 * stay in effect until changed, so one color() call covers every later vertex.
	 */
	float[] aktuelle_farbe = { 1, 1, 1, 1 };
	float[] aktuelle_texCoord = { 0, 0 };
	float[] aktuelle_normale = { 0, 0, 1 };

	public Mesh(GL10 gl, int maxVertices, boolean hasColors,
			boolean hasTexCoords, boolean hasNormals)
	{
		this.gl = gl;
		this.hasColors = hasColors;
		this.hasTexCoords = hasTexCoords;
		this.hasNormals = hasNormals;

		// For example, maxVertices 4 gives 12 position floats, and a fifth vertex() call would
		// make the absolute put throw IndexOutOfBoundsException.
		vertexBuffer = Erzeuge_Buffer(maxVertices * 3);
		if (hasColors)
			colorBuffer = Erzeuge_Buffer(maxVertices * 4);
		if (hasTexCoords)
			texCoordBuffer = Erzeuge_Buffer(maxVertices * 2);
		if (hasNormals)
			normalBuffer = Erzeuge_Buffer(maxVertices * 3);
	}

	private FloatBuffer Erzeuge_Buffer(int floats)
	{
		// Each float takes 4 bytes. The buffer is direct and in native byte order so GL can read
		// the floats in the platform's layout.
		return ByteBuffer.allocateDirect(floats * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void color(float r, float g, float b, float a)
	{
		aktuelle_farbe[0] = r;
		aktuelle_farbe[1] = g;
		aktuelle_farbe[2] = b;
		aktuelle_farbe[3] = a;
	}

	public void texCoord(float u, float v)
	{
		aktuelle_texCoord[0] = u;
		aktuelle_texCoord[1] = v;
	}

	public void normal(float x, float y, float z)
	{
		aktuelle_normale[0] = x;
		aktuelle_normale[1] = y;
		aktuelle_normale[2] = z;
	}

	/**
	 * Absolute puts at vertexIndex times the stride leave the buffer position alone. For example,
	 * the third vertex (index 2) lands in position floats 6 to 8 and color floats 8 to 11.
	 */
	public void vertex(float x, float y, float z)
	{
		vertexBuffer.put(vertexIndex * 3, x);
		vertexBuffer.put(vertexIndex * 3 + 1, y);
		vertexBuffer.put(vertexIndex * 3 + 2, z);
		if (hasColors)
			for (int i = 0; i < 4; i++)
				colorBuffer.put(vertexIndex * 4 + i, aktuelle_farbe[i]);
		if (hasTexCoords)
			for (int i = 0; i < 2; i++)
				texCoordBuffer.put(vertexIndex * 2 + i, aktuelle_texCoord[i]);
		if (hasNormals)
			for (int i = 0; i < 3; i++)
				normalBuffer.put(vertexIndex * 3 + i, aktuelle_normale[i]);
		vertexIndex++;
	}

	public void render(PrimitiveType type)
	{
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// GL reads from the buffer's current position, so each pointer call is preceded by a reset
		// to 0.
		vertexBuffer.position(0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		if (hasColors)
		{
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			colorBuffer.position(0);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		}
		if (hasTexCoords)
		{
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			texCoordBuffer.position(0);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		}
		if (hasNormals)
		{
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			normalBuffer.position(0);
			gl.glNormalPointer(GL10.GL_FLOAT, 0, normalBuffer);
		}

		// Draws from vertex 0 with count vertexIndex, so unused capacity is never read.
		gl.glDrawArrays(type == PrimitiveType.Triangles ? GL10.GL_TRIANGLES
				: GL10.GL_TRIANGLE_FAN, 0, vertexIndex);

		// Only the arrays enabled above are disabled again, which leaves client state as it was
		// for other draw code.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		if (hasColors)
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		if (hasTexCoords)
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (hasNormals)
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
	}

	/**
	 * Gibt die Buffer frei; danach darf die Mesh nicht mehr gerendert werden.
	 */
	public void dispose()
	{
		// Once the buffers are null, a later render() or vertex() dereferences null. The count is
		// reset too.
		vertexBuffer = null;
		colorBuffer = null;
		texCoordBuffer = null;
		normalBuffer = null;
		vertexIndex = 0;
	}
}
