package hob.hlc.res;

import ui.tools.ResourceTable;

/**
 * The message table UiUtil.loadMessages reads (the texts of a time-limited edition and of a
 * missing release file). This client has no time limit and no release file, so every text is
 * empty.
 */
public class JTrelres extends ResourceTable
{
	protected final void registerStrings()
	{
		putStringArray("MSG_TRYOUT", new String[0]);
		String[] keys = { "MSG_TITLE", "MSG_TRYOUT_REST", "MSG_TRYOUT_TAIL", "MSG_ERROR", "MSG_WRONG_TIME",
			"MSG_CONTINUE", "MSG_ORDER", "MSG_EXTEND", "MSG_CANCEL", "MSG_FINDING_EXCEPTION", "MSG_LOCALE_EXCEPTION",
			"MSG_INTERRUPTED_EXCEPTION", "MSG_EXCEPTION", "MSG_RELFILE_NOTFOUND_APPLET",
			"MSG_RELFILE_NOTFOUND_APPLICATION", "PATH_HTML_LOCAL", "URL_EXTEND", "URL_WEBSHOP" };
		for (int i = 0; i < keys.length; i++)
			putString(keys[i], "");
	}
}
