/*
 * Runs each test under Robolectric while one stub server, shared by every test class in the JVM,
 * answers the app's backend calls. server() starts it lazily and registers a shutdown hook that
 * stops it. createClassLoaderConfig keeps this class and the stubserver package out of
 * Robolectric's sandbox class loaders. Every sandbox then reads the same static server field,
 * rather than loading its own copy of the class and trying to bind the port again.
 */
package com.fenrizo.gpt;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.net.BindException;

import stubserver.StubServer;

/**
 * Robolectric with the replacement server of stubs/ running outside the sandbox, once per JVM, on the port that the
 * manifest's server settings name; it stops when the JVM ends.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static final int PORT = 18080;
    private static StubServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Synchronized so that two threads cannot both see null and start two servers on one port.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(PORT);
                final StubServer started = server;
                Runtime.getRuntime().addShutdownHook(new Thread(started::stop));
            } catch (BindException e) {
                throw new IllegalStateException("port " + PORT + " is taken: stop the other stub server", e);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppTestRunner.class.getName())
                .doNotAcquirePackage("stubserver")
                .build();
    }
}
