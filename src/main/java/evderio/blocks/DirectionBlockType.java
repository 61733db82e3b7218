package evderio.blocks;

/**
 * A block with one subtype for each direction, which the editor's tile list marks with arrows.
 */
public class DirectionBlockType extends BasicBlockType
{
    public DirectionBlockType(int type, int layer)
    {
        super(type, layer);
    }
}
