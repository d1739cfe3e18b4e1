/*
 * Runs a background loop that connects to one bonded Bluetooth device over an RFCOMM socket and
 * reads text lines from it. While the status string is not CONNECTED, run() calls init_bluetooth
 * and stores its returned status. Once connected, it polls ReadData. About ten seconds without a
 * line moves the status through CONNECTION_LOST and RECONNECT and closes the socket, so the next
 * init_bluetooth call opens a new one. Other threads read the status and the last line through
 * getMessage and getData.
 */
package library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class SerialBluetooth2 extends Thread {

    public SerialBluetooth2() {
        // Starting at OFF, which is not CONNECTED, makes the first pass of run() call
        // init_bluetooth.
        BStatus = OFF;
    }

    volatile ArrayList<BluetoothDevice> devices_true = new ArrayList<>();
    volatile ArrayList<String> device_names = new ArrayList<>();
    /**
     * Fixed service UUID used by both socket creations in init_bluetooth.
     */
    final UUID mUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    volatile BluetoothAdapter adapter;                        //Android Device Bluetooth adapter object
    volatile BluetoothSocket skt;

    volatile BluetoothDevice cur_device;
    volatile BluetoothDevice con_device;

    volatile Set<BluetoothDevice> devices;
    volatile InputStream inputStream;
    volatile BufferedReader bufferReader;
    volatile OutputStream outputStream;
    volatile BluetoothSocket Socket;

    private volatile boolean exit = false;
    /**
     * Holds either one of the status constants below or an "Error :" text from init_bluetooth;
     * run() compares it with CONNECTED using equals.
     */
    private volatile String BStatus = "";
    private volatile String AckMsg = "Unity is here";
    private volatile String Data = "";
    private static volatile String OFF = "Please Turn on Bluetooth";
    private static volatile String NOT_PAIRED = "Device Not Paired";
    private static volatile String CONNECTING = "Connecting";
    private static volatile String CONNECTED = "Connected";
    private static volatile String CONNECTION_LOST = "Connection Lost";
    private static volatile String RECONNECT = "Reconnecting";
    private static volatile String ERROR = "Error";


    void setStat(String x) {
        this.BStatus = x;
    }

    boolean statIs(String y) {

        if (BStatus.equals(y)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each round writes AckMsg with a newline 20 times, waits 20 ms, then returns true as soon as
     * any byte is waiting; it returns false once the socket reports not connected, and any
     * exception ends in true.
     */
    private boolean getAck() {


        try {
            while (true) {
                if (!skt.isConnected()) {
                    return false;
                }
                for (int i = 0; i < 20; i++) {
                    outputStream.write((this.AckMsg + "\n").getBytes());
                    outputStream.flush();
                }

                Thread.sleep(20, 0);

                if (inputStream.available() > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return true;
    }


    /**
     * Works through four steps in order, each skipped once its state exists: adapter, chosen
     * device, socket, connection; the returned string becomes BStatus in run().
     */
    private String init_bluetooth() {


        try {
            if (adapter == null) {
                //init the Adapter
                adapter = BluetoothAdapter.getDefaultAdapter();
            }
            // The adapter is fetched again before OFF is reported, so Bluetooth switched on since
            // the last pass is picked up.
            if (!(adapter.isEnabled())) {

                //check for Bluetooth
                adapter = BluetoothAdapter.getDefaultAdapter();
                if (!adapter.isEnabled()) {
                    return OFF;
                }
            }
            // Both lists are rebuilt in the same order, so an index in device_names gives the
            // matching device in devices_true.
            if (cur_device == null) {
                devices_true.clear();
                device_names.clear();
                devices = adapter.getBondedDevices();
                Log.d("unity","test1");
                for (BluetoothDevice device : devices) {
                    devices_true.add(device);
                    device_names.add(device.getName());

                }
                Log.d("unity", "test2");
                try {
                    // indexOf gives -1 when no bonded device has this name, and get(-1) throws,
                    // which becomes NOT_PAIRED.
                    cur_device = devices_true.get(device_names.indexOf("H-C-2010-06-01"));
                } catch (IndexOutOfBoundsException ex) {
                    Log.d("unity", "test3");
                    return NOT_PAIRED;
                }
                Log.d("unity", "test4");


            }
            if (skt == null) {

                con_device = adapter.getRemoteDevice(cur_device.getAddress());    //BluetoothDevice of the obtained MAC address

                skt = con_device.createInsecureRfcommSocketToServiceRecord(mUUID);

            }
            // A RECONNECT status forces a new connection even if the socket still claims to be
            // connected; a fresh socket replaces the closed one.
            if (!skt.isConnected() || (statIs(RECONNECT))) {

                con_device = adapter.getRemoteDevice(cur_device.getAddress());    //BluetoothDevice of the obtained MAC address

                skt.close();
                //create a socket
                skt = con_device.createInsecureRfcommSocketToServiceRecord(mUUID);
                adapter.cancelDiscovery();
                // connect() blocks, and a failure throws IOException, mapped to CONNECTING so
                // run() simply tries again on its next pass.
                skt.connect();
                inputStream = skt.getInputStream();
                // The streams are replaced on every reconnect, so ReadData and getAck always use
                // the current socket.
                bufferReader = new BufferedReader(new InputStreamReader(inputStream));
                outputStream = skt.getOutputStream();


                if (!skt.isConnected()) {
                    return CONNECTING;
                }
            }
        } catch (IOException ex) {
            return CONNECTING;
        } catch (Exception e) {
            // Other exceptions, such as a null adapter on a device without Bluetooth, give a
            // non-CONNECTED text, so run() keeps retrying.
            return "Error :" + e.toString();    //In Case of Unexpected Errors
        }
        return CONNECTED;
    }

    /**
     * Returns true after reading a line, and false when no bytes are waiting or after an
     * IOException. Data keeps the last line read.
     */
    private boolean ReadData() {

        try {
            // A line is read only when the reader reports characters waiting, which keeps each
            // poll short.
            if (bufferReader.ready()) {
                String d = bufferReader.readLine();

                // readLine returns null at end of stream, so Data can become null here.
                this.Data = d;
            } else {
                return false;
            }

        } catch (IOException ex) {
            return false;
        }

        return true;
    }


    public void run() {

        while (true) {
            if (this.exit) {
                break;
            }
            if (this.BStatus.equals(CONNECTED)) {
                // Each empty poll sleeps 10 ms, so 1000 misses in a row is about 10 s without a
                // line.
                int count = 0;
                while (true) {
                    if (count == 1000) {
                        break;
                    } else {
                        if (ReadData()) {
                            break;
                        } else {
                            count += 1;
                            try {
                                Thread.sleep(10, 0);
                                // no data for a long while: drop the socket so it gets reconnected
                                if (count == 1000) {
                                    // The two one-second pauses let getMessage callers see each
                                    // status; the socket is then closed while the status is
                                    // RECONNECT, which makes init_bluetooth rebuild it.
                                    this.BStatus = CONNECTION_LOST;
                                    Thread.sleep(1000, 0);
                                    this.BStatus = RECONNECT;
                                    Thread.sleep(1000, 0);
                                    skt.close();
                                    break;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } else {
                // Any result other than CONNECTED leads straight to another init_bluetooth call on
                // the next pass, with no delay.
                this.BStatus = init_bluetooth();
            }
        }
    }

    /**
     * Spins on the clock without sleeping until delay milliseconds have passed.
     */
    void waitMillis(long delay) {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() < start + delay) ;
    }

    public String  getMessage() {

        return this.BStatus;
    }
    /**
     * Returns the last line read, which stays the same until a new line arrives and is empty
     * before the first one.
     */
    public String  getData() {

        return this.Data;
    }


}
