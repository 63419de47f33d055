// Stand-in for the RDP engine's streamed channel-data source (hob.rdp.ca_mcschannel$i_data_input, a top-level name as the project imports it).
package hob.rdp;

import java.io.IOException;

/**
 * Data that ca_virtualchannel.sendStream pulls to send on a channel.
 */
public interface ca_mcschannel$i_data_input {
    /** Fills up to length bytes, returns how many, or -1 at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
