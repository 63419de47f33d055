/*
 * Contract for integer writes, value-name listing and named writes by path.
 */
package app.codec;

public interface RegistryAccessor {

   void setIntValue(String path, int value);

   int getValueNames(String path, String[] out);

   boolean setValueWithNames(String path, String name, int value, String[] data);

   int getState();
}
