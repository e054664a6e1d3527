/*
 * Draws a dial gauge item and keeps all of its settings in a DialogMeter property dialog
 * (PropDlg): range, sweep angle, size, colours, limit bands and flags, which every drawing and
 * save method reads. myPaint draws the dial face with putMeterM and then the needle with putMeter.
 * putMeter turns the clamped value into an angle and calls calcMeterM to place the three corners
 * of the needle triangle. updParaSet sets one setting by key name, saveParaSet writes the settings
 * out as comma-separated Pos_key=value pairs, and mkParaSet sets position, colours, font and
 * channel IDs.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

/// 計器表示クラス
class DispMeter extends DispBase{ 
    /**
     * Property dialog that owns every drawing setting; all methods read and write its fields
     * directly, and DestroyItem disposes it.
     */
    DialogMeter PropDlg;
    
    /**
     * Set to the painted value on every myPaint call, including calls that skip drawing; it is -1
     * until the first paint.
     */
    protected int bval = -1;    // 前回値
    /**
     * Float approximation of pi used in every degree-to-radian conversion, so the angles carry its
     * float rounding.
     */
    protected float pai = 3.14159f;// パイ
    
    public DispMeter(int item_model,Frame fParent,DrawPanel dPanel,int myModel) {
        PropDlg = new DialogMeter(fParent,dPanel,"Meter Property",
                                    myModel,dPanel.Pare.NowLang);
        // Defaults: a range of 0 to 10000 with both limits on the range ends, which makes both
        // limit bands zero degrees wide; a 270-degree sweep; and a 150 by 100 box.
        PropDlg.min = 0;
        PropDlg.max = 10000;
        PropDlg.ulimit.limit = PropDlg.max;
        PropDlg.llimit.limit = PropDlg.min;
        PropDlg.rag = 270;
        PropDlg.width = 150;
        PropDlg.height = 100;
        
        y = 100;
        x = 100;
        value = 0;
        this.myModel = myModel;
        this.fParent = fParent;
        floatCtl = new FloatCtl(myModel);   // 少数表示クラス
        this.item_model = item_model; 
    	item_model_str = this.getClass().getName();     // クラス名
    }
    
    // Meter本体表示
    protected void putMeterM(Graphics g,Color frc,Color bkc){
        double r;
        int dr,dr2;
        double r1;
        int rlv1;
        
        FontMetrics fm = g.getFontMetrics(PropDlg.MsgFont);
        int my_width = PropDlg.MsgFont.getSize();
        int offsetx = x + PropDlg.width/2;
        int offsety = y + PropDlg.height/2;
        // Half-width and half-height of the dial ellipse; the int division happens before
        // widening, so an odd width of 151 gives 75.
        double elliw = PropDlg.width/2;
        double ellih = PropDlg.height/2;
        // Label value for the next major tick, starting at min and rising by a tenth of the range
        // on each labelled tick.
        double inc = PropDlg.min;  // 表示増分
        int sl,sx,sy;
        FloatCtl fctl = new FloatCtl(myModel);
        
        //
        // 境界表示(塗りつぶし)
        //
        int elliw60pc = PropDlg.width*10/100;
        int ellih60pc = PropDlg.height*10/100;
        // Angle below the horizontal at which the sweep ends on each side: (270-180)/2 = 45
        // degrees by default, and negative when rag is under 180.
        double ragp = (PropDlg.rag-180)/2.0;
        if( PropDlg.NoFillFlg != 1 ) {
	        g.setColor(bkc);
	        // AWT arcs run counterclockwise from 3 o'clock, so starting at 90 (the top) and
	        // sweeping 45+(rag-90)/2 each way gives a band centred on the top; for rag 270 that is
	        // 135 degrees per side, from 225 to -45. The int division drops half a degree per side
	        // when rag-90 is odd.
	        g.fillArc( x, y, PropDlg.width, PropDlg.height,90,45 + (PropDlg.rag-90)/2 );    // 右半分1
	        g.fillArc( x, y, PropDlg.width, PropDlg.height,90,-45 - (PropDlg.rag-90)/2 );   // 右半分2
	        
	        // The inner ellipse is filled in a darker shade over the outer fill, so only the outer
	        // ring keeps the plain background colour.
	        ColorCtrl ColorCtrl = new ColorCtrl(bkc.getRGB());
	        Color tColor = ColorCtrl.getDarkColor();    // Colorを暗くする
	        
	        g.setColor(tColor);
	        g.fillArc( x+elliw60pc, y+ellih60pc, PropDlg.width-elliw60pc*2, PropDlg.height-ellih60pc*2,90,45 + (PropDlg.rag-90)/2 );    // 内側1
	        g.fillArc( x+elliw60pc, y+ellih60pc, PropDlg.width-elliw60pc*2, PropDlg.height-ellih60pc*2,90,-45 - (PropDlg.rag-90)/2 ); // 内側2
	
	        double brag = PropDlg.rag;                  // 演算精度維持
	        double minmax = PropDlg.max-PropDlg.min;    // 演算精度維持
	        int ulimitLimit = PropDlg.ulimit.limit;     // 上限(整数)
	        Color ulimitCol = new Color(PropDlg.ulimit.bColor.getRGB()); // 上限値色
	        int udiff = ulimitLimit-PropDlg.min;
	        // Value-to-angle mapping for the bands: min sits at 90+rag/2 and max at 90-rag/2,
	        // moving clockwise. With range 0..10000, rag 270 and upper limit 8000, the start is
	        // 90+135-216 = 9 and the extent is -270*2000/10000 = -54, a clockwise slice from 9
	        // down to -45 degrees.
	        double ubeginpoint = 90+brag/2.0-brag*udiff/minmax;
	        if( ubeginpoint >= 360 )
	            ubeginpoint = ubeginpoint-360;
	        g.setColor(ulimitCol);
	        g.fillArc( x, y, PropDlg.width, PropDlg.height, 
	        					(int)ubeginpoint, (int)(-1.0*brag*(minmax-udiff)/minmax) );                     // 上限値以上
	        
	        int llimitLimit = PropDlg.llimit.limit;     // 下限(整数)
	        Color llimitCol = new Color(PropDlg.llimit.bColor.getRGB()); // 下限値色
	        int ldiff = llimitLimit-PropDlg.min;
	        // Same mapping for the lower limit, drawn counterclockwise back to the min end; with
	        // lower limit 2000 the start is 225-54 = 171 and the extent is +54, reaching 225.
	        double dbeginpoint = 90+brag/2.0-brag*ldiff/minmax;
	        if( dbeginpoint >= 360 )
	        	dbeginpoint = dbeginpoint-360;
	        g.setColor(llimitCol);
	        g.fillArc( x, y, PropDlg.width, PropDlg.height, 
	        					(int)dbeginpoint, (int)(1.0*brag*ldiff/minmax) );                             // 下限値以下
        }

        // 境界表示
        g.setColor(frc);
        // Outlines are drawn even when NoFillFlg 1 turns the fills off.
        g.drawArc( x, y, PropDlg.width, PropDlg.height,90,45 + (PropDlg.rag-90)/2 );    // 右半分1
        g.drawArc( x, y, PropDlg.width, PropDlg.height,90,-45 - (PropDlg.rag-90)/2 );   // 右半分2
        
        // 内側の境界表示
        g.drawArc( x+elliw60pc, y+ellih60pc, PropDlg.width-elliw60pc*2, PropDlg.height-ellih60pc*2,90,45 + (PropDlg.rag-90)/2 );    // 内側1
        g.drawArc( x+elliw60pc, y+ellih60pc, PropDlg.width-elliw60pc*2, PropDlg.height-ellih60pc*2,90,-45 - (PropDlg.rag-90)/2 ); // 内側2
        
        
        // 針枠を表示
        dr = (int)(Math.cos(ragp*pai/180.0f)*elliw);
        dr2 = (int)(Math.sin(ragp*pai/180.0f)*ellih);
        g.drawLine(offsetx, offsety, offsetx-dr, offsety+dr2);
        g.drawLine(offsetx, offsety, offsetx+dr, offsety+dr2);  
        
        g.setFont(PropDlg.MsgFont); /*メッセージ用Font変更*/
        // Draws eleven major ticks: r runs from -ragp to 180+ragp, a span equal to rag, in steps
        // of rag/10. The extra rag/20 on the limit keeps the last tick when accumulated rounding
        // overshoots. A point at angle r lies at the centre minus (cos r, sin r) times the radii,
        // so -45 is lower left and 225 is lower right for the default sweep.
        for( r = 0-ragp;r <=  180+ragp+PropDlg.rag/20.0;r=r+(PropDlg.rag/10.0) ){ 

            // 目盛り(離)
            g.drawLine( offsetx-(int)(Math.cos(r*pai/180.0d)*elliw)/2  ,offsety-(int)(Math.sin(r*pai/180.0d)*ellih)/2,	// 始点
                    offsetx-(int)(Math.cos(r*pai/180.0d)*elliw)/5 , offsety-(int)(Math.sin(r*pai/180.0d)*ellih)/5);		// 終点
            // 目盛り(近)
            g.drawLine( offsetx-(int)(Math.cos(r*pai/180.0d)*elliw)  ,offsety-(int)(Math.sin(r*pai/180.0d)*ellih),	// 始点
                    offsetx-(int)(Math.cos(r*pai/180.0d)*elliw*75.0)/100, offsety-(int)(Math.sin(r*pai/180.0d)*ellih*75.0)/100);		// 終点
            // サブ目盛り
            if( elliw > 35 && ellih > 35 ){	// 大きい場合のみ
                // Minor tick roughly halfway to the next major tick; rag/20 is int division,
                // giving 13 for rag 270, and the check stops a minor tick past the last major one.
                r1 = r+PropDlg.rag/20;
                if( r1 <= 180+ragp) {
                    g.drawLine( offsetx-(int)(Math.cos(r1*pai/180.0d)*elliw)  ,offsety-(int)(Math.sin(r1*pai/180.0d)*ellih),	// 始点
                              offsetx-(int)(Math.cos(r1*pai/180.0d)*elliw*90.0)/100, offsety-(int)(Math.sin(r1*pai/180.0d)*ellih*90.0)/100);		// 終点
                }
            }
            // 目盛り数値
            if( PropDlg.NoScaleFlg != 1 ) {
	            // Labels are anchored at 70 percent of the radius and moved down by half the font
	            // height so they sit vertically centred on that point.
	            sx = (int)(Math.cos(r*pai/180.0d)*elliw*7.0)/10;
	            sy = (int)(Math.sin(r*pai/180.0d)*ellih*7.0)/10;
	            
	            String rest = fctl.FloatInt2Str((int)Math.round(inc)); /*少数表示対応*/
	            sl = fm.stringWidth(rest);  // 文字の幅取得
	            int sl2 = fm.getHeight();   // 文字の高さ取得
	            int sl1a = sl/2;            // 文字の幅の半分
	    
	            // Every branch gives the same shift, half the text width to the left, so each
	            // label is centred horizontally on its point.
	            if( r <= -90 )
	                rlv1 = -1*sl1a;
	            else if( r <= 0 )
	                rlv1 = -1*sl1a;
	            else if( r <= 90 )
	                rlv1 = -1*sl1a;
	            else
	                rlv1 = -1*sl1a;
	            g.drawString(rest,offsetx-sx+rlv1,offsety-sy+sl2/2);	// 目盛り数値	
	            // inc advances only on labelled passes, so with range 0..10000 the labels read 0,
	            // 1000, ... 10000.
	            inc=inc+((PropDlg.max-PropDlg.min)/10.0);
            }
        }
    }
    
    /**
     * Places a point at angle ang on the ellipse scaled by 1/dwt and writes its x and y into xy[0]
     * and xy[1]. The angle is measured clockwise on screen from straight down: 0 is bottom, 90
     * left, 180 top, 270 right. All four branches equal the centre plus (-sin ang * w, cos ang *
     * h)/dwt, truncated toward zero; an ang of 360 or more matches no branch and returns the
     * centre.
     */
    protected void calcMeterM(double ang,double dwt,int[] xy){
    	double w,h;
        int cx = x + PropDlg.width/2;
        int cy = y + PropDlg.height/2;
        w = PropDlg.width/2;
        h = PropDlg.height/2;
        int cx0 = cx,cy0 = cy;

	    // 針位置計算
	    if( ang < 90 ){
	        cx0 = cx-(int)(Math.sin( pai*ang/180.0)*w/dwt);
	        cy0 = cy+(int)(Math.cos( pai*ang/180.0)*h/dwt);
	    }
	    else if( ang < 180.0 ){
	        cx0 = cx-(int)(Math.cos( pai*(ang-90.0)/180.0)*w/dwt);
	        cy0 = cy-(int)(Math.sin( pai*(ang-90.0)/180.0)*h/dwt);
	    }
	    else if( ang < 270.0 ){
	        cx0 = cx+(int)(Math.sin( pai*(ang-180.0)/180.0)*w/dwt);
	        cy0 = cy-(int)(Math.cos( pai*(ang-180.0)/180.0)*h/dwt);
	    }
	    else if( ang < 360.0 ){
	        cx0 = cx+(int)(Math.cos( pai*(ang-270.0)/180.0)*w/dwt);
	        cy0 = cy+(int)(Math.sin( pai*(ang-270.0)/180.0)*h/dwt);
	    }
	    xy[0] = cx0;
	    xy[1] = cy0;
    }
    
    // Meter針表示
    protected void putMeter(Graphics g,int vl0,Color frc,Color bkc){
        double r0;
        int[] xy = new int[2];
    
        double minmax = PropDlg.max-PropDlg.min;	// 最大値-最小値
        double brag = PropDlg.rag;  // 角度(実数;精度維持)
        // Values outside min..max are pinned to the nearer end, so the needle stops at the edge of
        // the scale; bkc is not used in this method.
        if( vl0 < PropDlg.min )
            vl0 = PropDlg.min;
        if( vl0 > PropDlg.max )
            vl0 = PropDlg.max;
        double r1p,r2p;    // 針(三角形)の残り二点の角度

        g.setColor(frc);
        // Needle angle in calcMeterM's frame: min maps to (360-rag)/2 and max to (360+rag)/2. With
        // range 0..10000 and rag 270, the value 5000 gives 135+45 = 180, straight up.
        r0 = brag*(vl0-PropDlg.min)/minmax + (360.0-brag)/2.0d; // 針の角度(実数):o度が左下でmin,第2象限 0度
        calcMeterM(r0,1.0,xy);
        int x0 = xy[0];
        int y0 = xy[1];
        
        // 三角形の一つの角度
        r1p = r0+200.0;
        // Brings the angle under 360, because calcMeterM returns the centre for angles of 360 or
        // more.
        if( r1p >= 360 )
        	r1p = r1p-360;
        calcMeterM(r1p,5.0,xy);
        int x1p = xy[0];
        int y1p = xy[1];
        // 三角形の二つ目の角度
        r2p = r0+160.0;
        if( r2p >= 360 )
        	r2p = r2p-360;
        calcMeterM(r2p,5.0,xy);
        int x2p = xy[0];
        int y2p = xy[1];
        
        // 針を表示
        int[] xl = new int[3];
        int[] xy2 = new int[3];
        int   xy3 = 3;
        xl[0] = x0;
        xl[1] = x1p;
        xl[2] = x2p;
        xy2[0] = y0;
        xy2[1] = y1p;
        xy2[2] = y2p;
        g.fillPolygon(xl, xy2, xy3);    // 塗りつぶし
    }
    
    // Paint
    @Override
    public void myPaint(Graphics g){
        // Colour and font are saved here and restored at the end, so painting leaves the Graphics
        // as it was given.
        Color myColor = g.getColor();
        Font myfont = g.getFont();
        // While the property dialog is open, only every second paint call draws; the counter is
        // kept at 0 or 1.
        if( PropDlg.DialogActive == 1) {     // ダイアログ表示中
        	myPaintCnt++;
        	if( (myPaintCnt%2) == 0 ) {
		        putMeterM(g, PropDlg.FrColor,PropDlg.BkColor);
		        putMeter(g,value,PropDlg.FrColor,PropDlg.BkColor);
        	}
        	myPaintCnt = myPaintCnt%2;
        }
        else {
	        putMeterM(g, PropDlg.FrColor,PropDlg.BkColor);
	        putMeter(g,value,PropDlg.FrColor,PropDlg.BkColor);
        }
        bval = value;   // 更新前値保存
        g.setColor(myColor);
        g.setFont(myfont);
    }
    
    // Item消去
    @Override
    public void DestroyItem() {
        PropDlg.dispose();		// Dialog側の削除
    }
    
    /**
     * Sets position, colours, font and channel IDs for a new item, then calls PropDlg.setValue2F
     * once the fields are filled; it always returns 0.
     */
    public int mkParaSet(int _x,int _y,int group,int terminal,int slot,int chNo) {
        x = _x;
        y = _y;
        PropDlg.BkColor = Color.green;	// 背景色
        PropDlg.FrColor = fParent.getForeground();  // 表示色
        PropDlg.selChanel.GroupID = group;
        PropDlg.selChanel.TerminalID = terminal;
        PropDlg.selChanel.SlotID = slot;
        PropDlg.selChanel.ChNoID = chNo;
        PropDlg.MsgFont = fParent.getFont();    // デフォルト
        PropDlg.setValue2F();
        return 0;
    }
    
    // 各種値更新
    @Override
    public void updParaSet(String name,int _value) {
        // Applies one setting by key, and unknown keys are ignored. Width, height, rag and font
        // size skip values of zero or below; colours, flags and tag skip negatives; position,
        // range, limits and in/out take any value. Colours are built from 0xRRGGBB ints and come
        // out opaque.
        if( name.equals("_x") ) {
            x = _value;
        }
        else if( name.equals("_y") ) {
            y = _value;
        }
        else if( name.equals("_width") ) {
            if( _value > 0 ) PropDlg.width = _value;   // 長さ
        }
        else if( name.equals("_height") ) {
            if( _value > 0 ) PropDlg.height = _value;  // 高さ
        }
        else if( name.equals("_min") ) {
            PropDlg.min = _value;               // 下限
        }
        else if( name.equals("_max") ) {
            PropDlg.max = _value;               // 上限
        }
        else if( name.equals("_rag") ) {
            if( _value > 0 ) PropDlg.rag = _value;     // 表示角度
        }
        else if( name.equals("_fontsize") ) {
            if( _value > 0 ) PropDlg.MsgFont = new Font(PropDlg.MsgFont.getName(),PropDlg.MsgFont.getStyle(),_value);   // Fontサイズ
        }
        else if( name.equals("_ucolor") ) {
            if( _value >= 0 ) PropDlg.ulimit.bColor = new Color(_value);	// 上限の背景色
        }
        else if( name.equals("_lcolor") ) {
            if( _value >= 0 ) PropDlg.llimit.bColor = new Color(_value);	// 下限の背景色
        }
        else if( name.equals("_ulimit") ) {
            PropDlg.ulimit.limit = _value;        // 上限
        }
        else if( name.equals("_llimit") ) {
            PropDlg.llimit.limit = _value;        // 下限
        }
        else if( name.equals("_fgcolor") ) {
            if( _value >= 0 ) PropDlg.FrColor = new Color(_value); 	// 文字色
        }
        else if( name.equals("_bgcolor") ) {
            if( _value >= 0 ) PropDlg.BkColor = new Color(_value);	// 背景色
        }
        else if( name.equals("_noscale") ) {
            if( _value >= 0 ) PropDlg.NoScaleFlg = _value;	// 目盛り表示
        }
        else if( name.equals("_nofill") ) {
            if( _value >= 0 ) PropDlg.NoFillFlg = _value;	// 塗りつぶし表示
        }
        else if( name.equals("_tag") ) {
            if( _value >= 0 ) PropDlg.selChanel.SelTagID = _value;	// 表示TAG
        }
        else if( name.equals("_inout") ) {
            PropDlg.selChanel.InOutID = _value;	// 入出力
        }
    }    
    
    // 各種設定値をString形式で返す(Save時用)
    @Override
    public String saveParaSet(int Pos) {
        String temp;
        // Output is Pos=meter followed by Pos_key=value pairs, each ending in a comma, e.g.
        // 3=meter,3_x=100,... .
        temp = ""+Pos+"=meter,";
        temp = temp +String.valueOf(Pos)+"_x="+x+",";
        temp = temp +String.valueOf(Pos)+"_y="+y+",";
        temp = temp +String.valueOf(Pos)+"_group="+PropDlg.selChanel.GroupID+",";
        temp = temp +String.valueOf(Pos)+"_term="+PropDlg.selChanel.TerminalID+",";
        temp = temp +String.valueOf(Pos)+"_slot="+PropDlg.selChanel.SlotID+",";
        temp = temp +String.valueOf(Pos)+"_chno="+PropDlg.selChanel.ChNoID+",";
        temp = temp +String.valueOf(Pos)+"_tag="+PropDlg.selChanel.SelTagID+",";
        temp = temp +String.valueOf(Pos)+"_inout="+PropDlg.selChanel.InOutID+",";
        temp = temp +String.valueOf(Pos)+"_width="+PropDlg.width+",";
        temp = temp +String.valueOf(Pos)+"_height="+PropDlg.height+",";

        // Range and limits go through floatCtl.FloatInt2Str, the same formatting that the dial
        // labels use.
        temp = temp +String.valueOf(Pos)+"_min="+
        					floatCtl.FloatInt2Str(PropDlg.min)+",";	// 最小値/*少数表示対応*/
        temp = temp +String.valueOf(Pos)+"_max="+
        					floatCtl.FloatInt2Str(PropDlg.max)+",";	// 最大値/*少数表示対応*/
        temp = temp +String.valueOf(Pos)+"_ulimit="+
        					floatCtl.FloatInt2Str(PropDlg.ulimit.limit)+",";	// 上限値/*少数表示対応*/
        // Colours are written as upper-case hex of the low 24 bits without zero padding, so
        // Color.green becomes FF00.
        temp = temp +String.valueOf(Pos)+"_ucolor="+
        	Integer.toHexString(PropDlg.ulimit.bColor.getRGB()&0xffffff).toUpperCase()+",";	// 上限値色
        temp = temp +String.valueOf(Pos)+"_llimit="+
        					floatCtl.FloatInt2Str(PropDlg.llimit.limit)+",";	// 下限値/*少数表示対応*/
        temp = temp +String.valueOf(Pos)+"_lcolor="+
        	Integer.toHexString(PropDlg.llimit.bColor.getRGB()&0xffffff).toUpperCase()+",";	// 下限値色
        temp = temp +String.valueOf(Pos)+"_rag="+PropDlg.rag+",";
        temp = temp +String.valueOf(Pos)+"_fontsize="+PropDlg.MsgFont.getSize()+",";
        temp = temp +String.valueOf(Pos)+"_fgcolor="+
        	Integer.toHexString(PropDlg.FrColor.getRGB()&0xffffff).toUpperCase()+",";	// 文字色
        temp = temp +String.valueOf(Pos)+"_bgcolor="+
        	Integer.toHexString(PropDlg.BkColor.getRGB()&0xffffff).toUpperCase()+",";	// 背景色
        temp = temp +String.valueOf(Pos)+"_noscale="+PropDlg.NoScaleFlg+",";
        temp = temp +String.valueOf(Pos)+"_nofill="+PropDlg.NoFillFlg+",";
        return temp;
    }
    
    @Override
    public int GetWidth() {return PropDlg.width;}
    @Override
    public int GetHeight() {return PropDlg.height;}
    // ダイアログ表示
    @Override
    public void setValue2F_Show() {
        PropDlg.setValue2F();
        PropDlg.setVisible(true);
    }
    
    // 構造体に値を設定
    @Override
    public void setGrpUnitEtc() {
        // Copies the selected channel from the dialog into the inherited ID fields.
        GroupID = PropDlg.selChanel.GroupID;
    	TerminalID = PropDlg.selChanel.TerminalID;
    	SlotID = PropDlg.selChanel.SlotID;
    	ChNoID = PropDlg.selChanel.ChNoID;
    	SelTagID = PropDlg.selChanel.SelTagID;
    	InOutID = PropDlg.selChanel.InOutID;
    }
    
}
