package hob.client;

import app.codec.ByteChunk;
import app.codec.ByteWriter;
import app.codec.IdPool;
import app.codec.PipeBuffer;
import app.codec.Platform;
import app.codec.RegistryBase;
import app.codec.RegistryKeyException;
import app.codec.Settings;
import hob.rdp.ca_mcschannel$i_data_input;

import java.util.Hashtable;
import java.util.Vector;

final class RdpdrChannel extends VirtualChannel implements DeviceManager, DeviceDataSink {
    private final Session session;
    private final PrintSession context;
    private final String clientName;
    private final Hashtable printerNames;
    private final Hashtable printerIds;
    private final Hashtable driveNames;
    private final Hashtable comPortNames;
    private final Hashtable lptPortNames;
    private final Hashtable smartCardNames;
    private final Vector devices;
    private boolean initialized;
    private boolean forceFullSync;
    private final boolean ignoreInvalidDevices;
    private final IdPool deviceTable;
    private int versionMajor;
    private int versionMinor;
    private int capabilities;

    static RdpdrChannel create(Session session, PrintSession context) {
        RdpdrChannel channel = new RdpdrChannel(session, context, session.getClientName());
        session.registerChannel("ms", channel);
        return channel;
    }

    private RdpdrChannel(Session session, PrintSession context, String clientName) {
        super("rdpdr", 1115684864);
        this.session = session;
        this.context = context;
        this.clientName = clientName;
        printerNames = new Hashtable();
        printerIds = new Hashtable();
        driveNames = new Hashtable();
        comPortNames = new Hashtable();
        lptPortNames = new Hashtable();
        this.smartCardNames = new Hashtable();
        devices = new Vector();
        deviceTable = new IdPool(256);
        ignoreInvalidDevices = session.getBooleanOption("RDPDRIGNOREINVALIDDEVS");
        int major = 2;
        int minor = 5;
        if (session.isExtended() && Platform.isWindows()) {
            int platform;
            major = Platform.getMajorVersion(platform = Platform.getOsVersion());
            minor = Platform.getMinorVersion(platform);
        }
        versionMajor = major;
        versionMinor = minor;
    }

    protected final int data_received(byte[] data, int offset, int length, int total, int flags) {
        return processReceived(0, data, offset, length, total, (flags & 1) != 0, (flags & 2) != 0, (flags & 16711680) != 0);
    }

