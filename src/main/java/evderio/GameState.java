package evderio;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The map, the NPCs and the player.
 */
public class GameState
{
    public GameStateMap map = new GameStateMap();
    public GameStateNPChar npcs = new GameStateNPChar();
    // The player's position in tiles.
    public double PlayerX = 0, PlayerY = 0;

    /**
     * Loads the map and the NPCs from the working folder, from the files that the editor's save
     * button writes.
     */
    public GameState() throws IOException
    {
        try (InputStream in = new FileInputStream("Pbm/Map1.pbm"))
        {
            map.LoadBitmap(in);
        }
        try (InputStream in = new FileInputStream("NPChar.dat"))
        {
            npcs.Load(in);
        }
    }

    public void RenderBack(int px, int py, double Time, IGraphicsDriver graphics)
    {
        // Tiles the 64x64 background over the screen, moving with the map.
        IGraphicsDriver.IImage back = graphics.GetImage("Pbm/Back.pbm", 0, 0, 0);
        for (int x = Math.floorMod(px, 64) - 64; x < graphics.GetWidth(); x += 64)
            for (int y = Math.floorMod(py, 64) - 64; y < graphics.GetHeight(); y += 64)
                graphics.BlitImage(0, 0, 64, 64, x, y, back);
    }

    public void RenderPC(int px, int py, int frame, IGraphicsDriver graphics)
    {
        graphics.BlitBCKImage(frame * 16, 0, 16, 16, (int)(PlayerX * 16) + px, (int)(PlayerY * 16) + py, graphics.GetImage("Pbm/Player.pbm", 0, 0, 0));
    }
}
