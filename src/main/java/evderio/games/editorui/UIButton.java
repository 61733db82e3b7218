package evderio.games.editorui;

import evderio.IGraphicsDriver;

/**
 * Runs OnClick on any click inside its bounds and then draws itself lower for a short time to look
 * pressed.
 */
public class UIButton extends UIElement
{
    // The image to use for the button.
    public IGraphicsDriver.IImage Image;
    // The position within the image
    public int ImageX, ImageY;
    // The action to perform when clicking the button.
    public Runnable OnClick;
    
    // Remaining time the button is drawn as pressed.
    public double PressedTime = 0;

    @Override
    public void UpdateAndDraw(int ox, int oy, double DeltaTime, boolean selected, IGraphicsDriver igd)
    {
        if (PressedTime > 0) PressedTime -= DeltaTime;
        // The image is drawn 4 pixels lower while PressedTime is still positive.
        igd.BlitImage(ImageX, ImageY, Bounds.width, Bounds.height, ox, oy + (PressedTime > 0 ? 4 : 0), Image);
    }

    @Override
    public int HandleClick(int x, int y)
    {
        OnClick.run();
        // Set after OnClick runs, so the pressed look lasts half a second of accumulated
        // DeltaTime.
        PressedTime = 0.5;
        return 0;
    }
}
