package app.brivatro;

/**
 * The texts of the connection page (ConnectionPage): JwtClassicStrings' fields under the names
 * that page reads them by, Texts.TITLE, Texts.SERVER_ADDRESS and so on.
 */
final class Texts extends JwtClassicStrings
{
	private Texts()
	{
	}
}
