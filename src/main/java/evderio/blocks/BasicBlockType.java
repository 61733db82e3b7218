package evderio.blocks;

import evderio.IGraphicsDriver;

/**
 * A block drawn from the tile art, where its row is its type and its column the subtype. It
 * draws on one layer only: 0 behind the NPCs and the player, or 1 in front of them.
 */
public class BasicBlockType
{
    public int Type, Layer;

    public BasicBlockType(int type, int layer)
    {
        Type = type;
        Layer = layer;
    }

    public void Draw(int layer, int x, int y, int subtype, IGraphicsDriver graphics, double Time)
    {
        if (layer == Layer)
        {
            graphics.BlitBCKImage(subtype * 16, Type * 16, 16, 16, x, y, graphics.GetImage("Pbm/Tiles.pbm", 0, 0, 0));
        }
    }
}
