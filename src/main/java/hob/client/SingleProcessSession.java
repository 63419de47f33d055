/*
 * Lets several launches for one user and session identifier share a single process through a local
 * pipe or socket server. The constructor reads a stored server address from the registry under the
 * user and session key. If one is found, it tries an owner named pipe, then FIFO pipes, then a
 * localhost socket, as the protocol bits allow, and becomes a client on the first that connects.
 * Otherwise, unless the usage bits forbid it, it builds a server with the first allowed transport
 * and publishes that server's address. A client calls handshake before any command; the server
 * passes each accepted connection to WorkPool, where execute answers commands until a disconnect
 * or close.
 */
package hob.client;

import app.codec.BufferedSource;
import app.codec.ByteChunk;
import app.codec.ByteWriter;
import app.codec.DataPipe;
import app.codec.FifoChannel;
import app.codec.NamedPipe;
import app.codec.PipeServer2;
import app.codec.PipeClient;
import app.codec.PipeException;
import app.codec.PipeOwner;
import app.codec.PipeServer;
import app.codec.PipeStream;
import app.codec.Platform;
import app.codec.RegistryBase;
import app.codec.RegistryException;
import app.codec.RegistryNode;
import app.codec.SocketConnection;
import app.codec.SocksConnection;
import app.codec.SocksServer;
import app.codec.StringUtil;
import app.codec.Transport;
import app.codec.c_winjni;
import hob.concurrent.WorkPool;
import hob.concurrent.WorkTask;

import java.io.IOException;
import java.io.OutputStream;

public final class SingleProcessSession implements WorkTask
{
    /**
     * Reply codes the server writes as the first payload int; 4 is also sent as a reply to
     * CLOSESERVER.
     */
    final static public int UNKNOWNCOMMAND=5;
    final static public int SUCCESS=6;
    final static public int ERRORRESTRICTED=7;
    
    /**
     * Every frame starts with this little-endian int followed by the payload length; readers skip
     * ints until they meet it.
     */
    static final private int SIGNATURE=0x484F4248;

    // commands
    final static public int LOADCONFIGFROMARGUMENT=0;
    final static public int DISCONNECT=1;
    final static public int HANDSHAKE=2;
    final static public int CLOSESERVER=3;
    final static public int PINGSERVERSTRING=4;

    /**
     * Bits of state: SRV once a server is built, CL once a client connection is made.
     */
    final static int SRV=1;
    final static int CL=2;

    /**
     * Sent as two little-endian shorts in every handshake.
     */
    static private int protocolMajor=1;
    static private int protocolMinor=1;

    /**
     * FIFO files are created under this directory plus the user id.
     */
    static private String basePath=Messages.getBasePath() + '/';

    private PipeOwner listener;
    private PipeStream connection;
    private DataPipe serverTransport;    
    private SessionHandle sessionHandle;
    /**
     * sessionKey is the registry key name built from the SEID, stored under the userId key.
     */
    private String userId, sessionKey;
    private int state=0;
    private OutputStream outputStream;
    /**
     * Reader over the client connection, replaced by handshake, disconnect and shutdown;
     * loadConfigFromArgs and echo read their replies through the one handshake left.
     */
    private ByteChunk reader;

