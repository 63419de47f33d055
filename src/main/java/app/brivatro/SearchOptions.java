package app.brivatro;

/**
 * Logon settings edited by LogonPanel.
 */
public final class SearchOptions extends CardSettings
{
	public boolean autoLogon;
	public boolean singleSignOn;
	public String userId;
	public String password;
	public String domain;

	public final void reset()
	{
		this.autoLogon = false;
		this.singleSignOn = false;
		this.userId = "";
		this.password = "";
		this.domain = "";
	}
}
