package evderio;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import evderio.blocks.BasicBlockType;
import evderio.blocks.DirectionBlockType;

/**
 * The tile map. It is kept as an 8-bit indexed bitmap with one pixel a tile, whose index is the
 * tile's value.
 */
public class GameStateMap
{
    public int Width, Height;
    // One int a tile, row-major: type*16 + subtype.
    public int[] data;
    // Indexed by type. Type 0 is None and has no block.
    public BasicBlockType[] blocktypes = new BasicBlockType[16];

    public GameStateMap()
    {
        blocktypes[2] = new DirectionBlockType(2, 0);
        blocktypes[4] = new BasicBlockType(4, 0);
        blocktypes[6] = new DirectionBlockType(6, 0);
        blocktypes[8] = new BasicBlockType(8, 0);
        blocktypes[10] = new BasicBlockType(10, 0);
        blocktypes[14] = new BasicBlockType(14, 1);
    }

    public void LoadBitmap(InputStream in) throws IOException
    {
        BufferedImage image = ImageIO.read(in);
        Width = image.getWidth();
        Height = image.getHeight();
        // The raster of an indexed image holds the palette indices.
        data = image.getRaster().getPixels(0, 0, Width, Height, new int[Width * Height]);
    }

    public void SaveBitmap(OutputStream out) throws IOException
    {
        byte[] grey = new byte[256];
        for (int i = 0; i < 256; i++)
            grey[i] = (byte)i;
        BufferedImage image = new BufferedImage(Width, Height, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(8, 256, grey, grey, grey));
        image.getRaster().setPixels(0, 0, Width, Height, data);
        ImageIO.write(image, "bmp", out);
    }

    public void RenderTiles(int px, int py, int layer, double Time, IGraphicsDriver graphics)
    {
        for (int y = 0; y < Height; y++)
        {
            for (int x = 0; x < Width; x++)
            {
                int tile = data[x + y * Width];
                BasicBlockType bt = blocktypes[tile / 16];
                if (bt != null)
                    bt.Draw(layer, x * 16 + px, y * 16 + py, tile % 16, graphics, Time);
            }
        }
    }
}
