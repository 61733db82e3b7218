package evderio.games.editorui;

import java.util.LinkedList;

import evderio.IGraphicsDriver;
import evderio.Rect;
import evderio.blocks.BasicBlockType;
import evderio.blocks.DirectionBlockType;

/**
 * A UIElement subclass for selecting one of the game's blocks to place as a
 * tile. As many blocks as fit in the width of the element are displayed at a
 * time, with a scrollbar at the top. The selected tile is drawn shifted down.
 */
public class UITileTypes extends UIPanel
{
    /**
     * The action to perform when a new tile is selected. Should check the state
     * of this instance to find out what was selected.
     */
    public Runnable OnChange;
    /**
     * The tile that is currently selected
     */
    public int SelectedType = 0, SelectedSubType = 0;
    // Accumulated time, used to animate the block previews
    public double Time = 0;
    
    public UITileTypes()
    {
        Elements.add(SCROLLBAR);
    }
    
    public UIScrollbar SCROLLBAR = new UIScrollbar();
    public int ScrollbarScale = 4;
    
    // The tiles in this UI element
    public int[] Types = null;
    // The subtypes listed for the items in Types
    public int[] SubTypes = null;
    // All items in the tile array that only have one setting
    public boolean[] SubTypeLess = new boolean[]
    {
        true,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
    };
    /**
     * The tiles that can be placed in this item.
     * Null entries are skipped.
     */
    public BasicBlockType[] BlockTypes;

    @Override
    public void UpdateAndDraw(int ox, int oy, double DeltaTime, boolean selected, IGraphicsDriver igd)
    {
        Time += DeltaTime;
        // Types is built from BlockTypes on the first draw. Setting Types to null forces a
        // rebuild.
        if (Types == null)
            RebuildTypelist(igd);
        
        int roomneeded = Types.length;
        roomneeded -= Bounds.width / 32;
        if (roomneeded < 0)
            roomneeded = 0;
        // Here the scrollbar sits in the top 16 pixels, unlike the NPC list.
        SCROLLBAR.SetBounds(new Rect(0, 0, roomneeded * ScrollbarScale + 16, 16));
        
        super.UpdateAndDraw(ox, oy, DeltaTime, selected, igd);
        
        for (int p = 0; p < Bounds.width / 32; p++)
        {
            int i = p + SCROLLBAR.Value / ScrollbarScale;
            if (i >= Types.length)
                break;
            if (i < 0)
                continue;
            
            int ooy = 0;
            
            // Entry 0 is always listed, even if BlockTypes[0] is null. That case draws the
            // placeholder below.
            BasicBlockType bbt = BlockTypes[Types[i]];
            
            // SubTypeLess is indexed by block type, not by list position.
            if (SelectedType == Types[i] && (SelectedSubType == SubTypes[i] || SubTypeLess[SelectedType]))
            {
                ooy = 8;
            }
            
            if (bbt != null)
            {
                igd.BlitImage(160 + Types[i] * 8, 48, 16, 16, ox + 8 + 32 * p, oy + ooy + 16, igd.GetImage("TileEditor.png", 0, 0, 0));
                if (bbt instanceof DirectionBlockType)
                    igd.BlitImage(16 + 16 * SubTypes[i], 32, 16, 16, ox + 8 + 32 * p, oy + ooy + 32, igd.GetImage("TileEditor.png", 0, 0, 0));
                bbt.Draw(0, ox + 8 + 32 * p, oy + ooy + 32, SubTypes[i], igd, Time);
                bbt.Draw(1, ox + 8 + 32 * p, oy + ooy + 32, SubTypes[i], igd, Time);
            }
            else
                igd.BlitImage(0, 32, 16, 16, ox + 8 + 32 * p, oy + ooy + 32, igd.GetImage("TileEditor.png", 0, 0, 0));
        }
    }

    @Override
    public int HandleClick(int x, int y)
    {
        // Clicks with y up to 16 fall in the scrollbar strip and go to the panel.
        if (y > 16)
        {
            int i = x / 32 + SCROLLBAR.Value / ScrollbarScale;
            if (i < 0)
                return 0;
            if (i >= Types.length)
                return 0;
            SelectedType = Types[i];
            SelectedSubType = SubTypes[i];
            // OnChange may be left null here.
            if (OnChange != null)
                OnChange.run();
            return 0;
        }
        return super.HandleClick(x, y);
    }
    
    /**
     * Lists (0,0) as None, then one entry per subtype for each non-null block type. For example,
     * with only BlockTypes[2] and BlockTypes[8] set, the list is (0,0), (2,0..3) and (8,0..7),
     * giving 13 entries. BlockTypes needs at least 16 slots.
     */
    public void RebuildTypelist(IGraphicsDriver igd)
    {
        LinkedList<Integer> lTypes = new LinkedList<Integer>();
        LinkedList<Integer> lSubTypes = new LinkedList<Integer>();
        lTypes.add(0);
        lSubTypes.add(0); // Add 0/None
        // The number of different subtypes for a block.
        int[] SubtypeCount = new int[]
        {
            1, 0,
            4, 0,
            1, 0,
            4, 0,
            8, 0,
            2, 0,
            0, 0,
            1, 0,
        };
        // Odd types have a count of 0, so they are never listed even when non-null.
        for (int bt = 0; bt < 16; bt++) if (BlockTypes[bt] != null)
        {
            for (int i = 0; i < SubtypeCount[bt]; i++)
            {
                lTypes.add(bt);
                lSubTypes.add(i);
            }
        }
        Types = new int[lTypes.size()];
        for (int p = 0; p < Types.length; p++)
            Types[p] = lTypes.get(p);
        SubTypes = new int[lSubTypes.size()];
        // The two lists are filled in pairs, so Types.length also bounds SubTypes.
        for (int p = 0; p < Types.length; p++)
            SubTypes[p] = lSubTypes.get(p);
    }
}
