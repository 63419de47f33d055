package hob.client;

final class PageContainer
{
    app.awt.ComponentContext view;
    app.awt.ComponentContext content;
    private app.awt.ListControl textArea;
    private app.awt.ImageWidget statusLabel;

    /**
     * Joins with "\n", e.g. {"a","b"} gives "a\nb". The array must hold at least one element; an
     * empty one throws.
     */
    public static String joinLines(String lines[])
    {
        String s = lines[0];
        for(int i = 1; i < lines.length; i++)
            s = (new StringBuffer()).append(s).append("\n").append(lines[i]).toString();

        return s;
    }

    private PageContainer(app.awt.ComponentContext componentcontext, app.awt.ComponentContext componentcontext1, app.awt.ListControl area, app.awt.ImageWidget label)
    {
        view = componentcontext;
        content = componentcontext1;
        textArea = area;
        statusLabel = label;
    }

    protected static PageContainer createForm(app.awt.ComponentContext componentcontext, Object obj, String s, String s1)
    {
        // The message area defaults to 3 rows.
        return createForm(componentcontext, obj, s, s1, 3);
    }

    protected static PageContainer createForm(app.awt.ComponentContext componentcontext, Object obj, String s, String s1, int i)
    {
        app.awt.UiBuilder uibuilder = componentcontext.getBuilder();
        app.awt.ComponentContext componentcontext1 = uibuilder.addTitledPanel(componentcontext, obj, uibuilder.createLayout(10, 5), s, 15, 15);
        app.awt.ComponentContext componentcontext2;
        // With an image, it sits at the left and content goes into a centered sub-panel. Without
        // one, the titled panel itself holds the content.
        if(s1 != null)
        {
            uibuilder.addImage(componentcontext1, "West", s1);
            componentcontext2 = uibuilder.addSubPanel(componentcontext1, "Center", uibuilder.createLayout(5, 5));
        } else
        {
            componentcontext2 = componentcontext1;
        }
        // The top strip holds the status icon (none at first) and the message area.
        app.awt.ComponentContext componentcontext4 = uibuilder.addSubPanel(componentcontext2, "North", uibuilder.createLayout(0, 5));
        app.awt.ImageWidget componentbuilder = uibuilder.addImage(componentcontext4, "West", (String)null);
        app.awt.ListControl listcontrol = uibuilder.addTextArea(componentcontext4, "Center", "", 20, i);
        return new PageContainer(componentcontext1, componentcontext2, listcontrol, componentbuilder);
    }

    protected final void setMessage(String s)
    {
        textArea.setHintText(s);
    }

    protected final void setMessage(String s, String s1) { showResult(s, s1); }

    protected static PageContainer create(app.awt.ComponentContext componentcontext, Object obj, String s, String s1) { return createForm(componentcontext, obj, s, s1); }

    protected final void showResult(String s, String s1)
    {
        setMessage(s);
        statusLabel.setSource(s1);
        // The 5-pixel gap is used only while an icon is shown, so a missing icon leaves no indent.
        int i = s1 != null ? 5 : 0;
        app.awt.ComponentContext componentcontext;
        (componentcontext = statusLabel.getPanel()).getBuilder().setGap(componentcontext, i);
    }

}
