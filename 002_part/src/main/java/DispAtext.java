/*
 * Draws an action-text item: text chosen by the property dialog for the current value, with a
 * format token replaced by the value itself. Position and channel live in DispBase fields and
 * everything else in a DialogAtext instance, whose width and height are recomputed from font
 * metrics on each drawing pass. mkParaSet and updParaSet load settings into that dialog, and
 * saveParaSet writes them out as comma-terminated key=value pairs. setGrpUnitEtc copies the
 * dialog's channel IDs back into the base fields.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

////////////////////////////////////////////////////////////////////////////
/*** < アクションテキスト > ****/
class DispAtext extends DispBase {
	
    DialogAtext PropDlg;
    DrawPanel dPanel;
    ////////////////////////////////////////////////////
    // コンストラクタ
    public DispAtext(int item_model, Frame fb, DrawPanel xdPanel, int myModel){
        // The dialog's labels follow the parent's current language. The initial 100x100 size is
        // replaced the first time the text is drawn.
        PropDlg = new DialogAtext(fb, xdPanel, "Action text Property",myModel,xdPanel.Pare.NowLang);
        PropDlg.width = 100;                    //表示オブジェクトの幅
        PropDlg.height = 100;                   //表示オブジェクトの高さ
        y = 100;
        x = 100;
        value = 0;
        this.myModel = myModel;
        fParent = fb;
        dPanel = xdPanel;
        floatCtl = new FloatCtl(this.myModel);
        this.item_model = item_model;
        this.item_model_str = this.getClass().getName();
    }
    //////////////////////////////////////////////////
    public void myPaintMain(Graphics g) {
	    String str;
        int	value_disp;
        // value is scaled down by value_base for display, e.g. 1234 with the default 100 gives 12;
        // value_base must not be 0.
        value_disp = value / value_base;
        //書式指定のときは値に置き換え、それ以外はテキストをそのまま表示
        str = PropDlg.getCurText(value, value_base, g);
        if(str.equals("%d")) {
            str = String.valueOf(value_disp);
        } else if(str.equals("%ld")) {
            // Adding the three byte masks keeps the low 24 bits, e.g. value_disp 0x01234567 gives
            // 0x234567 = 2311527, and -1 gives 16777215.
            str = String.valueOf((long) ((value_disp & 255) + (value_disp & 65280) + (value_disp & 16711680)));
        } else if(str.equals("%x")) {
            str = Integer.toHexString(value_disp).toLowerCase();
        } else if(str.equals("%X")) {
            str = Integer.toHexString(value_disp).toUpperCase();
        } else if(str.equals("%f")) {
            // With a tag selected, the raw value goes through floatCtl; without one, this falls
            // back to the scaled integer.
            if(PropDlg.selChanel.SelTagID > 0) {
                str = PropDlg.floatCtl.FloatInt2Str(value);
            } else {
                str = String.valueOf(value_disp);
            }
        }
        g.setFont(PropDlg.MsgFont);
        FontMetrics fm = g.getFontMetrics(PropDlg.MsgFont);
        // The measured size becomes the item's size, so GetWidth and GetHeight report the last
        // drawn text.
        PropDlg.height = fm.getHeight();
        PropDlg.width = fm.stringWidth(str);
        // drawString takes the baseline, so adding the font height places the text below y.
        g.drawString(str, x, y + PropDlg.height);
    }
    //////////////////////////////////////////////////
    public void myPaint(Graphics g) {
        Color ogc = g.getColor();
        Font fnt = g.getFont();
        //ダイアログを出したときは再描画しない。
        int TempDialogActive = PropDlg.DialogActive;
        //アクションテキスト用
        if((TempDialogActive == 0) && (PropDlg.DialogActiveEver == 1)) {
            // If the main dialog is inactive but has been active before, any of the first ten
            // text-condition windows being active also counts as active.
            for(int ii = 0 ; ii < 10 ; ii++) {
                if(PropDlg.TextCtls[ii].DialogActive == 1) {
                    TempDialogActive = PropDlg.TextCtls[ii].DialogActive;
                    break;
                }
            }
        }
        // While a dialog is active, only every second paint draws: myPaintCnt goes 0→1 (skip),
        // then 1→2 (draw), and is reduced back to 0. The counter is static in DispBase, so all
        // items share it.
        if(TempDialogActive == 1) {
            myPaintCnt++;
            if((myPaintCnt % 2) == 0) {
                myPaintMain(g);
            }
            myPaintCnt %= 2;
        } else {
            myPaintMain(g);
        }

        // Restores the caller's color and font, which myPaintMain changed.
        g.setColor(ogc);
        g.setFont(fnt);
    }
    //////////////////////////////////////////////////
    public void DestroyItem() {
        // Releases the dialog's own items first, then its native window.
        PropDlg.DestroyItem();
        PropDlg.dispose();
    }
    //////////////////////////////////////////////////
    //ディストラクタ
    public void finalize() throws Throwable{ 
	    super.finalize();     
	}
    ////////////////////////////////////////////////////////////
    public int mkParaSet(int xx,int yy,int Group,int Terminal,int Slot,int ChNo) {
        x = xx;
        y = yy;
        // Every text condition starts with the parent frame's foreground color.
        for(int ii = 0 ; ii < PropDlg.MaxTextCtl ; ii++) {
            PropDlg.TextCtls[ii].FrColor = fParent.getForeground();
        }

        PropDlg.selChanel.GroupID = Group;
        PropDlg.selChanel.TerminalID = Terminal;
        PropDlg.selChanel.SlotID = Slot;
        PropDlg.selChanel.ChNoID = ChNo;
        PropDlg.MsgFont = fParent.getFont();
        // Runs last so the controls show the IDs and font just set; the method always returns 0.
        PropDlg.setValue2F();
        return(0);
    }
    ////////////////////////////////////////////////////////////
    public void updParaSet(String name, int sparam) {
        // Unknown names are ignored. Width, height and font size take effect only when positive,
        // and tag only when non-negative; _inout is copied as given.
        if(name.equals("_x")) {
            x = sparam;
        } else if(name.equals("_y")) {
            y = sparam;
        } else if(name.equals("_width")) {
            if(sparam > 0) PropDlg.width = sparam;
        } else if(name.equals("_height")) {
            if(sparam > 0) PropDlg.height = sparam;
        } else if(name.equals("_tag")) {
            if(sparam >= 0) {
                PropDlg.selChanel.SelTagID = sparam;
            }
        } else if(name.equals("_inout")) {
            PropDlg.selChanel.InOutID = sparam;
        } else if(name.equals("_fontsize")) {
            if(sparam > 0) {
                PropDlg.MsgFont = new Font(PropDlg.MsgFont.getName(), PropDlg.MsgFont.getStyle(), sparam);
            }
        }
    }
    ////////////////////////////////////////////////////////////
    public void updLimitDispAtext(int i, String txt, int color, int cmp, int limit, int bit) {
        // i must be a valid TextCtls index, color is a packed RGB int and cmp is an index into the
        // Condition list. A negative bit leaves selBit unchanged.
        PropDlg.TextCtls[i].Atext.setText(txt);
        PropDlg.TextCtls[i].Limit.setText(floatCtl.FloatInt2Str(limit));
        PropDlg.TextCtls[i].Condition.select(cmp);
        PropDlg.TextCtls[i].FrColor = new Color(color);
        if(bit >= 0) {
            PropDlg.TextCtls[i].selBit = bit;
        }
    }
    //ファイルに保存する文字列を生成
    ////////////////////////////////////////////////////////////
    public String saveParaSet(int itemNo) {
        // Every key is prefixed by itemNo and every pair ends in a comma, e.g. item 3 at x 10
        // starts with "3=atext,3_x=10,".
        String myString = "";
        myString += itemNo + "=atext,";
        myString += itemNo + "_x=" + x + ",";
        myString += itemNo + "_y=" + y + ",";
        myString += itemNo + "_group=" + PropDlg.selChanel.GroupID + ",";
        myString += itemNo + "_term=" + PropDlg.selChanel.TerminalID + ",";
        myString += itemNo + "_slot=" + PropDlg.selChanel.SlotID + ",";
        myString += itemNo + "_chno=" + PropDlg.selChanel.ChNoID + ",";
        myString += itemNo + "_tag=" + PropDlg.selChanel.SelTagID + ",";
        myString += itemNo + "_inout=" + PropDlg.selChanel.InOutID + ",";
        String str;
        int limit, cmp;
        for(int ii = 0 ; ii < 10 ; ii++) {
            str = PropDlg.TextCtls[ii].Atext.getText();
            str = dPanel.Pare.Str2Hex(str);
            // The limit text is parsed with 0 as the default and then reformatted, so the saved
            // form is normalised.
            limit = PropDlg.floatCtl.Str2FloatInt(PropDlg.TextCtls[ii].Limit.getText(), 0);
            cmp = PropDlg.TextCtls[ii].Condition.getSelectedIndex();

            // Only conditions with a non-empty message are saved. The color is hex without zero
            // padding (blue becomes "FF"), and _bit is written only when selBit differs from 8.
            if(str.length() > 0) {
                myString += itemNo + "_" + ii + "_msg=" + str + ",";
                myString += itemNo + "_" + ii + "_fgcolor=" + Integer.toHexString(PropDlg.TextCtls[ii].FrColor.getRGB() & 0xffffff).toUpperCase() + ",";
                myString += itemNo + "_" + ii + "_limit=" + PropDlg.floatCtl.FloatInt2Str(limit) + ",";
                myString += itemNo + "_" + ii + "_act=" + cmp + ",";
                if(PropDlg.TextCtls[ii].selBit != 8) {
                    myString += itemNo + "_" + ii + "_bit=" + PropDlg.TextCtls[ii].selBit + ",";
                }
            }
        }
        myString += itemNo + "_fontsize=" + PropDlg.MsgFont.getSize() + ",";
        return(myString);
    }
    //////////////////////////////////////////////////
    public int GetWidth() {
        return(PropDlg.width);
    }
    //////////////////////////////////////////////////
    public int GetHeight() {
        return(PropDlg.height);
    }
    //////////////////////////////////////////////////
    public void setValue2F_Show() {
        PropDlg.setValue2F();
        PropDlg.setVisible(true);
    }
    //////////////////////////////////////////////////
    public void setGrpUnitEtc() {
        // Copies the dialog's channel selection into the DispBase fields.
        GroupID	= PropDlg.selChanel.GroupID;
        TerminalID = PropDlg.selChanel.TerminalID;
        SlotID = PropDlg.selChanel.SlotID;
        ChNoID = PropDlg.selChanel.ChNoID;
        SelTagID = PropDlg.selChanel.SelTagID;
        InOutID = PropDlg.selChanel.InOutID;
        return;
    }

}
