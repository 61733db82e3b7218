package evderio;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Draws into a Width x Height back buffer and shows it in an AWT window, Scale times as large.
 * The listeners run on the AWT thread, so they and Flush, which ends each frame, are synchronized.
 */
public class GraphicsDriver_AWT implements IGraphicsDriver, MouseListener, MouseMotionListener, KeyListener
{
    // Key codes by the indices that the game asks for. Index 1 is not used.
    static final int[] Keys = new int[]
    {
        KeyEvent.VK_Z, KeyEvent.VK_UNDEFINED, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT,
    };

    static class AWTImage implements IImage
    {
        // Plain is the file as it is; Keyed has the key colour made transparent.
        BufferedImage Plain, Keyed;
    }

    int Width, Height, Scale;
    BufferedImage Back;
    Graphics2D BackGraphics;
    Frame Window = new Frame();
    Canvas Screen = new Canvas();
    volatile boolean Running = true;
    long LastFlush = System.nanoTime();

    int MouseX, MouseY, MouseButton, NumpadNumber;
    boolean MouseDown, MouseJustDown;
    boolean[] KeyDown = new boolean[Keys.length], KeyJustPressed = new boolean[Keys.length];
    // Presses since the last Flush. Flush hands them to the next frame, so a click or key press
    // shorter than a frame is still seen once.
    boolean MousePressed;
    boolean[] KeyPressed = new boolean[Keys.length];

    public GraphicsDriver_AWT(int width, int height, int scale)
    {
        Width = width;
        Height = height;
        Scale = scale;
        Back = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        BackGraphics = Back.createGraphics();
        Screen.setPreferredSize(new Dimension(width * scale, height * scale));
        Screen.addMouseListener(this);
        Screen.addMouseMotionListener(this);
        Screen.addKeyListener(this);
        Window.add(Screen);
        Window.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                Running = false;
                Window.dispose();
            }
        });
        Window.setResizable(false);
        Window.pack();
        Window.setVisible(true);
        Screen.requestFocus();
    }

    public IImage GetImage(String path, int r, int g, int b)
    {
        AWTImage image = new AWTImage();
        try
        {
            image.Plain = ImageIO.read(new File(path));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(path, e);
        }
        int w = image.Plain.getWidth(), h = image.Plain.getHeight();
        int key = new Color(r, g, b).getRGB();
        image.Keyed = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
            {
                int rgb = image.Plain.getRGB(x, y);
                image.Keyed.setRGB(x, y, rgb == key ? 0 : rgb);
            }
        return image;
    }

    public void BlitImage(int srcX, int srcY, int w, int h, int dstX, int dstY, IImage image)
    {
        Blit(srcX, srcY, w, h, dstX, dstY, ((AWTImage)image).Plain);
    }

    public void BlitBCKImage(int srcX, int srcY, int w, int h, int dstX, int dstY, IImage image)
    {
        Blit(srcX, srcY, w, h, dstX, dstY, ((AWTImage)image).Keyed);
    }

    void Blit(int srcX, int srcY, int w, int h, int dstX, int dstY, BufferedImage image)
    {
        // drawImage draws only the part of the region inside the image, so a region partly
        // outside it, such as the x -24 of a minus sign, does not throw.
        BackGraphics.drawImage(image, dstX, dstY, dstX + w, dstY + h, srcX, srcY, srcX + w, srcY + h, null);
    }

    public int GetWidth() { return Width; }
    public int GetHeight() { return Height; }

    public void Clear(int r, int g, int b)
    {
        BackGraphics.setColor(new Color(r, g, b));
        BackGraphics.fillRect(0, 0, Width, Height);
    }

    public int GetMouseX() { return MouseX; }
    public int GetMouseY() { return MouseY; }
    public int GetMouseButton() { return MouseButton; }
    public boolean GetMouseDown() { return MouseDown; }
    public boolean GetMouseJustDown() { return MouseJustDown; }
    public boolean IsKeyDown(int k) { return KeyDown[k]; }
    public boolean IsKeyJustPressed(int k) { return KeyJustPressed[k]; }
    public synchronized void SetNumpadNumber(int n) { NumpadNumber = n; }
    public synchronized int GetNumpadNumber() { return NumpadNumber; }
    public boolean StillRunning() { return Running; }

    public void Flush()
    {
        Graphics g = Screen.getGraphics();
        if (g != null)
        {
            g.drawImage(Back, 0, 0, Width * Scale, Height * Scale, null);
            g.dispose();
        }
        Toolkit.getDefaultToolkit().sync();
        // Paces the loop to about 60 frames a second.
        long wait = LastFlush + 1000000000L / 60 - System.nanoTime();
        if (wait > 0)
        {
            try
            {
                Thread.sleep(wait / 1000000);
            }
            catch (InterruptedException e) {}
        }
        LastFlush = System.nanoTime();
        synchronized (this)
        {
            MouseJustDown = MousePressed;
            MousePressed = false;
            for (int k = 0; k < Keys.length; k++)
            {
                KeyJustPressed[k] = KeyPressed[k];
                KeyPressed[k] = false;
            }
        }
    }

    public synchronized void mousePressed(MouseEvent e)
    {
        MouseButton = e.getButton();
        MouseDown = true;
        MousePressed = true;
        mouseMoved(e);
    }

    public synchronized void mouseReleased(MouseEvent e)
    {
        MouseDown = false;
        mouseMoved(e);
    }

    public synchronized void mouseMoved(MouseEvent e)
    {
        // In back-buffer pixels.
        MouseX = e.getX() / Scale;
        MouseY = e.getY() / Scale;
    }

    public void mouseDragged(MouseEvent e) { mouseMoved(e); }
    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}

    public synchronized void keyPressed(KeyEvent e)
    {
        for (int k = 0; k < Keys.length; k++)
        {
            if (Keys[k] == e.getKeyCode())
            {
                KeyDown[k] = true;
                KeyPressed[k] = true;
            }
        }
        // Digits of the top row or the keypad are appended, Backspace drops the last one and '-'
        // changes the sign.
        int digit = Character.digit(e.getKeyChar(), 10);
        if (digit >= 0)
            NumpadNumber = NumpadNumber * 10 + digit;
        if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE)
            NumpadNumber /= 10;
        if (e.getKeyChar() == '-')
            NumpadNumber = -NumpadNumber;
    }

    public synchronized void keyReleased(KeyEvent e)
    {
        for (int k = 0; k < Keys.length; k++)
        {
            if (Keys[k] == e.getKeyCode())
                KeyDown[k] = false;
        }
    }

    public void keyTyped(KeyEvent e) {}
}
