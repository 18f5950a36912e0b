package com.qk.plugin.js.shell;

import com.quicksdk.server.QuickServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A test of the shell as its users drive it, with the server stand-in running. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public abstract class ShellCase {
    protected final ShellDriver shell = new ShellDriver();
    protected QuickServer server;

    /** The server stand-in of this test class, which a class may set up further. */
    protected QuickServer newServer() {
        return ShellDriver.server();
    }

    @Before
    public void startServer() throws Exception {
        server = newServer().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
