package app.codec;

/**
 * The native X11 bridge (JSLinJni); Platform.getEnv reads environment values through it.
 */
public interface NativeSupport extends EnvironmentProvider {
}
