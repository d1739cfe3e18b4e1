/*
 * Checks that the plug-in, started with Bluetooth off but the module bonded, asks for Bluetooth to
 * be turned on and then connects once it is enabled.
 */
package library;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConnectTest extends Game {

    @Test
    public void connectsOnceBluetoothIsOn() throws Exception {
        bluetooth(false);
        bond(MODULE);
        plugin.startBThread();
        Thread.sleep(500);
        assertEquals("Please Turn on Bluetooth", plugin.getMessage());
        bluetooth(true);
        awaitMessage("Connected");
    }
}
