/*
 * Each test builds a fresh Game whose drivers are a caching wrapper over one shared 320x240 window
 * at scale 2, and Reset loads the map and NPCs from the working folder. Input goes straight into
 * the window's listener methods, then frames run so that Flush latches each press for the editor
 * to act on. The tests read the editor's boxes and the game state directly. Clicking Save rewrites
 * the working-folder files that every later Start loads.
 */
package evderio.games;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import evderio.CacheImagesGraphicsDriver;
import evderio.Game;
import evderio.GameStateNPChar;
import evderio.GraphicsDriver_AWT;
import evderio.MusicDriver_MusicDebug;

/**
 * Drives the editor as the launcher joins it, through the window's own listeners. Points are in
 * back-buffer pixels of a 320x240 screen: the NPC id box is at (50,5), the event id box at
 * (50,20), the collision button at (50,40), X and Y at (40,55) and (100,55), the NPC list from
 * x 128, Save at (230,10) and the tab switch at (300,10).
 */
class EditorGameTest
{
    static GraphicsDriver_AWT awt;
    static Canvas source = new Canvas();
    Game g;
    EditorGame editor;

    @BeforeAll
    static void Open()
    {
        awt = new GraphicsDriver_AWT(320, 240, 2);
    }

    @BeforeEach
    void Start()
    {
        g = new Game();
        // The wrapper is new for each test, so each Game loads its images once through it.
        g.graphics = new CacheImagesGraphicsDriver(awt);
        g.music = new MusicDriver_MusicDebug();
        g.Reset();
        editor = (EditorGame)g.game;
        // One frame runs before any input; its DeltaTime is 0 because Reset cleared LastFrame.
        g.RunFrame();
    }

