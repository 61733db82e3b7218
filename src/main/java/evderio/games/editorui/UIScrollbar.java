/*
 * A horizontal scrollbar whose 12-pixel handle sits at Value + 2 and is moved only by dragging.
 */
package evderio.games.editorui;

import evderio.IGraphicsDriver;

public class UIScrollbar extends UIElement
{
    /**
     * The current position of the handle on the scrollbar.
     */
    public int Value = 0;

    @Override
    public void UpdateAndDraw(int ox, int oy, double DeltaTime, boolean selected, IGraphicsDriver igd)
    {
        IGraphicsDriver.IImage ii = igd.GetImage("TileEditor.png", 0, 0, 0);
        for (int p = 0; p < Bounds.width; p++)
            igd.BlitImage(174, 0, 1, 16, ox + p, oy, ii);
        igd.BlitImage(172, 0, 2, 16, ox, oy, ii);
        igd.BlitImage(172, 0, 2, 16, ox + (Bounds.width - 2), oy, ii);
        igd.BlitImage(160, 0, 12, 12, ox + 2 + Value, oy + 2, ii);
    }

    @Override
    public int HandleClick(int x, int y)
    {
        return 0;
    }

    @Override
    public void HandleDrag(int x, int y)
    {
        // Subtracting 8 centres the handle on the pointer; with a width of 48, a drag at x=50
        // gives 42, which is clamped to 32.
        Value = x - 8;
        if (Value < 0)
            Value = 0;
        if (Value > Bounds.width - 16)
            Value = Bounds.width - 16;
    }
}
