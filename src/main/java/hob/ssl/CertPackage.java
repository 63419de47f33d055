package hob.ssl;

/**
 * A decoded certificate package: the certificates of a chain, the server's first.
 */
public final class CertPackage
{
	/** The content of a package. */
	public static final class Content
	{
		public CertData[] certificates;
	}

	public Content content = new Content();
}
