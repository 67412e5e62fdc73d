package de.milavel.geraet;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Device stand-in, part 1: a Robolectric runner that loads the EGL classes
 * (javax.microedition.khronos.*, com.google.android.gles_jni.*) inside the sandbox, so that
 * ShadowEGLImpl answers for the GPU instead of the missing native library.
 */
public class EGLRunner extends RobolectricTestRunner {
    private static final String KHRONOS = "javax.microedition.khronos.";

    public EGLRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                        .addInstrumentedPackage(KHRONOS)
                        .addInstrumentedPackage("com.google.android.gles_jni.");
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
                b.instrumentedPackages, b.instrumentedClasses, b.classesToNotAcquire,
                b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
                b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // Loads every javax.microedition.khronos class in the sandbox, where plain
                // Robolectric hands most javax classes to the parent loader, out of reach of
                // shadows.
                return name.startsWith(KHRONOS) || super.shouldAcquire(name);
            }
        };
    }
}
