package evderio.games.editorui;

import evderio.IGraphicsDriver;
import evderio.games.EditorGame;

public class UINumberBox extends UIElement
{
    /**
     * The number contained within this text box.
     */
    public int Number = 0;
    /**
     * Whether this box is read-only.
     */
    public boolean ReadOnly = false;
    
    /**
     * The action to perform when the number is altered.
     */
    public Runnable OnEdit = new Runnable() {
        @Override
        public void run() {}
    };

    @Override
    public void UpdateAndDraw(int ox, int oy, double DeltaTime, boolean selected, IGraphicsDriver igd)
    {
        // While selected, Number is replaced every frame by the numpad value, and OnEdit runs only
        // on frames where that value differs.
        if (selected)
        {
            // A selected box is drawn 4 pixels to the right.
            ox += 4;
            int NNum = igd.GetNumpadNumber();
            int ONum = Number;
            Number = NNum;
            if (NNum != ONum)
                // Signal the user that the data has changed
                OnEdit.run();
        }
        EditorGame.DisplayNumber(Number, ox, oy, igd, igd.GetImage("TileEditor.png", 0, 0, 0));
    }

    /**
     * Whatever value is returned here is passed up through the containing panel's HandleClick.
     */
    @Override
    public int HandleClick(int x, int y)
    {
        // A NumberBox doesn't actually handle click events; it just reports
        // the current number.
        return Number;
    }
}
