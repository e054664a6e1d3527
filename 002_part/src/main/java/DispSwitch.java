/*
 * Draws and drives an on/off switch item on a DrawPanel whose size, colours, font and channel
 * selection live in a DialogSwitch. myPaint derives flagValue from one bit (selBit) of value and
 * hands it to putSwitch, which draws a bevelled push button for channels with InOutID 1 and a
 * round lamp otherwise, both labelled ON or OFF. clickPosi toggles that bit in the selected device
 * output word or tag and reports the change back through the panel's parent. mkParaSet seeds a new
 * item, updParaSet restores it key by key while loading, and saveParaSet writes the same settings
 * as comma-terminated key=value pairs prefixed with the item number.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispSwitch extends DispBase
{
	/**
	 * Panel whose parent object (Pare) holds the device data, tag values and change callbacks that
	 * clickPosi reads and writes.
	 */
	public DrawPanel dPanel;
	DialogSwitch	PropDlg;		// 設定データ
    /**
     * Recomputed from value on every myPaint call, so the constructor's true only holds until the
     * first paint.
     */
    public    boolean    flagValue;   // false -> OFF , true -> ON

	public DispSwitch(int item_model, Frame fParent, DrawPanel dPanel, int myModel ) {
		PropDlg = new DialogSwitch(fParent, dPanel, "Switch Property", myModel, dPanel.Pare.NowLang );
		this.dPanel = dPanel;
		PropDlg.width = 70;
		PropDlg.height = 70;
		y = 100; x = 100;
		value = 0;		// 0--> OFF
        flagValue = true;
		this.myModel = myModel;
		this.fParent = fParent;
		floatCtl     = new FloatCtl(this.myModel);
		this.item_model = item_model;
        item_model_str  = getClass().getName();
		value_base  = 1;
	}


	// スイッチの描画
	protected void putSwitch(Graphics g, Color frColor, Color bkColor) {

		int wid = PropDlg.width;
		int wid10 = PropDlg.width/10;
		int lowHei = PropDlg.height;
		int edge = 10;		// 枠の幅


		// 枠の４辺（台形）の頂点
        int[][] xp = new int[5][4];
        int[][] yp = new int[5][4];
        int vertex = 4;
        // Rows 0 to 3 are the top, left, right and bottom bevel trapezoids; each runs from an
        // outer edge of the item in to the inner square inset by edge pixels.
        xp[0][0] = x;           yp[0][0] = y;
        xp[0][1] = x+edge;      yp[0][1] = y+edge;
        xp[0][2] = x+wid-edge;  yp[0][2] = y+edge;
        xp[0][3] = x+wid;       yp[0][3] = y;
        xp[1][0] = x;           yp[1][0] = y;
        xp[1][1] = x;           yp[1][1] = y+lowHei;
        xp[1][2] = x+edge;      yp[1][2] = y+lowHei-edge;
        xp[1][3] = x+edge;      yp[1][3] = y+edge;

        
        xp[2][0] = x+wid;      yp[2][0] = y+lowHei;
        xp[2][1] = x+wid;      yp[2][1] = y;
        xp[2][2] = x+wid-edge; yp[2][2] = y+edge;
        xp[2][3] = x+wid-edge; yp[2][3] = y+lowHei-edge;

        xp[3][0] = x;          yp[3][0] = y+lowHei;
        xp[3][1] = x+wid;      yp[3][1] = y+lowHei;
        xp[3][2] = x+wid-edge; yp[3][2] = y+lowHei-edge;
        xp[3][3] = x+edge;     yp[3][3] = y+lowHei-edge;


	    Font fon = g.getFont();
	    FontMetrics fmet = g.getFontMetrics( PropDlg.MsgFont );
	    String txt;

		g.setColor(frColor);
        int rr, gg, bb;

        // Output channels (InOutID 1) are drawn as a bevelled button: bevel row i gets (i+1)/4 of
        // the background when ON and (4-i)/4 when OFF, so the light and dark sides swap. With the
        // default red background, ON gives red components 63, 127, 191 and 255 for top, left,
        // right and bottom.
        if( PropDlg.selChanel.InOutID == 1 ){
            for(int i=0; i<4; i++){
                if(flagValue){
                    rr = (bkColor.getRed()*(i+1))/4;
                    gg = (bkColor.getGreen()*(i+1))/4;
                    bb = (bkColor.getBlue()*(i+1))/4;
                }else{
                    rr = (bkColor.getRed()*(4-i))/4;
                    gg = (bkColor.getGreen()*(4-i))/4;
                    bb = (bkColor.getBlue()*(4-i))/4;
                }
                
                g.setColor( new Color( rr, gg, bb) );
                g.fillPolygon(xp[i],yp[i],vertex);
            }
                  

            // The inner face is 4/5 of the background when OFF and 2/5 when ON, e.g. red 204 or
            // 102 for a pure red background.
            if(!flagValue){
                rr = (bkColor.getRed()*4)/5;
                gg = (bkColor.getGreen()*4)/5;
                bb = (bkColor.getBlue()*4)/5;
            }else{
                rr = (bkColor.getRed()*2)/5;
                gg = (bkColor.getGreen()*2)/5;
                bb = (bkColor.getBlue()*2)/5;
            }

            g.setColor( new Color( rr, gg, bb) );
            g.fillRect(x+ edge, y+ edge, wid - 2*edge, lowHei- 2*edge);
        }else{

            // Any other InOutID is drawn as a round lamp: the half ellipse from 45 to 225 degrees
            // (upper left) gets the full background colour and the other half gets 1/4 of it,
            // forming a shaded rim.
            int sw = 0;
            int red, green, blue;
                
            for(int j=0; j<2; j++){
                int[] d = new int[2];
                d[0] = 4;
                d[1] = 1;

    			red = (bkColor.getRed()*(d[j]))/4;
    			green = (bkColor.getGreen()*(d[j]))/4;
    			blue = (bkColor.getBlue()*(d[j]))/4;
    			g.setColor( new Color( red, green, blue) );
                g.fillArc(x , y, wid, lowHei, 45+(180)*j , 180);
            }
            
            // The inner ellipse is inset by a tenth of the width and height on each side and
            // shaded 3/4 of the background when ON, 2/4 when OFF.
            int wid10_2 = PropDlg.width/10;
            int lowHei10_2 = PropDlg.height/10;

            //塗りつぶし
            red = bkColor.getRed();
            green = bkColor.getGreen();
            blue = bkColor.getBlue();
            if( flagValue ){
                sw = 3;
            }else{
                sw = 2;
            }

            red = (bkColor.getRed()*sw)/4;
            green = (bkColor.getGreen()*sw)/4;
            blue = (bkColor.getBlue()*sw)/4;

            g.setColor( new Color( red, green, blue) );
            g.fillArc(x + wid10_2, y + lowHei10_2, wid - 2*wid10_2, lowHei - 2*lowHei10_2,
                      0, 360 );

        }

		if( flagValue ){
			txt="ON";
		} else {
			txt="OFF";
		}

		g.setFont(PropDlg.MsgFont);
		g.setColor(frColor);
		// The label is centred horizontally using the MsgFont metrics; its baseline sits on the
		// vertical middle, so the text itself lies just above centre.
		g.drawString(txt,
		             x + wid/2 - fmet.stringWidth(txt)/2 ,
		             y + lowHei/2  );

		g.setFont(fon);
	}

	public void myPaint(Graphics g) {

		Color	drColor = g.getColor();
		Font	drFont  = g.getFont();

		// Shifting 1 left selBit times builds the mask; selBit 3 gives 8.
		int bit = 1;
		for(int i=0;i<PropDlg.selBit;i++)
			bit = bit<<1;

		if( (value & bit) != 0)
			flagValue = true;		// ON
		else
			flagValue = false;

		// While the property dialog is open the switch blinks: myPaintCnt alternates between 1 and
		// 0, so only every second paint draws it, and the modulo keeps the counter from growing.
		if( PropDlg.DialogActive == 1 ){
			myPaintCnt++;
			if( myPaintCnt%2 == 0 ){
				putSwitch( g, PropDlg.FrColor, PropDlg.BkColor );
			}
			myPaintCnt = myPaintCnt % 2;
		} else {
			putSwitch( g, PropDlg.FrColor, PropDlg.BkColor );
		}

		g.setColor(drColor);
		g.setFont(drFont);
	}

	// マウスクリック対応
	public void clickPosi(int xx , int yy) {
		// The click coordinates are not used; any click on the item toggles the selected bit.
		int bit = 1;

		int gr = PropDlg.selChanel.GroupID;
		int tr = PropDlg.selChanel.TerminalID;
		int sl = PropDlg.selChanel.SlotID;
		int ch = PropDlg.selChanel.ChNoID;

		// For any channel whose InOutID is not 1 the click returns here and leaves the data
		// unchanged.
		if( PropDlg.selChanel.InOutID != 1){
			return;
		}

		for(int i=0;i<PropDlg.selBit;i++)
			bit = bit<<1;

		// SelTagID 0 selects the device word alldev[gr][tr][sl].outdata[ch]; any other value
		// selects TagValue[SelTagID-1], truncated to an int.
		if( PropDlg.selChanel.SelTagID == 0 ){
			value = dPanel.Pare.alldev[gr][tr][sl].outdata[ch];
		}else{
			value = (int)dPanel.Pare.TagValue[PropDlg.selChanel.SelTagID-1];
		}

		// Example: value 5 (binary 101) with selBit 1 gives bit 2, which is clear, so value
		// becomes 7; a second click returns it to 5.
		if( (value & bit) != 0){
			value = value &  ~bit;	// ビットクリア
		}
		else{
			value = value | bit;			// ビットセット
		}

		// The toggled word goes back to the place it was read from, then changeCh or setTagValue
		// is called so the rest of the program sees it; a tag is passed as a float string such as
		// 7.0.
		if( PropDlg.selChanel.SelTagID == 0 ){
			dPanel.Pare.alldev[gr][tr][sl].outdata[ch] = value;
			dPanel.Pare.changeCh(gr,tr,sl,ch,value);  // データ変化を通知
		}else{
			dPanel.Pare.TagValue[PropDlg.selChanel.SelTagID-1] = value;
			Float ff = new Float(value);
			dPanel.Pare.setTagValue( (PropDlg.selChanel.SelTagID-1) ,ff.toString() );
		}
		
	}

	public void DestroyItem(){
		PropDlg.dispose();
	}

	// パラメータ設定に必要なもの(x,y,グループ,chNo) パネルより
	public int mkParaSet(int xx , int yy, int gr, int tr, int sl, int ch ) {

		// Seeds a newly placed item: red background, foreground and font from the parent frame,
		// and the group, terminal, slot and channel passed in by the panel; the result is always
		// 0.
		x = xx;
		y = yy;
		PropDlg.BkColor = Color.red;
		PropDlg.FrColor = fParent.getForeground();
		PropDlg.selChanel.GroupID = gr;
		PropDlg.selChanel.TerminalID = tr;
		PropDlg.selChanel.SlotID = sl;
		
		PropDlg.selChanel.ChNoID  = ch;
		PropDlg.MsgFont  = fParent.getFont();
		PropDlg.setValue2F();
		return 0;
	}

	// 追加時にパラメータを随時更新（ロード中に使用する）
	public void updParaSet(String item,int value) {

		// Keys match the suffixes written by saveParaSet. Sizes and font sizes of zero or less and
		// negative colours or tags are ignored so the current values stay, while _inout and _bit
		// are taken as given.
		if( item.equals("_x") ) {
			x = value;
		}else if( item.equals("_y") ) {
			y = value;
		}else if( item.equals("_width") ) {
			if( value > 0 )
				PropDlg.width = value;
		}else if( item.equals("_height") ) {
			if( value > 0 ) 
				PropDlg.height = value;
		}else if( item.equals("_fontsize") ) {
			if( value > 0 )
				PropDlg.MsgFont = new Font(PropDlg.MsgFont.getName(),PropDlg.MsgFont.getStyle(),value);
		}else if( item.equals("_fgcolor") ) {
			if( value >= 0 )
				PropDlg.FrColor = new Color(value);
		}else if( item.equals("_bgcolor") ) {
			if( value >= 0 )
				PropDlg.BkColor = new Color(value);
		}else if( item.equals("_tag") ) {
			if( value >= 0 )
				PropDlg.selChanel.SelTagID = value;
		}else if( item.equals("_inout") ) {
			PropDlg.selChanel.InOutID = value;
		}else if( item.equals("_bit") ) {
			PropDlg.selBit = value;
		}
	}

	// 保存可能な形にパラメータを整形
    public String saveParaSet(int idno) {
        // Example for item 3 at (100,100): the string starts 3=switch,3_x=100,3_y=100, and every
        // pair ends with a comma.
        String dst="";
        dst += "" + idno + "=" + "switch" + ",";
        dst += "" + idno + "_x=" + x + ",";
        dst += "" + idno + "_y=" + y + ",";
        dst += "" + idno + "_group=" + PropDlg.selChanel.GroupID + ",";
        dst += "" + idno + "_term=" + PropDlg.selChanel.TerminalID + ",";
        dst += "" + idno + "_slot=" + PropDlg.selChanel.SlotID + ",";
        dst += "" + idno + "_chno=" + PropDlg.selChanel.ChNoID + ",";
        dst += "" + idno + "_bit=" + PropDlg.selBit + ",";
        dst += "" + idno + "_tag=" + PropDlg.selChanel.SelTagID + ",";
        dst += "" + idno + "_inout=" + PropDlg.selChanel.InOutID + ",";
        dst += "" + idno + "_width=" + PropDlg.width + ",";
        dst += "" + idno + "_height=" + PropDlg.height + ",";
        dst += "" + idno + "_fontsize=" + PropDlg.MsgFont.getSize() + ",";
        // Colours are saved as uppercase hex of the low 24 RGB bits without zero padding, so red
        // is FF0000 and pure blue is just FF.
        dst += "" + idno + "_fgcolor=" 
        	+ Integer.toHexString(PropDlg.FrColor.getRGB()&0xFFFFFF).toUpperCase()+ ",";
        dst += "" + idno + "_bgcolor=" 
        	+ Integer.toHexString(PropDlg.BkColor.getRGB()&0xFFFFFF).toUpperCase()+ ",";

        return dst;
    }

	public int GetWidth() { return   PropDlg.width; };
	public int GetHeight(){ return   PropDlg.height;};

	public void setValue2F_Show(){
		PropDlg.setValue2F();
		PropDlg.setVisible(true);
	}

	/**
	 * Copies the dialog's channel selection into the fields inherited from DispBase so they match
	 * what the dialog holds.
	 */
	public void setGrpUnitEtc(){
		GroupID     = PropDlg.selChanel.GroupID;
		TerminalID  = PropDlg.selChanel.TerminalID;
		SlotID      = PropDlg.selChanel.SlotID;
		ChNoID      = PropDlg.selChanel.ChNoID;
		SelTagID    = PropDlg.selChanel.SelTagID;
		InOutID     = PropDlg.selChanel.InOutID;
	}


}