    public SingleProcessSession(String userid, String SEID, 
                                int protocol, 
                                int usage,
                                SessionHandle sessionhandle,
                                c_winjni win)
        throws InterruptedException, IOException
    {
        // constructor for getting or creating servers 
        sessionHandle=sessionhandle;
        sessionKey="sessionidentifier-"+SEID;
        userId=userid;
        String serverData="";
        RegistryBase reg=null;
        // Usage bit 1 skips the registry lookup and goes straight to building a server.
        if((usage&1)==0)
        {
            try
            {
                reg=getStore(1);
                RegistryNode root=reg.openRoot(7);
                RegistryNode node=reg.openKey(root, userid +'/'+sessionKey);
                // Lookup failures are swallowed, leaving serverData empty so no client connection
                // is tried.
                serverData=reg.getValue(node, "serverdata");
            }
            catch (Exception e)
            {}
            finally
            {
                if (reg != null) reg.close();
            }
    
            // protocols left to try as a client; building a server still uses all of them
            int clientProtocol=protocol;
            if (serverData.length() != 0)
            { // there is a server to connect
    
                // Named pipes need the native helper and protocol bit 4; a PipeException falls
                // through to the next transport with bit 4 cleared.
                if (win != null && (protocol & 4) != 0)
                { // use owner named pipes to connect
                    try
                    {
                        clientProtocol &= ~4;
                        connection=new NamedPipe(win, serverData);
                        state|=CL;
                        return;
                    }
                    catch (PipeException e)
                    {
                    }
                }
    
                if (Platform.supportsFifos())
                {
                    if ((clientProtocol & 2) != 0)
                    { // try building client with fifo pipes
                        try
                        {
                            clientProtocol &= ~2;
                            // FIFO server data holds four colon-separated fields, and any other
                            // count falls through to sockets; the fields go to PipeClient in the
                            // order 0, 1, 3, 2.
                            String[] parts = StringUtil.split(serverData, ':');
    
                            if (parts.length == 4)
                            {
                                connection=new PipeClient(parts[0], parts[1], 
                                                          parts[3], parts[2]);
                                state|=CL;
                                return;
                            }
                        }
                        catch (PipeException e)
                        {}
                    }
                }
    
                if ((clientProtocol & 1) != 0)
                { // connect using sockets
                    try
                    {
                        // For sockets the stored data is the port number on localhost; a
                        // non-numeric value fails here the same way a refused connection does.
                        connection=new SocksConnection("localhost",
                                                       Integer.parseInt(serverData));
                        state|=CL;
                        return;
                    }
                    catch (Exception e)
                    {
                    }
                }
    
                // Every client attempt failed, so the stored session entry goes through
                // registerSession before a server is built.
                registerSession();
            }

            // Usage bit 2 forbids building a server: the constructor returns with neither state
            // bit set, or throws when bit 4 is also set. Example: usage 6 with no reachable server
            // throws, while usage 2 returns.
            if ((usage&2)!=0)
            {
                if ((usage&4)!=0)
                    throw new IOException("Could not create a singleprocess client.");
                return;
            }
        }

        // build server

        String serverdata;
        // try owner named pipes
        if (win!=null && (protocol & 4) !=0)
        {
            // Unlike the client side, the server uses only the first allowed transport (named
            // pipes, then FIFOs, then sockets), and a failure there propagates without trying
            // another.
            serverTransport=new Transport(1, win);
            listener=new PipeServer2((Transport)serverTransport,
                                     "\\\\.\\pipe\\"+SEID+
                                     "_srvpipe_%1;",
                                     "\\\\.\\pipe\\"+SEID+
                                     "_connpipe_%1;");
            // The address that nextRequest gives back is what gets stored as serverdata for later
            // clients.
            serverdata=listener.nextRequest().toString();
        }
        else
        {

            // try to build server, using fifo pipes
            if ((Platform.supportsFifos() &&
                 (protocol & 2) !=0))
            { 

                serverTransport=new FifoChannel(SRV);
                listener=
                    new PipeServer((FifoChannel)serverTransport,
                                   basePath + userid, "srvpipe_%1;.lock",
                                   "srvpipe_%1;.in.fifo",
                                   "srvpipe_%1;.out.fifo",
                                   "connpipe_%1;.in.fifo",
                                   "connpipe_%1;.out.fifo");
                // The FIFO address is an array joined with ':', matching the split done on the
                // client side.
                serverdata=StringUtil.join((String[])listener.nextRequest(),
                                               ':');
            }
            else
            {
                if ((protocol & 1)!=0)
                {
                    serverTransport=new SocketConnection(SRV);
                    listener=new SocksServer((SocketConnection)serverTransport,
                                             "localhost");
                    serverdata=listener.nextRequest().toString();
                }
                else
                    throw new PipeException("Unable to open server");
            }
        }

        // The server is marked before publishing, so a registry write failure is printed but the
        // server keeps running.
        state |= SRV;
        RegistryBase reg2=null;
        try
        {
            reg2=getStore(6);
            RegistryNode root=reg2.openRoot(7);
            RegistryNode node=reg2.openKey(root, userid +'/'+sessionKey,
                                             14);
            reg2.setValue(node, "serverdata", serverdata);
            reg2.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (reg2!=null) reg2.close();
        }
    }
        
