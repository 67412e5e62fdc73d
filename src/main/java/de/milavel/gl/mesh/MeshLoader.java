/*
 * Parses Wavefront OBJ text line by line, collecting positions, texture coordinates and normals
 * into lists and each face corner as a triple of zero-based indices. Faces are split into
 * triangles as a fan, and then one Mesh vertex is written per corner, with no colors. Whether the
 * mesh gets texture coordinates or normals is decided by the first corner alone. Index or number
 * errors come out as IOException.
 */
package de.milavel.gl.mesh;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Lädt Wavefront OBJ Dateien (v, vt, vn, f) als Mesh aus Dreiecken. Flächen
 * mit mehr als drei Ecken werden als Fächer in Dreiecke zerlegt.
 */
public class MeshLoader
{
	public static Mesh loadObj(GL10 gl, InputStream in) throws IOException
	{
		ArrayList<float[]> vertices = new ArrayList<float[]>();
		ArrayList<float[]> texCoords = new ArrayList<float[]>();
		ArrayList<float[]> normals = new ArrayList<float[]>();
		// je Dreiecks-Ecke: Index von v, vt, vn (-1 = nicht vorhanden)
		ArrayList<int[]> ecken = new ArrayList<int[]>();

		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line;
		while ((line = reader.readLine()) != null)
		{
			// Whitespace split after trim. A blank line yields one empty token and lines with
			// other keywords match nothing, so both are skipped.
			String[] teile = line.trim().split("\\s+");
			if (teile[0].equals("v"))
				vertices.add(Lese_Floats(teile, 3));
			else if (teile[0].equals("vt"))
				texCoords.add(Lese_Floats(teile, 2));
			else if (teile[0].equals("vn"))
				normals.add(Lese_Floats(teile, 3));
			else if (teile[0].equals("f"))
			{
				// A face with n corners gives n-2 triangles (1, x, x+1). For example "f a b c d"
				// adds (a,b,c) and (a,c,d), and a face with fewer than three corners adds nothing.
				for (int x = 2; x + 1 < teile.length; x++)
				{
					ecken.add(Lese_Ecke(teile[1]));
					ecken.add(Lese_Ecke(teile[x]));
					ecken.add(Lese_Ecke(teile[x + 1]));
				}
			}
		}
		reader.close();

		// Only the first corner is checked. A later corner lacking vt keeps index -1, so get(-1)
		// throws and becomes the IOException below.
		boolean hasTexCoords = !ecken.isEmpty() && ecken.get(0)[1] != -1;
		boolean hasNormals = !ecken.isEmpty() && ecken.get(0)[2] != -1;
		// The capacity is exactly one vertex per corner, three per triangle.
		Mesh mesh = new Mesh(gl, ecken.size(), false, hasTexCoords, hasNormals);
		try
		{
			for (int[] ecke : ecken)
			{
				// Texture coordinate and normal are set before vertex() because vertex() copies
				// the current attribute values.
				if (hasTexCoords)
				{
					float[] t = texCoords.get(ecke[1]);
					mesh.texCoord(t[0], t[1]);
				}
				if (hasNormals)
				{
					float[] n = normals.get(ecke[2]);
					mesh.normal(n[0], n[1], n[2]);
				}
				float[] v = vertices.get(ecke[0]);
				mesh.vertex(v[0], v[1], v[2]);
			}
		} catch (IndexOutOfBoundsException ex)
		{
			// Any corner index outside its list becomes an IOException. For example "f 1 2 3" with
			// only one "v" line fails at get(1), and an index of 0 in the file maps to -1.
			throw new IOException("OBJ: Index ausserhalb der Liste", ex);
		}
		return mesh;
	}

	/**
	 * Reads anzahl floats after the keyword, and any extra values are ignored. A missing value
	 * (array index) or a non-number both surface as RuntimeException and are rethrown as
	 * IOException.
	 */
	private static float[] Lese_Floats(String[] teile, int anzahl)
			throws IOException
	{
		float[] werte = new float[anzahl];
		try
		{
			for (int x = 0; x < anzahl; x++)
				werte[x] = Float.parseFloat(teile[x + 1]);
		} catch (RuntimeException ex)
		{
			throw new IOException("OBJ: fehlerhafte Zeile", ex);
		}
		return werte;
	}

	/**
	 * Liest "v", "v/vt", "v/vt/vn" oder "v//vn"; OBJ zählt ab 1.
	 */
	private static int[] Lese_Ecke(String ecke) throws IOException
	{
		// String.split drops trailing empty parts, so "3/" gives ["3"]. "3//5" keeps the empty
		// middle, which leaves vt at -1. Parts past the third are ignored.
		String[] indizes = ecke.split("/");
		int[] ergebnis = { -1, -1, -1 };
		try
		{
			for (int x = 0; x < indizes.length && x < 3; x++)
			{
				if (!indizes[x].isEmpty())
					ergebnis[x] = Integer.parseInt(indizes[x]) - 1;
			}
		} catch (NumberFormatException ex)
		{
			throw new IOException("OBJ: fehlerhafte Fläche " + ecke, ex);
		}
		return ergebnis;
	}
}
