package evderio;

/**
 * A music driver that plays nothing: the editor has no music.
 */
public class MusicDriver_MusicDebug implements IMusicDriver
{
}
