/*
 * Stand-in for the Zebra Link-OS SDK's com.zebra.sdk.printer.ZebraPrinterFactory (not on Maven
 * Central). Plain: it only hands out a printer over an open connection, and the stand-in
 * connection never opens.
 */
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.ConnectionException;

public class ZebraPrinterFactory {

    public static ZebraPrinter getInstance(BluetoothConnection connection) throws ConnectionException {
        throw new ConnectionException("Connection is not open (SDK stand-in)");
    }
}
