package de.milavel.geraet;

import com.google.android.gles_jni.EGLImpl;
import com.google.android.gles_jni.EGLSurfaceImpl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Device stand-in, part 2: the GPU's EGL. It hands out one display, one config and contexts and
 * window surfaces as plain handles, and eglSwapBuffers waits one 60 Hz frame as a display would.
 * Nothing is rendered; the GL calls themselves do nothing in the sandbox.
 */
@Implements(value = EGLImpl.class, isInAndroidSdk = false)
public class ShadowEGLImpl {
    private static long naechster_handle = 1;

    private static synchronized long Neuer_Handle() {
        return naechster_handle++;
    }

    @Implementation
    protected long _eglGetDisplay(Object nativeDisplay) {
        return 1;
    }

    @Implementation
    protected boolean eglInitialize(EGLDisplay display, int[] version) {
        if (version != null) {
            version[0] = 1;
            version[1] = 4;
        }
        return true;
    }

    @Implementation
    protected boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs,
            int size, int[] numConfig) {
        if (configs != null && size > 0) {
            Class<? extends EGLConfig> impl = ReflectionHelpers.loadClass(
                    EGLImpl.class.getClassLoader(), "com.google.android.gles_jni.EGLConfigImpl")
                    .asSubclass(EGLConfig.class);
            configs[0] = ReflectionHelpers.callConstructor(impl, ClassParameter.from(long.class, 1L));
        }
        // The attribute list is ignored: one config is reported whatever is asked for, unlike EGL,
        // which returns only matching configs.
        numConfig[0] = 1;
        return true;
    }

    @Implementation
    protected boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute,
            int[] value) {
        switch (attribute) {
            case EGL10.EGL_RED_SIZE:
            case EGL10.EGL_GREEN_SIZE:
            case EGL10.EGL_BLUE_SIZE:
            case EGL10.EGL_ALPHA_SIZE:
                value[0] = 8;
                break;
            case EGL10.EGL_DEPTH_SIZE:
                value[0] = 16;
                break;
            default:
                value[0] = 0;
        }
        return true;
    }

    @Implementation
    protected long _eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share,
            int[] attribs) {
        return Neuer_Handle();
    }

    @Implementation
    protected EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config,
            Object nativeWindow, int[] attribs) {
        return new EGLSurfaceImpl(Neuer_Handle());
    }

    @Implementation
    protected boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read,
            EGLContext context) {
        return true;
    }

    @Implementation
    protected boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        try {
            // Unlike a real swap, nothing is shown and the call always returns true; an interrupt
            // during the wait is kept in the thread's flag.
            Thread.sleep(16);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    @Implementation
    protected boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Implementation
    protected boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    @Implementation
    protected boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    @Implementation
    protected int eglGetError() {
        // Always success here, where EGL reports the last call's error.
        return EGL10.EGL_SUCCESS;
    }
}
