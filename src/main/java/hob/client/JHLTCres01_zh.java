package hob.client;

import ui.tools.ResourceTable;

public class JHLTCres01_zh extends ResourceTable {
    /**
     * Fills the table with one put per key. The method is final, so subclasses cannot change which
     * keys this language provides.
     */
    protected final void registerStrings() {
        // Key values in this file are not in numeric order, and the same text can sit under
        // several keys (for example the Cancel text under 0188, 0293 and 0404). Each key is looked
        // up on its own, so changing the text of one key does not change the others.
        put("\u0102", "正在连接服务器, 请等待..."); // Connecting to server, please wait...
        put("\u0103", "AcmeLink JWT - 启动设置"); // Connect Configuration
        put("\u0106", "服务器的名称或 IP 地址:"); // Address of server:
        put("\u0107", "端口:"); // Port:
        put("\u0110", "可选服务器:"); // Known servers:
        put("\u0276", "帮助"); // Help
        put("\u0118", "登录信息"); // Login Information
        put("\u0119", "显示"); // Display
        put("\u0121", "剪切和粘贴"); // Cut & Paste
        put("\u0122", "启用共享剪切板"); // Enable shared clipboard
        put("\u0123", "关闭"); // close
        put("\u0124", "自动登录"); // automatic login
        put("\u0125", "用户名:"); // User name:
        put("\u0126", "密码:");  // Password:
        put("\u0127", "域名:"); // Domain:
        put("\u0128", "键盘"); // Keyboard
        put("\u0129", "键盘布局:"); // Keyboard layout:
        put("\u0214", "使用 Acme Single SignOn"); // Use Single SignOn
        put("\u0141", "默认大小"); // default size
        put("\u0142", "用户定义大小"); // user defined size
        put("\u0143", "宽度:"); // width:
        put("\u0144", "高度:"); // height:
        // The screen-size labels are kept as literal digits because they read the same in every
        // language.
        put("\u0145", "640 x 480");
        put("\u0146", "800 x 600");
        put("\u0147", "1024 x 768");
        put("\u0148", "1280 x 1024");
        put("\u0151", "Applet");
        put("\u0153", "总是最大化"); // always maximized
        put("\u0154", "全屏"); // full screen mode
        put("\u0155", "无缝"); // seamless mode
        put("\u0157", "认证数据库密码:"); // CAL database password:
        put("\u0158", "打印机"); // Printers
        put("\u0159", "自动连接打印机:"); // Auto connect printers:
        put("\u015a", "只用已设定的打印机"); // activate configured printers
        put("\u0160", "连接所有打印机"); // connect all printers
        put("\u0161", "只用默认打印机"); // activate default printer
        put("\u0162", "Acme打印机端口映射"); // printer port mapping
        put("\u0163", "标准打印机端口映射"); // standard printer port mapping
        put("\u0164", "直接连接"); // direct connect
        put("\u0171", "默认系统"); // default
        put("\u0172", "屏幕比率   [%]"); // screen ratio [%]
        put("\u0173", "代理端口:"); // proxy port:
        put("\u0174", "寻找服务器，请等待..."); // Searching for server, please wait...
        put("\u0330", "寻找应用程序，请等待..."); // Searching for application, please wait ...
        put("\u0177", "负载均衡"); // Load Balancing
        put("\u0179", "AcmeLink JWT - 断开连接"); // Disconnect
        put("\u0180", "错误码"); // Error Code:
        put("\u0181", "关闭"); // Close
        put("\u0182", "重新连接"); // Reconnect
        put("\u0331", "原因:"); // Reason:
        put("\u0183", "AcmeLink JWT - 错误"); // error
        put("\u0184", "AcmeLink JWT - 警告"); // warning
        put("\u0185", "AcmeLink JWT - 负载均衡"); // load balancing
        put("\u0186", "输入用户名 (可加入域名)"); // Enter user name (optionally domainname)
        put("\u0187", "用户信息"); // User Information
        put("\u0188", "取消"); // Cancel
        put("\u034e", "确定"); // OK
        put("\u0207", "认证文件 "); // Authentication file 
        put("\u0208", "不能打开。"); // could not be opened.
        put("\u0209", "不能写入。"); // could not be written.
        // Array values are lines of one message, kept in order. This one has three lines, and the
        // Ok and Cancel button names in the text must match the labels given elsewhere in this
        // table.
        put("\u0178", // Press 'Ok' to disconnect from server. ...
              new String[]{
                 "按 '确定' 按钮断开服务器连接。", // Press 'Ok' to disconnect from server.
                 "所有程序将继续运行。", // All programs will continue to run.
                 "按 '取消' 按钮继续对话。", // Press 'Cancel' to continue the session.
              });
        put("\u0350", // disconnecting not allowed
              new String[]{
                 "断开会话是不允许的。请使用开始菜单中的注销选项来注销。", // Disconnecting session from server is not allowed. Please logoff the session.
              });
        // This array holds flat pairs: the shown name at even indexes and the layout identifier at
        // the next odd index. The length must stay even. Only the names are translated; the
        // identifiers such as "german" and "us" must stay as they are. To add a layout, add both
        // members of the pair together, or every later pair shifts by one.
        put("\u0135", // Keyboard layout names.
              new String[]{
                 "默认系统", "default", // default
                 "阿拉伯文 (埃及)", "arabicegypt", // Arabic (Egypt)
                 "保加利亚文", "bulgarian", // Bulgarian
                 "冰岛文", "icelandic", // Icelandic
                 "波兰文", "polish", // Polish
                 "波兰文 (214)", "polish214", // Polish (214)
                 "丹麦文", "danish", // Danish
                 "德文", "german", // German
                 "德文 (瑞士)", "swissgerman", // German (Swiss)
                 "俄文", "russian", // Russian
                 "法文", "french", // French
                 "法文 (比利时)", "belgian", // French (Belgian)
                 "加拿大法文 (传统)", "frenchcanadian", // French Canadian (legacy)
                 "加拿大法文 (标准)", "frenchcanadianstandard", // French Canadian (standard)
                 "法文 (瑞士)", "swissfrench", // French (Swiss)
                 "法文 (Numerical)", "frenchnumerical", // French (Numerical)
                 "芬兰文", "finnish", // Finnish
                 "佛兰芒语", "flemish", // Flemish
                 "韩文", "korean", // Korean
                 "荷兰文", "dutch", // Dutch
                 "加拿大多语种标准", "canadian", // Canadian Multilingual
                 "简体中文 - 美式键盘", "chinese", // Chinese (US keyboard)
                 "捷克文", "czech", // Czech
                 "克罗地亚文", "croatian", // Croatian
                 "罗马尼亚文", "romanian", // Romanian
                 "挪威文", "norwegian", // Norwegian
                 "葡萄牙文", "portuguese", // Portuguese
                 "葡萄牙文 (巴西)", "brazil", // Portuguese (Brazil)
                 "日文", "japanese", // Japanese
                 "日文 (IME)", "japanese_ime", // Japanese (IME)
                 "瑞典文", "swedish", // Swedish
                 "斯洛伐克文", "slovak", // Slovak
                 "斯洛文尼亚文", "slovenian", // Slovenian
                 "泰文 (Kedmanee)", "thai", // Thai (Kedmanee)
                 "土耳其文 F", "turkishf", // Turkish F
                 "土耳其文 Q", "turkishq", // Turkish Q
                 "乌克兰文", "ukrainian", // Ukrainian
                 "西班牙文", "spanish", // Spanish
                 "西班牙文 (拉丁美洲)", "spanishlatin", // Spanish (Latin America)
                 "希伯来文", "hebrew", // Hebrew
                 "希腊文", "greek", // Greek
                 "匈牙利文", "hungarian", // Hungarian
                 "意大利文", "italian", // Italian
                 "英语 (国际)", "australian", // English (International)
                 "英语 (英国)", "uk", // English (UK)
                 "英语 (美国)", "us", // English (US)
              });
        put("\u0190", // Cannot connect to server. ...
              new String[]{"连接失败, 无法连接服务器。"} );        // Connect failed, could not connect to server.
        // Two lines: the first gives the cause and the second suggests an action.
        put("\u0275", // No logon attempt because FIPS encryption levels are not supported. ...
              new String[]{
                 "连接失败，因为 FIPS 加密层次不被支持。", // Connection failed because of unsupported FIPS encryption level.
                 "请降低服务器的加密层次或联系您的管理人员。", // Please reduce the server's encryption or signing level or contact your administrator.
              }
        );
        put("\u0196",// Cannot connect to server. Connect failed with the following error:
              new String[]{
                 "无法连接服务器，连接失败带有以下原因:", // Cannot connect to server. Connection failed with error
              }
        );
        put("\u0197",// SSL initialization failed, unable to load security classes.
              new String[]{
                 "SSL 初始化失败，无法加载 AcmeLink 安全处理类。", // SSL initialization failed, unable to load security classes.
              }
        );
        put("\u0198",// SSL initialization failed, unable to load and initialize the certificate database.
              new String[]{
                 "SSL 初始化失败，无法加载认证数据库。", // certificate database.
              }
        );
        put("\u0199",// SSL initialization failed, unable to load Configuration File.
              new String[]{
                 "SSL 初始化失败，无法加载配置文件。", // Configuration File.
              }
        );
        put("\u0200",// SSL initialization failed, unable to init SSL module.
              new String[]{
                 "SSL 初始化失败，无法初始化 SSL 模块。", // SSL Module.
              }
        );
        put("\u0202", // Unexpected protocol error!.
              new String[]{
                 "出现协议错误!", // Unexpected protocol error.
              }
        );
        put("\u0203", // Unexpected encryption error! The program will be terminated.
              new String[]{
                 "出现加密错误! 程序将被关闭。", // Unexpected encryption error! The program will be terminated.
              }
        );
        put("\u0204", // Connection to terminal server failed. Cannot connect through load balance gateway
              new String[]{
                 "连接终端服务器失败。", // Connection to terminal server failed.
                 "不能通过负载均衡网关建立连接。", // Cannot connect through load balance gateway
              }
        );
        put("\u0210", // Terminal Server disconnected connection.
              new String[]{
                 "终端服务器断开对话。", // Terminal Server disconnected connection.
              }
        );
        put("\u0211", // Unexpected error! Press 'Close' to terminate.
              new String[]{
                 "出现没预料到的错误!", // Unexpected error!
                 "按 '关闭' 按钮关闭。", // Press 'Close' to terminate.
              }
        );
        put("\u0213", // Data compression failed.
              new String[]{
                 "数据压缩失败。", // Data compression failed.
              }
        );
        put("\u0328",// Cannot find a suitable server.
              new String[]{
                 "   无法找到适当的服务器。  ", // Unable to find a suitable server.
              }
        );
        put("\u0329",// Cannot find a suitable application.
              new String[]{
                 "  无法找到适当的应用程序。 ", // Unable to find a suitable application.
              }
        );         
        // This key holds a plain string ending in ": " so that an error number can follow it
        // directly.
        put("\u0327", // WSP reported the following error: 
            "WSP 报导以下错误号码: "); // WSP reported the following error: 
        put("\u0215", "跟踪"); // Trace
        put("\u0216", "SSL 连接"); // SSL connection
        put("\u0217",// SSL Service received request but no secure module is installed.
              new String[]{
                 "SSL 服务已接受请求，但是没有安装 AcmeLink Secure 。",  // SSL Service received request but no secure module is installed.
              }
        );
        put("\u0218", "是"); // Yes
        put("\u0219", "否"); // No    
        put("\u0257", "颜色:"); // Color:
        put("\u03b1", "自动"); // Automatic
        put("\u03b2", "8 位 (256)"); // 8 bits (256)
        put("\u03b3", "15 位 (32.768)"); // 15  bits (32.768)
        put("\u03b4", "16 位 (65.536)"); // 16 bits (65.536)
        put("\u03b5", "24 位 (16.777.216)"); // 24  bits (16.777.216)
        put("\u03b6", "32 位 (加颜色灰度)"); // 32  bits (plus color shading)
        put("\u0261", "本地资源"); // Local Resources
        put("\u0262", "声音设置"); // Audio Settings
        put("\u0265", "自动"); // automatically
        put("\u0266", "最小"); // smallest
        put("\u0267", "低"); // low
        put("\u0268", "中等"); // medium
        put("\u0269", "高"); // high
        put("\u0270", "最大"); // highest
        // HELPBASE is a readable key, unlike the escaped ones, and its value is a relative folder
        // path. It ends with a slash, and it points to the "en" folder even in this Chinese table.
        put("HELPBASE", "help/en/jwt/"); // Base location of help files 
        put("\u0280", "窗口栏"); // Title Bar
        put("\u0277", "关于"); // About...
        // "%1;" is a placeholder written as a percent sign, a number and a semicolon. Translations
        // must keep that exact form so it can still be replaced.
        put("\u0278", "    - 取消 (enable with %1;)"); // - Cancel (enable with %1;)
        put("\u0279", "    - 选项..."); // - Options...
        put("\u0281", "选项窗口栏"); // Options Title Bar
        put("\u0282", "延迟"); // Delay
        put("\u0283", "打开:"); // Activate:
        put("\u0284", "关闭:"); // Deactivate:
        put("\u0285", "不延迟"); // no Delay
        put("\u0286", "延迟 (毫秒)"); // Delay msec
        put("\u0287", "滚屏效果"); // Scroll Effects
        put("\u0288", "关"); // Off
        put("\u0333", "开"); // On
        put("\u0289", "触发显屏"); // Activated Screen Corners
        put("\u0290", "屏幕边界"); // Screen borders
        put("\u0291", "局域"); // Local area
        put("\u0352", "AcmeLink JWT - 键区"); // Keyboard
        put("\u0354", "组合键"); // Key combinations
        put("\u0355", "设置"); // Settings
        put("\u0356", "关闭窗口"); // Close Window
        put("\u039f", "在关闭对话时保存设置"); // Save settings when closing session
        put("\u0357", "键盘设置"); // Keyboard settings
        put("\u0358", "在本地计算机上"); // On Local Computer
        put("\u0359", "在远程计算机上"); // On Remote Computer
        put("\u035a", "只用在全\u5c5b模式上"); // Only in Fullscreen-Mode
        put("\u035b", "启用键盘挂钩"); // Enable keyboard hooks
        put("\u035c", "启用 Windows 快捷键"); // Capture Windows hotkeys
        put("\u035d", "Rediriger raccourcis Windows"); 
        put("\u0292", "默认"); // Default
        put("\u0293", "取消"); // Cancel
        put("\u0294", "指派"); // Assign
        put("\u035e", "执行"); // Execute
        put("\u036a", "默认"); // Default
        put("\u0369", "可用快捷键"); // Available hotkeys
        put("\u0295", "当前快捷键"); // Current hotkeys
        put("\u0296", "更新快捷键"); // Update hotkeys
        put("\u0297", "功能"); // Function
        put("\u0298", "说明"); // Description
        put("\u0299", "发送按键"); // Key sequence
        put("\u029a", "打开 windows 开始菜单"); // Activate windows start menu
        put("\u0300", "打开 windows 安全框"); // Activate windows security window
        put("\u0301", "从左到右变换已开的程序"); // Switch active applications from left to right
        put("\u0302", "从右到左变换已开的程序"); // Switch active applications from right to left
        put("\u0303", "按照打开时的顺序变换已开的程序"); // Switch active applications in order of opening
        put("\u0304", "显示窗口弹出菜单"); // Activate window popup menu
        put("\u0305", "生成所有对话的快照"); // Generate snapshot of all sessions
        put("\u0306", "生成当前窗口的快照"); // Generate snapshot of active window
        put("\u0307", "关闭当前运行的程序"); // Close the active application
        put("\u0308", "在全屏和窗口模式间变换"); // Toggle fullscreen-mode
        put("\u0309", "打开小键盘"); // Activate onscreen-keyboard
        put("\u0310", "打开 JWT -信息对话框"); // JWT informations
        put("\u0311", "恢复窗口条"); // Unlock Window bar
        put("\u03a6", "最小化当前会话"); // Minimize current session
        put("\u0312", "开始菜单"); // Show Start menu
        put("\u0313", "安全框"); // Show security window
        // Key names are left untranslated because they name physical keys.
        put("\u0314", "Alt+Tab"); // Alt+Tab
        put("\u0315", "Shift+Alt+Tab"); // Shift+Alt+Tab
        put("\u0316", "Alt+Esc"); // Alt+Esc
        put("\u0317", "Alt+Space"); // Alt+Space
        put("\u0318", "Printscreen"); // Printscreen
        put("\u0319", "Alt+Printscreen"); // Alt+Printscreen
        put("\u0320", "Alt+F4"); // Alt+F4
        put("\u0321", "Alt+Enter"); // Alt+Enter
        put("\u0322", "小键盘"); // Onscreen keyboard
        put("\u0323", "关于对话框"); // About dialog
        put("\u0324", "窗口栏"); // Window bar
        put("\u03a7", "最小化"); // Minimize current session
        put("\u035f", "锁定显示"); // Lock Display
        put("\u0360", "大写锁定"); // Caps lock
        put("\u0361", "数字锁定"); // Num lock
        put("\u0362", "滚屏锁定"); // Scroll lock
        put("\u0363", "使用 Java 虚拟机"); // Use Java Virtual Machine
        put("\u0364", "厂家:"); // Vendor:
        put("\u0365", "版本:"); // Version:
        put("\u0366", "操作系统"); // Operating system
        put("\u0367", "工作目录:"); // Working directory
        put("\u0368", "安装目录:"); // Installation directory
        put("\u03a8", "SSL-版本:"); // SSL-version: 
        put("\u03a9", "使用内存:"); // Memory used
        put("\u03aa", "最大可用内存:"); // Maximum available memory
        put("\u03ab", "可用处理器:"); // Number of available processors
        put("\u03ac", "名称:"); // Name
        put("\u03ad", "处理器架构:"); // Processor architecture
        put("\u03ae", "Serial number:");
        put("\u03a2", "关于 AcmeLink JWT..."); // About ...
        put("\u03a3", "版本"); // Version
        put("\u03a4", "更多信息"); // More Information
        put("\u038d", "应用程序"); // Applications
        put("\u0375", "主机名"); // Host
        put("\u0376", "会话标识"); // Session ID
        put("\u0377", "应用程序路径"); // Application Path
        put("\u0378", "标题"); // Title
        put("\u0379", "进程标识"); // Process ID
        put("\u037a", "开始时间"); // Start Time
        put("\u037b", "Acme True Windows 应用程序管理"); // True Windows Application Management 
        put("\u037c", "关闭程序"); // End application
        put("\u037d", "新程序"); // start application
        put("\u037e", "文件"); // File
        put("\u037f", "退出"); // Exit
        put("\u0380", "查看"); // View
        put("\u0381", "选择列．．．"); // Select Columns...
        put("\u0382", "更新速率"); // Update Speed
        put("\u0383", "高"); // High
        put("\u0384", "标准"); // Normal
        put("\u0385", "低"); // Low
        put("\u0386", "暂停"); // Pause
        put("\u0388", "显示以下栏:"); // Show the following columns:
        put("\u0389", "会话ID"); // Session ID
        put("\u038a", "窗口标题"); // Window Title
        put("\u038b", "开始时间"); // Start Time
        put("\u038c", "启动应用程序"); // Start application
        put("\u039d", "工作目录:"); // Working directory
        put("\u039e", "计算机名"); // Computer name
        put("\u038e", "全部可用"); // All available
        // The trailing comma inside the array initializer is legal Java and does not add an
        // element, so this array has length 1.
        put("\u0335", new String[] { "没有更多的可用信息。", }); // No further information available.
        put("\u0336", new String[] { "一个应用程序中断了对话。", }); // An application terminated the session.
        put("\u0337",  new String[] { "远程计算机已断开对话, 管理员已断开连接。", }); // The remote computer terminated the session because the administrator disconnect the connection.
        put("\u0338",  new String[] { "客户机的空转运行时间已超过其限制。", }); // The idle time on the client has exceeded its limit.
        put("\u0339",  new String[] { "客户机运行已超过所允许的连接时间。 " }); // The logon time on the client has exceeded its limit.
        put("\u033a",  new String[] { "此连接已被另一个连接代替。", }); // This connection was replaced by another connection.
        put("\u033b",  new String[] { "没有足够磁盘空间。", }); // There is not enough disk space.
        put("\u033c",  new String[] { "主机不允许连接。", }); // This computer is not allowed to connect.
        put("\u03b0",  new String[] { "The specified user account is not authorized for remote login.", }); // The specified user account is not authorized for remote login.
        put("\u033d", new String[] { "内在的许可错误。" }); // Internal licensing error.
        put("\u033e", new String[] { "缺少许可证。" }); // A license is missing. 
        put("\u033f", new String[] { "缺少有效的许可证。" }); // A valid license could not be found.
        put("\u0340", new String[] { "远程计算机收到一个无效的许可信息。" }); // The remote computer received an invalid licensing message from the client. 
        put("\u0341", new String[] { "硬件上的标识符和许可证上的不符。" }); // The hardware ID stored in the license could not be validated. 
        put("\u0342", new String[] { "客户机许可错误。" }); // The client could not complete the licensing protocol. 
        put("\u0343", new String[] { "记录许可协议时出现网络错误。" }); // A network error occurred while licensing protocol was being sent between the client and server.
        put("\u0344", new String[] { "客户机终止许可协议。" }); // The client ended the licensing protocol prematurely. 
        put("\u0345", new String[] { "记录许可协议时出现加密错误。" }); // A licensing message was incorrectly encrypted.
        put("\u0346", new String[] { "远程计算机上的客户访问许可不能更新。" }); // The client access license on the remote computer could not be updated.
        put("\u0347", new String[] { "远程计算机没有远程连接的许可。" }); // The remote computer does not have a license for remote connections.
        // This message is split across two array elements. The line break falls where the
        // translated sentence continues, so the two parts only read correctly together and in this
        // order.
        put("\u0348", new String[] { "内在协议错误。 请检查主机的事件日志来", "获取更多的信息。"}); // An internal protocol error has occurred.
        put("\u034c", "连接 WINDOWS 终端服务程序。"); // Connecting to the Windows Terminal Server.
        // Three lines, with the question last.
        put("\u036b", new String[] { "您要打开的文件在一个驱动器上", "或在一个不被映射的文件夹里。", "您现在要映射这个驱动器或文件夹吗?", });
        put("\u03a0", "未能初始化键盘。"); // cannot initialize keyboard
        put("\u0400", "返回"); // Back
        put("\u0401", "下一个"); // Next
        put("\u0402", "重试"); // Retry
        put("\u0403", "连接"); // Connect
        put("\u0404", "取消"); // Cancel
        put("\u0405", "最大化会话"); // "Maximize session",
        put("\u0410", "SOCKS 认证进行中"); // "SOCKS authentication in progress",
        put("\u0411", "SOCKS 认证失败"); // "SOCKS authentication failure",
        put("\u0412", "SOCKS 认证已取消"); // "SOCKS authentication canceled",
        put("\u0413", "SOCKS 认证完成"); // "SOCKS authentication complete",
        put("\u0414", "等待响应中"); // "Waiting for response",
        // In a string the placeholder may move around to fit the grammar, as here where "%1;"
        // comes before the verb. The number, not the position, decides which argument goes where.
        put("\u0415", "到 %1; 的SOCKS 连接已建立"); // "SOCKS connection to %1; established",
        put("\u0420", "HTTP %1; "); // "HTTP %1; "
        put("\u0421", "HTTP 认证失败"); // "HTTP authentication failure",
        put("\u0422", "HTTP 认证已取消"); // "HTTP authentication canceled",
        put("\u0423", "HTTP 认证完成"); // "HTTP authentication complete",
        put("\u0424", "等待响应中"); // "Waiting for response",
        put("\u0425", "到 %1; 的 HTTP 连接已建立"); // "HTTP connection to %1; established",
        put("\u0426", "输入 HTTP 代理的登录数据"); // "Enter your HTTP proxy logon information",
        put("\u0430", "尝试 %1;"); // "Trying %1;",
        put("\u0431", "错误"); // "Error :",
        put("\u0432", "SSL 错误"); // "SSL error :",
        put("\u0433", "SOCKS 协议错误"); // "SOCKS protocol error :",
        put("\u0434", "HTTP 代理协议错误"); // "HTTP Proxy protocol error :",
        put("\u0435", "关闭"); // "Close"
        put("\u0440", "WebSecureProxy 认证进行中"); // "WebSecureProxy authentication in progress",
        put("\u0441", "WebSecureProxy 认证失败"); // "WebSecureProxy authentication failure",
        put("\u0442", "WebSecureProxy 认证已取消"); // "WebSecureProxy authentication canceled",
        put("\u0443", "WebSecureProxy 认证成功"); // "WebSecureProxy authentication successful",
        put("\u0444", "获取主机名 '%1;' ..."); // "Resolving host name '%1;' ...",
        // Two placeholders: %1; is the host name and %2; is the second value given with it. Their
        // numbering must be kept, even if the translation changes their order.
        put("\u0445", "找不到主机名 '%1;' (%2;)!"); // "Could not resolve host name '%1;' (%2;)!",
        put("\u0446", "已建立与代理 '%1;' 的连接"); // "Connected to proxy '%1;'",
        put("\u0447", "连接完成"); // "Connect complete",
        put("\u0448", "获取服务器 '%1;' ..."); // "Resolving server '%1;' ...",
        put("\u0449", "找不到服务器 '%1;'(%2;)!"); // "Could not resolve host '%1;' (%2;)!",
        put("\u044a", "已建立和服务器 '%1;' 的连接 ..."); // "Connected to host '%1;' ...",
        put("\u044b", "连接成功"); // "Connect successful",
        put("\u044c", "协商安全层..."); // "Initiating security layer...",
        put("\u044d", "使用 %1; 安全层!"); // "Security layer %1; initiated!",
        put("\u044e", "建立RDP会话..."); // "Initializing RDP session ...",
        put("\u0450", "SSL module is being initialized ..."); // "Initializing SSL session ..."
        put("\u044f", "已建立SSL连接..."); // "Establishing SSL connection ..."
        put("\u0451", "SSL连接成功完成!"); // "SSL-connection successfully established!",
        put("\u0452", "CredSSP认证..."); // "CredSSP authentication..."
        put("\u0453", "CredSSP认证成功完成!"); // CredSSP authentication successfully finished!
        put("\u0454", "发送 Wake-on-LAN 请求到 '%1;'"); // Sending Wake-on-LAN request to '%1;'.
        put("\u0455", "无法连接到中继 '%1;'"); // Connecting to relay '%1;' failed.
        put("\u0456", "发送 Wake-on-LAN 请求失败!"); // Sending Wake-on-LAN request failed.
        put("\u0457", "已建立和 WebSecureProxy 的连接");// Connected to WebSecureProxy.
        put("\u0458", "连接失败"); // Connecting failed.
        put("\u0459", "连接已取消"); // Connect canceled by user.
        put("\u045a", "连接成功"); // Connected successfully.
        put("\u045b", "请输入证书数据库的密码"); // Enter database password to open certificate database.
        put("\u0460", "上次连接:"); // Last Connects
        put("\u0461", "可用服务器"); // Available Servers
        put("\u0462", "SOCKS 代理"); // SOCKS Proxy
        put("\u0463", "HTTP 代理"); //  HTTP Proxy
        put("\u0464", "Acme RD VPN"); //  RD VPN
        put("\u0465", "Acme RD VPN - 信息"); //  RD VPN - Info...
        put("\u0466", "Acme WebSecureProxy"); // WebSecureProxy
        put("\u0467", "Wake-on-LAN"); // Wake-on-LAN
        put("\u0470", "自动"); // automatic
        put("\u0471", "主显示"); // primary display
        put("\u0472", "次显示"); // secondary display
        put("\u0473", "双显示"); // dual display
        put("\u0474", "启用 (只用于 Windows)"); // enable (Windows only)
        put("\u0475", "只用于文本"); // text only
        put("\u0476", "不启用"); // do not enable
        put("\u0477", "播放:"); // Playback:
        put("\u0478", "播放质量:"); // Playback Quality:
        put("\u0479", "录音:"); // Record:
        put("\u047a", "录音质量:"); // Record Quality:
        put("\u047b", "RDP 音频"); // RDP Audio
        put("\u047c", "Acme 音频"); // Audio
        put("\u047d", "映射本地磁盘"); // Map local disk
        put("\u047e", "映射磁盘:"); // Map disks
        put("\u047f", "不启用"); // do not enable
        put("\u0480", "全部 (默认)"); // all (default)
        put("\u0481", "全部 (Acme)"); // all   
        put("\u0482", "只用已配置的"); // only configured
        put("\u0483", "建立连接"); // Establish connection
        put("\u0484", "使用此显示:"); // use this monitor:
        put("\u0485", "显示连接栏"); // show connectionbar
        put("\u0486", "颜色"); // Colors
        put("\u0487", "系统资源"); // System ressources
        put("\u0488", "扫描机"); // Scanner
        put("\u0489", "启用 TWAIN 重定向"); // Enable TWAIN redirection
        put("\u048a", "智能卡"); // Smart Card
        put("\u048b", "启用智能卡"); // Enable Smart Card
        // Two lines: a statement and then a yes/no question.
        put("\u036f", new String[] { "找到一个还没有映射到终端服务器的磁盘。", "您要映射这个磁盘吗?", }); // Found a disk not previously mapped to this terminal server.\nDo you want to map this device?
        put("\u048d", "继续");
        put("\u0500", "功能");
        put("\u0501", "系统特定扩展");
        put("\u0502", "Native RDP 图形界面");
        put("\u0503", "True Windows");
        put("\u0504", "系统事件通知");
        put("\u0505", "Windows 本机键盘");
        put("\u0506", "音频系统");
        put("\u0507", "RDP encryption level");
        put("\u0510", "没激活");
        put("\u0511", "不支持");
        put("\u0512", "部分支持");
        put("\u0513", "支持");
        put("\u0520", "RDP negotiation 失败");
        put("\u0521", "服务器要求 SSL，但是 AcmeLink Secure 没被激活。");
        put("\u0522", "不支持第三方安全协议。");
        put("\u0523", "服务器缺少有效的服务器认证证书。");
        put("\u0524", "所选用的安全协议不一致。");
        put("\u0525", "高级 RDP 安全要求启用 CredSSP，但是AcmeLink JWT不支持它。");
        put("\u0526", "故障代码: ");
        put("\u0527", "登录 Windows");
        put("\u0528", "请输入登录信息来连接 \"%1;\"。");
        put("\u0529", "您输入的登录信息无效。请重新输入。");
        put("\u0530", "连接 \"%1;\" 的默认登录信息不可用。请重新输入。");
        put("\u0531", "用于连接 \"%1;\" 的默认登录信息不可用。证书的 请重新输入。");
        put("\u0532", "登录失败(错误码 %1;). 请输入新的登录信息");
        put("\u0533", "找不到发布应用程序 \"%1;\"。");
        put("\u0534", "找不到名为 \"%1;\" 的True Windows 配置。");
        // "\n" splits this single string into lines inside one value, unlike the array form. %1;
        // and %2; are button labels and %3; is a number of seconds.
        put("\u0535", "终端服务器上的 Acme RD ES 模块没做出响应。\nTrue Windows 不可用。\n按 '%1;' 来断开服务器连接。\n按 '%2;' 来等待 %3; 秒。");
        put("\u0536", "发生意外错误。");
        put("\u0540", "搜索已完成。请从列表中选择一台服务器。");
        put("\u0541", "搜索已完成。请从列表中选择一个应用程序。");
        put("\u0550", "缩小AcmeLink JWT True Windows Pure Java");
        put("\u0551", "关闭AcmeLink JWT True Windows Pure Java");
        put("\u0552", "恢复");
        put("\u0553", "缩小");
        put("\u0554", "关闭");
        put("\u0560", "输入无效");
        // %1; is the field name, and %2; and %3; are the lower and upper limits of the range.
        put("\u0561", "文框 \"%1;\" 的值必须介于%2;和%3;之间!");
        put("\u0562", "文框 '%1;' 不可谓空!");
        put("\u0563", "关闭 AcmeLink JWT");
        put("\u0564", "请稍侯，正在关闭会话...");
        put("\u0565", "退出 JWT");
        put("\u0570", "安全警告");
        // Double "\n" sequences leave blank lines. %1; receives the failure reason, which comes
        // from one of the reason strings under keys 0572 to 057a.
        put("\u0571", "远程计算机不可信任!\n\n证书验证失败的原因:\n%1;\n\n你要接受此证书吗？?");
        put("\u0572", "未知根证书!");
        put("\u0573", "Peer 证书被吊销!");
        put("\u0574", "Peer 证书已过期或无效!");
        put("\u0575", "Peer 证书无效!");
        put("\u0576", "根证书已过期或无效!");
        put("\u0577", "根证书无效!");
        put("\u0578", "中间级证书已过期或无效!");
        put("\u0579", "中间级证书无效!");
        // %1; holds an error value that has no reason text of its own.
        put("\u057a", "未知错误 %1;!");
        put("\u057b", "证书详细信息");
        put("\u057c", "发行人:");
        put("\u057d", "主题:");
        put("\u057e", "有效期:");
        // %1; is the start and %2; is the end of the validity period.
        put("\u057f", "从 %1; 到 %2;");
        put("\u0580", "序列号:");
        put("\u0581", "指纹:");
        put("\u0582", "永远接受此证书");
        put("\u0583", "接受");
        put("\u0585", "拒绝");
        // This value uses "\r" rather than "\n" for its line break. %1; is the address and %2; is
        // the certificate's common name.
        put("\u0586", "The target address (%1;) does not match the\rcertificate's common name (CN=%2;)!");
        put("\u0590", "WSP 动态连接");
        put("\u0591", "名称或 IP 地址:");
        put("\u0592", "端口:");
        put("\u0593", "VNC 密码:");
        put("\u0594", "使用带SSL 的 VNC");
        put("\u0595", "启用VNC连接共享");
        put("\u0596", "请输入连接数据。");
        // %1; is the error text; the "\n" puts the retry request on its own line.
        put("\u0597", "错误: %1;.\n请重试。");
    }
}
