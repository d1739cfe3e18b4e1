package library;

public class Serialbluetooth {

    private static final Serialbluetooth ourInstance = new Serialbluetooth();
    SerialBluetooth2 bThread;

    public static Serialbluetooth getInstance() {
        return ourInstance;
    }

    /**
     * Must run before getMessage or getData, which otherwise find bThread null.
     */
    public void startBThread() {

        bThread = new SerialBluetooth2();
        bThread.start();
    }


    public String getMessage() {

        String tmp = bThread.getMessage();
        return tmp;
    }

    public String getData() {

        String tmp = bThread.getData();
        return tmp;
    }
}
