// Stand-in for the terminal servers' load-balancing service: it answers the client's UDP farm query (ServerFarm) with the servers and loads of its own list.
package hob.rdp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * java hob.rdp.StubFarm PORT NAME=ADDRESS:PORT:LOAD[:DISCONNECTED[:APP,APP...]] ...  (PORT 0: any
 * free port; binds every address, so a broadcast query reaches it). Each query "LBQUERY user" is answered by one datagram with a line
 * per server of the list: "name|address|port|load|disconnected|apps". Console commands: load NAME N (the
 * server's new load), list, quit.
 */
public final class StubFarm {
    private static final Map<String, String[]> servers = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        DatagramSocket socket = new DatagramSocket(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            String[] f = args[i].substring(eq + 1).split(":", -1);
            servers.put(args[i].substring(0, eq), new String[] { f[0], f[1], f[2], f.length > 3 ? f[3] : "0", f.length > 4 ? f[4] : "" });
        }
        print("stub farm listening on 127.0.0.1:" + socket.getLocalPort() + " (and broadcasts) with " + servers.size() + " servers");
        Thread answer = new Thread(() -> serve(socket), "stub farm");
        answer.setDaemon(true);
        answer.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("quit"))
                break;
            if (w[0].equals("load") && w.length == 3 && servers.containsKey(w[1]))
                servers.get(w[1])[2] = w[2];
            if (w[0].equals("load") || w[0].equals("list"))
                for (String name : servers.keySet())
                    print(answerFor(name));
        }
        if (line == null) {
            try {
                answer.join();
            } catch (InterruptedException e) {}
        }
        socket.close();
    }

    private static void serve(DatagramSocket socket) {
        byte[] buffer = new byte[512];
        while (true) {
            DatagramPacket query = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(query);
                String text = new String(buffer, 0, query.getLength(), StandardCharsets.UTF_8);
                print("query from " + query.getSocketAddress() + ": " + text);
                if (!text.startsWith("LBQUERY"))
                    continue;
                StringBuilder reply = new StringBuilder();
                for (String name : servers.keySet())
                    reply.append(answerFor(name)).append('\n');
                byte[] data = reply.toString().getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(data, data.length, query.getSocketAddress()));
                print("answered:\n" + reply.toString().trim());
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String answerFor(String name) {
        String[] f = servers.get(name);
        return name + "|" + f[0] + "|" + f[1] + "|" + f[2] + "|" + f[3] + "|" + f[4];
    }

    private static synchronized void print(String text) {
        System.out.println(text);
        System.out.flush();
    }
}
