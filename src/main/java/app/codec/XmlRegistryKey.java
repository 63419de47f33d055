/*
 * Wraps one XmlNode as a registry key and sorts its child elements into subkeys and values by
 * their 'type' attribute: absent or "K" means key, anything else means value. Lookups scan the
 * children linearly and return the first match of the requested kind, so a key and a value may
 * share one name.
 */
package app.codec;

final class XmlRegistryKey extends RegistryNode {

  XmlNode element;
  
  XmlRegistryKey(XmlRegistryKey parent, XmlNode element, String keyName) {
    super(parent, keyName);
    this.element = element;
  }
  
  /**
   * Returns the value child named name, ignoring key children of that name, or null.
   */
  final XmlNode getElement(String name) {
    int valueIdx;
    if ((valueIdx = indexOfValue(name)) < 0)
      return null;
    return getChild(valueIdx);
  }
  
  static boolean isValueElement(XmlNode element) {
    String type; 
    return (type = element.getAttribute("type")) != null && !type.equals("K");
  }
  
  static boolean isKeyElement(XmlNode element) {
    String type; 
    return (type = element.getAttribute("type")) == null || type.equals("K");
  }
  
  final int indexOfKey(String name) {
    XmlNode key = this.element;
    int childCount = key.children.size();
    for (int childIdx = 0; childIdx < childCount; childIdx++) {
      XmlNode c_element = key.getChild(childIdx);
      if (name.equals(c_element.name) && isKeyElement(c_element))
          return childIdx;
    }
    return -1;
  }
  
  final int indexOfValue(String name) {
    XmlNode key = this.element;
    int childCount = key.children.size();
    for (int childIdx = 0; childIdx < childCount; childIdx++) {
      XmlNode c_element = key.getChild(childIdx);
      if (name.equals(c_element.name) && isValueElement(c_element))
        return childIdx;
    }
    return -1;
  }

  final XmlNode getChild(int childIdx) {
    return element.getChild(childIdx);
  }
  
  /**
   * Removes by position in the element's children, so idx must come from indexOfKey or
   * indexOfValue on this same element.
   */
  final void removeChild(int childIdx) {
    element.children.removeElementAt(childIdx);
  }
}
