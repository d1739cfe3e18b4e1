/*
 * Bonding a device under another name makes the plug-in report it is not paired; bonding the
 * module afterwards lets it connect.
 */
package library;

import org.junit.Test;

public class NotPairedTest extends Game {

    @Test
    public void connectsOnceTheModuleIsBonded() throws Exception {
        bluetooth(true);
        bond("HC-05");
        plugin.startBThread();
        awaitMessage("Device Not Paired");
        bond(MODULE);
        awaitMessage("Connected");
    }
}
