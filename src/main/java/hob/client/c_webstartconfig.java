/*
 * Standalone tool that asks for a web server URL and writes two Java Web Start descriptors from
 * templates. main builds a one-panel dialog and runs it with this object as the chooser. On OK,
 * test checks the URL and fills templates/JWTSC.jnlp into www/tools/JWTSC.jnlp and
 * templates/JWT.jnlp into www/default.jnlp under the base directory, then exits the process. The
 * static fill methods replace the placeholders and reject a template that lacks a required one.
 */
package hob.client;

import hob.awt.layout.FramePeer;
import app.awt.ComponentContext;
import app.awt.ComponentOffsets;
import app.awt.DialogChooser;
import app.awt.DialogEvent;
import app.awt.UiUtil;
import app.awt.PathField;
import app.awt.UiBuilder;
import hob.awt.swing.SwingComponentFactory;
import app.codec.FileSystem;
import app.codec.Platform;
import app.codec.StringUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class c_webstartconfig
  implements DialogChooser
{
  /**
   * The only state; showError also uses it to find the window that owns its message dialog.
   */
  private PathField urlField;

  private c_webstartconfig(
      ComponentContext controlParent,
      Object layout )
  {
    UiBuilder builder = controlParent.getBuilder();
    ComponentContext panel = builder.createTitledPanel(
        controlParent,
        layout,
        builder.createBorderLayout( 5, 5 ),
        JwsMessages.titleWebServerUrl,
        15,
        15 );
    builder.addText(
        panel,
        BorderLayout.NORTH,
        JwsMessages.msgEnterUrl );
    panel =
      builder.createPanel(
          panel,
          BorderLayout.CENTER,
          builder.createGridBagLayout() );
    builder.addLabel(
        panel,
        builder.createConstraints( 0, 0, 1, 1, GridBagConstraints.WEST ),
        JwsMessages.labelUrl );
    PathField ctrl;
    ctrl = builder.createTextField(
        panel,
        builder.createGridConstraints( 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ),
        20,
        1 );
    // Prefilled with the scheme; test still checks the whole text with java.net.URL.
    ctrl.setText( "http://" );
    urlField = ctrl;
  }

  /**
   * Delegates unchanged to fillProfile.
   */
  static String createJnlp(String template, String codebase, String jnlp, String profile) { return fillProfile(template, codebase, jnlp, profile); }

  static String fillProfile(
      String template,
      String codebase,
      String jnlp,
      String profile )
    throws IllegalArgumentException
  {
    String filled;
    String result;

    // The codebase and JNLP placeholders are filled first, then $(PROFILE); a template with only
    // $(CODEBASE) and $(JNLPFILE) throws here.
    filled = fillCodebase( template, codebase, jnlp );
    result = StringUtil.replace( filled, "$(PROFILE)", profile );
    // Reference comparison: this relies on StringUtil.replace returning the very input object when
    // nothing matched, as fillCodebase does too.
    if( result == filled )
    {
      throw new IllegalArgumentException( "missing placeholder $(PROFILE)" );
    }
    return result;
  }

  private static String fillCodebase(
      String template,
      String codebase,
      String jnlp )
    throws IllegalArgumentException
  {
    String previous;
    String result;

    result = StringUtil.replace( template, "$(CODEBASE)", codebase );
    if( result == template )
    {
      throw new IllegalArgumentException( "missing placeholder $(CODEBASE)" );
    }
    previous = result;
    result = StringUtil.replace( previous, "$(JNLPFILE)", jnlp );
    // Same check for the JNLP placeholder; the two icon placeholders below are optional and are
    // filled only when present.
    if( result == previous )
    {
      throw new IllegalArgumentException( "missing placeholder $(JNLPFILE)" );
    }
    // Ignore if no placeholders were found.
    result = StringUtil.replace( result, "$(ICONDEFAULT)", "lib/shellb.png" );
    result = StringUtil.replace( result, "$(ICONSPLASH)", "lib/shells.png" );
    return result;
  }

  private String readTemplate( File templateFile )
  {
    String strTemplate;

    try
    {
      // Decoded with the platform default charset; test encodes with the same default when
      // writing.
      strTemplate =
        new String(
          FileSystem.readFile( templateFile ) );
    }
    catch( IOException ex )
    {
      System.err.println(
          "error " +
          ex +
          " opening JNLP-Template file " +
          templateFile );
      showError( JwsMessages.jnlpErrorTitle, JwsMessages.jnlpTemplateOpenFailed, ex.getLocalizedMessage() );
      // Null tells test to skip that file; the user has already seen the error.
      return null;
    }
    return strTemplate;
  }

  private void showError(
      String title,
      String text,
      String message )
  {
    DialogEvent dlg;

    dlg = UiBuilder.findContainer( urlField );
    if( message != null )
    {
      // The details go on a second line: the original text, a newline, the details label and the
      // message.
      text = text + "\n" + Messages.textErrorDetails + " " + message;
    }

    dlg.getFactory().createMessageDialog(
        dlg,
        3,
        title,
        text,
        JwsMessages.buttonsOk,
        0 ).showModal();
  }

  public final boolean test( int eventType, Object eventValue )
  {
    // Event 0 is OK; every other event ends the process with status 1 without writing anything.
    if( eventType == 0 )
    {
      String codebase = urlField.getText();

      // An empty field returns false and writes nothing.
      if( codebase.equals( "" ) )
      {
        return false;
      }
      try
      {
        // Built only to check the syntax; the object is discarded.
        new URL( codebase );
      }
      catch( MalformedURLException ex )
      {
        System.err.println( "Invalid Java WebStart codebase: " + ex.getLocalizedMessage() );
        showError( JwsMessages.jnlpErrorTitle, JwsMessages.msgInvalidCodebase, ex.getLocalizedMessage() );
        return false;
      }

      String baseName = Platform.getBaseDirectory();
      File templates = new File( baseName, "templates" );
      String template;
      /*
       * Generate JWTSC.jnlp.
       */
      template = readTemplate( new File( templates, "JWTSC.jnlp" ) );
      if( template != null )
      {
        File rel = new File( baseName, "www" + File.separator + "tools" );
        File path = new File( rel, "JWTSC.jnlp" );
        try
        {
          String content;

          // Only the codebase and JNLP placeholders are filled here, with the JNLP path given
          // relative to the codebase; a $(PROFILE) in this template would be left as is.
          content = fillCodebase( template, codebase, "tools/JWTSC.jnlp" );
          // Directories are created only after the content is filled, so a template that lacks a
          // placeholder leaves nothing on disk.
          rel.mkdirs();
          FileOutputStream file = new FileOutputStream( path );
          file.write( content.getBytes() );
          file.close();
        }
        catch( Exception ex )
        {
          System.err.println( "error " + ex + " createing JNLP file " + path );
          showError( JwsMessages.jnlpErrorTitle, JwsMessages.jnlpWriteFailed, ex.getLocalizedMessage() );
        }
      }
      /*
       * Generate JWT.jnlp.
       */
      template = readTemplate( new File( templates, "JWT.jnlp" ) );
      if( template != null )
      {
        File rel = new File( baseName, "www" );
        File path = new File( rel, "default.jnlp" );
        try
        {
          String content;

          // Uses profile "default" and file name "default.jnlp"; a missing placeholder aborts only
          // this file.
          content = fillProfile( template, codebase, "default.jnlp", "default" );
          rel.mkdirs();
          FileOutputStream file = new FileOutputStream( path );
          file.write( content.getBytes() );
          file.close();
        }
        catch( Exception ex )
        {
          System.err.println( "error " + ex + " createing JNLP file " + path );
          showError( JwsMessages.jnlpErrorTitle, JwsMessages.jnlpWriteFailed, ex.getLocalizedMessage() );
        }
      }
      // Reached even when one or both files failed, after their errors were shown, so the exit
      // status is 0 either way.
      System.exit( 0 );
      return true;
    }
    System.exit( 1 );
    return true;
  }

  public static void main( String[] args )
  {
    // Platform and message setup come before any dialog text or base directory is used.
    Platform.initialize();
    Messages.initialize();
    JwsMessages.initialize();
    SwingComponentFactory cf =
      new SwingComponentFactory( "HOBLink JWT", null );
    FramePeer dlg = cf.getMainWindow();
    dlg.prepare();
    dlg.placeAt(
        UiUtil.centerPosition(
            ComponentOffsets.getInstance().getScreenBounds().getSize(),
            dlg.getWindowSize() ) );
    dlg.setIconResource( "/hob/hltc/jwt33_32.png" );
    ComponentContext[] panels = new ComponentContext[1];
    // The chooser is built only after createDialog returns, and it uses panels[0], which
    // createDialog is relied on to have filled.
    int result =
      cf.createDialog(
          cf.getMainWindow(),
          4,
          JwsMessages.titleWebStartConfig,
          new String[] { Messages.textOk, Messages.textCancel },
          0,
          panels ).runDialog( new c_webstartconfig( panels[ 0 ], BorderLayout.CENTER ), null );

    // Maps the dialog result to the process status: 0 stays 0, anything else becomes 1.
    System.exit( result == 0 ? 0 : 1 );
  }

}
