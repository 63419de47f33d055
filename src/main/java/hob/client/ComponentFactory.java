/*
 * Supplies the pieces of a dialog: createPanel nests a padded child panel inside a given context,
 * and each create method returns a new page object of one fixed class, so every call gives a
 * separate instance.
 */
package hob.client;

final class ComponentFactory extends PageContext
{
    public ComponentFactory()
    {
        this((app.awt.DialogEvent)null);
    }

    private ComponentFactory(app.awt.DialogEvent dialog)
    {
        super(dialog);
    }

    public ComponentFactory(app.awt.DialogEvent dialog, byte tag)
    {
        this(dialog);
        dialog.getBuilder();
    }

    /**
     * The child is added through the context's own builder with a null first argument, obj passed
     * on, a 5-pixel inset on every side and 0 as the last argument; the caller then fills the
     * returned context.
     */
    public final app.awt.ComponentContext createPanel(app.awt.ComponentContext componentcontext, Object obj)
    {
        app.awt.UiBuilder uibuilder = componentcontext.getBuilder();
        java.awt.Insets insets = new java.awt.Insets(5, 5, 5, 5);
        app.awt.ComponentContext child = uibuilder.addPanel(componentcontext, null, obj, insets, 0);
        return child;
    }

    public final Page createSpacer()
    {
        return new SpacerPage();
    }

    public final Page createLabel()
    {
        return new LoadBalanceSelectPage();
    }

    public final Page createCheckBox()
    {
        return new LoadBalanceWaitPage();
    }

    /**
     * The two button methods differ only in the flag handed to ButtonPage: false here, true in
     * createToggleButton.
     */
    public final Page createButton()
    {
        return new ButtonPage(false);
    }

    public final Page createToggleButton()
    {
        return new ButtonPage(true);
    }

    public final Page createTextField()
    {
        return new TextFieldPage();
    }

    public final Page createChoice()
    {
        return new ChoicePage();
    }

    public final Page createList()
    {
        return new ListPage();
    }

    public final Page createTextArea()
    {
        return new StartOptionsPage();
    }

    public final Page createImageButton()
    {
        return new ImageButtonPage();
    }

    public final Page createTable()
    {
        return new TablePage();
    }
}
