/*
 * Builds a titled form section with a status icon and a message area in its top strip, and keeps
 * handles to them. The createForm overloads build the panels, and setMessage and showResult later
 * change only the recorded text area and image widget.
 */
package hob.client;

final class PageContainer
{
    app.awt.ComponentContext view;
    app.awt.ComponentContext content;
    private app.awt.ListControl textArea;
    private app.awt.ImageWidget statusLabel;

    /**
     * lines must have at least one element, since lines[0] is read first; ["a", "b"] gives "a\nb",
     * with no trailing newline.
     */
    public static String joinLines(String lines[])
    {
        String s = lines[0];
        for(int i = 1; i < lines.length; i++)
            s = (new StringBuffer()).append(s).append("\n").append(lines[i]).toString();

        return s;
    }

    private PageContainer(app.awt.ComponentContext titledPanel, app.awt.ComponentContext contentPanel, app.awt.ListControl area, app.awt.ImageWidget label)
    {
        view = titledPanel;
        content = contentPanel;
        textArea = area;
        statusLabel = label;
    }

    protected static PageContainer createForm(app.awt.ComponentContext parent, Object name, String title, String imageName)
    {
        return createForm(parent, name, title, imageName, 3);
    }

    protected static PageContainer createForm(app.awt.ComponentContext parent, Object name, String title, String imageName, int rows)
    {
        app.awt.UiBuilder uibuilder = parent.getBuilder();
        app.awt.ComponentContext titledPanel = uibuilder.addTitledPanel(parent, name, uibuilder.createLayout(10, 5), title, 15, 15);
        app.awt.ComponentContext contentPanel;
        // With an image the content goes into a sub-panel beside it; without one the titled panel
        // itself serves as the content panel.
        if(imageName != null)
        {
            uibuilder.addImage(titledPanel, "West", imageName);
            contentPanel = uibuilder.addSubPanel(titledPanel, "Center", uibuilder.createLayout(5, 5));
        } else
        {
            contentPanel = titledPanel;
        }
        app.awt.ComponentContext topStrip = uibuilder.addSubPanel(contentPanel, "North", uibuilder.createLayout(0, 5));
        app.awt.ImageWidget statusImage = uibuilder.addImage(topStrip, "West", (String)null);
        // rows defaults to 3 through the shorter createForm; the area is 20 columns wide.
        app.awt.ListControl messageArea = uibuilder.addTextArea(topStrip, "Center", "", 20, rows);
        return new PageContainer(titledPanel, contentPanel, messageArea, statusImage);
    }

    protected final void setMessage(String message)
    {
        textArea.setHintText(message);
    }

    protected final void setMessage(String message, String icon) { showResult(message, icon); }

    protected static PageContainer create(app.awt.ComponentContext parent, Object name, String title, String imageName) { return createForm(parent, name, title, imageName); }

    protected final void showResult(String message, String icon)
    {
        setMessage(message);
        statusLabel.setSource(icon);
        // The status strip keeps a 5-pixel gap only while an icon is set, so a null icon leaves no
        // gap before the message.
        int gap = icon != null ? 5 : 0;
        app.awt.ComponentContext panel;
        (panel = statusLabel.getPanel()).getBuilder().setGap(panel, gap);
    }

}
