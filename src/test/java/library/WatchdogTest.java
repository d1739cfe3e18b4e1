package library;

import org.junit.Test;

public class WatchdogTest extends Game {

    @Test
    public void silentModuleIsReconnected() throws Exception {
        bluetooth(true);
        bond(MODULE);
        plugin.startBThread();
        awaitMessage("Connected");
        await(plugin::getMessage, "Connection Lost", 15000);
        awaitMessage("Reconnecting");
        awaitMessage("Connected");
    }
}
