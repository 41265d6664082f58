package com.lorrolor.busseatlk.printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorrolor.busseatlk.ui.BookingHistoryActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The link to a Bluetooth receipt printer. {@link #connect} opens an RFCOMM socket to the device
 * with the serial-port profile on a worker thread; once it is open, a second thread keeps the
 * socket's output stream and writes, in order, the bytes given to {@link #write}. Every change is
 * reported to the Handler with BookingHistoryActivity's MESSAGE_* codes.
 */
public class BluetoothService {

    private static final String TAG = "BluetoothService";

    /**
     * The serial-port profile (SPP), which Bluetooth receipt printers offer.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Doing nothing: new, or stopped.
     */
    public static final int STATE_NONE = 0;
    /**
     * Started and ready to connect; no link.
     */
    public static final int STATE_LISTEN = 1;
    /**
     * Opening the socket to a device.
     */
    public static final int STATE_CONNECTING = 2;
    /**
     * Linked to a device; write() sends bytes.
     */
    public static final int STATE_CONNECTED = 3;

    private final Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private int mState;

    public BluetoothService(Context context, Handler handler) {
        mHandler = handler;
        mState = STATE_NONE;
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * Sets the state and reports it with MESSAGE_STATE_CHANGE, the new state in arg1.
     */
    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(BookingHistoryActivity.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /**
     * Drops any connection or attempt and waits, ready to connect (STATE_LISTEN).
     */
    public synchronized void start() {
        cancelThreads();
        setState(STATE_LISTEN);
    }

    /**
     * Drops any connection or attempt (STATE_NONE).
     */
    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /**
     * Connects to the device on a worker thread, dropping any earlier connection or attempt.
     * The result comes through the Handler: MESSAGE_DEVICE_NAME then STATE_CONNECTED, or
     * MESSAGE_UNABLE_CONNECT and STATE_LISTEN.
     */
    public synchronized void connect(BluetoothDevice device) {
        cancelThreads();
        setState(STATE_CONNECTING);
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
    }

    /**
     * Sends the bytes to the connected device, after any bytes given before. The array is copied,
     * so the caller may change it afterwards (Command.ESC_Align is reused that way). Nothing is
     * sent while not connected, or for null.
     */
    public void write(byte[] out) {
        if (out == null) {
            return;
        }
        ConnectedThread connectedThread;
        synchronized (this) {
            if (mState != STATE_CONNECTED || mConnectedThread == null) {
                return;
            }
            connectedThread = mConnectedThread;
        }
        connectedThread.write(out.clone());
    }

    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    /**
     * Called by the connect thread once the socket is open. A thread that was cancelled meanwhile
     * (stop, start or another connect) closes its socket instead.
     */
    private synchronized void connected(ConnectThread from, BluetoothSocket socket,
                                        BluetoothDevice device) {
        if (from != mConnectThread) {
            closeQuietly(socket);
            return;
        }

        OutputStream outputStream;
        try {
            outputStream = socket.getOutputStream();
        } catch (IOException e) {
            Log.e(TAG, "No output stream", e);
            closeQuietly(socket);
            connectionFailed(from);
            return;
        }
        mConnectThread = null;
        String name = device.getName();
        if (name == null) {
            name = device.getAddress();
        }

        mConnectedThread = new ConnectedThread(socket, outputStream);
        mConnectedThread.start();

        // The name goes first: the activity's STATE_CONNECTED handling shows it.
        Message msg = mHandler.obtainMessage(BookingHistoryActivity.MESSAGE_DEVICE_NAME);
        Bundle bundle = new Bundle();
        bundle.putString(BookingHistoryActivity.DEVICE_NAME, name);
        msg.setData(bundle);
        msg.sendToTarget();

        setState(STATE_CONNECTED);
    }

    /**
     * The socket could not be opened: MESSAGE_UNABLE_CONNECT, then ready again. An attempt that was
     * cancelled meanwhile reports nothing.
     */
    private synchronized void connectionFailed(ConnectThread from) {
        if (from != mConnectThread) {
            return;
        }
        mConnectThread = null;
        mHandler.obtainMessage(BookingHistoryActivity.MESSAGE_UNABLE_CONNECT).sendToTarget();
        setState(STATE_LISTEN);
    }

    /**
     * A write failed on an open link: MESSAGE_CONNECTION_LOST, then ready again.
     */
    private synchronized void connectionLost(ConnectedThread from) {
        if (from != mConnectedThread) {
            return;
        }
        mConnectedThread.cancel();
        mConnectedThread = null;
        mHandler.obtainMessage(BookingHistoryActivity.MESSAGE_CONNECTION_LOST).sendToTarget();
        setState(STATE_LISTEN);
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "Socket close failed", e);
        }
    }

    /**
     * Opens the RFCOMM socket to the device. connect() blocks until the device answers or fails;
     * cancel() closes the socket, which ends it.
     */
    private class ConnectThread extends Thread {
        private final BluetoothDevice mDevice;
        private volatile BluetoothSocket mSocket;
        private volatile boolean mCancelled;

        ConnectThread(BluetoothDevice device) {
            super("BluetoothConnect");
            mDevice = device;
        }

        @Override
        public void run() {
            BluetoothSocket socket = null;
            try {
                socket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                mSocket = socket;
                if (mCancelled) {
                    closeQuietly(socket);
                    return;
                }
                socket.connect();
            } catch (IOException e) {
                Log.e(TAG, "Unable to connect", e);
                closeQuietly(socket);
                connectionFailed(this);
                return;
            }
            connected(this, socket, mDevice);
        }

        void cancel() {
            mCancelled = true;
            closeQuietly(mSocket);
        }
    }

    /**
     * Keeps the open socket and its output stream, and writes the queued bytes in order until
     * cancelled. A failed write means the link is gone.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mSocket;
        private final OutputStream mOutputStream;
        private final BlockingQueue<byte[]> mQueue = new LinkedBlockingQueue<>();
        private volatile boolean mCancelled;

        ConnectedThread(BluetoothSocket socket, OutputStream outputStream) {
            super("BluetoothConnected");
            mSocket = socket;
            mOutputStream = outputStream;
        }

        @Override
        public void run() {
            try {
                while (!mCancelled) {
                    byte[] data = mQueue.take();
                    mOutputStream.write(data);
                    mOutputStream.flush();
                }
            } catch (InterruptedException e) {
                // cancelled
            } catch (IOException e) {
                if (!mCancelled) {
                    Log.e(TAG, "Connection lost", e);
                    connectionLost(this);
                }
            }
        }

        void write(byte[] data) {
            mQueue.add(data);
        }

        void cancel() {
            mCancelled = true;
            interrupt();
            closeQuietly(mSocket);
        }
    }
}
