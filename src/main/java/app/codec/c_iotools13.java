/*
 * An abstract FileSystem with no members, which c_iotools14 extends.
 */
package app.codec;

public abstract class c_iotools13 extends FileSystem {}
