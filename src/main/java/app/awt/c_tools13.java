/*
 * Toolkit helper built on CursorSupport. It lists screen configurations with the default screen
 * first, reads and sets the Num, Caps, Scroll and Kana lock keys through the AWT Toolkit, and
 * moves the mouse with a Robot. It also reads a component's native window handle by reflection on
 * Sun AWT under Windows, and binds keystrokes and actions in Swing input and action maps. The
 * lock-key methods ask CursorSupport first and use the Toolkit only when it returns 0. Keys the
 * Toolkit rejects are remembered in two masks, one for reading and one for setting, so they are
 * not tried again.
 */
package app.awt;

import app.codec.Platform;
import app.codec.StringUtil;
import hob.log.Log;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class c_tools13 extends CursorSupport
{
    /**
     * Log tag used when the window handle lookup fails.
     */
    private static String TAG = "c_tools13";
    /**
     * Masks of keys (1 Num, 2 Caps, 4 Scroll, 8 Kana) whose read or write threw
     * UnsupportedOperationException. Bits are only ever added, so a failed key stays skipped for
     * this object's lifetime.
     */
    private int unsupportedKeys, unsupportedKeysSet;

    // the default screen comes first, the others keep their order
    static GraphicsConfiguration[] getScreenConfigurations()
    {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] devices = ge.getScreenDevices();
        GraphicsDevice defaultDevice = ge.getDefaultScreenDevice();
        int primaryIndex = StringUtil.indexOf(devices,defaultDevice,0);
        int len = devices.length;
        GraphicsConfiguration[] configs = new GraphicsConfiguration[len];

        for(int i = 0;i < len;i++)
        {
            GraphicsConfiguration config = devices[i].getDefaultConfiguration();
            // Rotates the order so the default device lands in slot 0. Example: three devices with
            // the default at index 1 go to slots 2, 0, 1, giving devices [1, 2, 0].
            int index = i-primaryIndex;

            configs[((index < 0)?(index+len):index)] = config;
        }
        return configs;
    }

    public c_tools13()
    {
        super(0x60000);
        applyMotifWorkaround();
    }

    protected c_tools13(int state)
    {
        // The extra state bits are ORed onto the same base value the default constructor passes.
        super(0x60000|state);
        applyMotifWorkaround();
    }

    // the Motif toolkit cannot read or set the lock keys
    private void applyMotifWorkaround()
    {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Class thisClass = toolkit.getClass();
        String className = thisClass.getName();

        // A -1 mask has every bit set, so both lock-key paths mask out every key and return 0
        // without calling the Toolkit.
        if(className.equals("sun.awt.motif.MToolkit"))
        {
            unsupportedKeys = -1;
            unsupportedKeysSet = -1;
        }
    }

    /**
     * Bounds keep the order of getScreenConfigurations, so index 0 is the default screen.
     */
    public final Rectangle[] getAllScreenBounds()
    {
        GraphicsConfiguration[] configs = getScreenConfigurations();
        int len = configs.length;
        Rectangle[] rects = new Rectangle[len];

        for(int i=0;i < len;i++)
            rects[i] = configs[i].getBounds();

        return rects;
    }

    public final Rectangle[] getMonitors() { return getAllScreenBounds(); }

    /**
     * screen indexes that same order; an index outside it throws ArrayIndexOutOfBoundsException.
     */
    public final Rectangle getScreenBounds(int screen)
    {
        GraphicsConfiguration[] configs = getScreenConfigurations();
        return configs[screen].getBounds();
    }

    // low bits: key is on; the same bit shifted by 16: the state could be read
    private int getLockKeyStates(int mask)
    {
        // Keys already found unreadable are dropped before any Toolkit call.
        mask &= ~unsupportedKeys;

        if(mask == 0)
            return 0;
        else
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            int status = 0;
            int unsupported = 0;

            // Example: with mask 2, Caps Lock on and readable gives 2|(2<<16)=0x20002, while
            // readable but off gives 0x20000. An exception leaves both bits clear and marks the
            // key as unsupported.
            if((mask&1)!=0)
            {
                try
                {
                    if(toolkit.getLockingKeyState(KeyEvent.VK_NUM_LOCK))
                        status|=1;
                    status|=1<<16;
                }
                catch(UnsupportedOperationException uoe)
                {
                    unsupported|=1;
                }
            }
            if((mask&2)!=0)
            {
                try
                {
                    if(toolkit.getLockingKeyState(KeyEvent.VK_CAPS_LOCK))
                        status|=2;
                    status|=2<<16;
                }
                catch(UnsupportedOperationException uoe)
                {
                    unsupported|=2;
                }
            }
            if((mask&4)!=0)
            {
                try
                {
                    if(toolkit.getLockingKeyState(KeyEvent.VK_SCROLL_LOCK))
                        status|=4;
                    status|=4<<16;
                }
                catch(UnsupportedOperationException uoe)
                {
                    unsupported|=4;
                }
            }
            if((mask&8)!=0)
            {
                try
                {
                    if(toolkit.getLockingKeyState(KeyEvent.VK_KANA_LOCK))
                        status|=8;
                    status|=8<<16;
                }
                catch(UnsupportedOperationException uoe)
                {
                    unsupported|=8;
                }
            }

            unsupportedKeys |= unsupported;
            return status;
        }
    }

    public final int queryLockKeys(int mask)
    {
        int supermask = super.queryLockKeys(mask);

        // A non-zero answer from CursorSupport is returned as is; only 0 falls through to the
        // Toolkit.
        if(supermask != 0)
            return supermask;

        return  getLockKeyStates(mask);
    }

    // returns true when the key state had to be changed
    private static boolean setLockKeyState(Toolkit toolkit,int keyCode,boolean on)
    {
        // The state is read before it is set, so the result says whether the call changed it. A
        // failure in either call throws UnsupportedOperationException to the caller.
        boolean nextState = toolkit.getLockingKeyState(keyCode);
        toolkit.setLockingKeyState(keyCode,on);
        return (nextState != on);
    }

    /**
     * Returns the same bit layout as getLockKeyStates, but a low bit means the key had to change.
     * Example: mask 2 and status 2 give 0x20002 if Caps Lock was off, or 0x20000 if it was already
     * on.
     */
    private int setLockKeyStates(int mask,int status)
    {
        // Write failures are tracked apart from read failures, so a key that can be read but not
        // set is still read.
        mask &= ~unsupportedKeysSet;

        if(mask == 0)
            return 0;

        int unsupportedMask = 0;
        int statebits = 0;
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        if((mask&1)!=0)
        {
            try
            {
                if(setLockKeyState(toolkit,KeyEvent.VK_NUM_LOCK,(status&1)!=0))
                    statebits|=1;
                statebits|=1<<16;
            }
            catch(UnsupportedOperationException uoe)
            {
                unsupportedMask|=1;
            }
        }
        if((mask&2)!=0)
        {
            try
            {
                if(setLockKeyState(toolkit,KeyEvent.VK_CAPS_LOCK,(status&2)!=0))
                    statebits|=2;
                statebits|=2<<16;
            }
            catch(UnsupportedOperationException uoe)
            {
                unsupportedMask|=2;
            }
        }
        if((mask&4)!=0)
        {
            try
            {
                if(setLockKeyState(toolkit,KeyEvent.VK_SCROLL_LOCK,(status&4)!=0))
                    statebits|=4;
                statebits|=4<<16;
            }
            catch(UnsupportedOperationException uoe)
            {
                unsupportedMask|=4;
            }
        }
        if((mask&8)!=0)
        {
            try
            {
                if(setLockKeyState(toolkit,KeyEvent.VK_KANA_LOCK,(status&8)!=0))
                    statebits|=8;
                statebits|=8<<16;
            }
            catch(UnsupportedOperationException uoe)
            {
                unsupportedMask|=8;
            }
        }

        unsupportedKeysSet |= unsupportedMask;
        return statebits;
    }

    public final int updateLockKeys(int mask,int status)
    {
        int supermask = super.updateLockKeys(mask,status);

        // A non-zero answer from CursorSupport is returned as is; only 0 falls through to setting
        // keys through the Toolkit.
        if(supermask != 0)
            return supermask;

        return setLockKeyStates(mask,status);
    }

    public final boolean moveMouse(int x,int y)
    {
        try
        {
            // A new Robot is made on each call; AWTException, which a headless environment always
            // raises, gives false.
            Robot robot = new Robot();

            robot.mouseMove(x,y);
            return true;
        }
        catch(AWTException e)
        {}

        return false;
    }

    /**
     * Calls a public no-argument method by name, where the null parameter list means no arguments.
     * Any reflection or target exception propagates to the caller.
     */
    private static Object invokeGetter(Object thisObj,String methName) throws Throwable
    {
        Method meth;

        meth = thisObj.getClass().getMethod(methName,null);
        return meth.invoke(thisObj,null);
    }

    /**
     * Returns 0 unless running on Sun AWT under Windows with every reflective step succeeding.
     */
    public long getWin32Handle(Component c)
    {
        if(Platform.isSunAwt() && Platform.isWindows())
        {
            // Component.getPeer() is gone since Java 9: the peer is the AWT accessor's, reachable
            // only when java.desktop/sun.awt is exported to this code; otherwise there is none.
            Object peer = null;
            try
            {
                Object accessor = Class.forName("sun.awt.AWTAccessor").getMethod("getComponentAccessor").invoke(null);
                peer = Class.forName("sun.awt.AWTAccessor$ComponentAccessor").getMethod("getPeer", Component.class).invoke(accessor, c);
            }
            catch(Exception e)
            {}

            if(peer == null)
                return 0L;

            try
            {
                int bit;
                Class surfaceClass = Class.forName("sun.awt.DrawingSurface");

                // Only peers implementing sun.awt.DrawingSurface have drawing surface info to ask
                // for.
                if(!surfaceClass.isAssignableFrom(peer.getClass()))
                    return 0L;

                Method meth = peer.getClass().getMethod("getDrawingSurfaceInfo",null);
                meth.setAccessible(true);

                Object dsi = meth.invoke(peer,null);
                if(dsi == null)
                    return 0L;

                // The surface stays locked while the handle is read. The finally block unlocks it
                // on every path from here on, including the early returns of 0.
                invokeGetter(dsi,"lock");
                try
                {
                    Object win32dsi = invokeGetter(dsi,"getSurface");

                    if(win32dsi == null)
                        return 0L;
                    else
                    {
                        Object hwnd = invokeGetter(win32dsi,"getHWnd");

                        // The handle may come back as an Integer or a Long; any other type gives
                        // 0.
                        if(hwnd instanceof Integer)
                            bit = 0;
                        else if(!(hwnd instanceof Long))
                            return 0L;
                        else
                            bit = 1;

                        // An Integer handle is widened without sign extension, so -1 becomes
                        // 4294967295, not -1L.
                        long h = 0L;
                        if(bit == 0)
                            h = ((Integer)hwnd).intValue() & 0xFFFFFFFFL;
                        else
                            h = (Long)hwnd;

                        return h;
                    }
                }
                finally
                {
                    invokeGetter(dsi,"unlock");
                }
            }
            catch(Throwable t)
            {
                // Every failure in the reflective chain, including the unlock, ends here, is
                // logged and gives 0.
                StringUtil.logException(t);

                if(Log.getLog(TAG).isErrorEnabled())
                    Log.getLog(TAG).error(TAG,"get_win32_hwnd","failed",t);
            }
            return 0L;
        }
        else
            return 0L;
    }

    /**
     * Maps the keystroke to the action name in the input map for the given condition, and returns
     * false when the component has no such map. bindAction then maps that name to the action.
     */
    public final boolean acceptsKeyBinding(JComponent comp,int cond,KeyStroke stroke,Object name)
    {
        InputMap map;

        map = comp.getInputMap(cond);
        if(map == null)
            return false;
        else
        {
            map.put(stroke,name);
            return true;
        }
    }

    public final boolean bindAction(JComponent comp,Object name,ActionListener action,String command)
    {
        ActionMap map;

        map = comp.getActionMap();
        if(map == null)
            return false;
        else
        {
            // A non-null listener is wrapped in a ListenerAction carrying the command. A null
            // listener is stored as null, which ActionMap.put treats as removing the name.
            Action a = (action != null)?(new ListenerAction(command,action)):null;

            map.put(name,a);
            return true;
        }
    }
}
