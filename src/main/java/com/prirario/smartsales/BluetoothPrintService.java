package com.prirario.smartsales;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The link to the Bluetooth printer: one RFCOMM (Serial Port Profile) connection at a time.
 * connect() opens it on a background thread; write() sends the print job's bytes over it.
 * The screen that owns the Handler hears back through it:
 * MESSAGE_DEVICE_NAME (key "device_name") once connected, MESSAGE_TOAST (key "toast", a string
 * resource id) when the printer cannot be reached or the connection drops.
 */
public class BluetoothPrintService {

	// Serial Port Profile, the service Bluetooth printers offer
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	// States, as the screens read them with getState()
	public static final int STATE_NONE = 0;       // idle
	public static final int STATE_LISTEN = 1;     // started, no connection
	public static final int STATE_CONNECTING = 2; // connect() is under way
	public static final int STATE_CONNECTED = 3;  // ready to print

	// Message types and keys, as the screens' handlers read them
	public static final int MESSAGE_DEVICE_NAME = 1;
	public static final int MESSAGE_TOAST = 2;
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";

	private final Handler mHandler;
	private ConnectThread mConnectThread;
	private BluetoothSocket mSocket;
	private OutputStream mOutStream;
	private int mState;

	public BluetoothPrintService(Context context, Handler handler) {
		mHandler = handler;
		mState = STATE_NONE;
	}

	public synchronized int getState() {
		return mState;
	}

	/**
	 * Drops any connection and waits for connect(). The printer never calls in, so there is
	 * nothing to listen on.
	 */
	public synchronized void start() {
		Log.d("BB", "BluetoothPrintService start");
		cancelConnect();
		closeSocket();
		mState = STATE_LISTEN;
	}

	/**
	 * Opens the RFCOMM link to the printer on a background thread; the outcome comes back
	 * through the Handler.
	 */
	public synchronized void connect(BluetoothDevice device, boolean secure) {
		Log.d("BB", "BluetoothPrintService connect to " + device.getAddress());
		cancelConnect();
		closeSocket();
		mConnectThread = new ConnectThread(device, secure);
		mState = STATE_CONNECTING;
		mConnectThread.start();
	}

	public synchronized void stop() {
		Log.d("BB", "BluetoothPrintService stop");
		cancelConnect();
		closeSocket();
		mState = STATE_NONE;
	}

	/**
	 * Sends the bytes to the printer. Nothing is sent while not connected.
	 */
	public void write(byte[] out) {
		OutputStream os;
		synchronized (this) {
			if (mState != STATE_CONNECTED) {
				Log.d("BB", "BluetoothPrintService write: not connected");
				return;
			}
			os = mOutStream;
		}
		try {
			os.write(out);
			os.flush();
		} catch (IOException e) {
			Log.e("ERROR", "BluetoothPrintService write: " + e.toString());
			connectionLost();
		}
	}

	private synchronized void connected(ConnectThread thread, BluetoothSocket socket, BluetoothDevice device) {
		if (thread != mConnectThread) {
			return;
		}
		mConnectThread = null;
		try {
			mOutStream = socket.getOutputStream();
		} catch (IOException e) {
			Log.e("ERROR", "BluetoothPrintService stream: " + e.toString());
			closeQuietly(socket);
			connectionFailed();
			return;
		}
		mSocket = socket;
		mState = STATE_CONNECTED;

		Message msg = mHandler.obtainMessage(MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(DEVICE_NAME, device.getName());
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	private synchronized void failed(ConnectThread thread) {
		// A connect that stop() or a newer connect() cancelled reports nothing.
		if (thread != mConnectThread) {
			return;
		}
		mConnectThread = null;
		connectionFailed();
	}

	private void connectionFailed() {
		mState = STATE_NONE;
		sendToast(R.string.unable_to_connect);
	}

	private synchronized void connectionLost() {
		closeSocket();
		mState = STATE_NONE;
		sendToast(R.string.connection_lost);
	}

	private void sendToast(int resId) {
		Message msg = mHandler.obtainMessage(MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putInt(TOAST, resId);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	private void cancelConnect() {
		if (mConnectThread != null) {
			ConnectThread t = mConnectThread;
			mConnectThread = null;
			t.cancel();
		}
	}

	private void closeSocket() {
		if (mSocket != null) {
			closeQuietly(mSocket);
			mSocket = null;
		}
		mOutStream = null;
	}

	private static void closeQuietly(BluetoothSocket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			Log.e("ERROR", "BluetoothPrintService close: " + e.toString());
		}
	}

	/**
	 * Makes the RFCOMM socket and blocks in connect() until the printer answers or refuses.
	 */
	private class ConnectThread extends Thread {
		private final BluetoothDevice mDevice;
		private BluetoothSocket mmSocket;

		ConnectThread(BluetoothDevice device, boolean secure) {
			mDevice = device;
			try {
				if (secure) {
					mmSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
				} else {
					mmSocket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
				}
			} catch (IOException e) {
				Log.e("ERROR", "BluetoothPrintService socket: " + e.toString());
			}
		}

		public void run() {
			if (mmSocket == null) {
				failed(this);
				return;
			}
			try {
				mmSocket.connect();
			} catch (IOException e) {
				Log.e("ERROR", "BluetoothPrintService connect: " + e.toString());
				closeQuietly(mmSocket);
				failed(this);
				return;
			}
			connected(this, mmSocket, mDevice);
		}

		void cancel() {
			if (mmSocket != null) {
				closeQuietly(mmSocket);
			}
		}
	}
}
