/*
 * Command-line converter that takes a source file or directory and a destination. It keeps only
 * ".class" files whose names start with the prefix, then passes each file's path without extension
 * to writeClassConfig along with an output path. In directory mode the output path is built inside
 * the destination directory; otherwise the destination argument is used as the output path.
 */
package valrotor;

import java.io.File;
import java.util.Vector;

/** Converts class configuration files into XML files */
public class c_config_class2xml
{
  public static void main(String[] args)
  {
    if(args.length<2)
    {
      System.err.println("java valrotor.c_config_class2xml SOURCEFILE DESTINATIONFILE");
      System.err.println("                                 SOURCEDIR DESTINATIONDIR");
      return;
    }

    int i;
    Vector v = new Vector();
    String name, prefix = "JHLTCuser";
    File source = new File(args[0]);
    boolean isdir = false;

    // A source that is a single file without the prefix or the ".class" ending leaves the list
    // empty, so nothing is converted and no message is printed.
    if(source.isDirectory())
    {
      isdir = true;
      name = null;

      File [] list = source.listFiles();

      // listFiles gives null when the directory cannot be read, which also leaves the list empty.
      if(list!=null)
        for(i=0; i<list.length; i++)
          if((name = list[i].getName()).startsWith(prefix) && name.endsWith(".class"))
            v.addElement(list[i]);
    }
    else
    {
      name = source.getName();
      if(name.startsWith(prefix) && name.endsWith(".class"))
        v.addElement(source);
    }

    int l = prefix.length();

    for(i=0; i<v.size(); i++)
    {
      source = (File)v.elementAt(i);

      // Find the destination file if a directory was specified
      if(isdir)
      {
        name = source.getName();
        // Strips the prefix and the 6-character ".class" ending, for example "JHLTCuserFoo.class"
        // (length 18) gives substring(9, 12) "Foo", then "Foo.xml".
        name = name.substring(l, name.length()-6) + ".xml";
        name = new File(args[1], name).getPath();
      }
      else
        name = new File(args[1]).getPath();

      try
      {
        // Get the source file name with path information, but with extension removed
        String dest = source.getPath();
        dest = dest.substring(0, dest.length()-6);

        // Write the class to the xml file
        System.out.println("Converting file '" + source.getPath() + "' to '" + name + "'.");
        hob.client.ConnectionConfig.writeClassConfig(dest, name);
      }
      catch(Throwable e)
      {
        System.err.println("Could not convert class file " + source +
          " (" + e.getLocalizedMessage() + ")");
      }
    }
  }
}
