package app.codec;

/**
 * A native system bridge (c_winjni, c_macjni); Platform.getEnv reads environment values through it.
 */
public interface NativeSystem extends EnvironmentProvider {
}
