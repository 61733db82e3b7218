package evderio;

/**
 * The music player that Game holds. The editor plays no music, so it asks nothing of it.
 */
public interface IMusicDriver
{
}
