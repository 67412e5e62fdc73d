/*
 * Pairs a texture with its name and tracks whether it was bound between successive Used checks, so
 * a texture left idle can be detected.
 */
package de.milavel.gl.textur;

public class TexturWrapper {

	public Texture textur = null;
	public String textur_name = "";

	public int unbenutzt = -1;
	public boolean benutzt = true;

	public TexturWrapper(Texture _textur, String _textur_name) {
		textur = _textur;
		textur_name = _textur_name;
		
	}

	public void Dispose() {
		if (textur != null) {
			textur.dispose();
		}
	}

	public void Bind() {
		textur.bind();
		benutzt = true;
	}

	/**
	 * After a Bind the counter restarts at -1, so the 102nd consecutive call without a Bind is the
	 * first to return false.
	 */
	public boolean Used() {
		// Texture wurde ungefähr 100 Frames nicht benutzt 
		if (benutzt) {
			benutzt = false;
			unbenutzt = -1;
		} else {
			unbenutzt++;
			if (unbenutzt > 100) {
				return false;
			}
		}
		return true;
	}
}
