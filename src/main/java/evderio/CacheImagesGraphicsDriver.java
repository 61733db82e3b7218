/*
 * Wraps another graphics driver and forwards every call to it unchanged, except GetImage, which
 * keeps each loaded image in Images under its path and key colour. The first request for a pair
 * loads through Driver and stores the result. Later requests return that same instance. Nothing is
 * ever removed from the map.
 */
package evderio;

import java.util.HashMap;

/**
 * Passes every call on to Driver, but loads each image once: the editor asks for its images every
 * frame, so a path and key colour asked for before is answered from Images.
 */
public class CacheImagesGraphicsDriver implements IGraphicsDriver
{
    /**
     * Must be set, as the constructor does, before any call, since every method goes straight to
     * it.
     */
    public IGraphicsDriver Driver;
    public HashMap<String, IImage> Images = new HashMap<String, IImage>();

    public CacheImagesGraphicsDriver(IGraphicsDriver driver)
    {
        Driver = driver;
    }

    public IImage GetImage(String path, int r, int g, int b)
    {
        // For example, "Pbm/Tiles.pbm" with 0,0,0 gives the key "Pbm/Tiles.pbm:0,0,0", so one file
        // asked for with two key colours is loaded and cached twice.
        String key = path + ":" + r + "," + g + "," + b;
        IImage image = Images.get(key);
        // A null from Driver is stored too, but get then returns null again, so such a pair is
        // asked of Driver on every call.
        if (image == null)
        {
            image = Driver.GetImage(path, r, g, b);
            Images.put(key, image);
        }
        return image;
    }

    public void BlitImage(int srcX, int srcY, int w, int h, int dstX, int dstY, IImage image) { Driver.BlitImage(srcX, srcY, w, h, dstX, dstY, image); }
    public void BlitBCKImage(int srcX, int srcY, int w, int h, int dstX, int dstY, IImage image) { Driver.BlitBCKImage(srcX, srcY, w, h, dstX, dstY, image); }
    public int GetWidth() { return Driver.GetWidth(); }
    public int GetHeight() { return Driver.GetHeight(); }
    public void Clear(int r, int g, int b) { Driver.Clear(r, g, b); }
    public int GetMouseX() { return Driver.GetMouseX(); }
    public int GetMouseY() { return Driver.GetMouseY(); }
    public int GetMouseButton() { return Driver.GetMouseButton(); }
    public boolean GetMouseDown() { return Driver.GetMouseDown(); }
    public boolean GetMouseJustDown() { return Driver.GetMouseJustDown(); }
    public boolean IsKeyDown(int k) { return Driver.IsKeyDown(k); }
    public boolean IsKeyJustPressed(int k) { return Driver.IsKeyJustPressed(k); }
    public void SetNumpadNumber(int n) { Driver.SetNumpadNumber(n); }
    public int GetNumpadNumber() { return Driver.GetNumpadNumber(); }
    public void Flush() { Driver.Flush(); }
    public boolean StillRunning() { return Driver.StillRunning(); }
}
