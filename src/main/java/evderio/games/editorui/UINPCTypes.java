/*
 * Shows a horizontal strip of NPC previews, one per 32-pixel slot, above a scrollbar that fills
 * the bottom 16 pixels. The parallel arrays NPCTypes and NPCSubTypes list one entry per slot. Each
 * frame the scrollbar is resized to the number of hidden slots, and its Value divided by
 * ScrollbarScale gives the first visible index. A click on a slot copies that entry's type and
 * subtype into SelectedType and SelectedSubType, then runs OnChange.
 */
package evderio.games.editorui;

import evderio.GameStateNPChar;
import evderio.IGraphicsDriver;
import evderio.Rect;

public class UINPCTypes extends UIPanel
{
    /**
     * The action to perform when a new NPC is selected. Should check the state
     * of this instance to find out what was selected.
     */
    public Runnable OnChange;
    /**
     * The NPC that is currently selected
     */
    public int SelectedType = 0, SelectedSubType = 0;
    
    public UINPCTypes()
    {
        Elements.add(NPC_SCROLLBAR);
    }
    
    public UIScrollbar NPC_SCROLLBAR = new UIScrollbar();
    public int ScrollbarScale = 4;
    
    public int[] NPCTypes = new int[]
    {
        0,
        1, 1, 1, 1, 1,
        2, 3, 4, 5,
        6, 6, 6,
        7, 8, 9,
    };
    public int[] NPCSubTypes = new int[]
    {
        0,
        0,
        1,
        2,
        3,
        4,
        0, 0, 0, 0, 0,
        1, 2,
        0, 0, 0,
    };
    /**
     * Indexed by NPC type value rather than by slot, so it needs an entry for each type from 0 to
     * 9; true means every subtype of that type is highlighted once the type is selected.
     */
    public boolean[] NPCSubTypeLess = new boolean[]
    {
        true,
        false,
        true,
        true,
        true,
        true,
        false, true, true, true,
    };

    @Override
    public void UpdateAndDraw(int ox, int oy, double DeltaTime, boolean selected, IGraphicsDriver igd)
    {
        int roomneeded = NPCTypes.length;
        roomneeded -= Bounds.width / 32;
        if (roomneeded < 0)
            roomneeded = 0;
        // Scrollbar width is hidden slots times ScrollbarScale plus 16, so the scrollbar's clamp
        // lets Value reach exactly the last page; with 16 entries and a width of 256, 8 slots
        // show, the width is 48, Value tops out at 32, and 32 / 4 = 8 is the first index.
        NPC_SCROLLBAR.SetBounds(new Rect(0, Bounds.height - 16, roomneeded * ScrollbarScale + 16, 16));
        
        super.UpdateAndDraw(ox, oy, DeltaTime, selected, igd);
        
        for (int p = 0; p < Bounds.width / 32; p++)
        {
            int i = p + NPC_SCROLLBAR.Value / ScrollbarScale;
            if (i >= NPCTypes.length)
                break;
            if (i < 0)
                continue;
            GameStateNPChar.NPCCharacter npcc = new GameStateNPChar.NPCCharacter();
            npcc.Exists = true;
            npcc.Type = NPCTypes[i];
            npcc.OX = NPCSubTypes[i];
            
            int ooy = 0;
            
            // An entry is highlighted, by shifting it down 8 pixels, if its type matches and
            // either its subtype matches or that type has no subtypes.
            if (SelectedType == NPCTypes[i] && (SelectedSubType == NPCSubTypes[i] || NPCSubTypeLess[SelectedType]))
                ooy = 8;
            
            igd.BlitImage(256, 0, 16, 16, ox + 8 + 32 * p, oy + ooy + 16, igd.GetImage("TileEditor.png", 0, 0, 0));
            
            npcc.Draw(ox + 8 + 32 * p, oy + ooy + 16, DeltaTime, igd);
        }
    }

    @Override
    public int HandleClick(int x, int y)
    {
        // Check if we are clicking in the selectable area
        if (y < Bounds.height - 16)
        {
            // Uses the same slot-to-index mapping as drawing so the click lands on the drawn
            // entry; with x=70 and Value=12 this gives 2 + 3 = 5.
            int i = x / 32 + NPC_SCROLLBAR.Value / ScrollbarScale;
            if (i < 0)
                return 0;
            if (i >= NPCTypes.length)
                return 0;
            SelectedType = NPCTypes[i];
            SelectedSubType = NPCSubTypes[i];
            OnChange.run();
            return 0;
        }
        // We are clicking on the scrollbar, so pass that to the base class
        return super.HandleClick(x, y);
    }
}
