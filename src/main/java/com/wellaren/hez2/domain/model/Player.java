package com.wellaren.hez2.domain.model;

import android.bluetooth.BluetoothDevice;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Persisted player: the local user, the computer, or a Bluetooth opponent found by address.
 */
@DatabaseTable
public class Player {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String bluetoothId;
    /**
     * Stored as the constant's name, so renaming a PlayerType constant leaves rows already stored
     * unreadable. The same holds for deviceType.
     */
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private PlayerType playerType;
    @DatabaseField(dataType = DataType.ENUM_STRING)
    private DeviceType deviceType;
    @DatabaseField
    private int streakWin;
    @DatabaseField
    private int streakLose;

    /**
     * Not stored: the device and list header of a player shown in the Bluetooth players dialog.
     */
    public transient BluetoothDevice device;
    public transient char headerID;
    public transient String header;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBluetoothId() {
        return bluetoothId;
    }

    public void setBluetoothId(String bluetoothId) {
        this.bluetoothId = bluetoothId;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public void setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public int getStreakWin() {
        return streakWin;
    }

    public int getStreakLose() {
        return streakLose;
    }

    /**
     * Two players are the same when their Bluetooth addresses match.
     */
    @Override
    public boolean equals(Object o) {
        // Equal when it is the same object, or when both carry the same non-null bluetoothId. Two
        // players with no address are never equal unless they are the same instance.
        return o == this || o instanceof Player && bluetoothId != null && bluetoothId.equals(((Player) o).bluetoothId);
    }

    @Override
    public int hashCode() {
        // A missing address hashes to 0. This stays consistent with equals, because such a player
        // is only ever equal to itself.
        return bluetoothId == null ? 0 : bluetoothId.hashCode();
    }
}
