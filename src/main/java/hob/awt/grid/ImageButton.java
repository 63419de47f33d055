package hob.awt.grid;

import java.awt.Image;

/**
 * Image-only button; any state without its own image falls back to the normal image.
 */
public final class ImageButton extends ButtonBase
{
    /**
     * Creates an image button that is only using one image.
     */
    public ImageButton(Image image)
    {
        this(image, image);
    }

    /**
     * Creates an image button using two images: one for normal and another for the hovered and pressed states.
     */
    public ImageButton(Image imgNormal, Image imgActive)
    {
        this.setStateImage(0, imgNormal);
        this.setStateImage(3, imgActive);
        this.setStateImage(1, imgActive);
    }

    /** The states that get the style's decorator: those of setBorder. */
    public static final int[] DEFAULT_STYLE = stateMap;

    public final void setStyle(int[] states, app.awt.Decorator decorator) { setBorderForStates(states, decorator); }

    public final void setOption(int bit, boolean on) { setStateFlag(bit, on); }

    public final void setImage(int state, Image image) { setStateImage(state, image); }

    public final void addListener(java.awt.event.ActionListener l) { addActionListener(l); }

    public final void setCommand(String command) { setActionCommand(command); }
}
