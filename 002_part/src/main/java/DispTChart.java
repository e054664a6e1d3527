/*
 * Draws a timing chart of up to eight bit signals, each taken from one bit of a channel value and
 * kept as the last 100 samples. setValue copies the current value array into a shared ring buffer,
 * myValueStack, at myValueStackPosi, once per distinct time stamp. myPaint calls putTChartM, which
 * draws background, grid and time labels and counts the checked lines into selcnt, then putTChart,
 * which uses that count to split the height into equal lanes and traces each checked line through
 * the ring from oldest to newest. The dialog keeps per-line settings in LineCtl, which mkParaSet,
 * updParaSet, updLineDispTChart and saveParaSet create, load and save.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispTChart extends DispBase
{
	DialogTChart	PropDlg;		// 設定データ
    protected int bval=-1;
    /**
     * One current value per line, indexed 0 to 7 like LineCtl; setValue samples these into
     * myValueStack.
     */
    public int[]    value;
    
    /**
     * Eight rows of 100 samples sharing one write position, so column k of every row holds the
     * same sampling instant.
     */
    int[][]     myValueStack;          //  線毎の過去の値
    int         myValueStackPosi;      //  次に値を格納する位置（循環的）
    long    BeforeSetTime=0;    //   前回の値設定時刻
    										       //   時刻が前回と同じなら、動かさない
    int     selcnt;                                //   選択されているライン数     

	public DispTChart(int item_model, Frame fParent, DrawPanel dPanel, int myModel ) {
		PropDlg      = new DialogTChart(fParent, dPanel, "Timing Chart Property",myModel, dPanel.Pare.NowLang );
		PropDlg.min = 0;
		PropDlg.max = 100;
		PropDlg.width = 100;
		PropDlg.height = 100;
		y = 100; x = 100;
		myValueStackPosi = 0;
		value =  new int[8];
		myValueStack=new int[8][100];
       	for(int i=0;i< 8 ;i++){
       		value[i]  = 0;

		}

       	for(int i=0;i< 8 ;i++){
       		for(int j=0;j<100;j++){
       			myValueStack[i][j]   =  0; 
       		}
       	}

		this.myModel = myModel;
		this.fParent = fParent;
		floatCtl     = new	FloatCtl(this.myModel);
		this.item_model = item_model;
        item_model_str  = getClass().getName();
	}

	protected void putTChartM(Graphics g, Color frColor, Color bkColor) {

		int wid = PropDlg.width;
		int	low = PropDlg.height;
		int yinterval = low/8;		//  dinputの場合 ０と１
		int xinterval = wid/10;
        int  max = 100;
        
	    FontMetrics fmet = g.getFontMetrics( PropDlg.MsgFont );

	    // NoFillFlg 1 leaves the background unpainted so whatever lies underneath shows through.
	    if(PropDlg.NoFillFlg != 1){
		    g.setColor(bkColor);
			g.fillRect( x , y , wid, low );
	    }

		g.setColor(frColor);

		//縦軸
		g.drawLine( x, y, x, y + low );
		//横軸
		g.drawLine(x, y + low, x + wid, y + low);

        g.setFont(PropDlg.MsgFont);

        //   データライン数をカウント
        selcnt = 0;
        // selcnt is kept in a field because putTChart reads it for the lane layout, so putTChartM
        // must run before putTChart in each paint.
        for(int i=0;i<8;i++){
            if(PropDlg.LineCtl[i].myChk.getState()){
                selcnt++;
            }
        }
        //   ０除算を避ける
        if(selcnt == 0){
            selcnt = 1;
        }

        //  　横軸の薄い線を引く。yinetrvalで表示（矩型波の表示だから）
        yinterval = low / selcnt;
		// Dotted lines mark the top of each lane: ioff flips every 3 pixels, so a 3-pixel dash is
		// drawn at i = 3, 9, 15 and so on. With height 100 and 3 lines, yinterval is 33 and the
		// marks sit 33, 66 and 99 pixels above the bottom axis.
		for (int j = 0; j < selcnt; j++) {
			int ioff = 0;
			for (int i = 0; i < PropDlg.width; i += 3) {
				if (ioff == 1) {
					g.drawLine(x + i, y + low - (yinterval  * (j+1)), x + i + 3,
							y + low - (yinterval * (j+1)));
					ioff = 0;
					
				} else
					ioff = 1;
			}

		}
        // Ten dotted vertical lines split the width into tenths; with width 100 they fall at x
        // offsets 10 to 100.
        for(int j=0;j<10;j++){

            int ioff = 0;
            for(int i=0; i<PropDlg.height; i+=3){
                if(ioff == 1){
                    g.drawLine(x+(j+1)*xinterval, y + i , x+(j+1)*xinterval, y + i + 3 );
                    ioff = 0;
                }else
                    ioff = 1;
            }           

            if(PropDlg.NoScaleFlg != 1){
                // Labels step by 10 from -90 at the first grid line to 0 at the right edge: j 0
                // gives (100-1000)/10 = -90 and j 9 gives 0.
                String txt = String.valueOf((max*(j+1)-1000)/10);
                int lenx = fmet.stringWidth(txt);
                g.drawString(txt,
                     x + lenx*0 + xinterval*(j+1) - lenx/2,
                     y + low + fmet.getHeight());
            }
        }
	}

	protected void putTChart(Graphics g, Color frColor, Color bkColor) {

		int wid = PropDlg.width;
		int	low = PropDlg.height;
		int valuePosition;   //valueを代入する一時使用変数
        int low10;
        int myValueStackPosisub;

        // Reading starts at myValueStackPosi, the slot setValue overwrites next and so the oldest
        // sample. Each checked line advances this copy exactly 100 times with wrap, bringing it
        // back to the start for the next line.
        myValueStackPosisub = myValueStackPosi;

        // lineno counts checked lines only, so lanes are packed from the bottom with no gap for
        // unchecked lines.
        int lineno=0;
        for(int i=0;i<8;i++){               // 終端まで
            int prevX = 0;
            int prevY = low*lineno/selcnt;
            if(PropDlg.LineCtl[i].myChk.getState()){
				g.setColor(PropDlg.LineCtl[i].LineColor);
                for(int w=0;w<100;w++){
                	int mask=1;
                	// x grows by wid/100 per sample; with width 100 the samples land on x offsets
                	// 1 to 100.
                	int curX = (w+1)*wid*10/1000;
                	int curY;
                	valuePosition = myValueStack[i][myValueStackPosisub];
                	low10 = low*10*(valuePosition-PropDlg.min)/((PropDlg.max-PropDlg.min)*10);

                	// mask is 1 shifted selBit times; selBit 2 gives 4.
                	for(int t=0;t<PropDlg.LineCtl[i].selBit;t++)
                		mask=mask<<1;

                	// ビットがONなら、ラインの高さの８割まで上げる
                	if( (valuePosition & mask) != 0){
                		// Heights are measured up from the bottom axis. Example: height 100, 2
                		// lines, lane 1 has its low level at 100*1/2 = 50 and its high level at 50
                		// + 8*100/2/10 = 90.
                		curY = low*lineno/selcnt + 8*low/selcnt/10;
                	}else{
                		curY = low*lineno/selcnt;
                	}

                	// The first sample only sets the starting point; each later one is joined to
                	// the previous point, so a level change shows as a slanted step one sample
                	// wide.
                	if(w != 0){
                		g.drawLine(x+prevX, y + low - prevY,
                		           x+curX, y + low - curY);
                	}
                	prevX = curX;
                	prevY = curY;

 					if(++myValueStackPosisub>=100)
                        myValueStackPosisub = 0;
                }
                lineno++;
            }
        }
        
	}

    public void setValue(long valueTime) {
        // Calls repeating the last time stamp are ignored, so at most one sample is stored per
        // distinct valueTime.
        if(valueTime == BeforeSetTime)
            return;
        
        for(int i=0;i<8;i++){
            myValueStack[i][myValueStackPosi] = 
                                     value[i];
        }
        
        // Wraps at 100 so the newest sample overwrites the oldest.
        if(++myValueStackPosi >= 100)
            myValueStackPosi = 0;
        
        BeforeSetTime = valueTime;
    }

	public void myPaint(Graphics g) {

		Color	drColor = g.getColor();
		Font	drFont  = g.getFont();

		int selec=0;
		if(PropDlg.DialogActive == 0 && PropDlg.DialogActiveEver == 1){
			for(int j=0;j<8;j++){
				selec = PropDlg.LineCtl[j].DialogActive;
				if(selec == 1){
					break;
				}
			}
		}else{
			selec = PropDlg.DialogActive;
		}

		// ダイアログがアクティブな時は点滅処理を行う
		if( selec  == 1 ){
			// myPaintCnt alternates between 1 and 0, so the chart is drawn only on every second
			// paint while blinking.
			myPaintCnt++;
			if( myPaintCnt%2 == 0 ){
                putTChartM( g, PropDlg.FrColor, PropDlg.BkColor );
                putTChart(  g, PropDlg.FrColor, PropDlg.BkColor );
			}
			myPaintCnt = myPaintCnt % 2;
		} else {
            putTChartM( g, PropDlg.FrColor, PropDlg.BkColor );
            putTChart(  g, PropDlg.FrColor, PropDlg.BkColor );
		}

		g.setColor(drColor);
		g.setFont(drFont);
	}

	public void DestroyItem(){
		PropDlg.DestroyItem();
		PropDlg.dispose();
	}

	// パラメータ設定に必要なもの(x,y,グループ,chNo) パネルより
	public int mkParaSet(int xx , int yy, int gr, int tr, int sl, int ch ) {

		x = xx;
		y = yy;
		PropDlg.BkColor = fParent.getBackground();
		PropDlg.FrColor = fParent.getForeground();
		for(int i=0;i<8;i++){
			PropDlg.LineCtl[i].selChanel.GroupID = gr;
		}

		PropDlg.LineCtl[0].selChanel.TerminalID = tr;
		PropDlg.LineCtl[0].selChanel.SlotID = sl;
		PropDlg.LineCtl[0].selChanel.ChNoID  = ch;
		PropDlg.LineCtl[0].LineColor  = fParent.getForeground();

		PropDlg.LineCtl[0].myChk.setState(true);
		PropDlg.LineCtl[0].setValue2F();
		PropDlg.MsgFont  = fParent.getFont();
		PropDlg.setValue2F();
		return 0;
	}

	// 追加時にパラメータを随時更新（ロード中に使用する）
	public void updParaSet(String item,int value) {
		if( item.equals("_x") ) {
			x = value;
		}else if( item.equals("_y") ) {
			y = value;
		}else if( item.equals("_width") ) {
			if( value > 0 ) PropDlg.width = value;
		}else if( item.equals("_height") ) {
			if( value > 0 ) PropDlg.height = value;
		}else if( item.equals("_fontsize") ) {
			if( value > 0 ) 
				PropDlg.MsgFont = new Font(PropDlg.MsgFont.getName(),PropDlg.MsgFont.getStyle(),value);
		}else if( item.equals("_fgcolor") ) {
			if( value >= 0 ){
				PropDlg.FrColor = new Color(value);
				PropDlg.LineCtl[0].LineColor = new Color(value);
			}
		}else if( item.equals("_bgcolor") ) {
			if( value >= 0 ) PropDlg.BkColor = new Color(value);
		}
		else if( item.equals("_noscale") ) {
             if( value >= 0 )
                  PropDlg.NoScaleFlg = value;
		}
		else if( item.equals("_nofill") ) {
			if( value >= 0 )
				PropDlg.NoFillFlg = value;
		}
	}

	/**
	 * Loads one line's full settings and checks its box; lineNo must be a valid LineCtl index (0
	 * to 7 as used elsewhere) and color is a packed RGB int.
	 */
	public void updLineDispTChart(   int lineNo, int tag,  int inout,
									int GroupID, int TerminalID, int SlotID, int Chno,
									int color, int selBit){
		PropDlg.LineCtl[lineNo].selChanel.SelTagID=tag;
		PropDlg.LineCtl[lineNo].selChanel.InOutID=inout;
		PropDlg.LineCtl[lineNo].selChanel.GroupID=GroupID;
		PropDlg.LineCtl[lineNo].selChanel.TerminalID=TerminalID;
		PropDlg.LineCtl[lineNo].selChanel.SlotID=SlotID;
		PropDlg.LineCtl[lineNo].selChanel.ChNoID=Chno;
		PropDlg.LineCtl[lineNo].selBit=selBit;
		PropDlg.LineCtl[lineNo].LineColor=new Color(color);
		PropDlg.LineCtl[lineNo].myChk.setState(true);
		PropDlg.LineCtl[lineNo].setValue2F();
	}

	// 保存可能な形にパラメータを整形
    public String saveParaSet(int idno) {
        String dst="";
        dst += "" + idno + "=" + "tchart" + ",";
        dst += "" + idno + "_x=" + x + ",";
        dst += "" + idno + "_y=" + y + ",";
        dst += "" + idno + "_width=" + PropDlg.width + ",";
        dst += "" + idno + "_height=" + PropDlg.height + ",";
        dst += "" + idno + "_fontsize=" + PropDlg.MsgFont.getSize() + ",";
        // Colours are saved as uppercase hex of the low 24 RGB bits without zero padding, so red
        // is FF0000 and pure blue is FF.
        dst += "" + idno + "_fgcolor=" 
       		+ Integer.toHexString(PropDlg.FrColor.getRGB()&0xFFFFFF).toUpperCase()+ ",";
        dst += "" + idno + "_bgcolor=" 
       		+ Integer.toHexString(PropDlg.BkColor.getRGB()&0xFFFFFF).toUpperCase()+ ",";
        dst += "" + idno + "_noscale=" + PropDlg.NoScaleFlg + ",";
        dst += "" + idno + "_nofill=" + PropDlg.NoFillFlg + ",";

        for(int i=0;i<8;i++){
            if(PropDlg.LineCtl[i].myChk.getState()){
                dst += "" + idno + "_" + i + "_tag=" + PropDlg.LineCtl[i].selChanel.SelTagID + ",";
                dst += "" + idno + "_" + i + "_inout=" + PropDlg.LineCtl[i].selChanel.InOutID + ",";
                dst += "" + idno + "_" + i + "_group=" + PropDlg.LineCtl[i].selChanel.GroupID + ",";
                dst += "" + idno + "_" + i + "_term=" + PropDlg.LineCtl[i].selChanel.TerminalID + ",";
                dst += "" + idno + "_" + i + "_slot=" + PropDlg.LineCtl[i].selChanel.SlotID + ",";
                dst += "" + idno + "_" + i + "_chno=" + PropDlg.LineCtl[i].selChanel.ChNoID + ",";
                dst += "" + idno + "_" + i + "_bit=" + PropDlg.LineCtl[i].selBit + ",";
                dst += "" + idno + "_" + i + "_linecolor="
                	+ Integer.toHexString(PropDlg.LineCtl[i].LineColor.getRGB()&0xFFFFFF).toUpperCase()+ ",";
            }
        }

        return dst;
    }

	public int GetWidth() { return   PropDlg.width; };
	public int GetHeight(){ return   PropDlg.height;};

	public void setValue2F_Show(){
		PropDlg.setValue2F();
		PropDlg.setVisible(true);
	}
	/**
	 * Copies line i's channel selection into the inherited fields; i must be a valid LineCtl
	 * index.
	 */
	public void setGrpUnitEtc(int i){
		GroupID     = PropDlg.LineCtl[i].selChanel.GroupID;
		TerminalID  = PropDlg.LineCtl[i].selChanel.TerminalID;
		SlotID      = PropDlg.LineCtl[i].selChanel.SlotID;
		ChNoID      = PropDlg.LineCtl[i].selChanel.ChNoID;
		SelTagID    = PropDlg.LineCtl[i].selChanel.SelTagID;
		InOutID     = PropDlg.LineCtl[i].selChanel.InOutID;
	}
}
