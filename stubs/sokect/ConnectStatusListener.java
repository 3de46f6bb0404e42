/*
 * Replacement for the maker's sokect library (written from the app's callers): connection status of a DLCSocket.
 * Status 1 connected, 2 connect failed, 3 connection lost, 4 closed by closeSocket. The flag is true once the
 * socket was closed by its owner (so no reconnect is wanted), false otherwise. Called on the socket's own thread,
 * and for status 4 on the thread that called closeSocket.
 */
package sokect;

public interface ConnectStatusListener {
    void onConnectStatus(String host, int port, int status, boolean closed);
}
