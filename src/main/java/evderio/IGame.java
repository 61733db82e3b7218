package evderio;

/**
 * A game that Game runs once a frame.
 */
public interface IGame
{
    /**
     * @param DeltaTime
     * The number of seconds since the last frame.
     * @param Time
     * The number of seconds since the game was reset.
     */
    public void Run(double DeltaTime, double Time, Game g);
}
