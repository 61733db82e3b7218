package evderio.games.editorui;

import evderio.IGraphicsDriver;
import evderio.Rect;

/**
 * This class is the root of all UI elements in the game editor. Sub classes
 * must implement the abstract methods of this class to be drawn and handle events.
 * Every element has a bounding rectangle that can be set. All drawing and event
 * handling takes place within these bounds.
 */
public abstract class UIElement
{
    /**
     * Until SetBounds is called, every element covers a 1x1 area at the origin.
     */
    protected Rect Bounds = new Rect(0, 0, 1, 1);
    
    /**
     * Sets the bounding box of this element. This is the rectangular area that
     * this element uses on the screen. That is, it defines where the element is drawn,
     * and constrains event handling coordinates to be inside it.
     * @param r 
     * The bounding rectangle.
     */
    public void SetBounds(Rect r)
    {
        // Copies the fields so that later changes to the caller's Rect do not move or resize this
        // element.
        Bounds = new Rect(r.x, r.y, r.width, r.height);
    }
    /**
     * Gets the bounding rectangle of this element
     * @return Returns the Rect representing the bounds
     */
    public Rect GetBounds()
    {
        // Returns a copy, so changing the result has no effect on this element. Only SetBounds
        // changes the stored bounds.
        return new Rect(Bounds.x, Bounds.y, Bounds.width, Bounds.height);
    }
    /**
     * Update and render any state for this element.
     * @param ox
     * The x offset to draw stuff at.
     * @param oy
     * The y offset to draw stuff at.
     * @param DeltaTime
     * The number of seconds since the last frame.
     * @param selected
     * True if this element is selected, otherwise false.
     * @param igd
     * The graphics driver used to render with.
     */
    public abstract void UpdateAndDraw(int ox, int oy, double DeltaTime, boolean selected, IGraphicsDriver igd);
    /**
     * Handle a click event on this element.
     * @param x
     * The x coordinate of the click relative to this element's bounds.
     * @param y
     * The y coordinate of the click relative to this element's bounds.
     * @return Returns the value to return to the event source. This is used to
     * return arbitrary values to the panel that contains this element.
     */
    public abstract int HandleClick(int x, int y);
    /**
     * Handle a drag event on this element. This is typically used to allow the
     * user to drag a mouse to alter something.
     * @param x
     * The x coordinate of the position of the mouse relative to this element's bounds.
     * @param y
     * The y coordinate of the position of the mouse relative to this element's bounds.
     */
    public void HandleDrag(int x, int y) {}
}
