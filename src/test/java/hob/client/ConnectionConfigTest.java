package hob.client;

import static org.junit.Assert.*;

import app.codec.Attribute;
import app.codec.SettingWriter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConnectionConfigTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ConnectionConfig createProfile(File file) throws Exception {
        return new ConnectionConfig(file, ConnectionConfig.getDefaultSettings(), true);
    }

    @Test
    public void aNewProfileKeepsItsValuesAcrossSaveAndFallsBackToDefaults() throws Exception {
        File file = new File(tmp.getRoot(), "p.xml");
        ConnectionConfig cfg = createProfile(file);
        cfg.setString("connection/ipaddress", "host-a");
        cfg.setInt("display/sessionwidth", 1280);
        cfg.setBoolean("logon/autologon", true);
        cfg.setNodes("resources/devicelist", new Attribute[] {
            new Attribute("disk1", new Attribute[] { new Attribute("a", "1"), new Attribute("b", "x=y") }) });
        cfg.save();

        ConnectionConfig back = new ConnectionConfig(file, ConnectionConfig.getDefaultSettings(), false);
        assertEquals("host-a", back.getString("connection/ipaddress"));
        assertEquals(1280, back.getInt("display/sessionwidth"));
        assertTrue(back.getBoolean2("logon/autologon"));
        assertEquals("[disk1]a=1,b=" + app.codec.StringUtil.escape("x=y"), back.getString("resources/devicelist"));
        assertEquals(3389, back.getInt("connection/ipport"));
        // a value the file lacks is found among the defaults by the end of its path
        assertEquals("4095", back.getString("gateport"));
        assertEquals(-1, back.getInt("no/such/value"));
    }

    @Test
    public void anOldProfileScalesItsDiskCacheByColourDepth() throws Exception {
        String xml = "<wtsclient-configuration><configversion>0</configversion>"
            + "<display><colordepth>24</colordepth></display>"
            + "<connection><rdpoptions><harddiskcachesize>100</harddiskcachesize></rdpoptions></connection>"
            + "</wtsclient-configuration>";
        ConnectionConfig cfg = new ConnectionConfig(
            new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), ConnectionConfig.getDefaultSettings());
        assertEquals(1200, cfg.getInt("connection/rdpoptions/harddiskcachesize"));
        try {
            cfg.save();
            fail("a profile read from a stream has no file to save to");
        } catch (Exception expected) {
        }
    }

    @Test
    public void settingLinesAreNamedInUpperCaseAndTheFirstWinsWithoutOverwrite() {
        SettingWriter w = new SettingWriter(8);
        ConnectionConfig.parseLinesInto("ipport = 3390\r\n IPPORT=1\r\nnoequals\r\nDomain=CORP", w, false);
        assertEquals("3390", w.get("IPPORT"));
        assertEquals("CORP", w.get("DOMAIN"));
        assertEquals(2, w.keys().length);
        ConnectionConfig.parseLinesInto("IPPORT=1", w, true);
        assertEquals("1", w.get("IPPORT"));
    }
}
