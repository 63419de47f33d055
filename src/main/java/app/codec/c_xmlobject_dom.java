/*
 * Keeps a tree of named values in a W3C DOM document, reached through untyped Object handles that
 * are cast back to Node. A document comes from loadStream or loadFile, or is built fresh by
 * parseValues. getRoot then gives the top handle, and walkNodes, childNodes and the read and store
 * methods move through and edit the elements below it. Values live either as element attributes or
 * as the text of named child elements, and child names match case-insensitively. save writes the
 * tree back to the path given to loadFile through an indenting XSLT stylesheet.
 */
package app.codec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class c_xmlobject_dom extends AbstractStore
{
  /**
   * Null until a load or parseValues succeeds; every method that creates nodes needs it.
   */
  private Document document = null;
  /**
   * Set by loadFile even when nothing is read; save writes to it.
   */
  private String filePath = null;

  public c_xmlobject_dom() {
    DocumentBuilderFactory.newInstance();
  }

  /**
   * Records fpath for save, but reads the file only when logExc is true, closing it even if
   * parsing fails.
   */
  public final void loadFile(String fpath, boolean logExc) throws Exception {
    filePath = fpath;
    if (logExc) {
      FileInputStream f = new FileInputStream(fpath);
      try {
        loadStream(f);
      } finally {
        f.close();
      }
    }
  }

  public final void loadStream(InputStream in) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // external entities are not resolved
    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    DocumentBuilder db = dbf.newDocumentBuilder();
    document = db.parse(in);
  }

  public final Object getRoot() {
    if (document != null)
      return document.getDocumentElement();
    else return null;
  }

  /**
   * Stores each pair childNames[i], attrNames[i] through putValue, up to the shorter array and
   * skipping null names. If building the document or root fails, the error is printed and the old
   * document stays, since document is only replaced once the root exists.
   */
  public final void parseValues(String rootName, String[] childNames, String[] attrNames) {
    Document doc = null;
    try {
      DocumentBuilder db = null;
      db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      doc = db.newDocument();
    }
    catch (Exception e) {
      System.out.println(e);
      e.printStackTrace();
      return;
    }
    Element root;
    try {
      root = doc.createElement(rootName);
      doc.appendChild(root);
    }
    catch (java.lang.IncompatibleClassChangeError e) {
      System.out.println(e);
      e.printStackTrace();
      return;
    }
    this.document = doc;
    int n = Math.min(childNames.length, attrNames.length);
    for (int i = 0; i < n; i++) {
      if (childNames[i] != null) {
        putValue(childNames[i], attrNames[i]);
      }
    }
    // Merges adjacent text nodes left by the stores.
    root.normalize();
  }

  // walks the path below handle; missing elements are created when createMissing is set
  public final Object walkNodes(Object handle, String[] pathTariff, int level, boolean createMissing) {
    // level is how many entries of pathTariff to follow, and level 0 returns handle. For path a, b
    // and level 2 it finds a under handle, then b under a. Each absent one is created when
    // createMissing is set; otherwise the first miss returns null.
    Node parent = (Node)handle;
    if (level == 0) return parent;
    Node next = parent;
    int pos = 0;
    do {
      String name = pathTariff[pos++];
      next = findChildByName(parent, name);
      if (next == null || !next.getNodeName().equalsIgnoreCase(name)) {
        if (createMissing) {
          next = document.createElement(name);
          parent.appendChild(next);
          if (pos == level) return next;
          parent = next;
          continue;
        }
        return null;
      }
      if (pos == level) {
        return next;
      }
      parent = next;
    } while (true);
  }

  /**
   * Always creates and appends a new element; it never looks for an existing child.
   */
  public final Object findChild(Object handle, String nodeName) {
    Node parent = (Node)handle;
    Element node = document.createElement(nodeName);
    parent.appendChild(node);
    return node;
  }

  /**
   * Creates and appends an element whose only child is nodeText; storeValue uses this when no
   * named child exists.
   */
  public final Object findChildWithValue(Object handle, String nodeName, String nodeText) {
    Node parent = (Node)handle;
    Element node = document.createElement(nodeName);
    Text text = document.createTextNode(nodeText);
    node.appendChild(text);
    parent.appendChild(node);
    return node;
  }

  public final String nodeName(Object handle) {
    Node node = (Node)handle;
    return node.getNodeName();
  }

  /**
   * Keeps only element children, so text and comments are dropped; null when there are none.
   */
  public final Object[] childNodes(Object handle) {
    Node parent = (Node)handle;
    NodeList list = parent.getChildNodes();
    int sz = list.getLength();
    if (sz <= 0) return null;
    Object[] tmp = new Object[sz];
    int n = 0;
    for (int i = 0; i < sz; i++) {
      Node node = list.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        tmp[n++] = node;
      }
    }
    if (n == 0) return null;
    if (n == sz) return tmp;
    Object[] subs = new Object[n];
    System.arraycopy(tmp, 0, subs, 0, n);
    return subs;
  }

  /**
   * Checks only the first child: no children, or a leading text node, counts as a leaf even if
   * elements follow.
   */
  public final boolean isLeaf(Object handle) {
    Node startNode = (Node)handle;
    Node node = startNode.getFirstChild();
    if (node == null || node.getNodeType() == Node.TEXT_NODE) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Gives only the node's own name, not a path from the root.
   */
  public final String nodePath(Object handle) {
    Node startNode = (Node)handle;
    return startNode.getNodeName();
  }

  /**
   * An element as first child yields null from DOM, and no child yields an empty string.
   */
  public final String nodeValue(Object handle) {
    Node startNode = (Node)handle;
    Node node = startNode.getFirstChild();
    if (node == null) return "";
    return node.getNodeValue();
  }

  /**
   * Returns name and value alternately for element children whose first child is text or absent,
   * so a text 1 and empty b give a, 1, b and an empty string. No match gives an empty array; null
   * comes only when there are no children.
   */
  public final String[] getKeyNames(Object handle) {
    Node parent = (Node)handle;
    if (parent.getChildNodes().getLength() == 0) return null;
    NodeList list = parent.getChildNodes();
    int sz = list.getLength();
    if (sz <= 0) return null;
    String[] tmp = new String[sz + sz];
    int n = 0;
    for (int i = 0; i < sz; ++i) {
      Node node = list.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        Node vn = node.getFirstChild();
        if (vn == null || vn.getNodeType() == Node.TEXT_NODE) {
          tmp[n++] = node.getNodeName();
          tmp[n++] = vn != null ? vn.getNodeValue() : "";
        }
      }
    }
    if (n == tmp.length) return tmp;
    String[] subs = new String[n];
    System.arraycopy(tmp, 0, subs, 0, n);
    return subs;
  }

  /**
   * Matches any node type by case-insensitive name and returns the first hit.
   */
  private static Node findChildByName(Node parent, String name) {
    NodeList list = parent.getChildNodes();
    Node node;
    for (int i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equalsIgnoreCase(name)) {
        return node;
      }
    }
    return null;
  }

  /**
   * DOM returns an empty string for an absent attribute; null is returned only for non-element
   * handles.
   */
  public final String readValue(Object handle, String name) {
    Node node = (Node)handle;
    if (node.getNodeType() != Node.ELEMENT_NODE) {
      return null;
    }
    return ((Element)node).getAttribute(name);
  }

  /**
   * A null value removes the attribute instead of setting it.
   */
  public final void writeValue(Object handle, String name, String value) throws Exception {
    Node node = (Node)handle;
    if (node.getNodeType() != Node.ELEMENT_NODE) {
      throw new Exception("not an element node");
    }
    if (value != null) {
      ((Element)node).setAttribute(name, value);
    }
    else {
      ((Element)node).removeAttribute(name);
    }
  }

  /**
   * A null value is stored as an empty string. An existing first child has its value replaced,
   * which changes text but has no effect when that child is an element.
   */
  public final void storeValue(Object handle, String name, String value) {
    Node node = (Node)handle;
    Node cn = findChildByName(node, name);
    if (value == null) value = "";
    if (cn == null) {
      findChildWithValue(node, name, value); // create and set in a whack
    }
    else {
      Node n = cn.getFirstChild();
      if (n != null) {
        n.setNodeValue(value);
      }
      else {
        // no value node, create one
        n = document.createTextNode(value);
        cn.appendChild(n);
      }
    }
  }

  /**
   * A missing child is an Exception rather than an empty result.
   */
  public final String readStringValue(Object handle, String name) throws Exception {
    Node node = (Node)handle;
    Node cn = findChildByName(node, name);
    if (cn == null) {
      throw new Exception("value not found");
    }
    // A found child with no children makes vn null here, which reads as an empty value.
    Node vn = cn.getFirstChild();
    String value = vn != null ? vn.getNodeValue() : "";    
    return value;
  }

  /**
   * Uses FormXML.xslt from the templates folder under the platform base directory if it exists.
   * Otherwise the built-in stylesheet indents each node by one tab per depth, keeps attributes and
   * self-closes empty elements. It puts an end tag on its own line only when the element has
   * non-text children, drops whitespace-only text and comments, and trims other text with
   * normalize-space.
   */
  public final void save() throws Exception {
    File xmFile = new File(filePath);
    FileOutputStream stream = new FileOutputStream(xmFile);
    try {
      OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF8");
      Transformer transformer;
      StreamSource xstl;
      File tplFile = new File(Platform.getBaseDirectory(), "templates" + File.separator + "FormXML.xslt");
      if (tplFile.exists()) {
        xstl = new StreamSource(tplFile);
      }
      else {
        StringBuffer xsltBuf = new StringBuffer();
        xsltBuf.append("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">");
        xsltBuf.append("<xsl:param name=\"indent\" select=\"'&#x9;'\"/>");
        xsltBuf.append("<xsl:param name=\"newline\" select=\"'&#xA;'\"/>");
        xsltBuf.append("<xsl:template match=\"node()\">");
        xsltBuf.append("<xsl:param name=\"indent-sum\"/><!-- Indent begin tag. --><xsl:value-of select=\"$newline\"/><xsl:value-of select=\"$indent-sum\"/>");
        xsltBuf.append("<xsl:copy><xsl:copy-of select=\"@*\"/><!-- This if allows for self-closing tags. --><xsl:if test=\"count(node())\"><xsl:apply-templates><xsl:with-param name=\"indent-sum\" select=\"concat($indent, $indent-sum)\"/></xsl:apply-templates><xsl:if test=\"count(node()) > count(text())\">");
        xsltBuf.append("<!-- Indent end tag. --><xsl:value-of select=\"$newline\"/><xsl:value-of select=\"$indent-sum\"/></xsl:if></xsl:if></xsl:copy></xsl:template>");
        xsltBuf.append("<xsl:template match=\"text()[normalize-space(.)=''] | comment()[normalize-space(.)='']\"/>");
        xsltBuf.append("<xsl:template match=\"text()\"><xsl:value-of select=\"normalize-space(.)\"/></xsl:template>");
        xsltBuf.append("</xsl:stylesheet>");
        xstl = new StreamSource(new StringReader(xsltBuf.toString()));
      }
      transformer = TransformerFactory.newInstance().newTransformer(xstl);
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.transform(new DOMSource(this.document), new StreamResult(writer));
    } finally {
      stream.close();
    }
  }

}
