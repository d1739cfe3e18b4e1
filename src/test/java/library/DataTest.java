/*
 * Connects to the bonded module, sends lines over the link and checks that getData reports the
 * latest line each time.
 */
package library;

import org.junit.Test;

public class DataTest extends Game {

    @Test
    public void dataIsTheLastLineSent() throws Exception {
        bluetooth(true);
        bond(MODULE);
        plugin.startBThread();
        awaitMessage("Connected");
        BluetoothModule.send("first");
        await(plugin::getData, "first", 3000);
        BluetoothModule.send("second");
        await(plugin::getData, "second", 3000);
        // One write holding two lines must leave the data at the later line, "fourth".
        BluetoothModule.send("third\nfourth");
        await(plugin::getData, "fourth", 3000);
    }
}
