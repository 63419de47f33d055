package app.codec;

public class c_iotools13 extends BaseIoTools {}
