package hob.client;

import java.net.Socket;

/**
 * What runs the startup wizard: the session controller. It shows the wizard (open), ends the start
 * when the wizard is cancelled (close), and takes over from the pages: the connection the server
 * page opened, and the session the last page starts.
 */
interface WizardHost
{
	void open();

	void close();

	/** The routes of this session's connection. */
	ConnectionRouter getRouter();

	/** Takes the socket the connection page opened (null to drop one taken before). */
	void setSocket(Socket socket);

	Socket getSocket();

	/** Opens the session window on the connection and runs the session's start on it. */
	void startSession() throws Exception;
}
