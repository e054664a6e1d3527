/*
 * Draws one log step of a flow diagram on a DrawPanel and carries its settings between a save file
 * and a DialogFLog property window. The shape is a cylinder with a centred label and a green flow
 * marker. A saved item is rebuilt through the two updParaSet overloads, which write straight into
 * the dialog's selection fields; a new item is set up through mkParaSet. putFLog reads those same
 * dialog fields, so dialog edits show on the next paint. saveParaSet writes them back as numbered
 * key=value pairs.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

///////////////////////////////////////////////////////////////////////////
//   ログ処理（フロー制御）
//       _x          X座標
//       _y          Y座標
//       _file       ログ設定ID
//       _stag_0     統計情報ID
//       _flowt      次ステップ
//       _text       テキスト
///////////////////////////////////////////////////////////////////////////
class DispFLog extends DispBase {

    public DrawPanel dPanel;
	  /**
	   * Property dialog created per item in the constructor; it holds every setting except the
	   * position, and DestroyItem disposes it.
	   */
	  DialogFLog PropDlg;

    /**
     * Numeric keys handed to setInParaOpt; their values arrive through updParaSet(String,int),
     * which also accepts _x, _y and _flowt.
     */
    String [] w_inParaOpt = {
        "_file", "_stag_0",
        ""
    };

    String [] w_inParaOptStr = {
        "_text",
        ""
    };

    public DispFLog(int model, Frame f, DrawPanel dp){
		    PropDlg = new DialogFLog(f, dp, "FLog Property", dp.Pare.NowLang);
		    dPanel = dp;
		    y = 100 ;
		    x = 100 ;
		    item_model   = model;
        // The class has no package, so this stores the plain name "DispFLog".
        item_model_str = this.getClass().getName();
  	    setInParaOpt(w_inParaOpt);
  	    setInParaOptStr(w_inParaOptStr);
	  }

	  /////////////////////////////
	  /// 論理レイアウト表示
	  /////////////////////////////
	  protected void putFLog(Graphics g, Color f, Color b ) {

		    // Every coordinate below is an offset from x and y inside one PARTS_WIDTH by
		    // PARTS_HEIGHT cell, with ofsetP = 10 as the inset.
		    int x2, y2;

        int my_cell_x = dPanel.PARTS_WIDTH;
        int my_cell_y = dPanel.PARTS_HEIGHT;

        int [] xP  = new int[4];
        int [] yP  = new int[4];
        int polyP = 4;
        int ofsetP = 10;
        FontMetrics fm = g.getFontMetrics( dPanel.getFont() );

        g.setColor(f);

        x2 = x + ofsetP/2;
        y2 = y + ofsetP/2;
        g.drawOval( x2, y2, my_cell_x - ofsetP, ofsetP );
        x2 = x + ofsetP/2;
        // Only the lower half of a same-size ellipse is drawn: Java arcs with a negative extent
        // run clockwise, so 0 to -180 sweeps from 3 o'clock through 6 to 9.
        y2 = y + my_cell_y - (3*ofsetP)/2;
        g.drawArc( x2, y2, my_cell_x - ofsetP, ofsetP, 0, -180 );

        // The sides join the middle heights of the two ellipses, y+10 and y+cell height-10.
        x2 = x + ofsetP/2; y2 = y + ofsetP;
        int x3 = x + ofsetP/2;
        int y3 = y + my_cell_y - ofsetP;
        g.drawLine( x2, y2, x3, y3 );
        x2 = x + my_cell_x - ofsetP/2;
        x3 = x + my_cell_x - ofsetP/2;
        g.drawLine( x2, y2, x3, y3 );

        String drawItemName;
        // ID 0 means no value is chosen, so the placeholder "TEXT" is shown instead of a list
        // lookup.
        if( PropDlg.selUsrValue.UsrValueID == 0 ){
            drawItemName = "TEXT";
        }else{
            drawItemName = PropDlg.selUsrValue.UsrValue.getItem(PropDlg.selUsrValue.UsrValueID);
        }
        // Centres the label: with a 60-pixel cell, a 24-pixel-wide string and a 12-pixel font
        // height, x2 = 18 and y2 = 18, so the box runs from y+23 to the baseline at y+35.
        x2 = my_cell_x/2 - fm.stringWidth(drawItemName)/2;
        y2 = my_cell_y/2 - fm.getHeight();
        g.setColor(b);
        g.fillRect( x + x2, y + 5 + y2, fm.stringWidth(drawItemName), fm.getHeight() );
        g.setColor(f);
        g.drawString(drawItemName, x + x2, y + 5 + y2 + fm.getHeight() );

        //------------------------------------
        //   フロー表示
        //------------------------------------
        int f_polyP = 3;
        FlowPolygon myPoly = new FlowPolygon();
        // FlowPolygonSet fills xP and yP from the next-step value and reports whether the marker
        // fits; only three points are filled, as a triangle.
        if( myPoly.FlowPolygonSet(PropDlg.selFlow.NextStep, xP, yP, x, y, my_cell_x, my_cell_y) ){
            // 座標が範囲内のときだけ描く
            g.setColor( Color.green );
            g.fillPolygon(xP, yP, f_polyP);
        }
	  }

    /////////////////////////////
    //   初期化時ペイント
    /////////////////////////////
    public void myPaint(Graphics g) {
        Color myColor;
        Font  myFont;

        myColor = g.getColor();
        myFont  = g.getFont();

        // While the dialog is open the item draws on every second paint only, so it blinks: the
        // counter goes 1 (skip), then 2 (draw), which wraps back to 0.
        if( PropDlg.DialogActive == 1){
            // ダイアログ表示のときは書き換える
            myPaintCnt++;
            if( myPaintCnt % 2 == 0){
                // 偶数回のときのみ表示する
                putFLog( g, dPanel.getForeground(), dPanel.getBackground());
            }
            myPaintCnt %= 2;
        }else{
            // 通常描画
            putFLog( g, dPanel.getForeground(), dPanel.getBackground());
        }

        // Restores the caller's colour and font so later items painted with this Graphics are
        // unaffected.
        g.setColor(myColor);
        g.setFont(myFont);
    }

    //------------------------------------
    public void clickPosi(int ix, int iy){
        // 何もしない
    }

    //------------------------------------
    // アイテムオブジェクト破棄時に呼ばれるメソッド（デフォルトは何もしない）
    public void DestroyItem(){
    		PropDlg.dispose();
    }

    /////////////////////////////
    //   新規追加
    /////////////////////////////
    public int mkParaSet(int x2, int y2, int valX, int valY, int cellLengthX, int cellHightY){
    	  x = x2; y = y2;

        // 設定初期化
        PropDlg.setValue2F();

        return(0);
    }

    /////////////////////////////////////////////////
    ///  設定値フィールドに値を設定する（数値）
    /////////////////////////////////////////////////
    public void updParaSet(String myKey, int val){

        if (myKey.equals("_x")){
            x = val;
        }else if (myKey.equals("_y")){
            y = val;
        }else if (myKey.equals("_file")){               // ログ設定ＩＤ
            PropDlg.selLogFile.selFileID = val;
        }else if (myKey.equals("_stag_0")){             // 統計情報ＩＤ
            PropDlg.selUsrValue.UsrValueID = val;
        }else if (myKey.equals("_flowt")){              // フローＩＤ
            PropDlg.selFlow.NextStep = val;
        }

    }

    /////////////////////////////////////////////////
    ///  （センテンス）
    /////////////////////////////////////////////////
    public void updParaSet(String myKey, String val){
        StrCtl myStr = new StrCtl();

        if (myKey.equals("_text")) {                    // 固定ログテキスト（HEX-UNICODEで保持している)
            PropDlg.myTextStr = myStr.Hex2Str(val);
        }

    }

    /////////////////////////////////////////////////
    ///  ＦＩＬＥ保存時の文字列を出力する
    /////////////////////////////////////////////////
    public String saveParaSet(int myCnt){
    	  String buf ;
  		  StrCtl myStr = new StrCtl();

    	  buf  = "" + myCnt + "=flog,";
    	  // Position is saved as a cell index by integer division: x = 250 with a 100-pixel width
    	  // is written as 2.
    	  buf += myCnt +"_" + "x=" + Integer.toString( x / dPanel.PARTS_WIDTH ) + ",";
        buf += myCnt +"_" + "y=" + Integer.toString( y / dPanel.PARTS_HEIGHT ) + ",";
        buf += myCnt +"_" + "file=" + PropDlg.selLogFile.selFileID + ",";
        buf += myCnt +"_" + "stag_0=" + PropDlg.selUsrValue.UsrValueID + ",";
        // Hex-encodes using the panel's current language, the counterpart of Hex2Str in
        // updParaSet.
        buf += myCnt +"_" + "text=" + myStr.Str2Hex(dPanel.Pare.NowLanguage, PropDlg.myTextStr) + ",";
        buf += myCnt +"_" + "flowt=" + PropDlg.selFlow.NextStep + ",";

        return(buf);

    }

    /////////////////////////////
    ///ＧＵＩで変更した内容をフィールド値に反映させる
    /////////////////////////////
    public void setValue2F_Show(){
    	  PropDlg.setValue2F();
        PropDlg.setVisible(true);
    }

}
