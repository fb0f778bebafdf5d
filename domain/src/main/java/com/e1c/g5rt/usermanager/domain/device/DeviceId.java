package com.e1c.g5rt.usermanager.domain.device;

/**
 * Опознавательный знак устройства.
 */
public record DeviceId(String value) {
}
