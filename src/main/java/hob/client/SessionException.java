package hob.client;

/**
 * A session could not be started or went wrong in a way the session reports to the user.
 */
public class SessionException extends Exception
{
}
