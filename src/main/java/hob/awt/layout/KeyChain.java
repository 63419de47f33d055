/*
 * Key listener that sends each event to two multicaster groups, always the first group before the
 * second. ComponentPeer installs it on the native component and adds ordinary listeners to the
 * first group.
 */
package hob.awt.layout;

import java.awt.AWTEventMulticaster;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class KeyChain implements KeyListener {
   private KeyListener first;
   private KeyListener second;

   /**
    * Null is ignored. Additions lock the instance, while dispatch reads each field once into a
    * local so a concurrent add can't change it between the check and the call.
    */
   public final synchronized void addFirst(KeyListener paramKeyListener) {
      if (paramKeyListener == null) {
         return;
      } else {
         this.first = AWTEventMulticaster.add(this.first, paramKeyListener);
      }
   }

   public final synchronized void addSecond(KeyListener paramKeyListener) {
      if (paramKeyListener == null) {
         return;
      } else {
         this.second = AWTEventMulticaster.add(this.second, paramKeyListener);
      }
   }

   public final void keyPressed(KeyEvent paramKeyEvent) {
      KeyListener local;
      if ((local = this.first) != null) {
         local.keyPressed(paramKeyEvent);
      }

      if ((local = this.second) != null) {
         local.keyPressed(paramKeyEvent);
      }

   }

   public final void keyReleased(KeyEvent paramKeyEvent) {
      KeyListener local;
      if ((local = this.first) != null) {
         local.keyReleased(paramKeyEvent);
      }

      if ((local = this.second) != null) {
         local.keyReleased(paramKeyEvent);
      }

   }

   public final void keyTyped(KeyEvent paramKeyEvent) {
      KeyListener local;
      if ((local = this.first) != null) {
         local.keyTyped(paramKeyEvent);
      }

      if ((local = this.second) != null) {
         local.keyTyped(paramKeyEvent);
      }

   }
}
