/*
 * Replacement for the maker's sokect library (written from the app's callers): hands out DLCSockets.
 */
package sokect;

public class SocketManager {
    private static final SocketManager sInstance = new SocketManager();

    public static SocketManager getSocketManager() {
        return sInstance;
    }

    public DLCSocket newDlcSocket() {
        return new DLCSocket();
    }
}
