package hob.client;

/**
 * SSL could not be set up for a connection; code tells the step that failed, errno the SSL
 * engine's error when there is one.
 */
class SslException extends Exception
{
    final int code;
    final int errno;

    SslException(int code, String message)
    {
        super(message);
        this.code = code;
        this.errno = 0;
    }

    SslException(int code, String message, Throwable cause)
    {
        super(message, cause);
        this.code = code;
        this.errno = 0;
    }

    SslException(int code, String message, int errno)
    {
        super(message);
        this.code = code;
        this.errno = errno;
    }
}
