package com.app.djartisan;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Runs the app in Robolectric, its host here, the way a device runs it: Retrofit hands answers to
 * the main thread only on Android's VM, and a device makes the application once per process, so
 * the process-wide singletons (the default EventBus that CrashApplication installs, the caches that
 * hold the old application's preferences, the activity stack, the click guards) start afresh
 * for each test, as Robolectric makes the application anew for every test.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        reset(loader, "org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        reset(loader, "com.soltatro.library.cache.AppCacheStore", "instance", null);
        reset(loader, "com.app.djartisan.cache.UiCache", "instance", null);
        reset(loader, "com.ruking.frame.library.base.RKAppManager", "instance", null);
        reset(loader, "com.soltatro.library.util.ClickUtil", "lastClickTime", 0L);
        reset(loader, "butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    private static void reset(ClassLoader loader, String className, String fieldName, Object value) {
        try {
            Field field = loader.loadClass(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
