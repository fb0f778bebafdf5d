/*
 * Immutable holder of one DeviceId, built only through create; copyOf returns a new instance
 * around the same identifier.
 */
package com.e1c.g5rt.usermanager.domain.device;

/**
 * Устройство, к которому привязан пользователь.
 */
public final class Device {

    private final DeviceId deviceId;

    private Device(final DeviceId deviceId) {
        this.deviceId = deviceId;
    }

    public static Device create(final DeviceId deviceId) {
        return new Device(deviceId);
    }

    public DeviceId deviceId() {
        return deviceId;
    }

    /**
     * Копия устройства.
     */
    public static Device copyOf(final Device device) {
        // The DeviceId record is shared, not copied.
        return create(device.deviceId);
    }
}
