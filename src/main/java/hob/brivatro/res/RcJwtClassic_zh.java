package hob.brivatro.res;

import ui.tools.ResourceTable;

import java.awt.Dimension;

public final class RcJwtClassic_zh extends ResourceTable {
  protected final void populateTable() {
    addResource("\u0005", "\u540D\u79F0 \"{0}\" \u5DF2\u5728\u4F7F\u7528\u4E2D. \n\u8BF7\u53E6\u9009\u540D\u79F0\u3002");
    addResource("\u0014", "\u5220\u9664");
    addResource("\u0019", "\u786E\u5B9A");
    addResource("\u001A", "\u53D6\u6D88");
    addResource("\u001F", "\u5E2E\u52A9");
    addResource(" ", "...");
    addResource("\u1940", "\u540E\u9000");
    addResource("\u1941", "\u4E0B\u4E00\u6B65");
    addResource("\u1942", "\u9ED8\u8BA4");
    addResource("#", "\u662F");
    addResource("$", "\u4E0D");

    addResource("\u000F", "\u7C7B\u578B:");
    addResource("&", "Duplicate name");
    addResource("'", "There is already an entry with the same name.\nDo you want to overwrite it?");
    addResource("(", "Invalid input");
    addResource(")", "The text field \"%1;\" must have a value between %2; and %3;!");
    addResource("+", "The textfield '%1;' must not be empty!");
    addResource(".", "The '%1;' must not be empty!");
    addResource("0", "\u6587\u672C\u5B57\u6BB5\"%1;\"\u65E0\u6548.\n\u4F7F\u7528\u4EE5\u4E0B\u683C\u5F0F:\n   %2;");

    addResource("\u0503", "\u8BF7\u8F93\u5165\u6570\u636E\u3002");
    addResource("\u0504", "JWT \u914D\u7F6E");
    addResource("%", "\u8BF7\u8F93\u5165\u4E00\u4E2A\u6570\u5B57\u3002");

    //
    // Screen
    //
    addResource("\u1100", "\u663E\u793A");
    addResource("\u1101", "\u89C6\u7A97");

    addResource("\u1102", "\u6A21\u5F0F:");
    addResource("\u1103", "\u5927\u5C0F:");
    addResource("\u1104", "\u5BBD\u5EA6:");
    addResource("\u1105", "\u9AD8\u5EA6:");

    addResource("\u1106", "\u6BD4\u7387 (%%):");

    addResource("\u1107", "\u9009\u9879");
    addResource("\u1108", "\u952E\u76D8\u5E03\u5C40");

    addResource("\u1109", "\u5171\u4EAB\u526A\u5207\u677F");
    addResource("\u113C", "\u526A\u8D34\u677F");
    addResource("\u110A", "\u542F\u7528 (\u53EA\u7528\u4E8E Windows)");

    addResource("\u1137", "\u53EA\u7528\u4E8E\u6587\u672C");
    addResource("\u1138", "\u4E0D\u542F\u7528");

    addResource("\u1139", "* \u4F7F\u7528\u8DDF Microsoft Windows \u76F8\u540C\u529F\u80FD\u7684\u526A\u5207\u677F");

    addResource("\u110B", "\u9F20\u6807");
    addResource("\u110C", "\u53D6\u6D88\u9F20\u6807\u4E8B\u4EF6");

    addResource("\u110D", "\u7A97\u6237");
    addResource("\u110E", "\u5168\u5C4F");
    addResource("\u110F", "Applet");
    addResource("\u1110", "640 x 480");
    addResource("\u1111", "800 x 600");
    addResource("\u113A", "\u603B\u662F\u6700\u5927\u5316");
    addResource("\u1112", "1024 x 768");
    addResource("\u1113", "1280 x 1024");
    addResource("\u1114", "\u81EA\u5B9A\u4E49");
    addResource("\u1115", "\u5C4F\u5E55\u5927\u5C0F\u6BD4\u7387");

    addResource("\u1117", "\u6C34\u5E73\u6BD4\u7387 (%%):");
    addResource("\u1118", "\u5782\u76F4\u6BD4\u7387 (%%):");

    addResource("\u1119", "X \u4F4D\u7F6E:");
    addResource("\u111A", "Y \u4F4D\u7F6E:");

    addResource("\u1129", "\u663E\u793A\u684C\u9762\u8FDE\u63A5\u680F");
    addResource("\u1130", "\u4F7F\u7528\u6B64\u663E\u793A:");
    addResource("\u1131", "\u4E3B\u663E\u793A");
    addResource("\u1132", "\u6B21\u663E\u793A");
    addResource("\u1133", "\u53CC\u663E\u793A");
    addResource("\u113B", "\u81EA\u52A8");

    addResource("\u1134", "True Windows \u8BBE\u7F6E");
    addResource("\u1135", "\u5E94\u7528\u5BA2\u6237\u673A\u8BBE\u7F6E");

    addResource("\u111B", "\u989C\u8272\u8D28\u91CF:");
    addResource("\u111C", "8 \u4F4D (256)");
    addResource("\u111D", "15 \u4F4D (32.768)");
    addResource("\u111E", "16 \u4F4D (65.536)");
    addResource("\u111F", "24 \u4F4D (16.777.216)");
    addResource("\u113D", "32 \u4F4D (\u52A0\u989C\u8272\u7070\u5EA6)");

    addResource("\u1136", "\u989C\u8272");
    addResource("\u1120", "\u684C\u9762\u80CC\u666F");
    addResource("\u1121", "\u62D6\u52A8\u65F6\u663E\u793A\u89C6\u7A97\u5185\u5BB9");
    addResource("\u1122", "\u83DC\u5355\u548C\u89C6\u7A97\u52A8\u753B");
    addResource("\u1123", "\u4E3B\u9898");
    addResource("\u1124", "\u952E\u76D8");
    addResource("\u1125", "\u5141\u8BB8\u4E0B\u5217\u9009\u9879");
    addResource("\u1126", "Mouse cursor shadow");
    addResource("\u1127", "Text cursor blinking");
    addResource("\u1128", "Font smoothing");

    //
    // Logon
    //
    addResource("\u1200", "\u767B\u5F55");
    addResource("\u1201", "\u81EA\u52A8\u767B\u5F55");
    addResource("\u1203", "\u7528\u6237\u540D:");
    addResource("\u1204", "\u5BC6\u7801:");
    addResource("\u1205", "\u57DF\u540D:");
    addResource("\u1206", "\u8BA1\u7B97\u673A\u540D");
    addResource("\u1207", "\u4F7F\u7528 IP \u5730\u5740");
    addResource("\u1208", "\u4F7F\u7528 DNS \u540D");
    addResource("\u1209", "\u672C\u5730\u8BA1\u7B97\u673A\u540D");
    addResource("\u120A", "\u8BA1\u7B97\u673A\u540D\u8D85\u8FC7 16 \u4E2A\u5B57\u8282\u6216\u542B\u6709\u6807\u70B9\u7B26\u53F7\u3002");

    addResource("\u120B", "\u4F7F\u7528 Nordvik Single SignOn");
    addResource("\u120C", "\u4E0D\u8BE2\u95EE\u7528\u6237\u540D\u800C\u4F7F\u7528\u8D1F\u8F7D\u5747\u8861");
    addResource("\u120D", "\u767B\u5F55\u4FE1\u606F");

    //
    // Printer
    //
    addResource("\u1300", "\u6253\u5370\u673A");
    addResource("\u1301", "\u53EF\u7528\u6253\u5370\u673A");

    addResource("\u1303", "\u5305\u542B\u672C\u5730\u9ED8\u8BA4\u6253\u5370\u673A");
    addResource("\u1304", "\u5305\u542B\u6240\u6709\u672C\u5730\u6253\u5370\u673A");
    addResource("\u1309", "\u53EA\u7528\u5DF2\u8BBE\u5B9A\u7684\u6253\u5370\u673A");

    addResource("\u1305", "\u5DF2\u8BBE\u5B9A\u7684\u6253\u5370\u673A");

    addResource("\u1306", "\u6253\u5370\u5E26\u5BBD");
    addResource("\u1307", "\u6700\u9AD8\u901F\u5EA6");
    addResource("\u1308", "\u901F\u5EA6\u9650\u5236 \u4F4D/\u79D2:");
    addResource("\u1322", "\u9700\u8981 Microsoft Windows");

    addResource("\u0227", "Nordvik\u6253\u5370\u673A\u7AEF\u53E3\u6620\u5C04");
    addResource("\u0228", "\u6807\u51C6\u6253\u5370\u673A\u7AEF\u53E3\u6620\u5C04");

    addResource("\u1310", "\u7C7B\u578B");
    addResource("\u1311", "\u6253\u5370\u673A");

    addResource("\u1319", "\u6DFB\u52A0");
    addResource("\u131A", "\u7F16\u8F91...");

    addResource("\u1312", "\u540D\u79F0");
    addResource("\u1313", "\u9A71\u52A8\u7A0B\u5E8F");
    addResource("\u1314", "\u7AEF\u53E3");
    addResource("\u1315", "\u6CE8\u89E3");
    addResource("\u1316", "IP \u5730\u5740");
    addResource("\u1317", "IP \u7AEF\u53E3");
    addResource("\u1318", "\u961F\u5217:");
    addResource("\u131C", "\u6A21\u5F0F:");
    addResource("\u131D", "\u6587\u4EF6:");
    addResource("\u131E", "\u7AEF\u53E3");
    addResource("\u131F", "\u8F93\u51FA\u7C7B\u578B");
    addResource("\u1320", "\u9ED8\u8BA4\u6253\u5370\u673A:");
    addResource("\u1321", "\u4E0D\u8BBE\u7F6E");

    addResource("\u0215", "Mono");
    addResource("\u0216", "Color 300 dpi");
    addResource("\u0217", "Color 600 dpi");

    addResource("\u0207", "\u540D\u79F0:");
    addResource("\u0208", "\u9A71\u52A8\u7A0B\u5E8F:");
    addResource("\u0209", "\u6253\u5370\u673A:");
    addResource("\u020A", "\u4F7f\u7528\u9ed8\u8ba4\u6253\u5370\u673A");
    addResource("\u020B", "\u63d0\u793a\u8f93\u5165\u7528\u6237\u540d");
    addResource("\u020C", "\u603b\u662f\u63d0\u793a\u8f93\u5165\u7528\u6237\u540d");
    addResource("\u020D", "\u672c\u5730 IP-\u7AEF\u53E3:");
    addResource("\u020E", "\u7f13\u51b2\u6570\u636e");
    addResource("\u020F", "\u7528\u957f\u5ea6 0");
    addResource("\u0210", "\u7528\u6700\u957f\u7684");
    addResource("\u0211", "\u672c\u5730\u540d\u79F0:");
    addResource("\u0212", "\u8BBE\u7F6E\u6A21\u5F0F:");
    addResource("\u0213", "\u6709\u9650\u5236");
    addResource("\u0214", "\u7cfb\u7edf");

    addResource("\u1323", "\u6DFB\u52A0\u6253\u5370\u673A\u7AEF\u53E3");
    addResource("\u1324", "\u7F16\u8F91\u6253\u5370\u673A\u7AEF\u53E3");
    addResource("\u1325", "\u6dfb\u52a0EasyPrint");
    addResource("\u1326", "\u7f16\u8f91EasyPrint");
    addResource("\u1327", "\u6dfb\u52a0LPR/LPD\u6253\u5370\u673A");
    addResource("\u1328", "\u7f16\u8f91LPR/LPD\u6253\u5370\u673A");
    addResource("\u1329", "\u6dfb\u52a0IP\u6253\u5370\u673A");
    addResource("\u132A", "\u7f16\u8f91IP\u6253\u5370\u673A");
    addResource("\u132B", "\u6dfb\u52a0\u6253\u5370\u5230\u6587\u4ef6");
    addResource("\u132C", "\u7f16\u8f91\u6253\u5370\u5230\u6587\u4ef6");

    addResource("\u132D", "\u6253\u5370\u673A\u63A5\u53E3:");
    addResource("\u132E", "IP \u5730\u5740:");
    addResource("\u132F", "IP \u7AEF\u53E3:");

    //
    // Advanced
    //
    addResource("\u1400", "\u9AD8\u7EA7\u8BBE\u7F6E");
    addResource("\u1401", "\u6DFB\u52A0");
    addResource("\u1402", "\u66F4\u65B0");
    addResource("\u1403", "\u9009\u9879:");
    addResource("\u1404", "\u503C:");
    addResource("\u1405", "\u9009\u9879");
    addResource("\u1406", "\u503C");

    addResource("\u1407", "\u4F7F\u7528\u5DF2\u5B9A\u4E49\u9009\u9879");

    addResource("\u1408", "\u627E\u5230\u76F8\u540C\u540D\u7684\u9009\u9879\uFF0C\u8981\u66FF\u6362\u5B83\u5417?");
    addResource("\u1409", "\u4E0A\u6B21\u7684\u8BBE\u5B9A\u5C06\u4F1A\u4E22\u5931\u3002\u60A8\u8981\u6DFB\u52A0\u6240\u9009\u7684\u9879\u5417?");
    addResource("\u140A", "\u4E0A\u6B21\u7684\u8BBE\u5B9A\u5C06\u4F1A\u4E22\u5931\u3002\u60A8\u8981\u66F4\u65B0\u6240\u9009\u7684\u9879\u5417?");
    addResource("\u140F", "\u8BBE\u7F6E\u4E0D\u5B8C\u5168");

    //
    // Advanced - Proxy
    //
    addResource("\u140B", "\u4F7F\u7528 HTTP \u4EE3\u7406");
    addResource("\u140C", "\u4F7F\u7528\u672C\u5730\u4EE3\u7406\u914D\u7F6E\u6587\u4EF6");
    addResource("\u140D", "\u4E3B\u673A\u540D:");
    addResource("\u140E", "HTTP \u4EE3\u7406");

    addResource("\u1502", "\u4EE3\u7406");
    addResource("\u1501", "\u7F51\u5740:");
    addResource("\u1502", "\u4EE3\u7406");
    addResource("\u1507", "\u4EE3\u7406\u8BBE\u7F6E");
    addResource("\u1508", "HTTP");
    addResource("\u1509", "Socks 4");
    addResource("\u150A", "Socks 5");
    addResource("\u150B", "\u7528\u6237\u767B\u5F55\u6570\u636E");
    addResource("\u150C", "\u5728\u8FDE\u63A5\u65F6\u63D0\u793A");
    addResource("\u150D", "\u4F7F\u7528 Session Center \u7528\u6237\u540D / \u5BC6\u7801");

    addResource("\u1411", "\u4F7f\u7528\u58F0\u97F3");
    addResource("\u1410", "\u58F0\u97F3\u8D28\u91CF:");
    addResource("\u1412", "\u81EA\u52A8");
    addResource("\u1413", "\u6700\u5C0F");
    addResource("\u1414", "\u4F4E");
    addResource("\u1415", "\u4E2D\u7B49");
    addResource("\u1416", "\u9AD8");
    addResource("\u1417", "\u6700\u5927");
    addResource("\u1418", "\u58F0\u97F3\u4F20\u64AD:");
    addResource("\u1419", "UDP \u4FE1\u9053");
    addResource("\u141A", "\u865A\u62DF\u4FE1\u9053");
    addResource("\u141C", "Nordvik \u97F3\u9891");
    addResource("\u141D", "RDP \u97F3\u9891");
    addResource("\u141E", "\u5173\u95ED");

    addResource("\u141F", "\u97F3\u9891");
    addResource("\u1420", "\u4E0D\u7528\u97F3\u9891");
    addResource("\u1421", "RDP \u97F3\u9891");
    addResource("\u1422", "Nordvik \u53CC\u5411\u97F3\u9891 (\u8981\u6C42 Nordvik Enhanced Terminal Services)");
    addResource("\u1423", "Nordvik \u97F3\u9891");
    addResource("\u1424", "\u5141\u8BB8\u5F55\u97F3");
    addResource("\u1425", "\u64AD\u653E:");
    addResource("\u1426", "\u64AD\u653E\u8D28\u91CF:");
    addResource("\u1427", "\u5F55\u97F3:");
    addResource("\u1428", "\u5F55\u97F3\u8D28\u91CF:");
    addResource("\u142A", "RDP-Audio");
    addResource("\u142B", "Nordvik-Audio");

    addResource("\u151D", "\u9AD8\u901F\u7F13\u5B58\u8BBE\u7F6E");
    addResource("\u151E", "\u78C1\u76D8\u9AD8\u901F\u7F13\u5B58(KB):");
    addResource("\u151F", "\u5185\u5B58\u9AD8\u901F\u7F13\u5B58(KB):");

    //
    // Advanced - Server
    //
    addResource("\u1600", "\u670D\u52A1\u5668");
    addResource("\u1601", "\u7AEF\u53E3");

    addResource("\u1606", "WebSecureProxy");
    addResource("\u1730", "\u7AEF\u53e3:");

    addResource("\u1602", "\u6700\u5C0F\u8D1F\u8377");
    addResource("\u1603", "\u6700\u5FEB\u54CD\u5E94");
    addResource("\u1604", "\u4ECE\u6709\u54CD\u5E94\u7684\u670D\u52A1\u5668\u4E2D\u9009\u62E9");
    addResource("\u1605", "\u8FDE\u63A5");

    addResource("\u1607", "\u8D1F\u8F7D\u5747\u8861\u7C7B\u578B");
    addResource("\u1609", "\u9ED8\u8BA4");
    addResource("\u1608", "\u6FC0\u6D3B");
    addResource("\u160B", "\u8FDE\u63A5\u7C7B\u578B");
    addResource("\u160C", "\u76F4\u63A5");
    addResource("\u160D", "\u5E7F\u64AD");

    addResource("\u1620", "\u670D\u52A1\u5668\u5217\u8868");
    addResource("\u160E", "\u8D1F\u8F7D\u5747\u8861");
    addResource("\u160A", "\u5728\u8FD0\u884C\u65F6\u9009\u62E9\u7EC8\u7AEF\u670D\u52A1\u7A0B\u5E8F");
    addResource("\u160F", "\u7EC8\u7AEF\u670D\u52A1\u7A0B\u5E8F:");

    addResource("\u1610", "\u5b89\u5168\u6027");
    addResource("\u1611", "\u4f7f\u7528 SSL/TLS \u5b89\u5168\u6027");

    addResource("\u172D", "\u5173\u95ED Nordvik WTS Plus\uFF0C\u8981\u8FDB\u884C\u4EE5\u4E0B\u4FEE\u6539:{0}\n\u7EE7\u7EED\u5417?");
    addResource("\u172E", "\n \"\u670D\u52A1\u5668\u5217\u8868\" \u4E2D\u7684  \"\u8FDE\u63A5\u5E26\u6700\u5C0F\u8D1F\u8377\u7684\u670D\u52A1\u5668\" \u5C06\u66FF\u6362\u6210 \"\u8FDE\u63A5\u4F5C\u51FA\u6700\u5FEB\u54CD\u5E94\u7684\u670D\u52A1\u5668\"\u9009\u9879\u3002");
    addResource("\u172F", "\n\u5217\u8868\"\u5DF2\u53D1\u5E03\u7684\u5E94\u7528\u7A0B\u5E8F\" \u4E2D\u7684 \"\u5F00\u59CB\" \u5C06\u66FF\u6362\u6210 \"\u663E\u793A\u684C\u9762\"\u9009\u9879\u3002");

    addResource("\u1612", "\n\u5DF2\u7ECF\u9009\u62E9\u4E86\u4E00\u4E2A\u6216\u591A\u4E2A\u7A0B\u5E8F\u3002 \u5982\u679C\u6539\u53D8\u670D\u52A1\u5668\u5217\u8868, \u8FD9\u4E9B\u7A0B\u5E8F\u5C06\u4E0D\u53EF\u518D\u7528\u3002");

    //
    // Advanced - Server - Proxy
    //
    addResource("\u1613", "\u4EE3\u7406");
    addResource("\u1614", "\u4F7F\u7528\u5BA2\u6237\u7AEF\u4EE3\u7406:");
    addResource("\u1615", "\u4ECE\u4E0D");
    addResource("\u1616", "\u81EA\u52A8\u5BFB\u627E");
    addResource("\u1617", "\u7528\u6237\u5B9A\u4E49");
    addResource("\u1618", "Add Server");
    addResource("\u1619", "Edit Server");

    addResource("\u1713", "\u5e7f\u64ad");
    addResource("\u1714", "Nordvik WebSecureProxy");
    addResource("\u1715", "\u4f7f\u7528 Nordvik WebSecureProxy");
    addResource("\u1716", "\u4ee3\u7406\u5730\u5740:");
    addResource("\u1717", "WTS \u4ee3\u7406\u6240\u9009\u7684\u670d\u52a1\u5668");
    addResource("\u1718", "\u8d1f\u8f7d\u5747\u8861");
    addResource("\u1719", "\u670d\u52a1\u5668\u5217\u8868");
    addResource("\u171a", "\u6dfb\u52a0");
    addResource("\u171b", "\u66f4\u65b0");
    addResource("\u171c", "\u53d6\u6d88");
    addResource("\u171d", "\u5bfb\u627e");
    addResource("\u171e", "\u6d4f\u89c8...");
    addResource("\u1731", "\u7aef\u53e3\u503c\u5fc5\u987b\u662f\u6574\u6570\u3002");
    addResource("\u1732", "\u7aef\u53e3\u503c\u5728\u5141\u8bb8\u8303\u56f4\u5916");
    addResource("\u1733", "\u627e\u4e0d\u5230\u670d\u52a1\u5668");
    addResource("\u1734", "\u5728\"\u670d\u52a1\u5668\u5217\u8868\"\u4e2d\u627e\u4e0d\u5230\u670d\u52a1\u5668\u3002");
    addResource("\u1735", "\u60a8\u8981\u6dfb\u52a0\u5f53\u524d\u670d\u52a1\u5668\u5230\u5217\u8868\u5417?");
    addResource("\u1736", "\u6dfb\u52a0\u548c\u5173\u95ed");
    addResource("\u1737", "\u66f4\u65b0\u548c\u5173\u95ed");

    //
    // Advanced - Server - RDP
    //
    addResource("\u171F", "RDP \u9009\u9879");
    addResource("\u1720", "\u6388\u4E88\u6570\u636E\u538B\u7F29");
    addResource("\u1721", "\u518D\u8FDE\u63A5");
    addResource("\u1722", "\u9650\u5236\u7528\u6237\u9009\u9879");
    addResource("\u1723", "\u961F\u5217\u4E8B\u4EF6");
    addResource("\u1724", "\u652F\u6301 Alt Gr \u952E");

    addResource("\u1725", "\u4FDD\u5B58\u4F4D\u6620\u56FE");

    //
    // Advanced - Application
    //
    addResource("\u1726", "\u5f00\u59cb\u9009\u9879");
    addResource("\u1727", "\u684C\u9762");
    addResource("\u1728", "\u670D\u52A1\u5668\u5E94\u7528\u7A0B\u5E8F");
    addResource("\u1729", "\u53D1\u5E03\u7684\u5E94\u7528\u7A0B\u5E8F");
    addResource("\u172A", "\u5f00\u59cb:");
    addResource("\u172B", "\u60A8\u53EF\u4EE5\u5728\u663E\u793A\u684C\u9762\u4E0A\u5728\u6253\u5F00\u4E00\u4E2A\u5E94\u7528\u7A0B\u5E8F\u548C\u6253\u5F00\u4E00\u4E2A\u5DF2\u53D1\u5E03\u7684\u5E94\u7528\u7A0B\u5E8F\u4E4B\u95F4\u9009\u62E9\u3002");
    addResource("\u172C", "\u5E94\u7528\u7A0B\u5E8F");
    addResource("\u1750", "\u53D1\u5E03\u7684\u5E94\u7528\u7A0B\u5E8F");

    addResource("\u1791", "UDP \u7AEF\u53E3:");

    //
    // Advanced - True Windows
    //
    addResource("\u1767", "\u4F7F\u7528\u5171\u4EAB\u5BF9\u8BDD");
    addResource("\u1768", "\u5BF9\u8BDD\u5171\u4EAB\u4E2D\u7684\u8D1F\u8F7D\u5747\u8861\u5DEE\u5F02");
    addResource("\u1769", "True Windows");
    addResource("\u176A", "True Windows \u9009\u9879");
    addResource("\u176B", "\u5728\u4efb\u52a1\u680f\u4e0a\u663e\u793a\u56fe\u6807");
    addResource("\u176C", "\u663e\u793A True Windows \u5E94\u7528\u7A0B\u5E8F\u7BA1\u7406\u5668");
    addResource("\u176D", "\u5141\u8BB8'\u9000\u51FA\u5E94\u7528\u7A0B\u5E8F'");
    addResource("\u176E", "\u5141\u8BB8'\u542F\u52A8\u5E94\u7528\u7A0B\u5E8F'");
    addResource("\u176F", "\u5728\u670D\u52A1\u5668\u4E0A\u4F7F\u7528\u5BA2\u6237\u7AEF\u8BBE\u7F6E");
    addResource("\u1770", "\u5728\u5ba2\u6237\u7aef\u753b\u7a97\u53e3\u5916\u6846");

    //
    // WebSecureProxy
    //
    addResource("\u1738", "WSP & Load Balancing");
    addResource("\u1739", "WebSecureProxy \u76F4\u63A5");
    addResource("\u173A", "WebSecureProxy \u8D1F\u8F7D\u5747\u8861");
    addResource("\u173B", "WebSecureProxy Socks \u6A21\u5F0F");
    addResource("\u173C", "\u5728\"Nordvik WSP\" \u5236\u8868\u4E2D\u6CA1\u6709\u8BBE\u5B9A\u670D\u52A1\u5668\u3002");
    addResource("\u1740", "\u5EFA\u8BAE\u60A8\u5728\u4F7F\u7528 Nordvik WSP \u65F6, \u6FC0\u6D3B SSL/TLS \u9009\u9879\u3002");
    addResource("\u1741", "WebSecureProxies");

    addResource("\u1751", "\u8FDE\u63A5\u7C7B\u578B:");
    addResource("\u1752", "\u9009\u62e9 WSP \u670d\u52a1\u5668");

    addResource("\u1753", "\u5728\u8FDE\u63A5\u65F6\u63D0\u793A\u7528\u6237");

    addResource("\u1754", "Socks \u670d\u52a1\u5668\u540D:");

    addResource("\u1755", "\u76F4\u63A5");
    addResource("\u1756", "\u8D1F\u8F7D\u5747\u8861");
    addResource("\u1757", "WSP Socks \u6A21\u5F0F");
    addResource("\u1758", "\u8D1F\u8F7D\u5747\u8861");
    addResource("\u1759", "WSP Socks \u670d\u52a1\u5668");

    addResource("\u175A", "\u5FEB\u6377\u952E\u652F\u6301:");
    addResource("\u175B", "\u7528\u6362\u6863\u952E");

    addResource("\u1760", "SOCKS \u4EE3\u7406\u8BBE\u7F6E");
    addResource("\u1761", "SOCKS");
    addResource("\u1762", "SOCKS 4");
    addResource("\u1763", "SOCKS 5");
    addResource("\u1764", "\u7528\u6237\u8ba4\u8bc1");

    addResource("\u1765", "\u5728 \"PROXIES\" \u5236\u8868\u4E2D\u952E\u5165\u4EE3\u7406\u670D\u52A1\u5668\u7684\u5730\u5740");

    addResource("\u1780", "SSL \u8DEF\u5F84");
    addResource("\u1781", "SSL \u6587\u4EF6\u540D");
    addResource("\u1782", "\u4ECE\u4E07\u7EF4\u670D\u52A1\u5668\u4E0A\u8F7D SSL \u6587\u4EF6");
    addResource("\u1783", "\u6DFB\u52A0SSL\u8DEF\u5F84\u5230\u6CE8\u518C\u8868\"Security\"\u9879\u4E2D");
    addResource("\u1784", "\u6DFB\u52A0SSL\u6587\u4EF6\u540D\u5230\u6CE8\u518C\u8868\"Security\"\u9879\u4E2D");
    addResource("\u1785", "SSL \u8DEF\u5F84");
    addResource("\u1786", "SSL \u6587\u4EF6\u540D");

    //
    // Drive Mapping
    //
    addResource("\u1800", "\u6620\u5c04\u672c\u5730\u78c1\u76D8");

    addResource("\u1801", "Nordvik \u9AD8\u7EA7\u6620\u5C04\u672C\u5730\u78c1\u76D8");

    addResource("\u1802", "\u9ED8\u8BA4\u6620\u5C04\u672C\u5730\u9A71\u52A8\u5668");
    addResource("\u1803", "\u672C\u5730\u8DEF\u5F84");
    addResource("\u1804", "\u5171\u4EAB\u540D");
    addResource("\u1805", "\u8FDC\u7a0b\u9a71\u52a8\u5668");

    addResource("\u1806", "\u8BFB");
    addResource("\u1807", "\u5199");

    addResource("\u1808", "\u52A0\u5165...");
    addResource("\u1809", "\u8BFB");
    addResource("\u180A", "\u5199");
    addResource("\u180E", "\u8BFB\u5199");

    addResource("\u180D", "\u5B58\u53D6");

    addResource("\u180B", "\u9009\u62E9\u76EE\u5F55");
    addResource("\u180C", "\u8FDC\u7A0B\u5171\u4EAB\u540D\u662F\u5FC5\u9700\u7684");
    addResource("\u181A", "\u5171\u4EAB\u540D \"{0}\" \u592A\u957F.\n\u8BF7\u9009\u4E00\u4E2A\u77ED\u70B9\u7684\u540D\u5B57\u3002");

    addResource("\u180F", "\u6620\u5c04\u6240\u6709\u9a71\u52a8\u5668");

    addResource("\u1810", "\u9009\u9879");
    addResource("\u1811", "\u533A\u5206\u5927\u5C0F\u5199\u7684\u6587\u4EF6\u7CFB\u7EDF:");
    addResource("\u1812", "\u5F00");
    addResource("\u1813", "\u5173");

    addResource("\u1814", "\u4F9D\u8D56\u7CFB\u7EDF\u7684");
    addResource("\u1815", "\u8F6C\u53D8\u6587\u4EF6\u540D:");

    addResource("\u1818", "\u4E0D\u6539\u53D8");
    addResource("\u1816", "\u5C0F\u5199");
    addResource("\u1817", "\u5927\u5199");
    addResource("\u1819", "\u652F\u6301 16 \u4F4D\u6587\u4EF6\u540D");

    addResource("\u181B", "Method");

    addResource("\u181C", "\u672c\u5730\u8def\u5f84:");
    addResource("\u181D", "\u8FDC\u7A0B\u9A71\u52A8\u5668:");
    addResource("\u181E", "\u5171\u4EAB\u540D:");

    addResource("\u1850", "\u6DFB\u52A0\u672C\u5730\u9A71\u52A8\u5668\u6620\u5c04");
    addResource("\u1851", "\u7F16\u8F91\u672C\u5730\u9A71\u52A8\u5668\u6620\u5c04");

    //
    // Port Redirection
    //
    addResource("\u1820", "\u6539\u5411\u7AEF\u53E3");
    addResource("\u1821", "\u672C\u5730\u7AEF\u53E3\u540D");

    addResource("\u1822", "\u5E76\u884C");
    addResource("\u1823", "\u4E32\u884C");
    addResource("\u1824", "\u53EA\u5728 Windows 2003 Server \u4E0B\u8FD0\u884C");

    addResource("\u1825", "COM1");
    addResource("\u1826", "COM2");
    addResource("\u1827", "COM3");
    addResource("\u1828", "COM4");

    addResource("\u1829", "LPT1");
    addResource("\u182A", "LPT1");
    addResource("\u182B", "\u7528\u6237\u5B9A\u4E49");
    addResource("\u182C", "\u7528\u6237\u5B9A\u4E49\u540D");
    addResource("\u182D", "\u672C\u5730\u7AEF\u53E3\u540D:");
    addResource("\u182E", "Add Port Redirection");
    addResource("\u182F", "Edit Port Redirection");

    //
    // Keyboard
    //
    addResource("\u1830", "\u952E\u76D8");

    addResource("\u1831", "\u5feb\u6377\u952e");

    addResource("\u1832", "\u5F00\u59CB\u83DC\u5355");
    addResource("\u1833", "Windows \u5B89\u5168\u5BF9\u8BDD\u6846");
    addResource("\u1834", "ALT+TAB");
    addResource("\u1835", "SHIFT+ALT+TAB");
    addResource("\u1836", "ALT+ESC");
    addResource("\u1837", "ALT+SPACE");
    addResource("\u1838", "\u6253\u5370\u5C4F\u5E55");
    addResource("\u1839", "Alt+\u6253\u5370\u5C4F\u5E55\u952E");

    addResource("\u183D", "ALT+F4");
    addResource("\u183A", "ALT+ENTER");
    addResource("\u183B", "\u952E\u76D8");
    addResource("\u183C", "\u5173\u4E8E\u5BF9\u8BDD\u6846");
    addResource("\u183E", "\u8FDE\u63A5\u680F");
    addResource("\u183F", "\u7F29\u5C0F");

    addResource("\u190F", "\u6253\u5F00 Windows \u5F00\u59CB\u83DC\u5355");
    addResource("\u1901", "\u6253\u5F00 Windows \u5B89\u5168\u5BF9\u8BDD\u6846");
    addResource("\u1903", "\u4ECE\u5DE6\u5230\u53F3\u53D8\u6362\u5DF2\u5F00\u7684\u7A0B\u5E8F");
    addResource("\u1905", "\u4ECE\u53F3\u5230\u5DE6\u53D8\u6362\u5DF2\u5F00\u7684\u7A0B\u5E8F");
    addResource("\u1907", "\u6309\u7167\u6253\u5F00\u7684\u987A\u5E8F\u53D8\u6362\u5DF2\u5F00\u7684\u7A0B\u5E8F");
    addResource("\u1909", "\u663E\u793A\u7A97\u53E3\u5F39\u51FA\u83DC\u5355");
    addResource("\u190C", "\u751F\u6210\u6240\u6709\u5BF9\u8BDD\u5FEB\u7167");
    addResource("\u190E", "\u751F\u6210\u5F53\u524D\u7A97\u53E3\u5FEB\u7167");
    addResource("\u1916", "\u5173\u95ED\u5F53\u524D\u8FD0\u884C\u7684\u7A0B\u5E8F");
    addResource("\u1910", "\u5728\u5168\u5C4F\u548C\u7A97\u53E3\u6A21\u5F0F\u95F4\u53D8\u6362");
    addResource("\u1912", "\u6253\u5F00\u952E\u76D8");
    addResource("\u1914", "\u663E\u793A\u5173\u4E8E\u5BF9\u8BDD\u6846");
    addResource("\u1918", "\u6062\u590D\u7A97\u53E3\u680F");
    addResource("\u191A", "\u7F29\u5C0F\u73B0\u6709\u4F1A\u8BDD");
    addResource("\u192A", "\u7EC4\u5408\u952E");
    addResource("\u192B", "\u53EF\u7528\u7684\u529F\u80FD");
    addResource("\u192C", "\u952E");
    addResource("\u192D", "\u9ED8\u8BA4");
    addResource("\u192E", "\u8BF4\u660E:");
    addResource("\u192F", "\u65B0\u7EC4\u5408\u952E:");
    addResource("\u1930", "\u5206\u914D");
    addResource("\u1931", "\u8BBE\u7F6E");
    addResource("\u1932", "\u952E\u76D8");
    addResource("\u1933", "\u6FC0\u6D3B\u952E\u677F");
    addResource("\u1934", "\u952E\u76D8\u8BBE\u7F6E");
    addResource("\u1935", "\u6FC0\u6D3B Windows \u672C\u673A\u952E\u76D8");
    addResource("\u1936", "\u4F7F\u7528 Windows \u7EC4\u5408\u952E:");
    addResource("\u1937", "\u5728\u672C\u5730\u8BA1\u7B97\u673A\u4E0A");
    addResource("\u1938", "\u5728\u8FDC\u7A0B\u8BA1\u7B97\u673A\u4E0A");
    addResource("\u1939", "\u53EA\u7528\u5728\u5168\u5C4F\u6A21\u5F0F\u4E0A");
    addResource("\u193A", "\u7EC4\u5408\u952E\u5DF2\u5728\u4F7F\u7528\u4E2D!");
    addResource("\u193E", "\u952E\u76D8\u5E03\u5C40");

    //help base
    addResource("HELPBASE", "help/en/jwt/"); //$NON-NLS-1$

    addResource("\u0201", "\u672C\u5730\u6253\u5370\u673A");
    addResource("\u0202", "\u7B80\u6613\u6253\u5370");
    addResource("\u0203", "LPR / LPD \u6253\u5370\u673A");
    addResource("\u0204", "IP \u6253\u5370\u673A");
    addResource("\u0205", "\u6253\u5370\u5230\u6587\u4ef6");
    addResource("\u131E", "\u7AEF\u53E3");
    addResource("\u0218", "IP \u7AEF\u53E3:");
    addResource("\u1102", "\u7C7B\u578B:");
    addResource("\u0005", "\u540D \"{0}\" \u5DF2\u5B58\u5728.\n\u8BF7\u9009\u62E9\u53E6\u4E00\u4E2A\u540D\u79F0\u3002");
    addResource("\u0219", "\u6253\u5370\u5230\u7AEF\u53E3");
    addResource("\u0226", "\u5176\u5B83");
    addResource("\u0206", "<\u65E0>");

    addResource("\u0230", new Dimension(400, 200));
    addResource("\u0231", new Dimension(400, 200));
    addResource("\u0232", new Dimension(400, 270));
    addResource("\u0233", new Dimension(500, 200));
    addResource("\u0234", new Dimension(500, 200));
    addResource("\u0235", new Dimension(525, 200));
    addResource("\u0236", new Dimension(475, 200));

    addResource("\u1790", "其它装置");

    addResource("\u0240", "装置");
    addResource("\u0241", "TWAIN 重定向");
    addResource("\u0242", "智能卡");
    addResource("\u0243", "扫描机");
    addResource("\u0244", "智能卡");

    addResource("\u0250", "映射本地磁盘");

    addResource("\u0260", "更新");
    addResource("\u0261", "服务器");
    addResource("\u0262", "全部添加");
    addResource("\u0263", "Startup Mode");

    //
    // Wake On Lan
    //
    addResource("\u0264", "网络唤醒");
    addResource("\u0265", "使用网络唤醒");
    addResource("\u0266", "MAC地址:");
    addResource("\u0267", "网络唤醒延迟时间");
    addResource("\u0268", "限制等待服务器的秒数");
    addResource("\u0269", "网络唤醒模式");

    addResource("\u027A", "广播");
    addResource("\u027B", "中继列表");
    addResource("\u027C", "中继");

  }
}
