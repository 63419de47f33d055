package app.codec;

/**
 * Asks the user for the credentials a proxy wants.
 */
public interface ProxyAuthenticator
{
    /**
     * Asks for the credentials of scheme at host (the attempt's number is tries); credentials gets
     * the user name and password. False when the user gave none.
     */
    boolean authenticate(String scheme, String host, int tries, String[] credentials);
}
