/*
 * Widget that shows an image set either from a path string or an Image.
 */
package app.awt;

import java.awt.Image;

public interface ImageWidget extends Widget {
    public void setSource(String path);
    public void setImage(Image img);
}