    protected final int handlePacket(PipeBuffer buffer, boolean flag) {
        ByteChunk chunk;
        int component = (chunk = new ByteChunk(buffer)).readShortLE();
        int packetId = chunk.readShortLE();
        switch (component) {
            // core component
            case 17522:
                switch (packetId) {
                    case 17219:
                        {
                            chunk.readShortLE();
                            chunk.readShortLE();
                            chunk.readIntLE();
                            if ((this.capabilities & 4) == 0) {
                                this.forceFullSync = true;
                            }
                            this.startDevices();
                            break;
                        }
                    case 18770:
                        if (!dispatchToDevice(chunk, flag)) {
                            return 1;
                        }
                        break;
                    case 18798:
                        {
                            chunk.readShortLE();
                            int clientVersion = chunk.readShortLE();
                            int value = chunk.readIntLE();
                            boolean enabled = this.session.isExtended();
                            ByteWriter header;
                            (header = new ByteWriter(50)).rewindTo(38);
                            header.writeShortLE(17522);
                            header.writeShortLE(17219);
                            header.writeShortLE(1);
                            header.writeShortLE(enabled ? 12 : 10);
                            if (clientVersion < 12) {
                                value = ByteChunk.toInt(this.session.getClientIdBytes(), 0, 4);
                            }
                            header.writeIntLE(value);
                            header.markLimit();
                            this.sendPacket(header.buffer, header.start, header.length());
                            String name;
                            int nameBytes = (name = this.clientName).length() + 1 << 1;
                            ByteWriter body;
                            (body = new ByteWriter(nameBytes + 54)).rewindTo(38);
                            body.writeShortLE(17522);
                            body.writeShortLE(17230);
                            body.writeIntLE(1);
                            body.writeIntLE(0);
                            body.writeIntLE(nameBytes);
                            body.writeUtf16Z(name);
                            body.markLimit();
                            this.sendPacket(body.buffer, body.start, body.length());
                            break;
                        }
                    case 21328:
                        handleCapabilities(chunk);
                        break;
                    case 21836:
                        {
                            forceFullSync = true;
                            this.startDevices();
                            break;
                        }
                    case 25714:
                        {
                            int id = chunk.readIntLE();
                            int flag1 = chunk.readIntLE();
                            PrinterBase device;
                            synchronized (this.deviceTable) {
                                device = (PrinterBase) this.deviceTable.get(id);
                            }
                            if (device == null) {
                                if (!this.ignoreInvalidDevices) {
                                    throw new Error("invalid device id 0x" + Integer.toHexString(id));
                                }
                                break;
                            }
                            if (flag1 == 0) {
                                if (device.state == 2) {
                                    device.reset();
                                }
                                device.state = 2;
                                device.activate();
                            }
                            break;
                        }
                    default:
                        this.session.trace("unknown core packet 0x" + Integer.toHexString(packetId));
                        break;
                }
                break;
            // printing component
            case 20562:
                switch (packetId) {
                    case 20547:
                        {
                            int kind;
                            switch (kind = chunk.readIntLE()) {
                                case 1:
                                case 2:
                                    {
                                        int skipLen = 0;
                                        if (kind == 1) {
                                            chunk.skip(8);
                                            skipLen = chunk.readIntLE() + chunk.readIntLE();
                                        }
                                        int nameLen = chunk.readIntLE();
                                        int dataLen = chunk.readIntLE();
                                        chunk.skip(skipLen);
                                        String printerName = chunk.readUnicode((nameLen >> 1) - 1);
                                        chunk.skip(2);
                                        Session session = this.session;
                                        RegistryBase registry = null;
                                        try {
                                            registry = session.openRegistry(false);
                                            String key = "Software/Microsoft/" +
                                                    "Terminal Server Client/" +
                                                    "Default/AddIns/" +
                                                    "RDPDR/" +
                                                    printerName.replace('/', '!');
                                            byte[] data = new byte[dataLen];
                                            chunk.readBytes(data, 0, dataLen);
                                            registry.setBinaryValue(registry.getRoot(2), key, "AutoPrinterCacheData", data, dataLen);
                                            registry.flush();
                                        } catch (RegistryKeyException notFound) {
                                        } catch (Exception err) {
                                            session.logError("failed to write printer settings", err);
                                        } finally {
                                            if (registry != null) {
                                                registry.dispose();
                                            }
                                        }
                                        break;
                                    }
                                case 3:
                                    {
                                        chunk.readUnicode((chunk.readIntLE() >> 1) - 1);
                                        chunk.skip(2);
                                        break;
                                    }
                                case 4:
                                    {
                                        int nameLen = chunk.readIntLE();
                                        int dataLen = chunk.readIntLE();
                                        chunk.readUnicode((nameLen >> 1) - 1);
                                        chunk.skip(2);
                                        chunk.readUnicode((dataLen >> 1) - 1);
                                        chunk.skip(2);
                                        break;
                                    }
                                default:
                                    throw new IllegalArgumentException("unknown server printer cache event " + kind);
                            }
                            break;
                        }
                    default:
                        this.session.trace("unknown printing packet 0x" + Integer.toHexString(packetId));
                        break;
                }
                break;
            default:
                throw new Error("RDPDR unknown component 0x" + Integer.toHexString(component) + " packetid 0x" + Integer.toHexString(packetId));
        }
        chunk.release();
        return 0;
    }

    public final void sendData(byte[] data, int offset, int length, int flags) {
        super.sendData(data, offset, length, flags);
    }