    public final boolean sendStrings(String[] args) throws IOException { return loadConfigFromArgs(args); }

    public final boolean loadConfigFromArgs(String[] args)
        throws IOException
    {
        
        if (isServer()) throw new IOException("can only send from client to server!");
        // The first 8 bytes are left free for the signature and length that sendMessage prepends.
        ByteWriter writer=new ByteWriter(1032);

        writer.rewindTo(8);
        // Payload: command, argument count, then each argument as its char count and UTF-16 chars;
        // e.g. ["-a"] gives 4+4+4+4 = 16 bytes.
        writer.writeIntLE(LOADCONFIGFROMARGUMENT);
        int size=args.length;
        writer.writeIntLE(size);
        for (int offset=0; offset<size; offset++)
        {
            int length=args[offset].length();
            writer.writeIntLE(length);
            writer.writeUtf16Range(args[offset], 0, length);
        }
        writer.markLimit();
        sendMessage(writer);
        // outputStream and reader come from handshake(), which must have run on this connection
        // first.
        ByteChunk reader2=reader;
        waitForReply();
            
        // Only SUCCESS counts; ERRORRESTRICTED and any other code return false.
        switch(reader2.readInt())
        {

        case SUCCESS:
            return true;
        default:
        }
        return false;

    }

    public final String echo(String in)
        throws IOException
    {
        if (isServer()) throw new IOException("can only ping the server from the client!");
        ByteWriter writer=new ByteWriter(1032);
        writer.rewindTo(8);
        writer.writeIntLE(PINGSERVERSTRING);
        int length=in.length();
        writer.writeIntLE(length);
        writer.writeUtf16Range(in, 0, length);
        writer.markLimit();
        sendMessage(writer);
        ByteChunk reader2=reader;
        waitForReply();
            
        switch(reader2.readInt())
        {
        case SUCCESS:
            // The echoed reply carries SUCCESS, then the char count, then the string.
            return reader2.readString(reader2.readInt());
        default:
        }
        // Any other reply code yields an empty string.
        return "";
    }

    public final boolean acceptConnections()
        throws PipeException
    {
        try
        {
            PipeStream stream;
            // Blocks for each connection until accept returns null; each stream runs execute on a
            // WorkPool thread with this object as the task, so all connections share one instance.
            while ((stream=listener.accept())!=null)
            {
                WorkPool.submit(this, 0, stream);
            }
        }
        catch (Error e)
        {
            // An Error from accept or submit ends the loop with false, while a null from accept
            // ends it with true.
            System.err.println("HLTC: c_singleprocess.accept() > leave loop Details:"+e.getMessage());
            return false;
        }
        return true;
    }

    public final boolean close()
    {
        if (isServer())
        {
            // On the server, closing passes the session key to registerSession and reports whether
            // the listener is still alive; that result picks the CLOSESERVER reply.
            registerSession();
            return listener.isAlive();
        }
        // On a client it just closes the connection and reports false.
        connection.close();
        return false;
    }

    public final void disconnect() throws IOException
    {
        if (!isClient()) throw new IOException("Can only be used by a client to disconnect from the server!");
        // Rebuilds outputStream and reader, so it works without a prior handshake.
        outputStream=connection.outputStream;
        ByteChunk reader2=reader=
            new ByteChunk(new BufferedSource(connection.buffer,
                                             1032));
        ByteWriter writer=new ByteWriter(32);
        writer.rewindTo(8);
        writer.writeIntLE(DISCONNECT);
        writer.markLimit();
 
        sendMessage(writer);
        waitForReply();
        // receiving the reply is a good enough sign to know we can close
        reader2.readInt();
        connection.close();
    }

