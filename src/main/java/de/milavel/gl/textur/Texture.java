/*
 * Creates a GL texture name, binds it, and sets min/mag filters and REPEAT wrapping on both axes.
 * It then uploads the bitmap as level 0. With a MipMap min filter it also uploads successively
 * halved copies as levels 1, 2 and so on, down to 1x1; bind() and dispose() work on the stored
 * name.
 */
package de.milavel.gl.textur;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * Eine OpenGL Textur aus einem Bitmap. Beim MipMap Filter werden auch die
 * kleineren Stufen hochgeladen.
 */
public class Texture
{
	public enum TextureFilter
	{
		Nearest, MipMap
	}

	public enum TextureWrap
	{
		Wrap
	}

	GL10 gl;
	/**
	 * The name from glGenTextures, used by bind() and dispose().
	 */
	int textureHandle;

	public Texture(GL10 gl, Bitmap bitmap, TextureFilter minFilter,
			TextureFilter magFilter, TextureWrap uWrap, TextureWrap vWrap)
	{
		this.gl = gl;
		int[] handles = new int[1];
		gl.glGenTextures(1, handles, 0);
		textureHandle = handles[0];

		// glTexParameterf and texImage2D act on the texture currently bound, so binding must come
		// first.
		bind();
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				minFilter == TextureFilter.MipMap ? GL10.GL_LINEAR_MIPMAP_NEAREST : GL10.GL_NEAREST);
		// Vergrösserung kennt keine MipMaps
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				magFilter == TextureFilter.MipMap ? GL10.GL_LINEAR : GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// For example a 4x4 bitmap uploads levels 1 (2x2) and 2 (1x1). An 8x2 bitmap goes 4x1,
		// 2x1, 1x1, because Math.max keeps each side at least 1.
		if (minFilter == TextureFilter.MipMap)
		{
			int level = 1;
			Bitmap stufe = bitmap;
			while (stufe.getWidth() > 1 || stufe.getHeight() > 1)
			{
				Bitmap kleiner = Bitmap.createScaledBitmap(stufe,
						Math.max(1, stufe.getWidth() / 2),
						Math.max(1, stufe.getHeight() / 2), true);
				// Intermediate levels are recycled once scaled or uploaded. The caller's bitmap is
				// never recycled here.
				if (stufe != bitmap)
					stufe.recycle();
				stufe = kleiner;
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, level++, stufe, 0);
			}
			if (stufe != bitmap)
				stufe.recycle();
		}
	}

	public void bind()
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureHandle);
	}

	public void dispose()
	{
		// Deletes the name. textureHandle is left unchanged.
		gl.glDeleteTextures(1, new int[] { textureHandle }, 0);
	}
}
