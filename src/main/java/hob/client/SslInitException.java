package hob.client;

/**
 * SslException under the name c_initssl_v2 uses.
 */
class SslInitException extends SslException
{
    SslInitException(int code, String message) { super(code, message); }

    SslInitException(int code, String message, Throwable cause) { super(code, message, cause); }

    SslInitException(int code, String message, int errno) { super(code, message, errno); }
}
