/*
 * Checked exception with an integer code; the wrapped throwable is kept in its own field and
 * returned by getWrapped, not set as the standard cause.
 */
package app.codec;

public final class CodedException extends Exception {
    private int code;
    private Throwable wrapped;

    public CodedException(int code, String message, Throwable wrapped) {
        super(message);
        this.code = code;
        this.wrapped = wrapped;
    }

    public final int getCode() {
        return code;
    }

    public final Throwable getWrapped() {
        return wrapped;
    }
}
