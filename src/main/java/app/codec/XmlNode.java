package app.codec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * One element of a small XML tree: a name, attributes, text and child elements. XmlRegistry keeps
 * registry.xml in such a tree and writes it back with toBytes; NativeLibManager reads its
 * manifest through XmlStore.
 */
public final class XmlNode {

    /** The element name. */
    String name;

    /** The text of the element, "" when it has none; blank text between child elements is dropped. */
    String text = "";

    /** The child elements (XmlNode), in document order. */
    final Vector children = new Vector();

    private final Map attributes = new LinkedHashMap();

    public XmlNode(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The attribute's value, null when the element has none of that name. */
    public String getAttribute(String key) {
        return (String) attributes.get(key);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public XmlNode getChild(int index) {
        return (XmlNode) children.elementAt(index);
    }

    /** The first child element of that name, or null. */
    public XmlNode getChildByName(String childName) {
        for (int i = 0, n = children.size(); i < n; i++)
            if (getChild(i).name.equals(childName))
                return getChild(i);
        return null;
    }

    public void addChild(XmlNode child) {
        children.addElement(child);
    }

    /**
     * Tells whether c may start an XML element name (the XML 1.0 NameStartChar set); digits, '-',
     * '.' and a few marks may only follow.
     */
    public static boolean isNameChar(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '_' || c == ':'
            || c >= 0xC0 && c <= 0xD6 || c >= 0xD8 && c <= 0xF6 || c >= 0xF8 && c <= 0x2FF
            || c >= 0x370 && c <= 0x37D || c >= 0x37F && c <= 0x1FFF || c >= 0x200C && c <= 0x200D
            || c >= 0x2070 && c <= 0x218F || c >= 0x2C00 && c <= 0x2FEF || c >= 0x3001 && c <= 0xD7FF
            || c >= 0xF900 && c <= 0xFDCF || c >= 0xFDF0 && c <= 0xFFFD;
    }

    /**
     * Reads an XML document and returns its root element. With allowEmpty, data that is empty or
     * only blanks gives an element with an empty name and no children (a new file).
     */
    public static XmlNode parse(byte[] data, boolean allowEmpty) throws ParseException {
        if (allowEmpty && isBlank(data))
            return new XmlNode("");
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) {
                }
                public void error(SAXParseException e) throws SAXException {
                    throw e;
                }
                public void fatalError(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
            return toNode(builder.parse(new ByteArrayInputStream(data)).getDocumentElement());
        } catch (SAXParseException ex) {
            throw new ParseException("line " + ex.getLineNumber() + ": " + ex.getMessage(), 0);
        } catch (SAXException | IOException | ParserConfigurationException ex) {
            throw new ParseException(String.valueOf(ex.getMessage()), 0);
        }
    }

    private static boolean isBlank(byte[] data) {
        for (int i = 0; i < data.length; i++)
            if (data[i] != ' ' && data[i] != '\t' && data[i] != '\r' && data[i] != '\n')
                return false;
        return true;
    }

    private static XmlNode toNode(Element element) {
        XmlNode node = new XmlNode(element.getTagName());
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
            node.setAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        StringBuilder text = new StringBuilder();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE)
                node.addChild(toNode((Element) child));
            else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
                text.append(child.getNodeValue());
        }
        node.text = node.children.isEmpty() || text.toString().trim().length() != 0 ? text.toString() : "";
        return node;
    }

    /** The tree from this element as a UTF-8 XML document, one element per line, indented by two. */
    public byte[] toBytes() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        write(sb, 0);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void write(StringBuilder sb, int depth) {
        for (int i = 0; i < depth; i++)
            sb.append("  ");
        sb.append('<').append(name);
        for (Object o : attributes.entrySet()) {
            Map.Entry attr = (Map.Entry) o;
            sb.append(' ').append(attr.getKey()).append("=\"");
            escape(sb, (String) attr.getValue(), true);
            sb.append('"');
        }
        if (children.isEmpty() && text.length() == 0) {
            sb.append("/>\n");
            return;
        }
        sb.append('>');
        escape(sb, text, false);
        if (!children.isEmpty()) {
            sb.append('\n');
            for (int i = 0, n = children.size(); i < n; i++)
                getChild(i).write(sb, depth + 1);
            for (int i = 0; i < depth; i++)
                sb.append("  ");
        }
        sb.append("</").append(name).append(">\n");
    }

    private static void escape(StringBuilder sb, String s, boolean inAttribute) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '\r': sb.append("&#13;"); break;
                case '"': sb.append(inAttribute ? "&quot;" : "\""); break;
                case '\n': sb.append(inAttribute ? "&#10;" : "\n"); break;
                case '\t': sb.append(inAttribute ? "&#9;" : "\t"); break;
                default: sb.append(c);
            }
        }
    }
}
