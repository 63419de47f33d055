package valrotor;

import static org.junit.Assert.*;

import hob.client.ConnectionConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class c_config_class2xmlTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Compiles an old-style profile class with a few public fields into dir. */
    private File compileSample(File dir, String name) throws Exception {
        File src = new File(tmp.newFolder(), name + ".java");
        Files.write(src.toPath(), ("public class " + name + " {\n"
            + "  public boolean LBGATEWAY = false;\n"
            + "  public String IPADDRESS = \"server1.local\";\n"
            + "  public int IPPORT = 3390;\n"
            + "  public String USERID = \"alice\";\n"
            + "  public String PASSWORD = \"\";\n"
            + "  public String LIST = \"\";\n"
            + "  public String BROADCAST = \"\";\n"
            + "  public boolean AUTOCON = true;\n"
            + "}\n").getBytes(StandardCharsets.UTF_8));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-d", dir.getPath(), src.getPath()));
        return new File(dir, name + ".class");
    }

    @Test
    public void convertsEveryPrefixedClassOfAFolder() throws Exception {
        File in = tmp.newFolder("in"), out = tmp.newFolder("out");
        compileSample(in, "JHLTCuserSample");
        compileSample(in, "OtherSample");

        c_config_class2xml.main(new String[] { in.getPath(), out.getPath() });

        File xml = new File(out, "Sample.xml");
        assertTrue(xml.isFile());
        assertFalse(new File(out, "OtherSample.xml").exists());
        String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("<wtsclient-configuration>"));

        ConnectionConfig cfg = new ConnectionConfig(xml, ConnectionConfig.getDefaultSettings(), false);
        assertEquals("server1.local", cfg.getString("connection/ipaddress"));
        assertEquals(3390, cfg.getInt("connection/ipport"));
        assertEquals("alice", cfg.getString("logon/userid"));
        assertEquals("direct", cfg.getString("connection/conntype"));
        assertTrue(cfg.getBoolean2("connection/autocon"));
    }

    @Test
    public void leavesAFileWithoutThePrefixAlone() throws Exception {
        File in = tmp.newFolder("in"), out = tmp.newFolder("out");
        File cls = compileSample(in, "OtherSample");
        File dest = new File(out, "Other.xml");

        c_config_class2xml.main(new String[] { cls.getPath(), dest.getPath() });

        assertFalse(dest.exists());
    }
}
