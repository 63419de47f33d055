package app.codec;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

/**
 * An XML document read into an XmlNode tree (NativeLibManager's manifest), and the path helper
 * XmlRegistry uses on its tree.
 */
public final class XmlStore {

    private XmlNode root;

    /** Reads the whole stream as a document; the stream is not closed. */
    public void load(InputStream in) throws IOException, ParseException {
        root = XmlNode.parse(FileSystem.readFully(in), false);
    }

    /** The root element of the document last loaded, or null. */
    public XmlNode getRoot() {
        return root;
    }

    /**
     * Walks the first count names of path down from node, taking the first child of each name.
     * A missing child is added when create is set; otherwise the result is null.
     */
    public static XmlNode getOrCreatePath(XmlNode node, String[] path, int count, boolean create) {
        for (int i = 0; i < count && node != null; i++) {
            XmlNode child = node.getChildByName(path[i]);
            if (child == null && create)
                node.addChild(child = new XmlNode(path[i]));
            node = child;
        }
        return node;
    }
}
