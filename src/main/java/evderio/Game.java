package evderio;

import java.io.IOException;
import java.io.UncheckedIOException;

import evderio.games.EditorGame;

/**
 * Holds the drivers and runs the current game once a frame.
 */
public class Game
{
    public IGraphicsDriver graphics;
    public IMusicDriver music;
    public IGame game;
    // Seconds since Reset, and the nanoTime of the last frame (0 before the first).
    public double Time = 0;
    public long LastFrame = 0;

    /**
     * Loads the game state from the working folder and starts the editor on it.
     */
    public void Reset()
    {
        try
        {
            game = new EditorGame(new GameState());
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        Time = 0;
        LastFrame = 0;
    }

    public void RunFrame()
    {
        long now = System.nanoTime();
        double DeltaTime = LastFrame == 0 ? 0 : (now - LastFrame) / 1e9;
        LastFrame = now;
        Time += DeltaTime;
        game.Run(DeltaTime, Time, this);
    }
}
