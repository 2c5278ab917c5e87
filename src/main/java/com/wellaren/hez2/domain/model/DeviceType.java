/*
 * Enumerates the two device kinds, Phone and Tablet, with no behaviour.
 */
package com.wellaren.hez2.domain.model;

public enum DeviceType {
    Phone, Tablet
}
