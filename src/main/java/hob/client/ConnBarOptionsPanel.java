/*
 * Builds the connection bar options dialog and keeps it in step with the registry node "connbar".
 * The constructor lays out three titled boxes (open and close delay, scrolling, showing) and the
 * OK, Cancel and Help buttons, then loads the four stored values into the controls. While the
 * dialog is open, itemStateChanged keeps each delay text field enabled only while its delay button
 * is chosen. On OK, actionPerformed writes the four values back to the registry and passes each
 * one to the SessionCanvas before it reports to the DialogChooser.
 */
package hob.client;

import app.awt.ActionComponent;
import app.awt.CheckableComponent;
import app.awt.ComponentContext;
import app.awt.DialogChooser;
import app.awt.GridCursor;
import app.awt.LayoutArea;
import app.awt.PathField;
import app.awt.UiBuilder;
import app.codec.RegistryBase;
import app.codec.RegistryKeyException;
import app.codec.RegistryNode;
import app.codec.StringUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ConnBarOptionsPanel
  implements ActionListener,
             ItemListener
{
  /**
   * Told the outcome through test: 0 after OK and -1 after Cancel, each time with payload passed
   * back unchanged.
   */
  private DialogChooser callback;
  private Object payload;

  private Session client;
  /**
   * Each value saved on OK goes to its setter right after the matching registry write.
   */
  private SessionCanvas options;
  /**
   * The open-delay "Yes" button carries the no-delay label and the "No" button carries the delay
   * label, so openDelayNo being checked means a delay is in force; the close-delay pair is built
   * the same way.
   */
  private CheckableComponent openDelayYes;
  private CheckableComponent openDelayNo;
  private PathField openDelayField;
  private CheckableComponent closeDelayYes;
  private CheckableComponent closeDelayNo;
  private PathField closeDelayField;
  private CheckableComponent scrollingOn;
  private CheckableComponent scrollingOff;
  private CheckableComponent showingYes;
  private CheckableComponent showingNo;

  public ConnBarOptionsPanel(
      ComponentContext parent,
      Object layout,
      DialogChooser callback,
      Object payload,
      Session client,
      SessionCanvas options )
  {
    this.callback = callback;
    this.payload = payload;
    this.client = client;
    this.options = options;

    ComponentContext root;
    UiBuilder uiBuilder;

    uiBuilder = parent.getBuilder();
    root = uiBuilder.createInsetPanel(
        parent,
        layout,
        uiBuilder.createBorderLayout( 10, 10 ),
        new Insets( 5, 5, 5, 5 ),
        0 );

    ComponentContext topLayout;
    ComponentContext sublayout;
    ComponentContext sublayoutUp;
    {
      /*
       * Create basic dialog layout.
       */
      ComponentContext panelLayout;
      GridCursor pos;
      {
        // Both columns point to the same LayoutArea with weight 0.5, giving two equal columns in
        // one full-height row: the delay box on the left and a nested table on the right.
        LayoutArea[] columns = new LayoutArea[2];
        columns[0] = new LayoutArea( 0.5f, 0, 0 );
        columns[1] = columns[0];
        LayoutArea[] rows = new LayoutArea[1];
        rows[0] = new LayoutArea( 1.0f, 0, 0 );
        panelLayout =
          uiBuilder.createPanel(
              root,
              BorderLayout.CENTER,
              uiBuilder.createTableLayout( columns, rows ) );
      }
      // The same cursor is reused for every panel below, so each change of cell must be made
      // before the next create call.
      pos = new GridCursor( 0, 0, 209 );
      {
        /*
         * Create first panel layout.
         */
        ComponentContext panel = panelLayout;

        topLayout = uiBuilder.createTitledPanel( panel, pos, uiBuilder.createGridBagLayout(), Messages.textDelayTitle, 15, 15 );
      }
      // Moves to the right-hand column, where the nested table goes.
      pos.column++;
      ComponentContext bottomLayout;
      {
        /*
         * Create second panel layout.
         */
        ComponentContext panel = panelLayout;
        LayoutArea[] columns = new LayoutArea[1];
        columns[0] = new LayoutArea( 1.0f, 0, 0 );
        LayoutArea[] rows = new LayoutArea[2];
        rows[0] = new LayoutArea( 0.5f, 0, 0 );
        rows[1] = rows[0];

        bottomLayout = uiBuilder.createPanel(
            panel,
            pos,
            uiBuilder.createTableLayout( columns, rows ) );
      }
      // Reset to the first cell because pos now addresses the nested two-row table, not the outer
      // grid.
      pos.column = 0;
      pos.row = 0;
      {
        /*
         * Create third panel layout.
         */
        ComponentContext panel = bottomLayout;

        sublayout = uiBuilder.createTitledPanel( panel, pos, uiBuilder.createGridBagLayout(), Messages.textScrollingTitle, 15, 15 );
      }
      pos.nextRow();
      {
        /*
         * Create fourth panel layout.
         */
        ComponentContext panel = bottomLayout;

        sublayoutUp = uiBuilder.createTitledPanel( panel, pos, uiBuilder.createGridBagLayout(), Messages.textShowingTitle, 15, 15 );
      }
    }
    {
      /*
       * Populate first panel.
       */
      ComponentContext panel = topLayout;
      Object constraints;
      PathField ctrl;

      // The second argument of the constraints runs from 0 to 7 in the order the controls appear:
      // open label, its two buttons and field, then the close label (with 10 extra on top) and its
      // buttons and field.
      uiBuilder.addLabel(
          panel,
          uiBuilder.createGridConstraints( 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE ),
          Messages.textOpenDelay );
      // Open delay option.
      Object open =
        uiBuilder.createButtonGroup();
      CheckableComponent openYes =
        uiBuilder.createRadioButton(
          panel,
          uiBuilder.createGridConstraints( 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE ),
          Messages.textNoDelay,
          open,
          false );
      CheckableComponent openNo =
        uiBuilder.createRadioButton(
          panel,
          uiBuilder.createGridConstraints( 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE ),
          Messages.textDelay,
          open,
          true );
      ctrl =
        uiBuilder.createTextField(
          panel,
          uiBuilder.createGridConstraints( 0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ),
          6,
          1 );
      constraints =
        uiBuilder.createPaddedConstraints( 0, 4, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 0, 0, 0 ) );
      uiBuilder.addLabel(
          panel,
          constraints,
          Messages.textCloseDelay );
      openDelayYes = openYes;
      openDelayNo = openNo;
      openDelayField = ctrl;
      // Close delay option.
      Object close =
        uiBuilder.createButtonGroup();
      CheckableComponent closeYes =
        uiBuilder.createRadioButton(
          panel,
          uiBuilder.createGridConstraints( 0, 5, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE ),
          Messages.textNoDelay,
          close,
          false );
      CheckableComponent closeNo =
        uiBuilder.createRadioButton(
          panel,
          uiBuilder.createGridConstraints( 0, 6, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE ),
          Messages.textDelay,
          close,
          true );
      ctrl =
        uiBuilder.createTextField(
          panel,
          uiBuilder.createGridConstraints( 0, 7, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL ),
          6,
          1 );
      closeDelayYes = closeYes;
      closeDelayNo = closeNo;
      closeDelayField = ctrl;
    }
    {
      /*
       * Populate second panel.
       */
      ComponentContext panel = sublayout;
      // Scroll buttons option.
      Object scroll =
        uiBuilder.createButtonGroup();
      CheckableComponent scrollYes =
        uiBuilder.createRadioButton(
          panel,
          uiBuilder.createGridConstraints( 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE ),
          Messages.textScrollingOn,
          scroll,
          false );
      CheckableComponent scrollNo =
        uiBuilder.createRadioButton(
          panel,
          uiBuilder.createGridConstraints( 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE ),
          Messages.textScrollingOff,
          scroll,
          true );
      scrollingOn = scrollYes;
      scrollingOff = scrollNo;
    }
    {
      /*
       * Populate third panel.
       */
      ComponentContext panel = sublayoutUp;
      // Show dropdown button option.
      Object show =
        uiBuilder.createButtonGroup();
      CheckableComponent showYes =
        uiBuilder.createRadioButton(
          panel,
          uiBuilder.createGridConstraints( 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE ),
          Messages.textShowingYes,
          show,
          true );
      CheckableComponent showNo =
        uiBuilder.createRadioButton(
          panel,
          uiBuilder.createGridConstraints( 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE ),
          Messages.textShowingNo,
          show,
          false );
      showingYes = showYes;
      showingNo = showNo;
    }
    ActionComponent okButton;
    ActionComponent cancelButton;
    ActionComponent helpButton;
    {
      /*
       * Populate dialog buttons.
       */
      ComponentContext panel = uiBuilder.createButtonPanel( root, BorderLayout.SOUTH );

      okButton =
        uiBuilder.createButton( panel, null, Messages.textOk );
      // actionPerformed switches on these one-letter commands, so renaming one here needs the same
      // change there.
      okButton.setActionCommand2( "O" );
      cancelButton =
        uiBuilder.createButton( panel, null, Messages.textCancel );
      cancelButton.setActionCommand2( "C" );
      helpButton =
        uiBuilder.createButton( panel, null, Messages.textHelp );
      helpButton.setActionCommand2( "H" );
    }
    /*
     * Register listeners to component events.
     */
    openDelayYes.addItemListener2( this );
    openDelayNo.addItemListener2( this );
    closeDelayYes.addItemListener2( this );
    closeDelayNo.addItemListener2( this );
    okButton.addActionListener2( this );
    cancelButton.addActionListener2( this );
    helpButton.addActionListener2( this );
    /*
     * Retrieve configuration from registry.
     */
    RegistryBase regClient;
    RegistryNode node;
    int value;
    boolean state;

    regClient = null;
    try
    {
      // Root key 7 and node "connbar" must match the ones written in actionPerformed, or saved
      // options will not show up here.
      regClient =
        client.openRegistry( true );
      node =
        regClient.openNode(
          regClient.getRootKey( 7 ),
          "connbar" );
      // Open delay option.
      value =
        regClient.readInt(
            node,
            "OPENDELAY",
            150 );
      // A missing value falls back to 150, which selects the delay choice and puts "150" in the
      // field; a stored 0 or negative value selects no delay and leaves the field disabled and
      // empty.
      state = value > 0;
      openDelayYes.setChecked( !state );
      openDelayNo.setChecked( state );
      openDelayField.setEnabled( state );
      openDelayField.setWrap( state );
      openDelayField.setText(
          state
          ? Integer.toString( value )
          : null );
      // Close delay option.
      value =
        regClient.readInt(
            node,
            "CLOSEDELAY",
            800 );
      // Same rule as the open delay, with 800 as the default.
      state = value > 0;
      closeDelayYes.setChecked( !state );
      closeDelayNo.setChecked( state );
      closeDelayField.setEnabled( state );
      closeDelayField.setWrap( state );
      closeDelayField.setText(
          state
          ? Integer.toString( value )
          : null );
      // Scroll buttons option.
      value =
        regClient.readInt(
            node,
            "SCROLLING",
            2 );
      // Only 0 and 2 select a button; any other stored number, such as 1, leaves both scrolling
      // buttons as they were created.
      scrollingOff.setChecked( value == 0 );
      scrollingOn.setChecked( value == 2 );
      // Show dropdown button option.
      value =
        regClient.readInt(
            node,
            "SHOWING",
            0 );
      // Zero, which is also the default, selects the show button; every other value selects the
      // hide button, matching the 0 or 1 written on OK.
      if( value == 0 )
      {
        showingYes.setChecked( true );
      }
      else
      {
        showingNo.setChecked( true );
      }
      regClient.closeNode( node );
    }
    catch( RegistryKeyException e )
    {
      // ignore.
    }
    catch( Throwable e )
    {
      // Other failures are only logged, and any control not reached yet keeps its construction
      // state.
      System.err.println(
          "failed to read connection bar options: " + e );
    }
    finally
    {
      if( regClient != null )
      {
        // Released on every path, including after an ignored key exception.
        regClient.release();
      }
    }
  }

  public final void itemStateChanged( ItemEvent event )
  {
    // Each button is asked in turn whether the event belongs to it; once the open pair claims an
    // event, the close pair is not asked.
    if( openDelayYes.handleItemEvent( event)
        || openDelayNo.handleItemEvent( event ) )
    {
      // The field follows the delay button: enabled when a delay is chosen, and focused so the
      // number can be typed straight away.
      boolean state = openDelayNo.isChecked();

      openDelayField.setEnabled( state );
      openDelayField.setWrap( state );
      if( state )
      {
        openDelayField.requestFocus();
      }
    }
    else if( closeDelayYes.handleItemEvent( event )
             || closeDelayNo.handleItemEvent( event ) )
    {
      boolean state = closeDelayNo.isChecked();

      closeDelayField.setEnabled( state );
      closeDelayField.setWrap( state );
      if( state )
      {
        closeDelayField.requestFocus();
      }
    }
  }

  public final void actionPerformed( ActionEvent event )
  {
    String cmd = event.getActionCommand();

    if( "O".equals( cmd ) )
    {
      RegistryBase regClient = null;

      try
      {
        regClient =
          client.openRegistry( false );
        RegistryNode node =
          regClient.openNode(
            regClient.getRootKey( 7 ),
            "connbar" );
        int opendelay;
        // Zero when no delay is chosen; otherwise the field text is parsed in base 10, with 150 as
        // the third argument, the same number used as the default on reading.
        opendelay =
            !openDelayYes.isChecked()
            ? StringUtil.parseInt(
              openDelayField.getText(),
              10,
              150 )
            : 0;
        // A negative entry is stored as its magnitude, for example "-300" becomes 300; an entry of
        // "0" stores 0, which shows as no delay the next time the dialog opens.
        if( opendelay < 0 )
        {
          opendelay = -opendelay;
        }
        regClient.writeInt(
          node,
          "OPENDELAY",
          opendelay );
        options.setOpenDelay( opendelay );
        int closedelay;
        closedelay =
          !closeDelayYes.isChecked()
          ? StringUtil.parseInt(
              closeDelayField.getText(),
              10,
              800 )
          : 0;
        // Same handling as the open delay, with 800 as the third argument.
        if( closedelay < 0 )
        {
          closedelay = -closedelay;
        }
        regClient.writeInt(
          node,
          "CLOSEDELAY",
          closedelay );
        options.setCloseDelay( closedelay );
        int scrolling;
        // Only 0 or 2 is written, the two values the constructor maps back to buttons.
        scrolling =
          scrollingOff.isChecked()
          ? 0
          : 2;
        regClient.writeInt(
          node,
          "SCROLLING",
          scrolling );
        options.setScrolling( scrolling );
        int showing;
        // 1 for hide and 0 for show, matching the constructor's test for zero.
        showing =
          showingNo.isChecked()
          ? 1
          : 0;
        regClient.writeInt(
            node,
            "SHOWING",
            showing );
        options.setShowing( showing );
        // Every setter on options has already run by now, so a failure in closeNode or commit
        // still leaves the new values applied to the session.
        regClient.closeNode( node );
        regClient.commit();
      }
      catch( RegistryKeyException e )
      {
        // ignore.
      }
      catch( Throwable e )
      {
        System.err.println(
            "failed to save connection bar options: " + e );
      }
      finally
      {
        if( regClient != null)
        {
          regClient.release();
        }
      }
      // Runs after the finally block, so the caller gets 0 even when saving threw.
      callback.test( 0, payload );
    }
    else if( "C".equals( cmd ) )
    {
      callback.test( -1, payload );
    }
    else if( "H".equals( cmd ) )
    {
      // Help only shows a page; the dialog stays open with its controls unchanged.
      Messages.showHelp( "Content/DlgConnBarOpts.html" );
    }
  }

}