    protected final void event_disconnected() {
        PrinterBase.detachAll(deviceTable);
        initialized = false;
    }

    private byte[] readPrinterSettings(String printerName) {
        Session session = this.session;
        RegistryBase registry = null;
        try {
            registry = session.openRegistry(true);
            String key = "Software/Microsoft/" +
                    "Terminal Server Client/" +
                    "Default/AddIns/" +
                    "RDPDR/" +
                    printerName.replace('/', '!');
            return registry.getBinaryValue(registry.getRoot(2), key, "AutoPrinterCacheData");
        } catch (RegistryKeyException notFound) {
        } catch (Exception err) {
            session.logError("failed to read printer settings", err);
            return null;
        } finally {
            if (registry != null) {
                registry.dispose();
            }
        }
        return null;
    }

    public final PrinterBase createDevice(int type, Settings settings) {
        Session session = this.session;
        String deviceName;
        PrinterBase device;
        switch (type) {
            case 0:
            case 2:
            case 3:
            case 4:
                {
                    String driver;
                    if ((driver = settings.getString("DRIVER")) == null) {
                        throw new IllegalArgumentException("missing DRIVER field for configured printer");
                    }
                    String printerKey;
                    String printerName = allocateName(printerKey = settings.getStringOrDefault("NAME", driver).replace('\\', '/'), printerNames, printerKey);
                    if ((deviceName = allocateName(null, printerIds, "PRN")) == null) {
                        return null;
                    }
                    byte[] cache = readPrinterSettings(printerName);
                    PrinterDevice printer = new PrinterDevice(type, printerName, driver, deviceName + ":", cache, session, context, settings);
                    device = printer;
                    printer.deviceType = 4;
                    break;
                }
            case 1:
                {
                    String localPath;
                    if ((localPath = settings.getString("LOCALPATH")) != null && localPath.length() != 0) {
                        if ((deviceName = allocateName(settings.getString("SHARENAME"), comPortNames, "locCOM")) == null) {
                            return null;
                        }
                        (device = new DriveRedirector(0, 2, localPath, deviceName, '\u0000', 3, 0, session)).deviceType = 1;
                        break;
                    } else {
                        return null;
                    }
                }
            case 5:
                {
                    String localPath = settings.getString("LOCALPATH");
                    String shareName;
                    if ((shareName = settings.getString("SHARENAME")) == null || shareName.length() == 0 || shareName.equalsIgnoreCase("null")) {
                        shareName = localPath;
                    }
                    if ((deviceName = DriveRedirector.allocateUniqueName(shareName, driveNames)) == null) {
                        return null;
                    }
                    int flags = 0;
                    if (settings.getBoolean("READACCESS")) {
                        flags = 1;
                    }
                    if (settings.getBoolean("WRITEACCESS")) {
                        flags |= 2;
                    }
                    boolean caseSensitive;
                    if (settings.valueEquals("CASESENSITIVE", "SYSTEM")) {
                        caseSensitive = !Platform.isWindows();
                    } else {
                        caseSensitive = settings.getBoolean("CASESENSITIVE");
                    }
                    if (caseSensitive) {
                        flags |= 4;
                    }
                    if (settings.getBoolean("STRICTCASESENSITIVITY")) {
                        flags |= 8;
                    }
                    if (settings.getBoolean("_16BIT")) {
                        flags |= 16;
                    }
                    if (settings.getBoolean("TEMPORARY")) {
                        flags |= 32;
                    }
                    (device = new DriveRedirector(0, 0, localPath, deviceName, '\u0000', flags, settings.getInt("CASETYPE", 0), session)).deviceType = 8;
                    break;
                }
            case 6:
                {
                    String localPath;
                    if ((localPath = settings.getString("LOCALPATH")) != null && localPath.length() != 0) {
                        if ((deviceName = allocateName(settings.getString("SHARENAME"), lptPortNames, "locLPT")) == null) {
                            return null;
                        }
                        (device = new DriveRedirector(0, 1, localPath, deviceName, '\u0000', 3, 0, session)).deviceType = 2;
                        break;
                    } else {
                        return null;
                    }
                }
            case 7:
                deviceName = "SCARD";
                if (this.smartCardNames.put(deviceName, deviceName) != null) {
                    return null;
                }
                (device = new DriveRedirector(0, 3, "", deviceName, '\u0000', 3, 0, session)).deviceType = 32;
                break;
            default:
                return null;
        }
        device.dosName = deviceName;
        synchronized (deviceTable) {
            devices.addElement(device);
            if (initialized) {
                int index = devices.size() - 1;
                announceDevices(devices, index, index);
                sendDeviceList(devices, index, index);
            }
        }
        return device;
    }

