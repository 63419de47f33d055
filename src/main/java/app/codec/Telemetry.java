package app.codec;

import java.util.Hashtable;

/**
 * Named values a session records about itself (the keyboard mode it runs in, ...).
 */
public class Telemetry
{
    private final Hashtable values = new Hashtable();

    public void put(String name, String value)
    {
        values.put(name, value);
    }
}
