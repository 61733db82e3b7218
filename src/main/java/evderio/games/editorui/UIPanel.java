/*
 * A container that draws an optional background image and then each child at its own offset.
 * Clicks and drags go to the first child whose bounds contain the point, with coordinates made
 * relative to that child.
 */
package evderio.games.editorui;

import java.util.LinkedList;

import evderio.IGraphicsDriver;
import evderio.Rect;

public class UIPanel extends UIElement
{
    /**
     * The base image of this panel. If null, no image is drawn, just the
     * elements.
     */
    public IGraphicsDriver.IImage Image;
    public int ImageX, ImageY;
    public UIElement Selected;
    public LinkedList<UIElement> Elements = new LinkedList<UIElement>();

    @Override
    public void UpdateAndDraw(int ox, int oy, double DeltaTime, boolean select, IGraphicsDriver igd)
    {
        if (Image != null)
        {
            igd.BlitImage(ImageX, ImageY, Bounds.width, Bounds.height, ox, oy, Image);
        }
        for (UIElement uie : Elements)
        {
            Rect r = uie.GetBounds();
            // A child is told it is selected only when it is the last one clicked and this panel
            // was itself drawn as selected.
            uie.UpdateAndDraw(ox + r.x, oy + r.y, DeltaTime, Selected == uie && select, igd);
        }
    }

    @Override
    public int HandleClick(int x, int y)
    {
        // Selection is cleared first, so a click on empty space leaves no child selected and
        // returns 0.
        Selected = null;
        for (UIElement uie : Elements)
        {
            Rect r = uie.GetBounds();
            if (r.contains(x, y))
            {
                Selected = uie;
                return uie.HandleClick(x - r.x, y - r.y);
            }
        }
        return 0;
    }

    @Override
    public void HandleDrag(int x, int y)
    {
        for (UIElement uie : Elements)
        {
            Rect r = uie.GetBounds();
            if (r.contains(x, y))
            {
                uie.HandleDrag(x - r.x, y - r.y);
                return;
            }
        }
    }
}