    public final void removeDevice(PrinterBase device) {
        synchronized (deviceTable) {
            int indexOf;
            if ((indexOf = devices.indexOf(device)) < 0) {
                throw new IllegalArgumentException("Unknown device");
            }
            int id = device.getId();
            if (device.state == 0) {
                devices.removeElementAt(indexOf);
                return;
            }
            byte[] packet;
            ByteWriter.putIntBE(packet = new byte[50], 38, 1917078852);
            ByteWriter.putIntLE(packet, 42, 1);
            ByteWriter.putIntLE(packet, 46, id);
            sendPacket(packet, 38, 12);
            device.state = 0;
            deviceTable.release(id);
            devices.removeElementAt(indexOf);
            switch (device.deviceType) {
                case 1:
                    {
                        this.comPortNames.remove(device.dosName);
                        break;
                    }
                case 2:
                    {
                        lptPortNames.remove(device.dosName);
                        break;
                    }
                case 4:
                    {
                        printerNames.remove(((PrinterDevice) device).printerName);
                        printerIds.remove(device.dosName);
                        break;
                    }
                case 8:
                    {
                        driveNames.remove(device.dosName);
                        break;
                    }
                case 32:
                    {
                        smartCardNames.remove(device.dosName);
                        break;
                    }
            }
            return;
        }
    }

    public final DriveRedirector findDriveDevice(String name, boolean flag) {
        IdPool table;
        synchronized (table = this.deviceTable) {
            int size = devices.size();
            for (int i = 0; i < size; i++) {
                PrinterBase device;
                DriveRedirector drive;
                if ((device = (PrinterBase) devices.elementAt(i)).deviceType == 8 && (drive = (DriveRedirector) device).matchesRoot(name, flag)) {
                    return drive;
                }
            }
            return null;
        }
    }

    private void announceDevices(Vector list, int from, int to) {
        for (int index = from; index <= to; index++) {
            PrinterBase device = (PrinterBase) list.elementAt(index);
            device.attach(deviceTable.add(device), this);
        }
    }

