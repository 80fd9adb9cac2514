package com.selvitec.live.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric, with the backend stand-in server loaded once for the whole run, outside the
 * sandboxes; requests still running when a test ends are cancelled, so that no late answer reaches
 * the next test.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server")
                .build();
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            Field client = bootstrappedMethod.getDeclaringClass().getClassLoader()
                    .loadClass("com.hn.library.http.HnHttpUtils").getDeclaredField("sClient");
            client.setAccessible(true);
            client.getType().getMethod("cancelAllRequests", boolean.class).invoke(client.get(null), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
