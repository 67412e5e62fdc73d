package de.milavel.gl.wallpaperservice;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * An OpenGL ES 1.x context on the chosen config, shared with no other context.
 */
class DefaultContextFactory implements EGLContextFactory {

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        // With no attribute list, EGL creates a version 1 context. EGL_NO_CONTEXT means no objects
        // are shared.
        return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, null);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        // Destroys only the context; terminating the display is left to the caller.
        egl.eglDestroyContext(display, context);
    }
}
