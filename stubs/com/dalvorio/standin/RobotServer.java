/*
 * Stand-in for the robot's own socket (the standalone screen's link): a TCP server on 127.0.0.1 that reads the text
 * commands PersonalOperationActivity sends (one per line, e.g. "CHA0026controller:0013,0026,0000,0000KJ"; the
 * client's "heartbeat" lines are not commands), records them, and sends its state as one PersonalBean JSON line
 * (depth, bat, leakageAlarm, Z, X, Y) every second to each connected client.
 */
package com.dalvorio.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;

public class RobotServer {
    private final ServerSocket server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final JsonObject state = new JsonObject();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "robot-stand-in-ticker");
        t.setDaemon(true);
        return t;
    });

    private RobotServer(int port) throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress("127.0.0.1", port));
        state.addProperty("depth", "2.5");
        state.addProperty("bat", 86);
        state.addProperty("leakageAlarm", 0);
        state.addProperty("Z", 45.0f);
        state.addProperty("X", 0.0);
        state.addProperty("Y", 0.0);
    }

    public static RobotServer start(int port) throws IOException {
        RobotServer s = new RobotServer(port);
        Thread accept = new Thread(s::accept, "robot-stand-in");
        accept.setDaemon(true);
        accept.start();
        s.ticker.scheduleAtFixedRate(s::tick, 1, 1, TimeUnit.SECONDS);
        return s;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The commands received so far, in order. */
    public List<String> received() {
        return received;
    }

    /** Sets a state field sent from the next second on, e.g. set("leakageAlarm", 1). */
    public synchronized void set(String key, Number value) {
        state.addProperty(key, value);
    }

    public void stop() throws IOException {
        ticker.shutdownNow();
        server.close();
        for (Socket c : clients) {
            c.close();
        }
    }

    public static void main(String[] args) throws Exception {
        RobotServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18234);
        System.out.println("127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket c = server.accept();
                clients.add(c);
                Thread t = new Thread(() -> read(c), "robot-stand-in-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket c) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.equals("heartbeat")) {
                    received.add(line);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
        clients.remove(c);
    }

    private void tick() {
        String line;
        synchronized (this) {
            line = new Gson().toJson(state) + "\n";
        }
        for (Socket c : clients) {
            try {
                c.getOutputStream().write(line.getBytes(UTF_8));
                c.getOutputStream().flush();
            } catch (IOException e) {
                clients.remove(c);
            }
        }
    }
}
