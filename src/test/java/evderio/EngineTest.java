/*
 * Exercises the engine pieces against one real AWT window driver, opened once at 64x48 and scale 1
 * and shared by every test, so tests that read its back buffer clear it first. Events are handed
 * straight to the driver's listener methods, and Flush is called by hand to end a frame. The map
 * and NPC tests round-trip through in-memory streams, while the drawing tests read Pbm files from
 * the working folder.
 */
package evderio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EngineTest
{
    static GraphicsDriver_AWT awt;
    /**
     * Only the source component that the built events name; it is never shown.
     */
    static Canvas source = new Canvas();

    @BeforeAll
    static void Open()
    {
        // Scale 1 keeps mouse coordinates unchanged, so an event at (10,20) reads back as (10,20).
        awt = new GraphicsDriver_AWT(64, 48, 1);
    }

    @Test
    void MapBitmapRoundTrip() throws IOException
    {
        GameStateMap map = new GameStateMap();
        map.Width = 3;
        map.Height = 2;
        // Values span 0 to 255, all that one 8-bit index holds; 33 is type 2, subtype 1.
        map.data = new int[] {0, 33, 231, 64, 0, 255};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        map.SaveBitmap(out);
        GameStateMap loaded = new GameStateMap();
        loaded.LoadBitmap(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(3, loaded.Width);
        assertEquals(2, loaded.Height);
        // The grey palette maps index i to grey i, and LoadBitmap reads the raster's indices, so
        // each tile comes back unchanged.
        assertArrayEquals(map.data, loaded.data);
    }

    @Test
    void NPCFileRoundTrip() throws IOException
    {
        GameStateNPChar npcs = new GameStateNPChar();
        // The last slot, so all 99 records before it must be written and read back in step.
        GameStateNPChar.NPCCharacter c = npcs.chars[99];
        c.Exists = true;
        c.Type = 6;
        c.OX = 2;
        c.X = -3;
        c.Y = 41;
        c.EventID = 255;
        c.CollisionType = 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        npcs.Save(out);
        GameStateNPChar loaded = new GameStateNPChar();
        // Set before Load to show that Load overwrites it with the saved false.
        loaded.chars[0].Exists = true;
        loaded.Load(new ByteArrayInputStream(out.toByteArray()));
        GameStateNPChar.NPCCharacter l = loaded.chars[99];
        assertFalse(loaded.chars[0].Exists);
        assertTrue(l.Exists);
        assertEquals(6, l.Type);
        assertEquals(2, l.OX);
        assertEquals(-3, l.X);
        assertEquals(41, l.Y);
        assertEquals(255, l.EventID);
        assertEquals(3, l.CollisionType);
    }

    @Test
    void TilesDrawOnTheirOwnLayer()
    {
        GameStateMap map = new GameStateMap();
        map.Width = 2;
        map.Height = 1;
        // Type 4 is a layer 0 block, type 14 a layer 1 block.
        map.data = new int[] {4 * 16, 14 * 16};
        for (int layer = 0; layer < 2; layer++)
        {
            awt.Clear(0, 0, 0);
            // With px 8, tile 0 covers x 8 to 23 and tile 1 covers x 24 to 39. Pixel (8,0) is the
            // first tile's corner and (24,0) the second's, and each must be non-black exactly on
            // its block's layer.
            map.RenderTiles(8, 0, layer, 0, awt);
            assertEquals(layer == 0, awt.Back.getRGB(8, 0) != 0xff000000);
            assertEquals(layer == 1, awt.Back.getRGB(24, 0) != 0xff000000);
        }
    }

    @Test
    void KeyColourAndRegionsOutsideTheImage()
    {
        // Back.pbm is one flat colour, so with that colour as the key nothing of it is drawn.
        IGraphicsDriver.IImage keyed = awt.GetImage("Pbm/Back.pbm", 40, 60, 110);
        awt.Clear(0, 0, 0);
        awt.BlitBCKImage(0, 0, 16, 16, 0, 0, keyed);
        assertEquals(0xff000000, awt.Back.getRGB(4, 4));
        // BlitImage uses the plain image. Source x -24 to 8 maps to destination 0 to 32, and only
        // source 0 to 8 lies inside the image, landing at 24 to 32. So x 20 stays black and x 28
        // gets 0xff283c6e, the opaque (40,60,110).
        awt.BlitImage(-24, 0, 32, 16, 0, 0, keyed);
        assertEquals(0xff000000, awt.Back.getRGB(20, 4));
        assertEquals(0xff283c6e, awt.Back.getRGB(28, 4));
    }

    void Key(int code, char c)
    {
        awt.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, code, c));
    }

    @Test
    void NumpadEditsTheNumberSet()
    {
        // From 12: '3' gives 123, keypad '4' gives 1234, and two Backspaces give 123 then 12. Each
        // '-' flips the sign whichever key sends it, since the check is on the char.
        awt.SetNumpadNumber(12);
        Key(KeyEvent.VK_3, '3');
        assertEquals(123, awt.GetNumpadNumber());
        Key(KeyEvent.VK_NUMPAD4, '4');
        assertEquals(1234, awt.GetNumpadNumber());
        Key(KeyEvent.VK_BACK_SPACE, '\b');
        Key(KeyEvent.VK_BACK_SPACE, '\b');
        assertEquals(12, awt.GetNumpadNumber());
        Key(KeyEvent.VK_MINUS, '-');
        assertEquals(-12, awt.GetNumpadNumber());
        Key(KeyEvent.VK_SUBTRACT, '-');
        assertEquals(12, awt.GetNumpadNumber());
    }

    @Test
    void PressesLastOneFrame()
    {
        MouseEvent e = new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 20, 1, false, MouseEvent.BUTTON3);
        awt.mousePressed(e);
        // Released before any Flush: MouseDown is false again, but the press stays latched.
        awt.mouseReleased(e);
        Key(KeyEvent.VK_Z, 'z');
        // Only Flush copies latched presses into the just-down flags, so before it nothing shows.
        assertFalse(awt.GetMouseJustDown());
        awt.Flush();
        // A click shorter than a frame is still seen in the next one.
        assertTrue(awt.GetMouseJustDown());
        assertFalse(awt.GetMouseDown());
        assertEquals(3, awt.GetMouseButton());
        assertTrue(awt.IsKeyJustPressed(0));
        // Held keys stay down across Flush calls until keyReleased.
        assertTrue(awt.IsKeyDown(0));
        awt.Flush();
        assertFalse(awt.GetMouseJustDown());
        assertFalse(awt.IsKeyJustPressed(0));
        assertTrue(awt.IsKeyDown(0));
        awt.keyReleased(new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_Z, 'z'));
        assertFalse(awt.IsKeyDown(0));
    }
}
