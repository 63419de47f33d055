/*
 * Wraps one AWT Component and links it to a parent ComponentContext, which must be a ContainerPeer
 * for the component to be added to it. setComponent puts the component into the parent's container
 * with the stored layout constraint unless it is a Window, so the constraint must be set before it
 * runs. A flags word records the shown, enabled and focusable states. Key listeners go either
 * straight to the component or, once a KeyChain is installed, into the chain's first group.
 */
package hob.awt.layout;

import app.awt.ChildContainer;
import app.awt.ComponentContext;
import app.awt.ComponentOffsets;
import app.awt.UiBuilder;
import app.awt.Widget;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ComponentPeer implements Widget {
   public Component component;
   protected ComponentContext parent;
   protected Object constraint;
   // bit 1: shown; bits 2 and 4 must both be set for the component to be enabled
   protected int flags = 6;
   private KeyChain keyChain;

   public ComponentPeer(ComponentContext paramComponentContainer, Component paramComponent) {
      this.parent = paramComponentContainer;
      this.setComponent(paramComponent);
   }

   public ComponentPeer(ComponentContext paramComponentContainer, Component paramComponent, Object paramObject) {
      this.parent = paramComponentContainer;
      this.constraint = paramObject;
      this.setComponent(paramComponent);
   }

   public ComponentPeer(ComponentContext paramComponentContainer) {
      this.parent = paramComponentContainer;
   }

   /**
    * May be installed once; a second call throws IllegalStateException. The chain is registered on
    * the native component, and later addKeyListener calls feed its first group.
    */
   protected final void setKeyChain(KeyChain paramKeyChain) {
      if (this.keyChain != null) {
         throw new IllegalStateException();
      } else {
         this.keyChain = paramKeyChain;
         this.getNativeComponent().addKeyListener(paramKeyChain);
      }
   }

   final Object getConstraint() {
      return this.constraint;
   }

   public final Object getValue() {
      return this.component;
   }

   protected Component getNativeComponent() {
      return this.component;
   }

   /**
    * A component that is a ChildContainer is told its peer first. Then, if a parent is set, the
    * component joins the parent's container, and addChild calls setParent back on this peer.
    */
   protected final void setComponent(Component paramComponent) {
      this.component = paramComponent;
      if (paramComponent instanceof ChildContainer) {
         ((ChildContainer)paramComponent).attachPeer(this);
      }

      if (this.parent != null && !(paramComponent instanceof Window)) {
         ((ContainerPeer)this.parent).addChild(this);
      }

   }

   public final ComponentContext getParentWidget() {
      return this.parent;
   }

   public final void setParent(ComponentContext paramComponentContainer) {
      this.parent = paramComponentContainer;
   }

   public UiBuilder getBuilder() {
      return this.parent.getBuilder();
   }

   public final Point getOffset() {
      return this.component.getLocation();
   }

   /**
    * getLocationOnScreen throws IllegalComponentStateException when the component isn't showing.
    * The fallback adds the local location to the parent's screen location, walking up recursively.
    * Example: parent at (200,150) and component at (10,20) gives (210,170).
    */
   public Point getScreenLocation() {
      try {
         return this.component.getLocationOnScreen();
      } catch (IllegalComponentStateException ex) {
         Point localPoint = this.parent.getScreenLocation();
         Point localPoint1 = this.component.getLocation();
         localPoint.x += localPoint1.x;
         localPoint.y += localPoint1.y;
         return localPoint;
      }
   }

   public final Dimension getSize() {
      return this.component.getSize();
   }

   public void setLocation(Point paramPoint) {
      this.component.setLocation(paramPoint);
   }

   public void setSize(Dimension paramDimension) {
      this.component.setSize(paramDimension);
   }

   public final boolean isVisible() {
      return this.component.isVisible();
   }

   public void setVisible(boolean paramBoolean) {
      if (paramBoolean) {
         this.show();
      } else {
         this.hide();
      }

   }

   /**
    * Bit 1 records the requested shown state separately from AWT's isShowing, which also depends
    * on the ancestors.
    */
   protected void show() {
      this.flags |= 1;
      this.component.setVisible(true);
   }

   public void hide() {
      this.flags &= -2;
      this.component.setVisible(false);
   }

   public final boolean isShowing() {
      return this.component.isShowing();
   }

   public Dimension getPreferredSize() {
      return this.component.getPreferredSize();
   }

   public final void setCursor(Object paramObject) {
      this.component.setCursor((Cursor)paramObject);
   }

   public final boolean isEnabled() {
      return this.component.isEnabled();
   }

   /**
    * Starting from flags 6, setEnabled(false) gives 4 and disables the component. A later
    * setFocusable(false) gives 0, and setEnabled(true) then gives 2, which still leaves the
    * component disabled until focusable is set again.
    */
   public void setEnabled(boolean paramBoolean) {
      this.flags = paramBoolean ? this.flags | 2 : this.flags & -3;
      this.updateEnabled();
   }

   public void setFocusable(boolean paramBoolean) {
      this.flags = paramBoolean ? this.flags | 4 : this.flags & -5;
      this.updateEnabled();
   }

   private void updateEnabled() {
      this.component.setEnabled((this.flags & 2) != 0 && (this.flags & 4) != 0);
   }

   public final void requestFocus() {
      ComponentOffsets.getInstance().focus(this.getNativeComponent(), false);
   }

   public final void validate() {
      this.component.validate();
   }

   /**
    * With a chain installed, listeners go to its first group and run before those in the second
    * group.
    */
   public void addKeyListener(KeyListener paramKeyListener) {
      if (this.keyChain != null) {
         this.keyChain.addFirst(paramKeyListener);
      } else {
         this.getNativeComponent().addKeyListener(paramKeyListener);
      }

   }

   /**
    * True only when the event came from this peer's native component.
    */
   public final boolean onKey(KeyEvent paramKeyEvent) {
      if (this.getNativeComponent() == paramKeyEvent.getComponent()) {
         return true;
      } else {
         return false;
      }
   }

   public void addFocusListener(FocusListener paramFocusListener) {
      this.getNativeComponent().addFocusListener(paramFocusListener);
   }

   /**
    * Requires the builder to be a BaseFactory; passes the native component, the value 1 and the
    * pair to its register method.
    */
   public final void putPair(Object paramObject1, Object paramObject2) {
      ((BaseFactory)this.getBuilder()).register(this.getNativeComponent(), 1, paramObject1, paramObject2);
   }

   public final void bindAction(Object paramObject1, ActionListener paramActionListener, String paramString) {
      ((BaseFactory)this.getBuilder()).registerAction(this.getNativeComponent(), paramObject1, paramActionListener, paramString);
   }
}
