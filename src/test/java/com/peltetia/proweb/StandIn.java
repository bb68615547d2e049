package com.peltetia.proweb;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Starts the address-server stand-in of stubs/ once for the whole test run, as its own process
 * on a free port of this machine, and stops it when the run ends.
 */
public final class StandIn
{
    private static String endpoint;

    public static synchronized String endpoint() throws Exception
    {
        if (endpoint == null)
        {
            int port = freePort();
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/AddressServer.java", String.valueOf(port)).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            if (line == null || !line.contains("listening"))
                throw new IllegalStateException("The stand-in did not start: " + line);
            endpoint = "http://localhost:" + port;
        }
        return endpoint;
    }

    /**
     * A port that nothing listens on right now.
     */
    public static int freePort() throws Exception
    {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            return socket.getLocalPort();
        }
    }
}
