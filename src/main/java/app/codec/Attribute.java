package app.codec;

/** A pair of two objects: a key (or name) and its value. The callers read the two halves under
 *  several names, each of which hands on to the key or the value. */
public class Attribute {

    private Object key;
    private Object value;

    public Attribute(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() { return key; }
    public Object getName() { return key; }
    public Object getFirst() { return key; }
    public Object first() { return key; }
    public Object getNames() { return key; }
    public Object getTitles() { return key; }
    public Object getStrings() { return key; }

    public Object getValue() { return value; }
    public Object getSecond() { return value; }
    public Object second() { return value; }
    public Object getValues() { return value; }
    public Object getWidths() { return value; }
    public Object getInts() { return value; }
    public Object getIndex() { return value; }

    /** Sets the value, for a node whose value is the array of its children. */
    public void setChildren(Object children) { value = children; }

    public String toString() { return key + "=" + value; }
}
