/*
 * Draws a dial meter for one channel or tag value and turns clicks on the dial into a new output
 * value. All settings live in the DialogVolume object, which painting, clicking and saving read.
 * myPaint draws the scale and limit bands with putVolumeM, then the pointer with putVolume, which
 * maps angles to points through calcVolumeM; clickPosi inverts that mapping. updParaSet and
 * saveParaSet exchange the settings as keyed text.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

//
// 計器表示用のクラス
//

class DispVolume extends DispBase {
    public DrawPanel dPanel;

    /**
     * Dialog that also stores every setting: range, sweep, limits, colours, size and channel
     * selection.
     */
    DialogVolume PropDlg;
    /**
     * Value drawn by the last myPaint; -1 before the first.
     */
    protected int bval = -1;

    /**
     * Approximation of pi used for all degree/radian conversions.
     */
    protected float pai = 3.14159F;

    // コンストラクタ
    public DispVolume(int item_model, Frame fr, DrawPanel dr, int myModel) {
        // Defaults: range 0..10000 with both limits at the range ends, so both limit bands start
        // empty; a 270-degree sweep; a 100 by 100 box at 100,100.
        PropDlg = new DialogVolume(fr, dr, "Volume Property", myModel, dr.Pare.NowLang);
        dPanel = dr;
        PropDlg.min = 0;
        PropDlg.max = 10000;
        PropDlg.ulimit.limit = PropDlg.max;
        PropDlg.llimit.limit = PropDlg.min;
        PropDlg.rag = 270;
        PropDlg.width = 100;
        PropDlg.height = 100;
        y = 100;
        x = 100;
        value = 0;
        this.myModel = myModel;
        fParent = fr;
        floatCtl = new FloatCtl(myModel);	// for FloatInt2Str

        this.item_model = item_model;
        item_model_str = getClass().getName();


    }

    // 外線のmakeとlimitのmake
    protected void putVolumeM(Graphics g, Color bwColor, Color colColor) {
        double i;
        int dr;
        int dr2;
        double rag;
        Color cl;

        PropDlg.MsgFont.getSize();

        int cx = x + PropDlg.width / 2;
        int cy = y + PropDlg.height / 2;
        double rx = PropDlg.width / 2;
        double ry = PropDlg.height / 2;

        FontMetrics fontmetrics = g.getFontMetrics(PropDlg.MsgFont);
        double tv = PropDlg.min;
        FloatCtl fctl = new FloatCtl(myModel);

        int cxx0 = (PropDlg.width * 10 / 100);
        int cyy0 = (PropDlg.height * 10 / 100);

        // Half the sweep that lies below the horizontal diameter: a sweep of 270 gives 45.
        rag = (PropDlg.rag - 180) / 2.0;

        if (PropDlg.NoFillFlg != 1) {
            g.setColor(colColor);
            // Two sectors from the top, each half the sweep: with 270 both extents are 135, so the
            // face spans 225 to -45 and leaves the gap at the bottom.
            g.fillArc(x, y, PropDlg.width, PropDlg.height, 90, 45 + (PropDlg.rag - 90) / 2);
            g.fillArc(x, y, PropDlg.width, PropDlg.height, 90, -45 - (PropDlg.rag - 90) / 2);


            double drg, d0, d1;
            drg = PropDlg.rag;
            d0 = (PropDlg.max - PropDlg.min);
            {
                int li = PropDlg.ulimit.limit;
                cl = new Color(PropDlg.ulimit.bColor.getRGB());
                int vi = li - PropDlg.min;
                // The minimum sits at 90 + sweep/2 and values move clockwise. With 0..10000, sweep
                // 270 and limit 8000, d1 = 225 - 216 = 9 and the extent is -54, so the band runs
                // from the limit to the maximum end at -45.
                d1 = ((90 + (drg / 2) - ((drg * vi / d0))));
                if (d1 >= 360) d1 = d1 - 360;
                g.setColor(cl);
                g.fillArc(x, y, PropDlg.width, PropDlg.height, (int) d1, (int) (-1 * drg * (d0 - vi) / d0));
            }
            {
                int li = PropDlg.llimit.limit;

                cl = new Color(PropDlg.llimit.bColor.getRGB());
                int vi = li - PropDlg.min;

                // The lower band runs counter-clockwise from the limit back to the minimum at 225;
                // a limit at min draws nothing.
                d1 = ((90 + (drg / 2) - ((drg * vi / d0))));
                if (d1 >= 360) d1 = d1 - 360;
                g.setColor(cl);
                g.fillArc(x, y, PropDlg.width, PropDlg.height, (int) (d1), (int) (drg * (vi) / d0));

            }
        }

        g.setColor(bwColor);
        // Outline: the outer rim and a second rim inset by 10 percent.
        g.drawArc(x, y, PropDlg.width, PropDlg.height, 90, 45 + (PropDlg.rag - 90) / 2);
        g.drawArc(x, y, PropDlg.width, PropDlg.height, 90, -45 - (PropDlg.rag - 90) / 2);
        g.drawArc(x + cxx0, y + cyy0, PropDlg.width - 2 * cxx0, PropDlg.height - 2 * cyy0, 90, 45 + (PropDlg.rag - 90) / 2);
        g.drawArc(x + cxx0, y + cyy0, PropDlg.width - 2 * cxx0, PropDlg.height - 2 * cyy0, 90, -45 - (PropDlg.rag - 90) / 2);

        // Radii to both sweep ends close the bottom gap.
        dr = (int) (Math.cos(rag * pai / 180) * rx);
        dr2 = (int) (Math.sin(rag * pai / 180) * ry);
        g.drawLine(cx, cy, cx - dr, cy + dr2);
        g.drawLine(cx, cy, cx + dr, cy + dr2);

        g.setFont(PropDlg.MsgFont);

        // Tick angles run from the left horizontal, rising toward the top: with sweep 270, i takes
        // -45, -18, ... 225, eleven ticks 27 apart; the extra half step in the bound keeps the
        // last one despite rounding.
        for (i = 0 - rag; i <= 180 + rag + PropDlg.rag / 20.0; i = i + (PropDlg.rag / 10.0)) {
            g.drawLine(cx - (int) (rx * Math.cos(i * pai / 180)) / 2,
                    cy - (int) (ry * Math.sin(i * pai / 180)) / 2,
                    cx - (int) (rx * Math.cos(i * pai / 180)) / 5,
                    cy - (int) (ry * Math.sin(i * pai / 180)) / 5);
            g.drawLine(cx - (int) (rx * Math.cos(i * pai / 180)),
                    cy - (int) (ry * Math.sin(i * pai / 180)),
                    cx - (int) (rx * Math.cos(i * pai / 180) * 75) / 100,
                    cy - (int) (ry * Math.sin(i * pai / 180) * 75) / 100);

            // Minor ticks halfway between major ones, only on dials with both half-axes above 35.
            if (!(rx <= 35 || ry <= 35)) {
                if ((i + (PropDlg.rag / 20)) <= (180 + rag)) {
                    g.drawLine(cx - (int) (rx * Math.cos((i + (PropDlg.rag / 20)) * pai / 180)),
                            cy - (int) (ry * Math.sin((i + (PropDlg.rag / 20)) * pai / 180)),
                            cx - (int) (rx * Math.cos((i + (PropDlg.rag / 20)) * pai / 180) * 90) / 100,
                            cy - (int) (ry * Math.sin((i + (PropDlg.rag / 20)) * pai / 180) * 90) / 100);
                }
            }
            if (PropDlg.NoScaleFlg != 1) {
                // Labels sit at 70 percent of the radius; tv starts at min and grows by a tenth of
                // the range per tick, giving 0, 1000, ... 10000 by default.
                int i0 = (int) (rx * Math.cos(i * pai / 180) * 7) / 10;
                int i1 = (int) (ry * Math.sin(i * pai / 180) * 7) / 10;
                String str = fctl.FloatInt2Str((int) Math.round(tv));
                int sizex = fontmetrics.stringWidth(str);
                int sizey = fontmetrics.getHeight();
                int strx, stry;
                // 文字列を中心にするため、Stringのサイズの1/2を引く
                if (i <= -90) {
                    strx = -1 * sizex / 2;
                    stry = sizey / 2;
                } else if (i <= 0) {
                    strx = -1 * sizex / 2;
                    stry = sizey / 2;
                } else if (i <= 90) {
                    strx = -1 * sizex / 2;
                    stry = sizey / 2;
                } else {
                    strx = -1 * sizex / 2;
                    stry = sizey / 2;
                }
                g.drawString(str, cx - i0 + strx, cy - i1 + stry);
                tv = tv + (PropDlg.max - PropDlg.min) / 10.0;

            }
        }
    }

    // 針の座標計算
    protected void calcVolumeM(double rag, double sang, int[] ip) {
        // Maps an angle measured clockwise from straight down (90 left, 180 top, 270 right) to a
        // point on the ellipse at 1/sang of the radius, returned in ip.
        int cx = x + PropDlg.width / 2;
        int cy = y + PropDlg.height / 2;
        double rx = PropDlg.width / 2;
        double ry = PropDlg.height / 2;
        double d0, di;
        d0 = rag;
        int t0 = cx;
        int t1 = cy;

        // Example: 135 falls in the second branch with di 45, giving a point up and left of
        // centre. Angles of 360 or more leave the centre point.
        if (rag < 90) {
            t0 = cx - (int) (rx * Math.sin(pai * (d0) / 180) / sang);
            t1 = cy + (int) (ry * Math.cos(pai * (d0) / 180) / sang);
        } else if (rag < 180) {
            di = rag - 90;
            t0 = cx - (int) (rx * Math.cos(pai * (di) / 180) / sang);
            t1 = cy - (int) (ry * Math.sin(pai * (di) / 180) / sang);
        } else if (rag < 270) {
            di = rag - 180;
            t0 = cx + (int) (rx * Math.sin(pai * (di) / 180) / sang);
            t1 = cy - (int) (ry * Math.cos(pai * (di) / 180) / sang);
        } else if (rag < 360) {
            di = rag - 270;
            t0 = cx + (int) (rx * Math.cos(pai * (di) / 180) / sang);
            t1 = cy + (int) (ry * Math.sin(pai * (di) / 180) / sang);
        }
        ip[0] = t0;
        ip[1] = t1;
    }

    /**
     * Clamps val to min..max, draws a triangular pointer, then a shaded hub over its base.
     */
    protected void putVolume(Graphics g, int val, Color bwColor, Color coColor) {
        int j;
        int t0, t1;

        int p[] = new int[2];

        double dmm = PropDlg.max - PropDlg.min;
        double drg = PropDlg.rag;

        g.getFontMetrics(PropDlg.MsgFont);
        g.setFont(PropDlg.MsgFont);

        if (val < PropDlg.min) val = PropDlg.min;
        if (val > PropDlg.max) val = PropDlg.max;
        g.setColor(bwColor);

        int i1 = val - PropDlg.min;

        // With sweep 270 and 0..10000: value 0 gives 45 (lower left), 5000 gives 180 (top), 10000
        // gives 315 (lower right).
        double drag = ((drg) * i1 / dmm) + (360 - drg) / 2;
        calcVolumeM(drag, 1, p);
        t0 = p[0];
        t1 = p[1];

        // Base corners sit 200 and 160 degrees round from the tip at a fifth of the radius, behind
        // the centre, so the triangle points at the value; wrapping keeps angles below 360.
        double dd = drag + 200;
        if (dd >= 360) dd = dd - 360;
        calcVolumeM(dd, 5, p);
        int tx0 = p[0];
        int ty0 = p[1];

        dd = drag + 160;
        if (dd >= 360) dd = dd - 360;
        calcVolumeM(dd, 5, p);
        int tx1 = p[0];
        int ty1 = p[1];

        // ポインタを描画
        int nn = 3;
        int xpt[] = new int[3];
        int ypt[] = new int[3];
        xpt[0] = t0;
        xpt[1] = tx0;
        xpt[2] = tx1;
        ypt[0] = t1;
        ypt[1] = ty0;
        ypt[2] = ty1;
        g.fillPolygon(xpt, ypt, nn);

        // ポインタの上の回転表示
        int rang, swd;
        for (j = 0; j < 3; j++) {
            // Java arc angle 90 degrees clockwise of the pointer: 135 at min and 0 at mid-range
            // for sweep 270. The first half disc (extent 180) faces the pointer, the second faces
            // away, the third is a full disc.
            rang = -(360 - PropDlg.rag) / 2 - (PropDlg.rag * i1) / (PropDlg.max - PropDlg.min) + 270 - 90;
            int rr[] = new int[3];
            int ww[] = new int[3];
            int ss[] = new int[3];

            rr[0] = 3;
            rr[1] = 1;
            rr[2] = 2;
            ww[0] = 180;
            ww[1] = -180;
            ww[2] = 360;

            ss[0] = 4;
            ss[1] = 4;
            ss[2] = 3;

            // For width 100, ss 4 gives diameter 40 and ss 3 gives 35.
            swd = ss[j] * PropDlg.width / 20 + PropDlg.width / 5;
            int swdh = ss[j] * PropDlg.height / 20 + PropDlg.height / 5;

            int cv0, cv1, cv2;

            cv0 = bwColor.getRed();
            cv1 = bwColor.getGreen();
            cv2 = bwColor.getBlue();

            // Lightens the foreground toward white by 90, 30 and 60 percent; black gives greys
            // 229, 76 and 153.
            int vv0 = (255 - cv0) * 3 * rr[j] / 10 + cv0;
            int vv1 = (255 - cv1) * 3 * rr[j] / 10 + cv1;
            int vv2 = (255 - cv2) * 3 * rr[j] / 10 + cv2;

            g.setColor(new Color(vv0, vv1, vv2));

            g.fillArc(x + PropDlg.width / 2 - swd / 2, y + PropDlg.height / 2 - swdh / 2, swd, swdh, rang, ww[j]);
        }
    }

    public void myPaint(Graphics g) {

        // Colour and font are restored at the end so the caller's Graphics is unchanged.
        Color ColO = g.getColor();
        Font  FontO = g.getFont();
        
        // While the dialog is active only every second call draws, so repaints make the meter
        // blink; the counter stays 0 or 1.
        if( PropDlg.DialogActive==1) {
            myPaintCnt++;
            if( myPaintCnt % 2 == 0) {
                // メーターとリミッタを表示
                putVolumeM(g, PropDlg.FrColor, PropDlg.BkColor);
                // 内線を表示
                putVolume(g, value, PropDlg.FrColor, PropDlg.BkColor);	// VOLUMEの線描画（内側）
            }
            myPaintCnt %= 2;
        } else {	// ダイアログ入力中でない
            // メーターとリミッタを表示
            putVolumeM(g, PropDlg.FrColor, PropDlg.BkColor);
            // 内線を表示
            putVolume(g, value, PropDlg.FrColor, PropDlg.BkColor);	// VOLUMEの線描画（内側）
        }
        bval = value;

        g.setColor(ColO);
        g.setFont(FontO);
    }

    /**
     * Converts a click at x0,y0 into a value by inverting the pointer geometry and writes it to
     * the selected channel or tag.
     */
    public void clickPosi(int x0, int y0) {
        int gr = PropDlg.selChanel.GroupID;
        int tm = PropDlg.selChanel.TerminalID;
        int sl = PropDlg.selChanel.SlotID;
        int cn = PropDlg.selChanel.ChNoID;
        if (PropDlg.selChanel.InOutID != 1) return;	// InOutIDが1以外ならば変更出来ない

        double dr = PropDlg.height / 2;
        double dwx = PropDlg.width / 2;
        double cxx = x + PropDlg.width / 2;
        double cyy = y + PropDlg.height / 2;
        double dmm = PropDlg.max - PropDlg.min;
        double dragAng;

        // Radians clockwise from straight down, as in calcVolumeM; offsets are scaled by the
        // half-axes so elliptical dials match. A click up and left at 45 degrees on a round dial
        // gives 3pi/4.
        if ((x0 < cxx) && (y0 < cyy)) {
            dragAng = pai / 2 + Math.atan(((cyy - y0) * dwx) / ((cxx - x0) * dr));
        } else if ((x0 < cxx) && (y0 > cyy)) {
            dragAng = pai / 2 - Math.atan(((y0 - cyy) * dwx) / ((cxx - x0) * dr));

        } else if ((x0 > cxx) && (y0 > cyy)) {
            dragAng = 3.0 * pai / 2 + Math.atan(((y0 - cyy) * dwx) / ((x0 - cxx) * dr));
        } else if ((x0 > cxx) && (y0 < cyy)) {
            dragAng = 3.0 * pai / 2 - Math.atan(((cyy - y0) * dwx) / ((x0 - cxx) * dr));
        } else {
            // Clicks exactly on a centre line are ignored, which also avoids dividing by zero.
            return;
        }
        // Degrees from the minimum end: subtracting half the gap (45 for sweep 270) makes the
        // minimum 0.
        dragAng = 180 * dragAng / pai - (360 - PropDlg.rag) / 2;
        int v0;
        if (PropDlg.selChanel.SelTagID == 0) {
            // With 0..10000 and sweep 270, a click at 135 degrees gives 90 and v0 = 3333; clicks
            // in the bottom gap give negative angles and clamp to min.
            v0 = (int) ((dmm * dragAng) / ((double) (PropDlg.rag))) + PropDlg.min;
            if (v0 < PropDlg.min) v0 = PropDlg.min;
            if (v0 > PropDlg.max) v0 = PropDlg.max;
            // Integer division by 100: 3333 is stored as 33.
            dPanel.Pare.alldev[gr][tm][sl].outdata[cn] = (v0 / 100);
            dPanel.Pare.changeCh(gr, tm, sl, cn, dPanel.Pare.alldev[gr][tm][sl].outdata[cn]);
        } else {
            v0 = (int) ((dmm * dragAng) / ((double) (PropDlg.rag))) + PropDlg.min;
            if (v0 < PropDlg.min) v0 = PropDlg.min;
            if (v0 > PropDlg.max) v0 = PropDlg.max;
            Float vf = new Float(v0);
            // Tags get a float division, so 3333 becomes 33.33; SelTagID is one-based.
            Float vv = new Float(vf.floatValue() / 100);
            dPanel.Pare.TagValue[PropDlg.selChanel.SelTagID - 1] = vv;
            dPanel.Pare.setTagValue(PropDlg.selChanel.SelTagID - 1, vv.toString());
        }
    }

    // 終わるための関数
    public void DestroyItem() {
        PropDlg.dispose();							// ダイアログ閉じる
    }

    /**
     * Places the meter and binds it to a channel, with a green background and the frame's
     * foreground and font; always returns 0.
     */
    public int mkParaSet(int sx, int sy, int gr, int tm, int sl, int cn) {
        x = sx;
        y = sy;
        PropDlg.BkColor = Color.green;
        PropDlg.FrColor = fParent.getForeground();
        PropDlg.selChanel.GroupID = gr;
        PropDlg.selChanel.TerminalID = tm;
        PropDlg.selChanel.SlotID = sl;
        PropDlg.selChanel.ChNoID = cn;
        PropDlg.MsgFont = fParent.getFont();
        PropDlg.setValue2F();
        return 0;
    }

    /**
     * Applies one keyed setting. Non-positive sizes, sweep or font size and negative colours, tag
     * or flags are ignored; other keys are taken as given, and unknown keys do nothing.
     */
    public void updParaSet(String cmds, int vals) {
        if (cmds.equals("_x")) {
            x = vals;
        } else if (cmds.equals("_y")) {
            y = vals;
        } else if (cmds.equals("_width")) {
            if (vals > 0) PropDlg.width = vals;
        } else if (cmds.equals("_height")) {
            if (vals > 0) PropDlg.height = vals;
        } else if (cmds.equals("_min")) {
            PropDlg.min = vals;
        } else if (cmds.equals("_max")) {
            PropDlg.max = vals;
        } else if (cmds.equals("_ucolor")) {
            if (vals >= 0) PropDlg.ulimit.bColor = new Color(vals);
        } else if (cmds.equals("_lcolor")) {
            if (vals >= 0) PropDlg.llimit.bColor = new Color(vals);
        } else if (cmds.equals("_ulimit")) {
            PropDlg.ulimit.limit = vals;
        } else if (cmds.equals("_llimit")) {
            PropDlg.llimit.limit = vals;
        } else if (cmds.equals("_rag")) {
            if (vals > 0) PropDlg.rag = vals;
        } else if (cmds.equals("_fontsize")) {
            if (vals > 0) PropDlg.MsgFont = new Font(PropDlg.MsgFont.getName(), PropDlg.MsgFont.getStyle(), vals);
        } else if (cmds.equals("_fgcolor")) {
            if (vals >= 0) PropDlg.FrColor = new Color(vals);
        } else if (cmds.equals("_bgcolor")) {
            if (vals >= 0) PropDlg.BkColor = new Color(vals);
        } else if (cmds.equals("_tag")) {
            if (vals >= 0) PropDlg.selChanel.SelTagID = vals;
        } else if (cmds.equals("_inout")) {
            PropDlg.selChanel.InOutID = vals;
        } else if (cmds.equals("_noscale")) {
            if (vals >= 0) PropDlg.NoScaleFlg = vals;
        } else if (cmds.equals("_nofill")) {
            if (vals >= 0) PropDlg.NoFillFlg = vals;
        }
    }

    // 設定を文字列にする
    public String saveParaSet(int ci) {
        // Comma-terminated key=value entries, each key prefixed with ci; range and limits go
        // through FloatInt2Str.
        String str = "";
        str = str + ci + "=volume,";
        str = str + ci + "_x=" + x + ",";
        str = str + ci + "_y=" + y + ",";
        str = str + ci + "_group=" + PropDlg.selChanel.GroupID + ",";
        str = str + ci + "_term=" + PropDlg.selChanel.TerminalID + ",";
        str = str + ci + "_slot=" + PropDlg.selChanel.SlotID + ",";
        str = str + ci + "_chno=" + PropDlg.selChanel.ChNoID + ",";
        str = str + ci + "_tag=" + PropDlg.selChanel.SelTagID + ",";
        str = str + ci + "_inout=" + PropDlg.selChanel.InOutID + ",";
        str = str + ci + "_width=" + PropDlg.width + ",";
        str = str + ci + "_height=" + PropDlg.height + ",";
        str = str + ci + "_min=" + floatCtl.FloatInt2Str(PropDlg.min) + ",";
        str = str + ci + "_max=" + floatCtl.FloatInt2Str(PropDlg.max) + ",";
        str = str + ci + "_ulimit=" + floatCtl.FloatInt2Str(PropDlg.ulimit.limit) + ",";
        // Uppercase hex of the 24-bit RGB without leading zeros: green is written FF00.
        str = str + ci + "_ucolor=" + Integer.toHexString(PropDlg.ulimit.bColor.getRGB() & 0xFFFFFF).toUpperCase() + ",";
        str = str + ci + "_llimit=" + floatCtl.FloatInt2Str(PropDlg.llimit.limit) + ",";
        str = str + ci + "_lcolor=" + Integer.toHexString(PropDlg.llimit.bColor.getRGB() & 0xFFFFFF).toUpperCase() + ",";
        str = str + ci + "_rag=" + PropDlg.rag + ",";

        str = str + ci + "_fontsize=" + PropDlg.MsgFont.getSize() + ",";
        str = str + ci + "_fgcolor=" + Integer.toHexString(PropDlg.FrColor.getRGB() & 0xFFFFFF).toUpperCase() + ",";
        str = str + ci + "_bgcolor=" + Integer.toHexString(PropDlg.BkColor.getRGB() & 0xFFFFFF).toUpperCase() + ",";
        str = str + ci + "_noscale=" + PropDlg.NoScaleFlg + ",";
        str = str + ci + "_nofill=" + PropDlg.NoFillFlg + ",";
        return str;
    }

    public int GetWidth() {
        return PropDlg.width;
    }

    public int GetHeight() {
        return PropDlg.height;
    }

    public void setValue2F_Show() {
        PropDlg.setValue2F();
        PropDlg.setVisible(true);
    }

    public void setGrpUnitEtc() {
        // Copies the dialog's channel selection into the inherited fields.
        GroupID = PropDlg.selChanel.GroupID;
        TerminalID = PropDlg.selChanel.TerminalID;
        SlotID = PropDlg.selChanel.SlotID;
        ChNoID = PropDlg.selChanel.ChNoID;
        SelTagID = PropDlg.selChanel.SelTagID;
        InOutID = PropDlg.selChanel.InOutID;
    }
}
