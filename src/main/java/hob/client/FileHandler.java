package hob.client;

import app.codec.EventSink;

import java.io.IOException;

/**
 * Files handed to the server: a file to open with an application there, its information, and the
 * data the server asks for (answered through sink).
 */
interface FileHandler
{
	void writeFile(String application, String file) throws IOException;

	void sendFileInfo(String name, String parameter) throws IOException;

	boolean requestData(EventSink sink, Object data);
}
