/*
 * Builds a game on an image-caching AWT graphics driver and a debug music driver, resets it, and
 * runs frames until the graphics driver stops running.
 */
package evderio.launcher;

import evderio.CacheImagesGraphicsDriver;
import evderio.Game;
import evderio.GraphicsDriver_AWT;
import evderio.MusicDriver_MusicDebug;

public class SwimIkachan {
	
	public static void main(String[] args) {
		main(320, 240, 2);
	}

	public static void main(int width, int height, int scale) {
		Game g = new Game();
		
		g.graphics = new CacheImagesGraphicsDriver(new GraphicsDriver_AWT(width, height, scale));
		g.music = new MusicDriver_MusicDebug();
		
		g.Reset();
		while (g.graphics.StillRunning()) {
			g.RunFrame();
		}
			
		// Ends the whole JVM, including any threads still running.
		System.exit(0);
		
	}
}