    public final boolean shutdown() throws IOException
    {
        if (!isClient()) throw new IOException("Can only be used by a client to shutdown the server!");
        outputStream=connection.outputStream;
        ByteChunk reader2=reader=
            new ByteChunk(new BufferedSource(connection.buffer,
                                             1032));
        ByteWriter writer=new ByteWriter(32);
        writer.rewindTo(8);
        writer.writeIntLE(CLOSESERVER);
        writer.markLimit();
        sendMessage(writer);
        waitForReply();
            
        // Reply 4 means the server's listener was still alive after its close: the client reopens
        // its connection and returns true. Every other reply closes the connection and returns
        // false, and 8 also prints a notice first.
        switch(reader2.readInt())
        {
        case 4:
            connection.open();
            return true;
        case 8:
            System.out.println("Not authorized to shutdown the singleprocess server. Will only disconnect from the server!");
        default:
        }
        connection.close();
        return false;
        
    }

    private void registerSession()
    {
        RegistryBase reg=null;
        try
        {
            reg=
                getStore(6);
            RegistryNode root=reg.openRoot(7);
            RegistryNode node=reg.findKey(root, userId);
            if (node!=null)
            {
                // Only the session key under this user is targeted; a missing user node leaves the
                // store untouched.
                reg.deleteKeyIfEmpty(node, sessionKey);
                reg.flush();
            }
        }
        catch (RegistryException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (reg!=null) reg.dispose();
        }
    }

    private RegistryBase getStore(int flags)
        throws RegistryException, IOException, InterruptedException
    {
        // Only flag value 1 maps to true; the constructor passes 1 for its lookup and 6 for
        // writes, and registerSession also passes 6.
        return sessionHandle.session.openRegistry(flags == 1);
    }

