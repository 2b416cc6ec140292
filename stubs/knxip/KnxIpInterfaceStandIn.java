// A stand-in for a KNX IP interface device (KNXnet/IP tunneling to a KNX TP1 line), for machines
// without one. It speaks KNXnet/IP over UDP: it answers search requests sent to 224.0.23.12:3671 with
// a search response naming the device, accepts one tunneling connection at a time, answers
// connection-state and disconnect requests, acknowledges tunneling requests and confirms their
// frames (L_Data.con), keeps the last value written to each group address and answers a group read
// with it (group response), and can send a group write of its own to the tunnel, as if a device on
// the bus had changed a value. JDK only; start it with
//     java stubs/knxip/KnxIpInterfaceStandIn.java 127.0.0.1 3671
package knxip;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class KnxIpInterfaceStandIn implements AutoCloseable {
    public static final String DEVICE_NAME = "KNX IP Stand-in";
    static final InetSocketAddress SEARCH_GROUP = new InetSocketAddress("224.0.23.12", 3671);
    static final int SEARCH_REQ = 0x0201, SEARCH_RES = 0x0202, CONNECT_REQ = 0x0205, CONNECT_RES = 0x0206,
            STATE_REQ = 0x0207, STATE_RES = 0x0208, DISCONNECT_REQ = 0x0209, DISCONNECT_RES = 0x020A,
            TUNNEL_REQ = 0x0420, TUNNEL_ACK = 0x0421;
    static final int INTERFACE_ADDRESS = 0x110A, TUNNEL_ADDRESS = 0x11FF, BUS_DEVICE_ADDRESS = 0x1101;

    private final MulticastSocket control; // control and data endpoint, host:port
    private final MulticastSocket search;  // discovery endpoint, 224.0.23.12:3671
    private final InetSocketAddress endpoint;
    private final Map<Integer, byte[]> groupValues = new ConcurrentHashMap<>(); // address -> APDU
    private final Map<Integer, Integer> groupReads = new ConcurrentHashMap<>(); // address -> reads seen
    private volatile boolean closed;
    // the one tunneling connection: client's endpoints, channel id and sequence counters
    private InetSocketAddress clientControl, clientData;
    private int channel, sendSeq, receiveSeq;

    public KnxIpInterfaceStandIn(String host, int port) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        NetworkInterface netif = NetworkInterface.getByInetAddress(address);
        control = new MulticastSocket(new InetSocketAddress(address, port));
        if (netif != null) control.setNetworkInterface(netif);
        endpoint = new InetSocketAddress(address, control.getLocalPort());
        search = new MulticastSocket(SEARCH_GROUP.getPort());
        search.joinGroup(SEARCH_GROUP, netif);
        start(control);
        start(search);
    }

    public static void main(String[] args) throws Exception {
        KnxIpInterfaceStandIn standIn = new KnxIpInterfaceStandIn(args.length > 0 ? args[0] : "127.0.0.1",
                args.length > 1 ? Integer.parseInt(args[1]) : 3671);
        System.out.println(DEVICE_NAME + " listening on " + standIn.endpoint() + ", search on " + SEARCH_GROUP);
        Thread.currentThread().join();
    }

    public InetSocketAddress endpoint() { return endpoint; }

    /** The data of the last value written to a group address ("1/2/3"), as calimero's ASDU, or null. */
    public byte[] value(String groupAddress) {
        byte[] apdu = groupValues.get(parseGroupAddress(groupAddress));
        return apdu == null ? null : apdu.length == 2 ? new byte[] { (byte) (apdu[1] & 0x3f) }
                : Arrays.copyOfRange(apdu, 2, apdu.length);
    }

    /** How many group reads of this address came through the tunnel. */
    public int groupReads(String groupAddress) {
        return groupReads.getOrDefault(parseGroupAddress(groupAddress), 0);
    }

    /** A device on the bus writes data to a group address; short: the data fits in the APCI's 6 bits. */
    public synchronized void groupWrite(String groupAddress, byte[] data, boolean shortData) throws IOException {
        byte[] apdu = shortData ? new byte[] { 0, (byte) (0x80 | data[0] & 0x3f) } : new byte[data.length + 2];
        apdu[1] = (byte) (apdu[1] | 0x80);
        if (!shortData) System.arraycopy(data, 0, apdu, 2, data.length);
        int address = parseGroupAddress(groupAddress);
        groupValues.put(address, apdu);
        sendToTunnel(frame(0x29, BUS_DEVICE_ADDRESS, address, apdu));
    }

    /** Stops like a device going off: disconnects the tunnel, then closes the sockets. */
    @Override
    public synchronized void close() {
        try {
            if (clientControl != null)
                send(packet(DISCONNECT_REQ, channel, 0, endpoint), clientControl);
        } catch (IOException ignored) {
        }
        closed = true;
        clientControl = null;
        control.close();
        search.close();
    }

    private void start(MulticastSocket socket) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[512];
            while (!closed) {
                DatagramPacket p = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(p);
                    receive(ByteBuffer.wrap(p.getData(), 0, p.getLength()),
                            (InetSocketAddress) p.getSocketAddress());
                } catch (IOException | RuntimeException e) {
                    if (!closed) System.err.println("stand-in: " + e);
                }
            }
        }, "KnxIpInterfaceStandIn " + socket.getLocalSocketAddress());
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized void receive(ByteBuffer in, InetSocketAddress sender) throws IOException {
        if (closed || in.remaining() < 6 || in.get() != 6 || in.get() != 0x10) return;
        int service = in.getShort() & 0xffff;
        in.getShort(); // total length
        switch (service) {
        case SEARCH_REQ:
            send(searchResponse(), hpai(in, sender));
            break;
        case CONNECT_REQ: {
            InetSocketAddress ctrl = hpai(in, sender), data = hpai(in, sender);
            int criLength = in.get(), connectionType = in.get();
            int status = connectionType != 4 ? 0x22 : clientControl != null ? 0x24 : 0;
            if (status == 0) {
                clientControl = ctrl;
                clientData = data;
                channel = channel % 255 + 1;
                sendSeq = receiveSeq = 0;
            }
            ByteBuffer out = header(CONNECT_RES, status == 0 ? 14 : 2).put((byte) (status == 0 ? channel : 0))
                    .put((byte) status);
            if (status == 0) putHpai(out, endpoint).put((byte) 4).put((byte) 4).putShort((short) TUNNEL_ADDRESS);
            send(out.array(), ctrl);
            break;
        }
        // The connection never times out here; a standard KNXnet/IP server drops a connection
        // after 120 seconds without a connection-state request.
        case STATE_REQ:
        case DISCONNECT_REQ: {
            int ch = in.get() & 0xff;
            in.get();
            InetSocketAddress ctrl = hpai(in, sender);
            boolean known = clientControl != null && ch == channel;
            send(packet(service + 1, ch, known ? 0 : 0x21, null), ctrl);
            if (known && service == DISCONNECT_REQ) clientControl = null;
            break;
        }
        case DISCONNECT_RES:
            clientControl = null;
            break;
        case TUNNEL_REQ: {
            int length = in.get(), ch = in.get() & 0xff, seq = in.get() & 0xff;
            in.position(in.position() + length - 3);
            if (clientControl == null || ch != channel) return;
            boolean repeated = seq == ((receiveSeq - 1) & 0xff);
            if (seq != receiveSeq && !repeated) return;
            send(packet(TUNNEL_ACK, 4, ch, seq, 0), clientData);
            if (repeated) return;
            receiveSeq = (receiveSeq + 1) & 0xff;
            byte[] cemi = new byte[in.remaining()];
            in.get(cemi);
            lData(cemi);
            break;
        }
        default: // TUNNEL_ACK of our requests, search responses on the search group, others
        }
    }

    // L_Data.req from the client: confirm it, then act as the bus does for group reads and writes
    private void lData(byte[] cemi) throws IOException {
        if ((cemi[0] & 0xff) != 0x11) return;
        int at = 2 + cemi[1];
        if ((cemi[at + 2] | cemi[at + 3]) == 0) { // source 0.0.0: the interface fills in the tunnel's address
            cemi[at + 2] = (byte) (TUNNEL_ADDRESS >> 8);
            cemi[at + 3] = (byte) TUNNEL_ADDRESS;
        }
        byte[] con = cemi.clone();
        con[0] = 0x2e;
        con[at] &= ~0x01; // confirm: no error
        sendToTunnel(con);
        boolean group = (cemi[at + 1] & 0x80) != 0;
        int destination = (cemi[at + 4] & 0xff) << 8 | cemi[at + 5] & 0xff;
        byte[] apdu = Arrays.copyOfRange(cemi, at + 7, at + 8 + (cemi[at + 6] & 0xff));
        int apci = (apdu[0] & 0x03) << 2 | (apdu[1] & 0xc0) >> 6;
        if (!group || apdu.length < 2) return;
        if (apci == 2) groupValues.put(destination, apdu);
        if (apci == 0) groupReads.merge(destination, 1, Integer::sum);
        byte[] stored = groupValues.get(destination);
        if (apci == 0 && stored != null) {
            byte[] response = stored.clone();
            response[1] = (byte) (response[1] & 0x3f | 0x40);
            sendToTunnel(frame(0x29, BUS_DEVICE_ADDRESS, destination, response));
        }
    }

    private static byte[] frame(int messageCode, int source, int groupAddress, byte[] apdu) {
        return ByteBuffer.allocate(9 + apdu.length).put((byte) messageCode).put((byte) 0).put((byte) 0xbc)
                .put((byte) 0xe0).putShort((short) source).putShort((short) groupAddress)
                .put((byte) (apdu.length - 1)).put(apdu).array();
    }

    /**
     * Sends once and never waits for the client's TUNNEL_ACK; in KNXnet/IP tunneling a sender
     * repeats an unacknowledged request once and then ends the connection.
     */
    private void sendToTunnel(byte[] cemi) throws IOException {
        if (clientControl == null) return;
        ByteBuffer out = header(TUNNEL_REQ, 4 + cemi.length).put((byte) 4).put((byte) channel)
                .put((byte) sendSeq).put((byte) 0).put(cemi);
        sendSeq = (sendSeq + 1) & 0xff;
        send(out.array(), clientData);
    }

    private byte[] searchResponse() {
        ByteBuffer out = putHpai(header(SEARCH_RES, 8 + 54 + 8), endpoint);
        out.put((byte) 54).put((byte) 1).put((byte) 2).put((byte) 0).putShort((short) INTERFACE_ADDRESS)
                .putShort((short) 0).put(new byte[] { 0, (byte) 0xfa, 0, 0, 0, 1 })
                .put(SEARCH_GROUP.getAddress().getAddress()).put(new byte[] { 0, 0, 0x5e, 0, 0, 1 });
        out.put(Arrays.copyOf(DEVICE_NAME.getBytes(StandardCharsets.ISO_8859_1), 30));
        // supported service families: core, device management, tunneling, each version 1
        return out.put(new byte[] { 8, 2, 2, 1, 3, 1, 4, 1 }).array();
    }

    private static byte[] packet(int service, int... bytes) {
        ByteBuffer out = header(service, bytes.length);
        for (int b : bytes) out.put((byte) b);
        return out.array();
    }

    private static byte[] packet(int service, int ch, int status, InetSocketAddress hpai) {
        ByteBuffer out = header(service, hpai == null ? 2 : 10).put((byte) ch).put((byte) status);
        return (hpai == null ? out : putHpai(out, hpai)).array();
    }

    private static ByteBuffer header(int service, int bodyLength) {
        return ByteBuffer.allocate(6 + bodyLength).put((byte) 6).put((byte) 0x10).putShort((short) service)
                .putShort((short) (6 + bodyLength));
    }

    private static ByteBuffer putHpai(ByteBuffer out, InetSocketAddress address) {
        return out.put((byte) 8).put((byte) 1).put(address.getAddress().getAddress())
                .putShort((short) address.getPort());
    }

    // an endpoint 0.0.0.0:0 (behind NAT) means: answer where the request came from
    private static InetSocketAddress hpai(ByteBuffer in, InetSocketAddress sender) throws IOException {
        in.get();
        in.get();
        byte[] ip = new byte[4];
        in.get(ip);
        int port = in.getShort() & 0xffff;
        InetAddress address = InetAddress.getByAddress(ip);
        return address.isAnyLocalAddress() || port == 0 ? sender : new InetSocketAddress(address, port);
    }

    private void send(byte[] data, SocketAddress to) throws IOException {
        control.send(new DatagramPacket(data, data.length, to));
    }

    static int parseGroupAddress(String address) {
        String[] parts = address.split("/");
        int[] n = Arrays.stream(parts).mapToInt(Integer::parseInt).toArray();
        return n.length == 3 ? n[0] << 11 | n[1] << 8 | n[2] : n.length == 2 ? n[0] << 11 | n[1] : n[0];
    }
}
