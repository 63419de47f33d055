/*
 * Checked exception whose message joins "HOBEA", the ID and the name, e.g. "HOBEA12: x".
 */
package ui.tools;

public class HOBException extends Exception
{
	public HOBException( int ID, String name )
	{
		super( "HOBEA" + ID + ": " + name );
	}
}
