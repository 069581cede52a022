// Stand-in for the label printer vendor's Bluetooth SDK (package printer, a vendor jar no registry
// serves). There is no printer here: connect() links to a paired device by its MAC address, and
// what would be printed is kept where a test can see it (printed(), lastImage()).
package printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class BluetoothHelper {

    /** The mode the app selects before printing. */
    public static final int printMode = 0;

    private static final String PORT_PREFIX = "Bluetooth,";

    private static volatile String linkedAddress;
    private static volatile int mode = printMode;
    private static Bitmap pageImage;
    private static final List<Bitmap> printed = Collections.synchronizedList(new ArrayList<Bitmap>());

    private BluetoothHelper() {
    }

    /**
     * Links to the paired device the port names ("Bluetooth,&lt;MAC&gt;"). Returns 0 when linked;
     * -1 for a malformed port or no Bluetooth adapter, -2 when no paired device has that address.
     */
    public static int connect(String port) {
        if (port == null || !port.startsWith(PORT_PREFIX)) {
            return -1;
        }
        String address = port.substring(PORT_PREFIX.length()).trim();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return -1;
        }
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                if (address.equalsIgnoreCase(device.getAddress())) {
                    linkedAddress = device.getAddress();
                    return 0;
                }
            }
        }
        return -2;
    }

    public static boolean isConnected() {
        return linkedAddress != null;
    }

    public static boolean isOpened() {
        return linkedAddress != null;
    }

    public static void disconnect() {
        linkedAddress = null;
        synchronized (BluetoothHelper.class) {
            pageImage = null;
        }
    }

    /** Starts a new page; the page geometry arguments are not interpreted here. */
    public static synchronized void configurePrinter(String offset, String horizontalDpi, String verticalDpi,
            String height, String quantity) {
        requireLink();
        pageImage = null;
    }

    public static void setMode(int printMode) {
        mode = printMode;
    }

    /** Puts the image on the current page; the position arguments are not interpreted here. */
    public static synchronized void printImage(String x, String y, Bitmap image) {
        requireLink();
        pageImage = image;
    }

    /** Prints the current page: its image joins printed(). */
    public static synchronized void print() {
        requireLink();
        if (pageImage != null) {
            printed.add(pageImage);
            pageImage = null;
        }
    }

    /** For tests: every image printed so far, oldest first. */
    public static List<Bitmap> printed() {
        synchronized (printed) {
            return new ArrayList<>(printed);
        }
    }

    /** For tests: the image printed last, or null. */
    public static Bitmap lastImage() {
        synchronized (printed) {
            return printed.isEmpty() ? null : printed.get(printed.size() - 1);
        }
    }

    /** For tests: the address of the linked device, or null. */
    public static String connectedAddress() {
        return linkedAddress;
    }

    /** For tests: ends the link and forgets what was printed. */
    public static void reset() {
        disconnect();
        printed.clear();
        mode = printMode;
    }

    private static void requireLink() {
        if (linkedAddress == null) {
            throw new IllegalStateException("printer not connected");
        }
    }
}
