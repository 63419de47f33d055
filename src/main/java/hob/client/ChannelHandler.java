package hob.client;

/**
 * The base of a handler of one sub-channel's commands (c_twain); its subclasses call nothing of it.
 */
abstract class ChannelHandler
{
}
