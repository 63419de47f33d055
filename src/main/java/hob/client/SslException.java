package hob.client;

/**
 * SSL could not be set up for a connection; code tells the step that failed.
 */
class SslException extends Exception
{
    final int code;

    SslException(int code, String message)
    {
        super(message);
        this.code = code;
    }
}
