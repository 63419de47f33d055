/*
 * Exposes the inherited putEntry to subclasses as addEntry.
 */
package app.codec;

import ui.tools.ResourceTable;

public abstract class RegistryTool extends ResourceTable {
   protected final void addEntry(String name, Object value) {
      this.putEntry(name, value);
   }
}
