/*
 * A small colour swatch: a canvas filled with one RGB colour, set at construction or one component
 * at a time through setCol.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

//
// 色見本用のCanvas
//

class DmyCanvas extends Canvas {
    int width = 10;
    int height = 10;
    int[] myColor = {0, 0, 0};

    public DmyCanvas() {
        super();
        setSize(width, height);
    }

    public DmyCanvas(int w, int h, Color co) {
        super();
        width = w;
        height = h;
        setSize(width, height);
        myColor[0] = co.getRed();
        myColor[1] = co.getGreen();
        myColor[2] = co.getBlue();
    }

    /**
     * Index 0, 1, 2 is red, green, blue; paint passes the values to Color, which rejects anything
     * outside 0..255.
     */
    void setCol(int rgb, int vl) {
        myColor[rgb] = vl;
    }

    public void paint(Graphics g) {
        Dimension sz = this.getSize();
        Color ColO = g.getColor();
        g.setColor(new Color(myColor[0], myColor[1], myColor[2]));
        // Leaves a one-pixel border unpainted.
        g.fillRect(1, 1, sz.width - 2, sz.height - 2);
        g.setColor(ColO);
    }
}
