/*
 * Stand-in for the Zebra Link-OS SDK's com.zebra.sdk.comm.BluetoothConnection (not on Maven
 * Central). Plain: there is no Zebra printer behind it, so open() always fails.
 * Written from the app's one caller (Print_SmileFish.zebra_print), not from the SDK.
 */
package com.zebra.sdk.comm;

public class BluetoothConnection {

    private final String macAddress;

    public BluetoothConnection(String macAddress) {
        this.macAddress = macAddress;
    }

    public void open() throws ConnectionException {
        throw new ConnectionException("No Zebra printer at " + macAddress + " (SDK stand-in)");
    }

    public boolean isConnected() {
        return false;
    }

    public void close() {
    }
}
