/*
 * Robolectric runner that loads classes under stub.server from the outer class loader, so the stub
 * server and its recorded requests stay the same across all sandboxes. After each test it looks up
 * the app's HTTP client inside that test's sandbox and waits until the client's thread pool has
 * been idle for a while, up to 15 seconds, before the normal teardown.
 */
package com.selvitec.live.host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Robolectric, with the backend stand-in server loaded once for the whole run, outside the
 * sandboxes; a test ends once its requests have been answered, so that no late answer reaches the
 * next test.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under stub.server are not instrumented per sandbox, so StubServer's static state
        // is one copy for the whole run.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server")
                .build();
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // HnHttpUtils must be loaded through the test's own sandbox loader to reach the client
            // instance that test used.
            Field field = bootstrappedMethod.getDeclaringClass().getClassLoader()
                    .loadClass("com.hn.library.http.HnHttpUtils").getDeclaredField("sClient");
            field.setAccessible(true);
            Object client = field.get(null);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) client.getClass().getMethod("getThreadPool").invoke(client);
            long end = System.currentTimeMillis() + 15000;
            // Polls every 20 ms and counts checks in a row with no active thread; any active
            // thread resets the count. For example, active counts 1, 0, 0, 0 end the loop after
            // the fourth check. After 15 s the loop ends anyway.
            for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
                quiet = pool.getActiveCount() == 0 ? quiet + 1 : 0;
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            // A reflection failure or an interrupt fails the test rather than letting the run go
            // on unchecked.
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
