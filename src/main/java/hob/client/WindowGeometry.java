package hob.client;

import app.awt.DialogEvent;
import app.codec.EventSink;
import app.codec.StringUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * The session controller, as far as the session center and ClientRuntime call it (the session
 * center names it SessionEvent, ClientRuntime SessionHandler): the start of a session from a
 * profile, the handler members ClientRuntime calls on a registered session, and the encoding of
 * the profile password. Issue 8 completes it: reading the profile, the startup wizard, the
 * connection, and the instances that register with ClientRuntime.dispatchEvent.
 */
abstract class WindowGeometry
{
   /**
    * Starts a session from a profile file; name is the profile's displayed name, owner the window
    * the session's dialogs belong to. The session itself is not written yet (issue 8), so the call
    * ends in an UnsupportedOperationException, which the caller reports.
    */
   static void launch(File profile, String name, Hashtable params, ClientRuntime runtime, DialogEvent owner)
   {
      throw new UnsupportedOperationException("cannot start the session of profile '" + name + "' ("
         + profile + "): the session controller is not written yet (issue 8)");
   }

   /** The profile's password as stored in its XML file. */
   static String encodePassword(String password)
   {
      if (password == null || password.length() == 0)
         return "";
      return StringUtil.encode(password.getBytes(StandardCharsets.UTF_8));
   }

   /** The password from its stored form (encodePassword). */
   static String decodePassword(String stored)
   {
      if (stored == null || stored.length() == 0)
         return "";
      return new String(StringUtil.decode(stored), StandardCharsets.UTF_8);
   }

   /** Whether this session is the one with the given name and id. */
   abstract boolean matches(String name, int id);

   /** Whether this session runs in True Windows mode. */
   abstract boolean usesTrueWindows();

   /** Whether this session uses the given True Windows interface. */
   abstract boolean owns(JSSEWIC1 jsse);

   /** Passes a request to the session; false when it does not take it. */
   abstract boolean handle(String command, String argument);

   /** Ends the session. */
   abstract void close();

   /**
    * Asks the server for its applications; the answer goes to sink.onChange(rows, key), rows an
    * Object[] of {name, icon data} pairs. False when the request cannot be made.
    */
   abstract boolean requestEntries(EventSink sink, Object key);

   /** Starts the named application of the list (the second argument is not used yet: null). */
   abstract void open(String name, String argument);

   /** Starts an application that is not in the list: name and command line. */
   abstract void create(String name, String command);
}
