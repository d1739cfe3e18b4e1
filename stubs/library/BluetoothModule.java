package library;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.IOException;
import java.util.Collections;

import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Stand-in for the serial Bluetooth module at the other end of the link, since no device is here.
 * Robolectric's shadows play the phone's Bluetooth adapter: the module is bonded to it under a name,
 * and its lines go into the socket that the running SerialBluetooth2 created and connected itself.
 */
public class BluetoothModule {

    /** Makes the module with this name and address the adapter's one bonded device. */
    public static void bond(String name, String address) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
    }

    /** Sends the text and a newline over the link in one write, as the module writes it. */
    public static void send(String line) throws IOException {
        shadowOf(Serialbluetooth.getInstance().bThread.skt).getInputStreamFeeder()
                .write((line + "\n").getBytes());
    }
}
