package app.brivatro;

/**
 * Logon settings edited by LogonPanel: caseSensitive is automatic logon, wholeWord single sign-on,
 * and name, path and filter hold user name, password and domain.
 */
public final class SearchOptions extends CardSettings
{
	public boolean caseSensitive;
	public boolean wholeWord;
	public String name;
	public String path;
	public String filter;

	public final void reset()
	{
		this.caseSensitive = false;
		this.wholeWord = false;
		this.name = "";
		this.path = "";
		this.filter = "";
	}
}
