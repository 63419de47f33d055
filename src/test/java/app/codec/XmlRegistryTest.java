package app.codec;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlRegistryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** As ClientRuntime.createRegistry makes it: read-only (1) or write and create (6). */
    private RegistryBase open(boolean readOnly) throws Exception {
        return new XmlRegistry(new File(tmp.getRoot(), "registry.xml"), readOnly ? 1 : 6, "JWT");
    }

    @Test
    public void valuesWrittenUnderNestedKeysAreReadBackAfterReopening() throws Exception {
        byte[] hash = { 0, 1, 2, (byte) 0xfe, (byte) 0xff, 42 };
        RegistryBase reg = open(false);
        RegistryNode window = reg.openNode(reg.getRoot(7), "config/office/sessionwindow");
        reg.writeInt(window, "boundsx", -20);
        reg.writeInt(window, "boundsw", 1024);
        reg.writeString(window, "title", " a < b & \"c\"\r\nline 2 ");
        reg.writeString(window, "empty", "");
        reg.writeFlag(window, "maximized", true);
        reg.writeFlag(window, "pinned", false);
        reg.closeNode(window);
        RegistryNode cert = reg.openKey(reg.getRoot(6), "Secure/Certificates/TrustedRoots/Cert0");
        reg.writeBinary(cert, "SHA1Hash", hash, 0, hash.length);
        reg.writeBinary(cert, "Part", hash, 2, 3);
        reg.writeBinary(cert, "None", new byte[0], 0, 0);
        reg.closeKey(cert);
        reg.flush();
        reg.close();

        RegistryBase back = open(true);
        window = back.openKey(back.getRoot(7), "config/office/sessionwindow");
        assertEquals(-20, back.readInt(window, "boundsx"));
        assertEquals(1024, back.getInt(window, "boundsw", 0));
        assertEquals(" a < b & \"c\"\r\nline 2 ", back.getString(window, "title", null));
        assertEquals("", back.getValue(window, "empty"));
        assertTrue(back.getBoolean(window, "maximized", false));
        assertFalse(back.getBoolean(window, "pinned", true));
        assertEquals(7, back.getInt(window, "nosuchvalue", 7));
        assertEquals(1024, back.getInt(back.getRoot(7), "config/office/sessionwindow", "boundsw", 0));
        assertArrayEquals(hash, back.readChildBinary(back.getRoot(6), "Secure/Certificates/TrustedRoots/Cert0", "SHA1Hash"));
        assertArrayEquals(new byte[] { 2, (byte) 0xfe, (byte) 0xff },
            back.readChildBinary(back.getRoot(6), "Secure/Certificates/TrustedRoots/Cert0", "Part"));
        assertArrayEquals(new byte[0], back.readChildBinary(back.getRoot(6), "Secure/Certificates/TrustedRoots/Cert0", "None"));
        assertEquals(Arrays.asList("Cert0"), Arrays.asList(back.listKeys(back.openKey(back.getRoot(6), "Secure/Certificates/TrustedRoots"))));
        back.close();
    }

    @Test
    public void aDeletedValueAndADeletedKeyAreGoneAfterReopening() throws Exception {
        RegistryBase reg = open(false);
        RegistryNode center = reg.openKey(reg.getRoot(7), "sessioncenter");
        reg.setString(center, "LOOKANDFEEL", "metal");
        reg.setString(center, "BASEDIR", "/profiles");
        reg.setInt(reg.openKey(center, "server"), "HTMLFLAGS", 3);
        reg.flush();
        reg.close();

        reg = open(false);
        center = reg.openKey(reg.getRoot(7), "sessioncenter");
        assertTrue(reg.deleteKey(center, "LOOKANDFEEL"));
        assertFalse(reg.deleteKey(center, "LOOKANDFEEL"));
        assertTrue(reg.deleteKeyIfEmpty(center, "server"));
        reg.flush();
        reg.close();

        RegistryBase back = open(true);
        center = back.openKey(back.getRoot(7), "sessioncenter");
        assertNull(back.getValue(center, "LOOKANDFEEL", null));
        assertEquals("/profiles", back.getValue(center, "BASEDIR", null));
        assertEquals(0, back.listKeys(center).length);
        back.close();
    }

    @Test
    public void aMissingKeyOrValueRaisesRegistryKeyExceptionAndAReaderCannotWrite() throws Exception {
        RegistryBase reg = open(false);
        reg.setString(reg.openKey(reg.getRoot(7), "twam"), "COLUMNVIEW", "x");
        reg.flush();
        reg.close();

        RegistryBase back = open(true);
        RegistryNode twam = back.openKey(back.getRoot(7), "twam");
        try {
            back.openKey(back.getRoot(7), "no/such/key");
            fail("a missing key is not opened");
        } catch (RegistryKeyException expected) {
        }
        try {
            back.readInt(twam, "WINDOWX");
            fail("a missing value has no int");
        } catch (RegistryKeyException expected) {
        }
        try {
            back.setString(twam, "COLUMNVIEW", "y");
            fail("a registry opened for reading refuses writes");
        } catch (RegistryKeyException expected) {
        }
        back.close();
    }

    @Test
    public void keyAndValueNamesBeyondLettersAndDigitsRoundTrip() throws Exception {
        String key = "1st profile: M\u00fcller & Co (copy) #2 100%!";
        String value = "window x-pos.";
        RegistryBase reg = open(false);
        RegistryNode node = reg.openKey(reg.getRoot(7), "config/" + key);
        reg.setInt(node, value, 5);
        reg.flush();
        reg.close();

        RegistryBase back = open(true);
        RegistryNode config = back.openKey(back.getRoot(7), "config");
        assertEquals(Arrays.asList(key), Arrays.asList(back.listKeys(config)));
        assertEquals(5, back.getInt(back.openKey(config, key), value, 0));
        back.close();
    }

    @Test
    public void aSecondWriterIsKeptOutWhileTheFirstHoldsTheLock() throws Exception {
        RegistryBase first = open(false);
        first.setInt(first.getRoot(7), "RUNNING", 1);
        first.flush();
        try {
            open(false);
            fail("the lock file keeps a second writer out");
        } catch (RegistryAccessException expected) {
        }
        RegistryBase reader = open(true);
        assertEquals(1, reader.getInt(reader.getRoot(7), "RUNNING", 0));
        reader.close();
        first.close();

        RegistryBase second = open(false);
        second.close();
    }

    @Test
    public void aCorruptedFileIsRefusedAndOnceReplacedCanBeOpenedForWriting() throws Exception {
        File file = new File(tmp.getRoot(), "registry.xml");
        java.nio.file.Files.write(file.toPath(), "<registry><header>".getBytes("UTF-8"));
        try {
            open(false);
            fail("a corrupted file is not opened");
        } catch (RegistryAccessException expected) {
        }
        file.delete();
        RegistryBase reg = open(false);
        reg.setInt(reg.getRoot(7), "RUNNING", 1);
        reg.flush();
        reg.close();
    }
}
