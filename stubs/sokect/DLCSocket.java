/*
 * Replacement for the maker's sokect library (written from the app's callers): a line-based TCP client.
 * connect() works on a background thread; when the system property underwaterrobot.robot (host:port) is set it
 * connects there instead of the given address. Each line received goes to the SocketDataReceiveListener; status
 * changes (see ConnectStatusListener) and data are delivered on the socket's own thread, the close that closeSocket
 * reports on the caller's thread. send() writes one line.
 */
package sokect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

public class DLCSocket {
    static final int CONNECTED = 1;
    static final int CONNECT_FAILED = 2;
    static final int LOST = 3;
    static final int CLOSED = 4;
    static final String HEARTBEAT = "heartbeat";

    private ConnectStatusListener mStatusListener;
    private SocketDataReceiveListener mDataListener;
    private Socket mSocket;
    private volatile boolean mClosed;
    private String mHost = "";
    private int mPort;
    private Timer mHeartTimer;

    DLCSocket() {
    }

    public synchronized void setConnectStatusListener(ConnectStatusListener listener) {
        mStatusListener = listener;
        notifyAll();
    }

    public void setSocketDataReceiveListener(SocketDataReceiveListener listener) {
        mDataListener = listener;
    }

    public void connect(final String host, final int port) {
        mHost = host;
        mPort = port;
        mClosed = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                read(host, port);
            }
        }, "DLCSocket-" + host + ":" + port).start();
    }

    private void read(String host, int port) {
        String targetHost = host;
        int targetPort = port;
        String robot = System.getProperty("underwaterrobot.robot");
        if (robot != null && robot.indexOf(':') > 0) {
            targetHost = robot.substring(0, robot.lastIndexOf(':'));
            targetPort = Integer.parseInt(robot.substring(robot.lastIndexOf(':') + 1));
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(targetHost, targetPort), 5000);
        } catch (IOException e) {
            closeQuietly(socket);
            deliverStatus(host, port, CONNECT_FAILED);
            return;
        }
        synchronized (this) {
            if (mClosed) {
                closeQuietly(socket);
                return;
            }
            mSocket = socket;
        }
        deliverStatus(host, port, CONNECTED);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                deliverData(host, port, line.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // the connection ended
        }
        closeQuietly(socket);
        synchronized (this) {
            if (mSocket != socket) {
                return;
            }
            mSocket = null;
            stopHeartTimer();
        }
        deliverStatus(host, port, LOST);
    }

    private void deliverStatus(String host, int port, int status) {
        // The owner sets its listener just after connect(), so a quick first report waits up to 1 s for it.
        synchronized (this) {
            long end = System.currentTimeMillis() + 1000;
            while (mStatusListener == null && System.currentTimeMillis() < end) {
                try {
                    wait(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        // After the owner's close only the close itself is reported.
        if (mStatusListener != null && (status == CLOSED || !mClosed)) {
            mStatusListener.onConnectStatus(host, port, status, mClosed);
        }
    }

    private void deliverData(String host, int port, byte[] data) {
        if (mDataListener != null && !mClosed) {
            mDataListener.onSocketDataReceive(host, port, data);
        }
    }

    /**
     * Writes the text as one line. Throws when not connected.
     */
    public synchronized void send(String text) throws IOException {
        if (mSocket == null) {
            throw new IOException("not connected");
        }
        OutputStream out = mSocket.getOutputStream();
        out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /**
     * Sends the line "heartbeat" every period ms while connected.
     */
    public synchronized void startHeartTimer(long period) {
        stopHeartTimer();
        mHeartTimer = new Timer("DLCSocket-heart", true);
        mHeartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    send(HEARTBEAT);
                } catch (IOException e) {
                    // the reader reports the lost connection
                }
            }
        }, period, period);
    }

    private void stopHeartTimer() {
        if (mHeartTimer != null) {
            mHeartTimer.cancel();
            mHeartTimer = null;
        }
    }

    /**
     * Closes the connection for good: status 4 is reported with the closed flag set, and no other status after it.
     */
    public void closeSocket() throws IOException {
        Socket socket;
        synchronized (this) {
            if (mClosed) {
                return;
            }
            mClosed = true;
            stopHeartTimer();
            socket = mSocket;
            mSocket = null;
        }
        deliverStatus(mHost, mPort, CLOSED);
        if (socket != null) {
            socket.close();
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
