package app.brivatro;

/**
 * The settings of one card of the profile editor (SetupWizard): reset() sets a new profile's
 * values, setDefaults() is its other name, clone() copies the fields (a card with a list copies
 * the list as well).
 */
public abstract class CardSettings implements Cloneable
{
	public abstract void reset();

	public final void setDefaults() { reset(); }

	public Object clone()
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
