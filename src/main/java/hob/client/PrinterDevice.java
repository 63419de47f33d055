package hob.client;

import app.codec.Settings;

/**
 * A printer announced on the rdpdr channel. Printing over rdpdr is not joined yet: the printer
 * is not announced (writeDeviceInfo -1) and takes no requests.
 */
final class PrinterDevice extends PrinterBase {
    /** The printer's name on the server. */
    final String printerName;

    PrinterDevice(int type, String printerName, String driver, String port, byte[] cache, Session session,
            PrintSession context, Settings settings) {
        this.printerName = printerName;
    }

    protected int writeDeviceInfo(byte[] buffer, int offset, int negotiatedSize, boolean atStartup) {
        return -1;
    }

    public void cancelPending() {
    }
}
