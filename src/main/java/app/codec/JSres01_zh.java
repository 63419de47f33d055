package app.codec;

public final class JSres01_zh extends ui.tools.ResourceTable
	{
	protected final void loadStrings()
		{
		put("\u0100", "\u8def\u5f84:");
		put("\u0101", "\u76ee\u5f55:");
		put("\u0102", "\u6839:");
		put("\u0103", "\u7535\u8111");
		put("\u0104", "\u786e\u5b9a");
		put("\u0105", "\u53d6\u6d88");
		put("\u0106", "\u5e2e\u52a9");
		put("\u0107", "\u6253\u5370");

		put("\u0108", "SOCKS \u8ba4\u8bc1");
		put("\u0109", "\u8f93\u5165 SOCKS \u4ee3\u7406\u7684\u767b\u5f55\u6570\u636e");
		put("\u0110", "\u7528\u6237\u540d:");
		put("\u0111", "\u5bc6\u7801:");
		put("\u0112", "\u8f93\u5165:");
		put("\u0113", "\u767b\u5f55");
		put("\u0114", "\u9009\u62e9\u670d\u52a1\u5668");
		put("\u011b", "\u4e24\u6b21\u8f93\u5165\u65b0\u5bc6\u7801\u4e0d\u4e00\u81f4\u3002\u8bf7\u91cd\u65b0\u8f93\u5165\u3002");
				
		put("\u0115", "\u66f4\u6539\u5bc6\u7801");
		put("\u0116", "\u65b0\u5bc6\u7801:");
		put("\u0117", "\u91cd\u590d\u5bc6\u7801:");
		put("\u0118", "\u4ece\u4e0b\u5217\u670d\u52a1\u5668\u4e2d\u9009\u62e9:");
		put("\u0119", "\u6b63\u5728\u8fde\u63a5\u670d\u52a1\u5668, \u8bf7\u7b49\u5f85...");
		// Only the surrounding words are escaped; the line break and the %1; token appear exactly
		// as in the other tables.
		put("\u011a", "\u7b49\u5f85\u8fde\u63a5\u7684\u65f6\u95f4:\n%1; \u79d2\u3002");

		put("\u0120", "\u9009\u62e9\u6253\u5370\u673a");
		put("\u0121", "\u6253\u5370\u673a:");

//--- remote web resources

		put("\u0200", "\u9644\u52a0\u7f51\u7edc\u670d\u52a1\u5668\u8d44\u6e90\u6587\u4ef6");
		put("\u0201", "\u8fd0\u884c\u5e93");
		put("\u0202", "\u52a0\u8f7d\u5e93");

		put("\u0203", "\u64cd\u4f5c\u7cfb\u7edf"); // operating system
		put("\u0204", "\u5b50\u64cd\u4f5c\u7cfb\u7edf"); // sub operating system
		put("\u0205", "\u67b6\u6784"); // architecture
		put("\u0206", "\u9879\u540d"); // key
		put("\u0207", "\u5bfc\u5165\u7684\u6587\u4ef6"); // imported file
		put("\u0208", "\u4f9d\u8d56\u6027"); // dependencies

		put("\u0210", new Integer(80)); // column width
		put("\u0211", new Integer(80));
		put("\u0212", new Integer(50));
		put("\u0213", new Integer(80));
		put("\u0214", new Integer(300));
		put("\u0215", new Integer(200));

		put("\u0220", "\u6dfb\u52a0");
		put("\u0221", "\u66f4\u65b0");
		put("\u0222", "\u5220\u9664");
		put("\u0223", "\u6587\u4ef6\u5e93:"); // library file
		put("\u0224", "\u64cd\u4f5c\u7cfb\u7edf:"); // operating system
		put("\u0225", "\u5b50\u64cd\u4f5c\u7cfb\u7edf:"); // sub operating system
		put("\u0226", "\u5904\u7406\u5668\u67b6\u6784:"); // architecture
		put("\u0227", "\u4f9d\u8d56\u6027:"); // dependencies
		put("\u0228", "\u9879\u540d:"); // key name
				
		put("\u0230", "\u9519\u8bef: ");
		put("\u0231", "\u4e0d\u80fd\u52a0\u8f7d\u5e93\u3002");
		put("\u0232", "\u76f8\u540c\u7684\u9879\u540d\u5df2\u5b58\u5728\u3002");
		put("\u0233", "'hob.'\u8d77\u59cb\u7684\u9879\u540d\u5df2\u4fdd\u7559\u3002");
		// The forbidden characters after the line break are plain ASCII Java escapes and unescape
		// to @ _ \ / : * ? " < > |, as in every other table.
		put("\u0234", "\u9879\u540d\u4e0d\u80fd\u5305\u542b\u4e0b\u5217\u5b57\u7b26:\n@ _ \\ / : * ? \" < > |");

// locale
		put("\u0240", "en");
		}
	}
