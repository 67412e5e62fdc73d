package de.milavel.gl.wallpaperservice;

import javax.microedition.khronos.opengles.GL;

/**
 * Lets a caller substitute its own GL object, for example a wrapper, for the one the renderer
 * uses.
 */
interface GLWrapper {
    /**
     * Wrap a gl interface in another gl interface.
     * @param gl a GL interface that is to be wrapped.
     * @return either the input argument or another GL object that wraps the input argument.
     */
    GL wrap(GL gl);
}
