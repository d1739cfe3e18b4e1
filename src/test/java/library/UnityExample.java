package library;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/**
 * Plays the Unity game that loads the plug-in, the phone's user and, through the stand-in, the
 * module, printing each change of status or data. It is run by the README's command alone.
 */
public class UnityExample extends Game {

    @Test
    public void play() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("lines")));
        bluetooth(false);
        plugin.startBThread();
        long start = System.currentTimeMillis();
        String shown = "";
        boolean on = false;
        int sent = 0;
        long next = 0;
        for (long now = 0; now < 16000; now = System.currentTimeMillis() - start) {
            String message = plugin.getMessage();
            String seen = message + "\t" + plugin.getData();
            if (!seen.equals(shown)) {
                shown = seen;
                System.out.println(now + "\t" + shown);
            }
            if (now >= 500 && !on) {
                bluetooth(true);
                bond(System.getProperty("device"));
                on = true;
            }
            if (message.equals("Connected") && sent < lines.size() && now >= next) {
                BluetoothModule.send(lines.get(sent++));
                next = now + 200;
            }
            Thread.sleep(20);
        }
    }
}
