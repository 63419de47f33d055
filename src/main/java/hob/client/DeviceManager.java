package hob.client;

/** DeviceHost under the rdpdr channel's name for finding a drive. */
interface DeviceManager extends DeviceHost {
    DriveRedirector findDriveDevice(String path, boolean exact);

    default DriveRedirector findDrive(String path, boolean exact) { return findDriveDevice(path, exact); }
}
