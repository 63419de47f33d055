package app.codec;

/**
 * The name ClientRuntime (and JSSEWIC1) give the LibraryLoader; one interface under two names.
 */
public interface NativeLibraryLoader extends LibraryLoader {
}
