package hob.client;

import hob.rdp.ca_mcschannel$i_data_input;

/**
 * Data queued to go out on a device channel, read from input as the channel takes it; inputs of
 * one channel are chained in order (next).
 */
final class PendingInput
{
	final ca_mcschannel$i_data_input input;
	final int channel;
	final PrinterDriveChannel host;
	int remaining;
	PendingInput next;

	PendingInput(ca_mcschannel$i_data_input input, int channel, PrinterDriveChannel host, int length)
	{
		this.input = input;
		this.channel = channel;
		this.host = host;
		this.remaining = length;
	}
}
