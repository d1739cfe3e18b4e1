/*
 * Shares one instance that starts a SerialBluetooth2 thread and relays its status and last line;
 * startBThread must come first.
 */
package library;

public class Serialbluetooth {

    private static final Serialbluetooth ourInstance = new Serialbluetooth();
    SerialBluetooth2 bThread;

    public static Serialbluetooth getInstance() {
        return ourInstance;
    }

    /**
     * Each call starts another thread and keeps a reference only to the newest.
     */
    public void startBThread() {

        bThread = new SerialBluetooth2();
        bThread.start();
    }


    public String getMessage() {

        // bThread is null until startBThread has run.
        return bThread.getMessage();
    }

    public String getData() {

        return bThread.getData();
    }
}
