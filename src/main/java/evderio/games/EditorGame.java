/*
 * A tile map and NPC editor that runs as a game screen over a shared GameState. The constructor
 * wires widget callbacks so that number boxes, the type picker and the collision button read and
 * write the entry of gs.npcs.chars named by NPC_NPCID.Number, and the tile picker feeds the tile
 * number to paint. Each Run call redoes the layout for the current window size and sends clicks in
 * the top 64 pixel strip to the active tab's panel; clicks below it edit the map or NPCs. It then
 * scrolls the view from held keys and draws the map, overlays and the UI strip. Tab 0 edits NPCs
 * and tab 1 edits tiles; the save button writes the map and the NPC table to two files.
 */
package evderio.games;

import java.io.FileOutputStream;

import evderio.Game;
import evderio.GameState;
import evderio.GameStateNPChar;
import evderio.IGame;
import evderio.IGraphicsDriver;
import evderio.Rect;
import evderio.games.editorui.UIButton;
import evderio.games.editorui.UINPCTypes;
import evderio.games.editorui.UINumberBox;
import evderio.games.editorui.UIPanel;
import evderio.games.editorui.UITileTypes;

public class EditorGame implements IGame{
public GameState gs;
public int Tab = 0;
public UIPanel NPCTab = new UIPanel();
public UIPanel TileTab = new UIPanel();
public UIPanel Common = new UIPanel();
public UIButton SaveButton = new UIButton();
public UIButton TabSwitch = new UIButton();
public UIPanel NumbersPanel = new UIPanel();
public UINPCTypes NPCS = new UINPCTypes();
public UINumberBox Tile_Number = new UINumberBox();
public UITileTypes TILES = new UITileTypes();
public UIPanel NPC_CheckBox = new UIPanel();
public UIButton NPC_CollisionType = new UIButton();
public UINumberBox NPC_EventID = new UINumberBox();
public UINumberBox NPC_NPCID = new UINumberBox();
public UINumberBox NPC_X = new UINumberBox();
public UINumberBox NPC_Y = new UINumberBox();

public EditorGame(GameState gameState)
{
    gs=gameState;
    this.NumbersPanel.SetBounds(new Rect(0,0,128,64));
    // Packs the picked tile as type*16+subtype, so type 2, subtype 5 gives tile number 37, which
    // left clicks then paint on the tile tab.
    TILES.OnChange = new Runnable(){public void run(){Tile_Number.Number=TILES.SelectedType*16+TILES.SelectedSubType;}};
    NPC_CheckBox.SetBounds(new Rect(2,10,16,8));
    NPC_CheckBox.ImageX=304;
    NPC_CollisionType.SetBounds(new Rect(40,34,48,14));
    NPC_CollisionType.OnClick = new Runnable(){
        public void run(){
            // Cycles CollisionType through 0..3. Run picks the sprite row as
            // CollisionType*16+2, so type 3 reads from y 50.
            gs.npcs.chars[NPC_NPCID.Number].CollisionType++;
            if (gs.npcs.chars[NPC_NPCID.Number].CollisionType>=4)
            {
                gs.npcs.chars[NPC_NPCID.Number].CollisionType=0;
            }
        }
    };
    NPC_NPCID.SetBounds(new Rect(40,0,64,16));
    // Picking an NPC type writes the type and the subtype (stored in OX) onto the NPC being
    // edited.
    NPCS.OnChange = new Runnable(){
        public void run(){
            gs.npcs.chars[NPC_NPCID.Number].Type=NPCS.SelectedType;
            gs.npcs.chars[NPC_NPCID.Number].OX=NPCS.SelectedSubType;
        }
        };
    // Resets any id of 100 or more, or below 0, to 0 before indexing chars, so entering 150
    // selects NPC 0. It then loads that NPC's event id, position and type into the other widgets,
    // so they always show the NPC being edited.
    NPC_NPCID.OnEdit = new Runnable(){
        public void run(){
            if (NPC_NPCID.Number>=100)
            {
                NPC_NPCID.Number=0;
            }
            if (NPC_NPCID.Number<0)
            {
                NPC_NPCID.Number=0;
            }
            NPC_EventID.Number=gs.npcs.chars[NPC_NPCID.Number].EventID;
            NPC_X.Number=(int)gs.npcs.chars[NPC_NPCID.Number].X;
            NPC_Y.Number=(int)gs.npcs.chars[NPC_NPCID.Number].Y;
            NPCS.SelectedSubType=(int)gs.npcs.chars[NPC_NPCID.Number].OX;
            NPCS.SelectedType=gs.npcs.chars[NPC_NPCID.Number].Type;
        }
        };
    NPC_EventID.SetBounds(new Rect(40,16,64,16));
    // Event ids are kept to 0..255; typing 256 or a negative value stores 0.
    NPC_EventID.OnEdit = new Runnable(){
        public void run(){
            if (NPC_EventID.Number>=256)
            {
                NPC_EventID.Number=0;
            }
            if (NPC_EventID.Number<0)
            {
                NPC_EventID.Number=0;
            }
            gs.npcs.chars[NPC_NPCID.Number].EventID=NPC_EventID.Number;
        }};
    NPC_X.SetBounds(new Rect(28,50,64,16));
    // X and Y are written straight into the NPC with no range check, so an NPC can be placed off
    // the map.
    NPC_X.OnEdit = new Runnable(){public  void run(){gs.npcs.chars[NPC_NPCID.Number].X=NPC_X.Number;}};
    NPC_Y.SetBounds(new Rect(94,50, 64,16));
    NPC_Y.OnEdit = new Runnable(){public  void run(){gs.npcs.chars[NPC_NPCID.Number].Y=NPC_Y.Number;}};
    // Run once so the boxes show the starting NPC's values before the first frame.
    NPC_NPCID.OnEdit.run();

    // Common (save and tab switch) is added to both tabs so these buttons show on either tab.
    NPCTab.Elements.add(Common);
    NPCTab.Elements.add(NumbersPanel);
    NPCTab.Elements.add(NPCS);

    NumbersPanel.Elements.add(NPC_EventID);
    NumbersPanel.Elements.add(NPC_NPCID);
    NumbersPanel.Elements.add(NPC_X);
    NumbersPanel.Elements.add(NPC_Y);
    NumbersPanel.Elements.add(NPC_CheckBox);
    NumbersPanel.Elements.add(NPC_CollisionType);

    TileTab.Elements.add(Common);
    TILES.Elements.add(Tile_Number);
    TileTab.Elements.add(TILES);
    SaveButton.SetBounds(new Rect(0,0,32,32));
    SaveButton.OnClick = new Runnable(){
        public void run(){
            try{
            try (FileOutputStream fos=new FileOutputStream("Pbm/Map1.pbm")){
            gs.map.SaveBitmap(fos);
            }
            try (FileOutputStream fos=new FileOutputStream("NPChar.dat")){
            gs.npcs.Save(fos);
            }
            // A failed save is reported, so it is not taken for a saved map.
            }catch (Exception e){e.printStackTrace();}}
            };
    // XOR with 1 flips Tab between 0 (NPCs) and 1 (tiles).
    TabSwitch.OnClick = new Runnable(){public void run(){Tab ^=1;}};
    TabSwitch.SetBounds(new Rect(32,0,64,32));
    Common.Elements.add(SaveButton);
    Common.Elements.add(TabSwitch);
    TILES.BlockTypes=gs.map.blocktypes;
    }

/**
 * Scroll offset in pixels, added to world positions when drawing and taken off the mouse position
 * when finding the tile under it.
 */
public double PX = 0,PY=0;

public double SavePressTime=0;
public void Run(double DeltaTime, double Time, Game g)
{
    // Layout is rebuilt every frame so the panels follow the window width; Common takes the right
    // 96 pixels.
    Common.SetBounds(new Rect(g.graphics.GetWidth() - 96,0,96,64));
    NPCTab.SetBounds(new Rect(0,0,g.graphics.GetWidth(),64));
    TileTab.SetBounds(new Rect(0,0,g.graphics.GetWidth(),64));
    Tile_Number.SetBounds(new Rect(TileTab.GetBounds().width - 64,TileTab.GetBounds().height - 16,64,16));
    NPCS.SetBounds(new Rect(128,0,g.graphics.GetWidth()-224,64));
    TILES.SetBounds(new Rect(0,0,g.graphics.GetWidth()-96,64));
    IGraphicsDriver.IImage edit = g.graphics.GetImage("TileEditor.png",0,0,0);

    SaveButton.Image=edit;
    TabSwitch.Image=edit;
    NumbersPanel.Image=edit;
    NPC_CheckBox.Image=edit;
    NPC_CollisionType.Image=edit;
    NPC_CollisionType.ImageX=448;
    NPC_CollisionType.ImageY=gs.npcs.chars[NPC_NPCID.Number].CollisionType*16+2;
    NumbersPanel.ImageX=320;
        if (gs.npcs.chars[NPC_NPCID.Number].Exists)
    {
        NPC_CheckBox.ImageY=0;
    }else
    {
        NPC_CheckBox.ImageY=8;
    }
    // Selects the tab switch icon: x 32 on the NPC tab, x 96 on the tile tab.
    TabSwitch.ImageX=32+64*Tab;
    g.graphics.Clear(0, 0, 0);
    int cmx = g.graphics.GetMouseX();
    int cmy = g.graphics.GetMouseY();
    int cmb = g.graphics.GetMouseButton();
    // floor rather than a plain int cast keeps tiles left of or above the origin right: with PX 0,
    // cmx -5 gives -0.3125, so tile -1, not 0. With PX -20, cmx 40 gives 60/16 = 3.75, so tile 3.
    int Mx = (int)Math.floor((cmx - PX) / 16.0);
    int My = (int)Math.floor((cmy - PY) / 16.0);
    // A fresh click in the top 64 pixels goes to the active tab's panel. Below it, on the NPC tab
    // button 1 moves the current NPC to the tile and marks it existing, and button 3 hides it. On
    // the tile tab button 1 paints and any other button clears to 0.
    if (g.graphics.GetMouseJustDown())
    {
        if (cmy < 64)
        {
            if (Tab == 0)
            {
                g.graphics.SetNumpadNumber(NPCTab.HandleClick(cmx, cmy));
            }else
                {
                    g.graphics.SetNumpadNumber(TileTab.HandleClick(cmx, cmy));
                }
        }
        else if (Tab == 0)
        {
            if (cmb == 1)
            {
                gs.npcs.chars[NPC_NPCID.Number].X = Mx;
                gs.npcs.chars[NPC_NPCID.Number].Y = My;
                gs.npcs.chars[NPC_NPCID.Number].Exists = true;
            }
            if (cmb == 3)
            {
                gs.npcs.chars[NPC_NPCID.Number].Exists = false;
            }
        }
        else if (cmb==1)
        {
            if (Mx>=0 && My>=0 && Mx<gs.map.Width && My<gs.map.Height)
            {
                // The map is row-major: with Width 20, tile (3,2) is data[43]. The bounds check
                // above stops writes outside the array.
                gs.map.data[Mx+My*gs.map.Width] = Tile_Number.Number;
            }
        }
        else
        {
            if (Mx>=0 && My>=0 && Mx<gs.map.Width && My<gs.map.Height)
            {
                gs.map.data[Mx+My*gs.map.Width] = 0;
            }
        }
    }
    // Holding button 1 in the UI strip drags in the active tab's panel.
    if (g.graphics.GetMouseDown())
    {
        if (cmy < 64)
        {
            if (cmb == 1)
            {
                if (Tab == 0)
                {
                    NPCTab.HandleDrag(cmx, cmy);
                }
                else
                {
                    TileTab.HandleDrag(cmx, cmy);
                }
            }
        }
        else
        {
            if (Tab == 0)
            {
            }
        }
    }
    // Key 0 picks the existing NPC whose tile overlaps the tile under the mouse; the break means
    // the lowest index wins. Selected is cleared and the boxes reloaded so they show the new NPC.
    if (g.graphics.IsKeyJustPressed(0))
    {
        if (Tab == 0)
        {
            for (int p=0;p<gs.npcs.chars.length;p++)
            {
                GameStateNPChar.NPCCharacter npcc = gs.npcs.chars[p];
                if (npcc.Exists)
                {
                    
                    if (new Rect(Mx * 16, My * 16, 16, 16).intersects(new Rect((int)(npcc.X * 16), (int)(npcc.Y * 16), 16, 16)))
                    {
                        NPC_NPCID.Number = p;
                        NumbersPanel.Selected = null;
                        NPC_NPCID.OnEdit.run();
                        break;
                    }
                }
            }
        }
    }
    // Keys 2 to 5 scroll at 256 pixels per second, scaled by the frame time so speed does not
    // depend on frame rate.
    if (g.graphics.IsKeyDown(3))
    {
        PY -= DeltaTime * 256;
    }
    if (g.graphics.IsKeyDown(2))
    {
        PY += DeltaTime * 256;
    }
    if (g.graphics.IsKeyDown(4))
    {
        PX += DeltaTime * 256;
    }
    if (g.graphics.IsKeyDown(5))
    {
        PX -= DeltaTime * 256;
    }
    // Draw order matters: background, tile layer 0, the out-of-map ring, NPCs, the player, then
    // tile layer 1 so it covers characters, then the hover marker and cursor on top.
    gs.RenderBack((int)PX, (int)PY, Time, g.graphics);
    gs.map.RenderTiles((int)PX, (int)PY, 0, Time, g.graphics);
    // Mark the one-tile ring just outside the map
    for (int xx = -1; xx < gs.map.Width+1; xx++)
    {
        for (int yy=-1;yy<gs.map.Height+1;yy++)
        {
            if (!new Rect(0,0,gs.map.Width,gs.map.Height).contains(xx, yy))
            {
                g.graphics.BlitImage(222, 0, 16, 16, xx * 16 + (int)PX, yy * 16 + (int)PY, edit);
            }
        }
    }
    gs.npcs.Render((int)PX, (int)PY, Time, g.graphics);
    gs.RenderPC((int)PX, (int)PY,0, g.graphics);
    gs.map.RenderTiles((int)PX, (int)PY, 1, Time, g.graphics);
    g.graphics.BlitBCKImage(0, 32, 16, 16, Mx * 16 + (int)PX, My * 16 + (int)PY, edit);
    if (Tab == 0)
    {
        g.graphics.BlitBCKImage(32, 16, 16, 16, (int)(gs.npcs.chars[NPC_NPCID.Number].X * 16) + (int)PX, (int)(gs.npcs.chars[NPC_NPCID.Number].Y * 16) + (int)PY, g.graphics.GetImage("Pbm/Cursor.pbm",0,0,0));
    }
    // The hovered tile's coordinates are shown at the bottom left, x at 0 and y at 64 pixels.
    EditorGame.DisplayNumber(Mx, 0, g.graphics.GetHeight() - 16, g.graphics, edit);
    EditorGame.DisplayNumber(My, 64, g.graphics.GetHeight() - 16, g.graphics, edit);
    // Fills the 64 pixel strip behind the UI with two rows of 32 pixel tiles so the map does not
    // show through.
    for (int px=0;px<g.graphics.GetWidth();px+=32)
    {
        g.graphics.BlitImage(222, 0, 32, 32, px, 0, edit);
        g.graphics.BlitImage(222, 0, 32, 32, px, 32, edit);
    }
    // On the NPC tab every existing NPC gets a marker, and the hidden tab's selection is cleared
    // so a stale widget is not left selected.
    if (Tab==0)
    {
        for (int p=0;p<gs.npcs.chars.length;p++)
        {
            GameStateNPChar.NPCCharacter npcc=gs.npcs.chars[p];
            if (npcc.Exists)
            {
                g.graphics.BlitBCKImage(0,32,16,16,(int)(npcc.X*16)+(int)PX,(int)(npcc.Y*16)+(int)PY,edit);
            }
        }
        TileTab.Selected = null;
        NPCTab.UpdateAndDraw(0,0,DeltaTime,true,g.graphics);
    }else
    {
        NPCTab.Selected = null;
        TileTab.UpdateAndDraw(0, 0, DeltaTime, true, g.graphics);
    }
    g.graphics.Flush();
}
/**
 * Draws a number from digit glyphs in the editor image: each glyph is 8x16 at y 48 and c-48 turns
 * a character into its digit, so 37 draws source x 24 then 56, at x and x+9.
 */
public static void DisplayNumber(int number, int x, int y, IGraphicsDriver graphics, IGraphicsDriver.IImage edit)
{
    String digits = "" + number;
    int offset = 0;
    for (char c:digits.toCharArray())
    {
        graphics.BlitImage((c - 48) * 8, 48, 8, 16, x+offset, y, edit);
        offset += 9;
    }
}
}
