package hob.client;

import app.awt.ComponentContext;
import app.codec.ServerEntry;
import app.codec.StringUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The wizard's first page: the Wake-on-LAN request (USEWAKEONLAN). It sends the magic packet for
 * the server's MACADDRESS, as a broadcast on WAKEONLANPORT or, with WAKEONLANMODE relay, to the
 * relays of WAKEONLANRELAYLIST, waits for the server to answer (at most WAKEONLANTIMEOUT seconds),
 * then goes on to the connection.
 */
final class SpacerPage extends AbstractStepPage
{
	public void build(ComponentContext parent, Object name, Session session)
	{
		container = PageContainer.create(parent, name, Messages.wakeOnLanTitle, null);
	}

	public boolean canAdvance(Session session, boolean inspecting, int mode, int index, int lastIndex)
	{
		if (mode == 2 || !session.isEnabled("USEWAKEONLAN"))
			return false;
		return takeSession(session, inspecting);
	}

	public void start(WizardControls controls, PageContext pages)
	{
		Session session = this.session;
		byte[] mac = parseMac(session.getString("MACADDRESS", ""));
		if (mac == null)
		{
			showError(StringUtil.replaceParam(Messages.wakeOnLanFailed, session.getString("MACADDRESS", "")));
			controls.refresh();
			controls.setButtonState(1);
			return;
		}
		byte[] packet = new byte[6 + 16 * 6];
		for (int i = 0; i < 6; i++)
			packet[i] = (byte) 0xFF;
		for (int i = 6; i < packet.length; i++)
			packet[i] = mac[(i - 6) % 6];
		try (DatagramSocket socket = new DatagramSocket())
		{
			socket.setBroadcast(true);
			if (session.matches("WAKEONLANMODE", "relay"))
			{
				java.util.Vector relays = controls.getHost().getRouter().wakeOnLanRoute.entries;
				for (int i = 0; i < relays.size(); i++)
				{
					ServerEntry relay = (ServerEntry) relays.elementAt(i);
					showMessage(0, StringUtil.replaceParam(Messages.wakeOnLanSending, relay.host));
					socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(relay.host), relay.port));
				}
			}
			else
			{
				showMessage(0, StringUtil.replaceParam(Messages.wakeOnLanSending, ServerFarm.broadcastAddress()));
				socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName(ServerFarm.broadcastAddress()),
					session.getInt("WAKEONLANPORT", 9)));
			}
		}
		catch (Exception e)
		{
			session.logError("Wake-on-LAN request failed", e);
			showError(Messages.wakeOnLanError);
		}
		awaitServer(session, controls);
	}

	/**
	 * The wait the profile sets (WAKEONLANTIMEOUT seconds) for the server to wake: its address is
	 * tried each second until it answers or the time is up; then the wizard goes on.
	 */
	private void awaitServer(final Session session, final WizardControls controls)
	{
		final String server = session.getString("IPADDRESS", "");
		final int port = session.getInt("IPPORT", 3389);
		final long end = System.currentTimeMillis() + 1000L * session.getInt("WAKEONLANTIMEOUT", 90);
		Thread wait = new Thread("JWT - wake-on-LAN wait") {
			public void run()
			{
				showMessage(0, StringUtil.replaceParam(Messages.connectingServer, server));
				while (server.length() > 0 && System.currentTimeMillis() < end)
				{
					try (Socket probe = new Socket())
					{
						probe.connect(new InetSocketAddress(server, port), 1000);
						break;
					}
					catch (Exception e)
					{
						try
						{
							Thread.sleep(1000);
						}
						catch (InterruptedException stop)
						{
							return;
						}
					}
				}
				controls.setButtonState(1);
				controls.setButtonState(2);
			}
		};
		wait.setDaemon(true);
		wait.start();
	}

	public void showHelp()
	{
		Messages.openHelp("Content/PgStartWol.html");
	}

	// "00:11:22:33:44:55" or "001122334455"; null when it is not six bytes
	private static byte[] parseMac(String text)
	{
		String hex = text.replace(":", "").replace("-", "").trim();
		if (hex.length() != 12)
			return null;
		byte[] mac = new byte[6];
		try
		{
			for (int i = 0; i < 6; i++)
				mac[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
		return mac;
	}
}
