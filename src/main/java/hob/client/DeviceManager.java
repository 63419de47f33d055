package hob.client;

/** DeviceHost under the rdpdr channel's name. */
interface DeviceManager extends DeviceHost {
}
