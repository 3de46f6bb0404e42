/*
 * Replacement for the maker's sokect library (written from the app's callers): receives each line the peer sends
 * (without its line end), on the socket's own thread.
 */
package sokect;

public interface SocketDataReceiveListener {
    void onSocketDataReceive(String host, int port, byte[] data);
}
