/*
 * Shared Robolectric base for the tests: its helpers switch the shadow adapter on or off, bond a
 * module and poll the plug-in until a value matches. Every subclass uses the same plug-in object,
 * held in a static field.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import java.util.function.Supplier;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plays the Unity game and the phone's user: starts the library and polls it as each frame does. */
@RunWith(RobolectricTestRunner.class)
public abstract class Game {

    static final String MODULE = "H-C-2010-06-01";
    static final Serialbluetooth plugin = Serialbluetooth.getInstance();

    static void bluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    static void bond(String name) {
        BluetoothModule.bond(name, "00:11:22:33:44:55");
    }

    /**
     * Polls every 20 ms until the value matches or the deadline passes, then asserts once more, so
     * a timeout fails showing the last value polled.
     */
    static void await(Supplier<String> poll, String expected, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!expected.equals(poll.get()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(expected, poll.get());
    }

    static void awaitMessage(String expected) throws InterruptedException {
        await(plugin::getMessage, expected, 3000);
    }
}
