package evderio;

/**
 * Draws into a back buffer that Flush shows, and reports the mouse and keys.
 */
public interface IGraphicsDriver
{
    /**
     * An image loaded by GetImage, for the Blit calls of the driver that loaded it.
     */
    public interface IImage
    {
    }

    /**
     * Loads the image file at path, relative to the working folder. (r, g, b) is its key colour,
     * the colour that BlitBCKImage leaves out.
     */
    public IImage GetImage(String path, int r, int g, int b);
    /**
     * Copies the w x h region at (srcX, srcY) of image to (dstX, dstY).
     */
    public void BlitImage(int srcX, int srcY, int w, int h, int dstX, int dstY, IImage image);
    /**
     * Like BlitImage, but leaves out the pixels of the image's key colour.
     */
    public void BlitBCKImage(int srcX, int srcY, int w, int h, int dstX, int dstY, IImage image);
    public int GetWidth();
    public int GetHeight();
    public void Clear(int r, int g, int b);
    public int GetMouseX();
    public int GetMouseY();
    /**
     * The number of the button last pressed: 1 left, 2 middle, 3 right.
     */
    public int GetMouseButton();
    public boolean GetMouseDown();
    /**
     * True for the one frame after a press.
     */
    public boolean GetMouseJustDown();
    /**
     * Keys by index: 0 Z, 2 Up, 3 Down, 4 Left, 5 Right.
     */
    public boolean IsKeyDown(int k);
    /**
     * True for the one frame after the key is pressed.
     */
    public boolean IsKeyJustPressed(int k);
    /**
     * Sets the number that typed digits, Backspace and '-' edit.
     */
    public void SetNumpadNumber(int n);
    public int GetNumpadNumber();
    /**
     * Shows the back buffer and ends the frame.
     */
    public void Flush();
    /**
     * False once the window is closed.
     */
    public boolean StillRunning();
}
