package hob.awt.tabs;

/*
*
* Interface TabListener
*
* Listener interface through which ScrollingTabPanel notifies
* its TabButtons of events so they can update themselves
*
*/
public interface TabListener {
 /**
  * event is a numeric code; idx is the tab's index in the owner's component list.
  */
 public void onTabEvent(int event, int idx);
 }
