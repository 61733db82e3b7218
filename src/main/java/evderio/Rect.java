package evderio;

import java.awt.Rectangle;

/**
 * A rectangle in pixels or tiles. Rectangle already has the fields and the contains and
 * intersects tests that the editor uses.
 */
public class Rect extends Rectangle
{
    public Rect(int x, int y, int width, int height)
    {
        super(x, y, width, height);
    }
}
