package ui.tools;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A subclass of ResourceBundle that keeps its entries in a Hashtable,
 * filled by subclasses in <I>initEntries()</I>.
 */
public abstract class ResourceTable extends ResourceBundle
{
	/**
	 * Filled while the superclass constructor runs initEntries().
	 */
	private Hashtable entries = new Hashtable();

	/**
	 * Called from the constructor, before field initializers of the subclass have run.
	 */
	protected void initEntries()
	{ loadStrings(); registerStrings(); loadResources(); populateTable(); initResources(); addMessages(); }

	/** Hook aliases, called by initEntries(): each table fills itself in the one it overrides. */
	protected void loadStrings() {}
	protected void registerStrings() {}
	protected void loadResources() {}
	protected void populateTable() {}
	protected void initResources() {}
	protected void addMessages() {}

/**
 * Constructor. Just calls initEntries().
 */	public ResourceTable()
	{ initEntries(); }


/**
 * Puts an object into the table.
 *
 * @param key the key that is used to access this table element
 * @param obj the object that is embedded into a table
 */	protected final void putEntry(String key, Object obj)
	{
		entries.put(key,obj);
	}

	/** Aliases of putEntry under the names the tables use (String, Integer, Dimension or String[] values). */
	protected final void put(String key, Object obj) { putEntry(key, obj); }
	protected final void addResource(String key, Object obj) { putEntry(key, obj); }
	protected final void putString(String key, Object obj) { putEntry(key, obj); }
	protected final void setString(String key, Object obj) { putEntry(key, obj); }
	protected final void putText(String key, Object obj) { putEntry(key, obj); }
	protected final void putStrings(String key, String[] obj) { putEntry(key, obj); }
	protected final void setStrings(String key, String[] obj) { putEntry(key, obj); }
	protected final void putLines(String key, String[] obj) { putEntry(key, obj); }
	protected final void putStringArray(String key, String[] obj) { putEntry(key, obj); }
	protected final void putTextLines(String key, String[] obj) { putEntry(key, obj); }


/**
 * Looks up an object in the table. A missing key is reported on the console.
 *
 * @param lookup the key we use to get the object
 * @return the element or a string "X--X xxxx", where xxxx comprise the hex values of the bad key
 */	public final Object handleGetObject(String lookup)
	{
		Object value;

		// A non-null value is always returned; a key missing here is looked up in the parent
		// bundle before the placeholder is built.
		if ((value=entries.get(lookup))==null)
		{
				if (parent != null)
				{
					try { return parent.getObject(lookup); }
					catch (MissingResourceException e) {}
				}
				StringBuffer ss = new StringBuffer();
				ss.append("X--X ");
				// Hex digits per char are not padded; "ab" gives "X--X 6162".
				for (int i=0;i<lookup.length();i++)
					ss.append(Integer.toHexString((int)lookup.charAt(i)));

				System.out.println(new StringBuffer("Warning : Resource key missing - \\u").append(ss).toString());
				return ss.toString();
		}
		else
			return value;
	}


/**
 * Returns the keys of this table together with those of the parent bundle, if any.
 *
 * @return an enumeration of the keys
 */	public Enumeration getKeys()
	{
		Enumeration ret = null;

		if (parent != null)
		{
			// Merges own and parent keys without duplicates; the stored values are never read.
			Hashtable table = new Hashtable();
			Enumeration keys = parent.getKeys();
			while (keys.hasMoreElements())
				table.put(keys.nextElement(),this);
			keys=entries.keys();
			while (keys.hasMoreElements())
				table.put(keys.nextElement(),this);
			ret = table.keys();
		}
		else
		ret = entries.keys();
		return(ret);
	}

}
