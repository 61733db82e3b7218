/*
 * Keeps a fixed table of 100 NPC records, reads and writes them as one flat binary stream, and
 * draws those marked as existing. Load and Save walk the slots in the same order, and each
 * record's fields in the same sequence: a boolean, an int, three doubles and two ints. A file is
 * therefore 100 records of 37 bytes, 3700 bytes in all.
 */
package evderio;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The NPCs of the map, by id.
 */
public class GameStateNPChar
{
    public static class NPCCharacter
    {
        public boolean Exists;
        public int Type, EventID, CollisionType;
        // X and Y are in tiles. OX is the sprite's column for its Type.
        public double OX, X, Y;

        public void Draw(int x, int y, double DeltaTime, IGraphicsDriver graphics)
        {
            // OX is cut to a whole column before scaling, so OX 1.7 reads the same 16-pixel cell
            // as OX 1.
            graphics.BlitBCKImage((int)OX * 16, Type * 16, 16, 16, x, y, graphics.GetImage("Pbm/NPCs.pbm", 0, 0, 0));
        }
    }

    // Ids 0 to 99, as the editor's id box allows.
    public NPCCharacter[] chars = new NPCCharacter[100];

    public GameStateNPChar()
    {
        for (int p = 0; p < chars.length; p++)
            chars[p] = new NPCCharacter();
    }

    public void Load(InputStream in) throws IOException
    {
        DataInputStream dis = new DataInputStream(in);
        for (NPCCharacter c : chars)
        {
            // Every slot is overwritten, Exists included, and the field order must match Save. A
            // stream shorter than 3700 bytes ends in an EOFException with the earlier slots
            // already changed.
            c.Exists = dis.readBoolean();
            c.Type = dis.readInt();
            c.OX = dis.readDouble();
            c.X = dis.readDouble();
            c.Y = dis.readDouble();
            c.EventID = dis.readInt();
            c.CollisionType = dis.readInt();
        }
    }

    public void Save(OutputStream out) throws IOException
    {
        DataOutputStream dos = new DataOutputStream(out);
        for (NPCCharacter c : chars)
        {
            dos.writeBoolean(c.Exists);
            dos.writeInt(c.Type);
            dos.writeDouble(c.OX);
            dos.writeDouble(c.X);
            dos.writeDouble(c.Y);
            dos.writeInt(c.EventID);
            dos.writeInt(c.CollisionType);
        }
        // Only flushes; closing out is left to the caller.
        dos.flush();
    }

    public void Render(int px, int py, double Time, IGraphicsDriver graphics)
    {
        for (NPCCharacter c : chars)
        {
            // Tiles become pixels at 16 each before the pan offset is added: X 2.5 with px 10
            // draws at 50.
            if (c.Exists)
                c.Draw((int)(c.X * 16) + px, (int)(c.Y * 16) + py, 0, graphics);
        }
    }
}
