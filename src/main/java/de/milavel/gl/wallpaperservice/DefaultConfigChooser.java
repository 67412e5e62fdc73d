/*
 * Asks EGL for one config with a depth buffer of at least 16 bits and returns it.
 */
package de.milavel.gl.wallpaperservice;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Takes the first config with a 16 bit depth buffer.
 */
class DefaultConfigChooser implements EGLConfigChooser {

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] attribs = { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
        EGLConfig[] configs = new EGLConfig[1];
        int[] anzahl = new int[1];
        // Both a failed call and a zero match count end in IllegalArgumentException instead of
        // returning a null config.
        if (!egl.eglChooseConfig(display, attribs, configs, 1, anzahl) || anzahl[0] == 0) {
            throw new IllegalArgumentException("no EGL config with a depth buffer");
        }
        return configs[0];
    }
}