    private void sendDeviceList(Vector list, int from, int to) {
        boolean forceFull = this.forceFullSync;
        int size = 8;
        int count = 0;
        PrinterBase[] included = new PrinterBase[to - from + 1];
        for (; from <= to; from++) {
            PrinterBase device;
            int status;
            if ((status = (device = (PrinterBase) list.elementAt(from)).writeAnnounceData(null, 0, 0, forceFull)) >= 0) {
                size += status + 8;
                included[count] = device;
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        int offset = 38;
        byte[] packet;
        ByteWriter.putIntBE(packet = new byte[size + 38], 38, 1917075780);
        offset += 4;
        ByteWriter.putIntLE(packet, 42, count);
        offset += 4;
        for (int index = 0; index < count; index++) {
            PrinterBase device;
            int status;
            if ((status = (device = included[index]).writeAnnounceData(packet, offset + 8, 0, forceFull)) < 0) {
                throw new IllegalStateException("unexpected device status");
            }
            ByteWriter.putIntLE(packet, offset, device.deviceType);
            offset += 4;
            ByteWriter.putIntLE(packet, offset, device.getId());
            offset += status + 4;
            device.state = 1;
        }
        sendPacket(packet, 38, offset - 38);
    }

    private void startDevices() {
        synchronized (deviceTable) {
            if (!initialized) {
                initialized = true;
                announceDevices(devices, 0, devices.size() - 1);
            }
            sendDeviceList(devices, 0, devices.size() - 1);
        }
    }

    private boolean dispatchToDevice(ByteChunk chunk, boolean flag) {
        int id = chunk.readIntLE();
        PrinterBase device;
        synchronized (deviceTable) {
            device = (PrinterBase) deviceTable.get(id);
        }
        if (device == null) {
            if (ignoreInvalidDevices) {
                return true;
            }
            throw new Error("invalid device id 0x" + Integer.toHexString(id));
        }
        return device.handleRequest(chunk, flag);
    }

    private void handleCapabilities(ByteChunk chunk) {
        int caps = 0;
        int count = chunk.readShortLE();
        chunk.skip(2);
        for (int index = 0; index < count; index++) {
            int type = chunk.readShortLE();
            int length = chunk.readShortLE() - 8;
            int value = chunk.readIntLE();
            int end = chunk.position() + length;
            switch (type) {
                case 1:
                    {
                        chunk.readIntLE();
                        chunk.readIntLE();
                        chunk.readShortLE();
                        chunk.readShortLE();
                        chunk.readIntLE();
                        chunk.readIntLE();
                        caps = chunk.readIntLE();
                        chunk.readIntLE();
                        chunk.readIntLE();
                        if (value > 1) {
                            chunk.readIntLE();
                        }
                        break;
                    }
                case 2:
                case 3:
                case 4:
                case 5:
                    break;
                default:
                    System.out.println("unknown caps type" + type);
                    break;
            }
            chunk.setPosition(end);
        }
        capabilities = caps;
        boolean extended = session.isExtended();
        ByteWriter writer;
        (writer = new ByteWriter(122)).rewindTo(38);
        writer.writeShortLE(17522);
        writer.writeShortLE(17232);
        writer.writeShortLE(5);
        writer.writeShortLE(0);
        writer.writeShortLE(1);
        writer.writeShortLE(extended ? 44 : 40);
        int version = extended ? 2 : 1;
        writer.writeIntLE(version);
        writer.writeIntLE(versionMajor);
        writer.writeIntLE(versionMinor);
        writer.writeShortLE(1);
        writer.writeShortLE(extended ? 12 : 5);
        writer.writeIntLE(65535);
        writer.writeIntLE(0);
        writer.writeIntLE(7);
        writer.writeIntLE(0);
        writer.writeIntLE(0);
        if (version >= 2) {
            writer.writeIntLE(0);
        }
        writer.writeShortLE(2);
        writer.writeShortLE(8);
        writer.writeIntLE(1);
        writer.writeShortLE(3);
        writer.writeShortLE(8);
        writer.writeIntLE(1);
        writer.writeShortLE(4);
        writer.writeShortLE(8);
        writer.writeIntLE(1);
        writer.writeShortLE(5);
        writer.writeShortLE(8);
        writer.writeIntLE(1);
        writer.markLimit();
        sendPacket(writer.buffer, writer.start, writer.length());
    }

    public final void sendVirtualChannelData(int channelId, byte[] data, int offset, int length, boolean copy) {
        int start = offset - 8;
        byte[] out;
        if (!copy && start >= 0) {
            out = data;
        } else {
            start = 38;
            out = new byte[length + 46];
            System.arraycopy(data, offset, out, 46, length);
        }
        ByteWriter.putShortLE(out, start, 17522);
        ByteWriter.putShortLE(out, start + 2, 18755);
        ByteWriter.putIntLE(out, start + 4, channelId);
        sendPacket(out, start, length + 8);
    }

    public final void writeHeaderPacket(int id, ByteWriter writer, ca_mcschannel$i_data_input input, int length) {
        writer.prependIntLE(id);
        writer.prependShortLE(18755);
        writer.prependShortLE(17522);
        writer.markStart();
        sendStream(input, length + 8);
    }
}
