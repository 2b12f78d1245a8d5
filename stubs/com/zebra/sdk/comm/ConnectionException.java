/*
 * Stand-in for the Zebra Link-OS SDK's com.zebra.sdk.comm.ConnectionException (not on Maven
 * Central): what the stand-in BluetoothConnection throws when there is no printer.
 */
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {

    public ConnectionException(String message) {
        super(message);
    }
}
