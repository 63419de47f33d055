package app.brivatro;

/**
 * Logon settings edited by LogonPanel: caseSensitive is automatic logon, wholeWord single sign-on,
 * and name, path and filter hold user name, password and domain.
 */
public final class SearchOptions implements Cloneable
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

	public final void setDefaults() { reset(); }

	public final Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException cloneFailure)
		{
			throw new InternalError(cloneFailure);
		}
	}
}
