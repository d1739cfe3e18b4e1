/*
 * Connects, then sends nothing, and checks that the plug-in reports the link lost only after more
 * than nine seconds, then reconnects.
 */
package library;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WatchdogTest extends Game {

    @Test
    public void silentModuleIsReconnected() throws Exception {
        bluetooth(true);
        bond(MODULE);
        plugin.startBThread();
        awaitMessage("Connected");
        long connected = System.currentTimeMillis();
        // The 15-second limit leaves room beyond the 9-second lower bound asserted next.
        await(plugin::getMessage, "Connection Lost", 15000);
        assertTrue(System.currentTimeMillis() - connected > 9000);
        awaitMessage("Reconnecting");
        awaitMessage("Connected");
    }
}
