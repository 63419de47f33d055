/*
 * Loads one provider implementation by reflection the first time getInstance is called and caches
 * it for every later call; the subclass supplies openLine, which returns a TargetDataLine.
 */
package hob.audio;

import app.codec.StringUtil;

import javax.sound.sampled.TargetDataLine;

abstract class AudioLineProvider
{
  private static AudioLineProvider instance;
  private static boolean initialized;

  public static synchronized AudioLineProvider getInstance()
  {
    if(initialized==false)
    {
      // Set before loading, so a failed load is logged once, never retried, and getInstance keeps
      // returning null.
      initialized = true;

      try
      {
        instance = (AudioLineProvider) Class.forName(
          "hob.audio.c_tdlprovider_qt").newInstance();
      }
      catch(Throwable e)
      {
        StringUtil.logException(e);
      }
    }

    return instance;
  }

  abstract TargetDataLine openLine(int szms)
    throws Exception;
}
