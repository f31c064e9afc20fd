/*
 * Wraps one java.net.Socket, opened by the constructor, and hands out its two streams.
 */
package app.net.socket.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

// A TCP connection to the gate server
public class SocketConnection {

    private final Socket socket;

    /**
     * Connects immediately, so an unknown host or a refused port throws IOException from here.
     */
    public SocketConnection(String host, int port) throws IOException {
        socket = new Socket(host, port);
    }

    /**
     * Fixed at true, with no check of the platform.
     */
    public static boolean isSupported() {
        return true;
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public void close() throws IOException {
        socket.close();
    }
}
