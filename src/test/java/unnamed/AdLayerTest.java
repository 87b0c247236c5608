package unnamed;

import android.app.Application;

import com.fenrizo.gpt.AppTestRunner;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** The set-up that the ad and reporting tests (jobs 13-18) share. */
public abstract class AdLayerTest {
    protected StubServer server;
    protected Application app;

    @Before
    public void setUp() {
        server = AppTestRunner.server();
        Ads.reset();
        app = Ads.app();
    }

    /** Leaves no SDK state or background work behind for the tests that follow. */
    @After
    public void tearDown() {
        Ads.reset();
    }
}