    void Click(int x, int y, int button)
    {
        // Points are doubled into window pixels, which mouseMoved divides by the scale 2 again.
        MouseEvent e = new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, x * 2, y * 2, 1, false, button);
        awt.mousePressed(e);
        awt.mouseReleased(e);
        Frames();
    }

    // The frame whose Flush hands a press on, and the frame that sees it.
    void Frames()
    {
        // The first frame's Run comes before its Flush, so only the second Run sees the press. The
        // second Flush then clears it, so a click is acted on once.
        g.RunFrame();
        g.RunFrame();
    }

    void Type(String keys)
    {
        for (char c : keys.toCharArray())
        {
            // 'z' maps to VK_Z, index 0 of the driver's keys; digits and '-' act through the key
            // char.
            awt.keyPressed(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
            Frames();
        }
    }

    GameStateNPChar.NPCCharacter Current()
    {
        // The NPC slot is whatever the id box holds now, so it follows each retyped id.
        return editor.gs.npcs.chars[editor.NPC_NPCID.Number];
    }

    @Test
    void PlacesAndHidesTheNPCWithTheMouse()
    {
        // 100 / 16 rounds down to 6, so the click lands on tile (6,6); button 3 then clears
        // Exists.
        Click(100, 100, 1);
        assertTrue(Current().Exists);
        assertEquals(6, Current().X);
        assertEquals(6, Current().Y);
        Click(100, 100, 3);
        assertFalse(Current().Exists);
    }

    @Test
    void PicksAnNPCByIdAndEditsItsEventIdAndPosition()
    {
        Click(50, 5, 1);
        Type("12");
        Click(50, 20, 1);
        Type("42");
        Click(40, 55, 1);
        Type("7");
        Click(100, 55, 1);
        Type("9");
        GameStateNPChar.NPCCharacter npc = editor.gs.npcs.chars[12];
        assertEquals(12, editor.NPC_NPCID.Number);
        assertEquals(42, npc.EventID);
        assertEquals(7, npc.X);
        assertEquals(9, npc.Y);
        // Picking another id and coming back loads the fields into the boxes.
        Click(50, 5, 1);
        // The id box is back at 12 here: Backspace leaves 1 and '2' makes 12 again.
        Type("\b");
        Type("2");
        assertEquals(42, editor.NPC_EventID.Number);
        assertEquals(9, editor.NPC_Y.Number);
    }

    @Test
    void KeepsTheIdAndTheEventIdInRange()
    {
        Click(50, 5, 1);
        // Typing builds 1, 15, 150; 150 is past 99, so the box reads 0.
        Type("150");
        assertEquals(0, editor.NPC_NPCID.Number);
        // Whatever the number held, three Backspaces, '5' and '-' end at -5, below 0, so again 0.
        Type("\b\b\b5-");
        assertEquals(0, editor.NPC_NPCID.Number);
        Click(50, 20, 1);
        // 255 is kept and 2556 drops to 0, so event ids run 0 to 255; four Backspaces and '1-'
        // reach -1, which also gives 0.
        Type("255");
        assertEquals(255, Current().EventID);
        Type("6");
        assertEquals(0, Current().EventID);
        Type("\b\b\b\b1-");
        assertEquals(0, Current().EventID);
    }

    @Test
    void ChoosesTheNPCTypeInTheList()
    {
        // List entries are 32 pixels wide from x 128. x 165 is the second entry, Type 1 with OX 0,
        // and x 197 is the third, Type 1 with OX 1.
        Click(128 + 32 + 5, 20, 1);
        assertEquals(1, Current().Type);
        assertEquals(0, Current().OX);
        Click(128 + 64 + 5, 20, 1);
        assertEquals(1, Current().Type);
        assertEquals(1, Current().OX);
    }

    @Test
    void CyclesTheCollisionType()
    {
        // From 0, one click gives 1 and three more come back to 0, a cycle of four values.
        Current().CollisionType = 0;
        Click(50, 40, 1);
        assertEquals(1, Current().CollisionType);
        Click(50, 40, 1);
        Click(50, 40, 1);
        Click(50, 40, 1);
        assertEquals(0, Current().CollisionType);
    }

    @Test
    void TakesTheNPCUnderTheCursorWithZ()
    {
        GameStateNPChar.NPCCharacter npc = editor.gs.npcs.chars[3];
        npc.Exists = true;
        npc.X = 12;
        npc.Y = 9;
        npc.EventID = 5;
        // Window point (392,296) is back-buffer (196,148), 4 pixels inside tile (12,9), where NPC
        // 3 stands.
        awt.mouseMoved(new MouseEvent(source, MouseEvent.MOUSE_MOVED, 0, 0, (12 * 16 + 4) * 2, (9 * 16 + 4) * 2, 0, false));
        Type("z");
        assertEquals(3, editor.NPC_NPCID.Number);
        assertEquals(5, editor.NPC_EventID.Number);
    }

    @Test
    void SwitchesTabs()
    {
        Click(300, 10, 1);
        assertEquals(1, editor.Tab);
        Click(300, 10, 1);
        assertEquals(0, editor.Tab);
    }

    @Test
    void ChoosesATileAndPaintsAndClearsIt()
    {
        Click(300, 10, 1);
        // The third entry of the list is type 2, subtype 1.
        Click(64 + 5, 20, 1);
        assertEquals(33, editor.Tile_Number.Number);
        Click(100, 100, 1);
        assertEquals(33, editor.gs.map.data[6 + 6 * editor.gs.map.Width]);
        Click(100, 100, 3);
        assertEquals(0, editor.gs.map.data[6 + 6 * editor.gs.map.Width]);
    }

    @Test
    void ListsEveryTileTypeOfTheMap()
    {
        // Entry 0 is None, then each block type with its subtypes in order, such as 8 subtypes for
        // type 8.
        int[] types = new int[] {0, 2, 2, 2, 2, 4, 6, 6, 6, 6, 8, 8, 8, 8, 8, 8, 8, 8, 10, 10, 14};
        int[] subtypes = new int[] {0, 0, 1, 2, 3, 0, 0, 1, 2, 3, 0, 1, 2, 3, 4, 5, 6, 7, 0, 1, 0};
        editor.TILES.RebuildTypelist(awt);
        assertArrayEquals(types, editor.TILES.Types);
        assertArrayEquals(subtypes, editor.TILES.SubTypes);
    }

    @Test
    void PansWithTheArrowKeys()
    {
        int[] keys = new int[] {KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT};
        double[] moves = new double[4];
        for (int k = 0; k < 4; k++)
        {
            double px = editor.PX, py = editor.PY;
            KeyEvent e = new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, 0, keys[k], KeyEvent.CHAR_UNDEFINED);
            awt.keyPressed(e);
            // The key is held over both frames; the second has a DeltaTime above 0, so the view
            // moves.
            Frames();
            awt.keyReleased(e);
            moves[k] = k < 2 ? editor.PY - py : editor.PX - px;
        }
        // Up and Left must raise PY and PX, Down and Right lower them.
        assertTrue(moves[0] > 0 && moves[1] < 0 && moves[2] > 0 && moves[3] < 0);
    }

    @Test
    void SavesWhatTheNextStartLoads()
    {
        Click(50, 5, 1);
        Type("30");
        // (240,150) is tile (15,9), where NPC 30 is placed before its type and event id are set.
        Click(240, 150, 1);
        Click(128 + 32 + 5, 20, 1);
        Click(50, 20, 1);
        Type("77");
        Click(300, 10, 1);
        // On the tile tab x 165 is entry 5 of the list, type 4 subtype 0, value 64, painted at
        // (50,150), tile (3,9).
        Click(5 * 32 + 5, 20, 1);
        Click(50, 150, 1);
        Click(230, 10, 1);

        // Start builds a new Game, which reloads both files that Save wrote.
        Start();
        GameStateNPChar.NPCCharacter npc = editor.gs.npcs.chars[30];
        assertTrue(npc.Exists);
        assertEquals(15, npc.X);
        assertEquals(9, npc.Y);
        assertEquals(1, npc.Type);
        assertEquals(77, npc.EventID);
        assertEquals(64, editor.gs.map.data[3 + 9 * editor.gs.map.Width]);
    }

    @Test
    void ReportsASaveThatFails()
    {
        File folder = new File("Pbm"), away = new File("Pbm.away");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // With the Pbm folder moved away, writing Map1.pbm fails.
        assertTrue(folder.renameTo(away));
        System.setErr(new PrintStream(err, true));
        try
        {
            Click(230, 10, 1);
        }
        finally
        {
            // Restored in finally, so a throwing click still leaves stderr and the folder as
            // before.
            System.setErr(old);
            away.renameTo(folder);
        }
        // The failure must reach stderr with the file's name in the message.
        assertTrue(err.toString().contains("Map1.pbm"));
    }
}
