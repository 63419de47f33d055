/*
 * Supplies the Simplified Chinese text for the client's user interface through a subclass of
 * ResourceTable whose loadStrings method passes fixed key-value pairs to the inherited put method.
 * Each key is a one-character string written as a Unicode escape. Each value is either a single
 * string (a title, label, menu item, image file name or font name) or a String array of button
 * captions or message lines. No state is kept here beyond what put records, and ResourceTable
 * decides when loadStrings runs.
 */
package hob.client;

import ui.tools.ResourceTable;

/**
 * Only loadStrings is overridden, and it is declared final, so a further subclass cannot swap in
 * other contents by overriding it.
 */
public class JWSHres01_zh extends ResourceTable
{

    protected final void loadStrings()
    {
        put("\u0100", "HOBLink JWT Session Center");
        put("\u0101", "删除当前配置");
        put("\u0102", "重命名当前配置");
        put("\u0107", "复制当前配置");
        put("\u0108", "新配置名");
        put("\u0109", "更新配置名");
        put("\u0103", "关于 HOBLink JWT Session Center");
        put("\u0104", "开始对话");
        put("\u0105", "选项");
        put("\u0106", "登录");
        put("\u010a", "文件已存在");
        put("\u010b", "新建 HTML-页");
        put("\u010c", "保存 HTML 页");
        put("\u010d", "保存 .PCG 文件");
        put("\u010e", "保存服务器列表");
        put("\u0110", "保存配置");
        put("\u0111", "编辑配置");
        put("\u0112", "新配置");
        put("\u0114", "更新选项");
        put("\u0115", "寻找文件");
        put("\u0116", "选定目录");
        put("\u0117", "给程序创建快捷方式");
        put("\u0118", "显示程序 ");
        // These four entries hold image file names rather than Chinese text, so they carry nothing
        // to translate.
        put("\u011a", "shellb.png");
        put("\u011b", "shells.png");
        put("\u011c", "shellp.jpg");
        put("\u011d", "shellm.jpg");
        put("\u0120", "万维网安全代理");
        put("\u0121", "列表");
        put("\u0122", "广播");
        put("\u0123", "首先");
        put("\u0124", "最好");
        put("\u0125", "重新连接");
        put("\u0126", "显示");
        put("\u0127", "服务器列表");
        put("\u0128", "直接");
        put("\u0129", "全部可用");
        put("\u012a", "名称");
        put("\u012b", "连接类型");
        put("\u012c", "服务器");
        put("\u012d", "屏幕分辨率");
        put("\u012e", "应用程序");
        put("\u012f", "全屏");
        put("\u025c", "默认");
        put("\u0140", "文件");
        put("\u0141", "打开");
        put("\u0147", "新建...");
        put("\u0142", "编辑...");
        put("\u0143", "删除");
        put("\u0144", "重命名");
        put("\u0145", "复制");
        put("\u0146", "新建 HTML-页...");
        put("\u0257", "新建 JNLP-页...");
        put("\u0148", "给程序创建快捷方式");
        put("\u0149", "关闭");
        put("\u014a", "视窗");
        put("\u014b", "大图标");
        put("\u014c", "中图标");
        put("\u014d", "小图标");
        put("\u014e", "平铺");
        put("\u014f", "列表");
        put("\u0150", "详细");
        put("\u015b", "更新");
        put("\u0151", "工具");
        put("\u0152", "选项...");
        put("\u0153", "附加 WEB 服务器资源文件...");
        put("\u0154", "Single SignOn");
        put("\u0155", "登录中...");
        put("\u0156", "注销");
        put("\u0157", "帮助");
        put("\u0158", "Session Center 帮助...");
        put("\u0159", "帮助主题...");
        put("\u015a", "关于 Session Center...");
        put("\u01c3", "新建链接");
        put("\u01c4", "桌面");
        put("\u01c5", "开始菜单栏...");
        put("\u01c6", "桌面和开始菜单栏...");
        put("\u025b", "设为默认值");
        put("\u0163", "浏览...");
        put("\u0164", "新配置名:");
        put("\u0184", "使用 smart 更新(需要 JavaScript)");
        put("\u0187", "显示进程栏");
        put("\u0185", "保存为:");
        // The escaped quotes put literal quotation marks around the function name inside the
        // caption.
        put("\u0186", "会话后运行函数 \"ExecuteAfterJWT\"(需要 JavaScript)");
        put("\u0258", "web 服务器地址:");
        put("\u0259", "jnlp 文件名称:");
        put("\u025a", "创建 jnlp 文件...");
        put("\u0170", "Single SignOn");
        put("\u0171", "使用默认配置");
        put("\u0172", "注册 Session Center");
        put("\u0173", "保存密码");
        put("\u0174", "使用系统用户名");
        put("\u0175", "文件和目录");
        put("\u0176", "HTML 模板:");
        put("\u0177", "用来保存配置的目录:");
        put("\u0178", "True Windows");
        put("\u0179", "在运行对话后关闭应用程序列表");
        put("\u017a", "一般选项");
        put("\u017b", "True Windows Application Manager");
        put("\u0180", "用户名:");
        put("\u0181", "密码:");
        put("\u0182", "域名:");
        put("\u0183", "保存密码");
        put("\u01c0", "文件夹:");
        put("\u01c1", "可用程序组:");
        put("\u01c2", "默认程序组 ");
        put("\u01c7", "可用程序:");
        put("\u01c8", "添加到开始菜单");
        put("\u01c9", "添加到桌面");
        put("\u01ca", "附加程序参数:");
        put("\u0188", "不能打开 JWT 对话。");
        // This value is a font family name, not display text; sansserif is one of Java's logical
        // font names.
        put("\u0189", "sansserif");
        put("\u0190", new String[]{"确定"});
        put("\u0191", new String[]{"确定", "取消"});
        put("\u0192", new String[]{"是", "否"});
        put("\u0193", new String[]{"是", "否", "更新"});
        put("\u0194", new String[]{"不能删除配置。"});
        put("\u0195", new String[]{"您确实要删除当前配置吗?"});
        put("\u0196", new String[]{"您要删除相应的 html 文件吗?"});
        put("\u0197", new String[]{"不能新命名配置。"});
        put("\u0198", new String[]{"不能拷贝配置。"});
        // %1 is kept literally in the second line as a placeholder token; the array's four
        // elements are four separate lines.
        put("\u0199", new String[]{"HOBLink JWT Session Center V.1.2.", "版权 2002-%1; Example Software Ltd.。",
                "电话: +00 0000 000-000", "请访问我们的网站: www.vendor.example。"});
        put("\u019a", new String[]{"写入配置类时出错。"});
        put("\u019b", new String[]{"读取配置类时出错。"});
        put("\u019c", new String[]{"相同配置名已存在。", "要使用新设置替换它吗?", "按 \"更新\" 可以重命名配置名", "如果您按 \"否\", 新设置将被删除! "});
        put("\u019d", new String[]{"所选的扩展文件名不被支持,", "只支持 '.htm' 和 '.html'。"});
        put("\u019e", new String[]{"写入 HTML 页时出错。"});
        // Each line but the last ends with a trailing space or comma, so the message's wording
        // does not depend on how the lines are later joined.
        put("\u019f", new String[]{"没有保存 .pcg 文件, ", "因此 \"映射本地磁盘\" 和", "\"本地打印\" 功能不被支持。"});
        put("\u01a0", new String[]{"保存 .pcg 文件出错, ", "因此 \"映射本地磁盘\" 和", "\"本地打印\" 功能不被支持。"});
        put("\u01a1", new String[]{"您不能保存服务器列表,", "因此 JWT 不能和已设置的服务器连接。"});
        put("\u01a2", new String[]{"保存服务器列表时出错,", "JWT 不能和已设置的服务器连接。"});
        put("\u01a3", new String[]{"不能拷贝配置类，", "必须先把类拷贝到", "指定目录后才可使用配置。"});
        put("\u01a4", new String[]{"您所选的名称含有特殊字符，", "这是不允许的。", "请另选择名称。"});
        put("\u01a5", new String[]{"启动所选的配置，请等待..."});
        put("\u01a6", new String[]{"打开所选的配置，请等待..."});
        put("\u01a7", new String[]{"保存所选的配置，请等待..."});
        put("\u01a8", new String[]{"拷贝配置，请等待..."});
        put("\u01a9", new String[]{"重命名配置，请等待..."});
        put("\u01aa", new String[]{"可能还有 JWT 对话在运行中。", "如果关闭此程序，将断开所有对话。", "要关闭 JWT 吗? "});
        put("\u01ab", new String[]{"打开 HTML 模板出错。"});
        put("\u01ac", new String[]{"缺少HTML 模板名,", "请输入现有的HTML 模板名", "到相应的方框中。"});
        put("\u01ad", new String[]{"HTML 模板不存在。", "请输入现有的HTML 模板名", "到相应的方框中。"});
        put("\u01ae", new String[]{"所选的目录不存在。", "请输入现有的目录到相应的方框中。"});
        put("\u01af", new String[]{"读取图标信息时出错。"});
        put("\u01b0", new String[]{"写入图标文件时出错。"});
        put("\u01b1", new String[]{"此配置所选的是自动连接方式, 但 Session ", " Center 的设置是使用 HOB Single SignOn",
                "来连接, 所以您的配置将在注册时被忽略。"});
        put("\u01b2", new String[]{"此配置所选的是 HOB Single SignOn 方式，",
                "但 Session Center 的配置是使用它已有的注册",
                "信息来连接，所以您的配置将在注册时被忽略。"});
        put("\u01b3", new String[]{"您选择的是另一个浏览器内容, 而现有的配置只允许 JWT 在浏览器窗口内运行.",
                "这个组合将在显示 HTML 文件时出错. 您还是要创建 HTML 文件吗"});
        put("\u0119", "保存 JNLP 文件");
        put("\u01b6", "打开 JNLP 模板文件时出错。");
        // The embedded \n splits this single string into two lines instead of using an array as
        // the entries above do.
        put("\u01b7", "保存 JNLP 模板文件时出错\nJava Web Start启动不了。");
        put("\u01b8", "指定的 URL 地址无效。");
        put("\u01d0", "Java Web Start 配置");
        put("\u01d1", "WEB 服务器地址");
        put("\u01d2", "WEB 服务器:");
        put("\u01d3", "请输入带有安装目录的\rWEB 服务器地址.");
        put("\u01e0", "总是最大化");
        put("\u01e1", "True Windows");
        put("\u01e2", "True Windows 选项");
        put("\u01e3", "在任务栏上显示图标");
        put("\u01e4", "显示 True Windows 应用程序管理器");
        put("\u01e5", "允许'退出应用程序'");
        put("\u01e6", "允许'启动应用程序'");
        put("\u01e7", "在服务器上使用客户端设置");
        put("\u01e8", "在客户端画窗口外框");
        put("\u01f0", "桌面快捷方式");
        put("\u01f1", "并行执行");
        put("\u01f2", "所有的会话在单个进程启动");
        put("\u01f3", "使用 IP sockets");
        put("\u01f4", "使用 Windows pipes");
        put("\u01f5", "使用 FIFO 文件");
    }
}