    public final boolean handshake()
    {
        // A server returns false, and any exception on the client side also becomes false.
        if (isServer()) 
            return false;
        try 
        {
            // Sets the outputStream and reader that loadConfigFromArgs and echo reuse later.
            outputStream=connection.outputStream;
            ByteChunk reader2=reader=
                new ByteChunk(new BufferedSource(connection.buffer,
                                                 1032));
            ByteWriter writer=new ByteWriter(32);
        
            writer.rewindTo(8);
            writer.writeIntLE(HANDSHAKE);
            // Payload: HANDSHAKE followed by major and minor version as shorts, 8 bytes in all.
            writer.writeShortLE(protocolMajor);
            writer.writeShortLE(protocolMinor);
            writer.markLimit();
            sendMessage(writer);
        
            waitForReply();
            
            switch(reader2.readInt())
            {
            case SUCCESS:
                return true;
            default:
            }
            return false;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    // WorkPool TASK IMPLEMENTATION
    public final void execute(int id, Object intb)
    {
        // A non-server instance only prints a warning and carries on.
        if (!isServer()) System.err.println("Only for server");
        PipeStream stream=(PipeStream)intb;
        OutputStream out=stream.outputStream;
        ByteChunk reader2=
            new ByteChunk(new BufferedSource(stream.buffer,
                                             1032));
        ByteWriter writer=new ByteWriter(1032);

        try
        {
            // The first message on each connection must be HANDSHAKE; its length is not used.
            waitForReply(reader2);

            int request=reader2.readInt();
            writer.rewindTo(8);
            switch(request)
            {
            case HANDSHAKE:
            {
                // The version shorts are consumed so the next read starts at the following frame.
                int prot_major=reader2.readShort();
                int prot_minor=reader2.readShort();
                writer.writeIntLE(SUCCESS);
                writer.markLimit();
                sendMessage(writer, out);

                int command;
                for (;;)
                {
                    // Commands are served in a loop on this connection until DISCONNECT or
                    // CLOSESERVER; messageLength bounds the argument count below.
                    int messageLength=waitForReply(reader2);
                    switch(command=reader2.readInt())
                    {
                    case LOADCONFIGFROMARGUMENT:
                    {
                        int size=reader2.readInt();
                        // every argument carries at least its 4 byte length
                        if (size<0 || size>messageLength/4)
                            throw new IOException("Invalid argument count received!");
                        // Example: messageLength 16 allows at most 4 arguments, so a count of 5 or
                        // a negative one was rejected before this array is sized.
                        String[] output=new String[size];
                        for (int offset=0; offset<size; offset++)
                        {
                            output[offset]=reader2.readString(reader2.readInt());
                        }
                        // A false result from the session handle is answered with ERRORRESTRICTED.
                        boolean suc=sessionHandle.loadConfigFromArgs(output);
                        writer.rewindTo(8);
                        if (!suc)
                            writer.writeIntLE(ERRORRESTRICTED);
                        else
                            writer.writeIntLE(SUCCESS);
                        writer.markLimit();
                        sendMessage(writer, out);
                        break;
                    }
                    case DISCONNECT:
                    {
                        writer.rewindTo(8);
                        writer.writeIntLE(SUCCESS);
                        writer.markLimit();
                        sendMessage(writer, out);
                        // The stream is closed after the reply is sent, and the loop then ends.
                        stream.close();
                        break;
                    }
                    case PINGSERVERSTRING:
                    {
                        int length=reader2.readInt();
                        String _data=reader2.readString(length);
                        writer.rewindTo(8);
                        writer.writeIntLE(SUCCESS);
                        writer.writeIntLE(length);
                        writer.writeUtf16Range(_data, 0, length);
                        writer.markLimit();
                        sendMessage(writer, out);
                        break;
                    }
                    case CLOSESERVER:
                    {
                        writer.rewindTo(8);
                        // close() on the server goes through registerSession; reply 4 tells the
                        // client the listener is still alive, SUCCESS that it is not.
                        if (close())
                            writer.writeIntLE(4);
                        else
                            writer.writeIntLE(SUCCESS);
                        writer.markLimit();
                        sendMessage(writer, out);
                        break;
                    }
                    default:
                        throw new IOException("Unknown command received!");
                    }
                    if (command == CLOSESERVER) break;
                    else if (command == DISCONNECT) break;
                }

                break;
            }
            default:
                // Any first command other than HANDSHAKE is answered with UNKNOWNCOMMAND, and the
                // Error then ends the task silently.
                writer.writeIntLE(UNKNOWNCOMMAND);
                writer.markLimit();
                sendMessage(writer, out);
                throw new Error();
            }
        }
        catch (IOException e)
        {
        }
        catch (Error e)
        {
        }
    }


    private void sendMessage(ByteWriter writer)
        throws IOException
    {
        sendMessage(writer, outputStream);
    }

    private void sendMessage(ByteWriter writer, OutputStream out)
        throws IOException
    {
        // The header is built in place: position returns to the payload start, the payload length
        // is prepended, then SIGNATURE before it, giving signature, length, payload.
        writer.position=writer.start;
        writer.prependIntLE(writer.length());
        writer.prependIntLE(SIGNATURE);
        writer.markStart();

        // Header and payload go out in one write; the 8 bytes reserved by rewindTo(8) hold the
        // header.
        out.write(writer.buffer, 
                           writer.position, writer.length());
    }

    private int waitForReply()
    {
        return waitForReply(reader);
    }

    private int waitForReply(ByteChunk reader2)
    {
        int resize;
       
        for(;;)
        {
            // Ints are read until one equals SIGNATURE, so bytes before a frame are skipped four
            // at a time; the int after it, the payload length, is returned. It returns only after
            // a signature arrives.
            if(reader2.readInt()==SIGNATURE)
            {
                resize=reader2.readInt();
                break;
            }
        }
        return resize;
    }
    
    private boolean isServer()
    {
        if ((state&SRV)!=0)
            return true;
        return false;
    }

    public final boolean isClient()
    {
        if ((state&CL)!=0)
            return true;
        return false;
    }

}
