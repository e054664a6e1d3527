/*
 * Draws one file-handling step of a flow diagram on a DrawPanel and keeps its settings in a
 * DialogFile property window. It shows two small cylinders, the file at upper left and a template
 * at lower right. A label names the chosen action, and a green flow marker is drawn when it fits.
 * Three IDs travel through updParaSet and saveParaSet: a file setting, a template file setting and
 * an action index. Loaded values land in the dialog fields that putFile reads when painting.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

///////////////////////////////////////////////////////////////////////////
//   ファイル制御
//       _x          X座標
//       _y          Y座標
//       _file       ファイル設定
//       _file1      テンプレート
//       _act        処理別ＩＤ
//       _flowt      次ステップ
///////////////////////////////////////////////////////////////////////////
class DispFile extends DispBase {

    public DrawPanel dPanel;
	  DialogFile PropDlg;

    /**
     * Registered numeric keys; updParaSet(String,int) also accepts _x, _y and _flowt.
     */
    String [] w_inParaOpt = {
        "_file", "_act", "_file1",
        ""
    };

    public DispFile(int model, Frame f, DrawPanel dp){
		    PropDlg = new DialogFile(f, dp, "File Property", dp.Pare.NowLang);
		    dPanel = dp;
		    y = 100 ;
		    x = 100 ;
		    item_model   = model;
        item_model_str = this.getClass().getName();
  	    setInParaOpt(w_inParaOpt);
	  }

	  /////////////////////////////
	  /// 論理レイアウト表示
	  /////////////////////////////
	  protected void putFile(Graphics g, Color f, Color b ) {

		    int x2, y2;

        int my_cell_x = dPanel.PARTS_WIDTH;
        int my_cell_y = dPanel.PARTS_HEIGHT;

        int [] xP  = new int[4];
        int [] yP  = new int[4];
        int polyP = 4;
        int ofsetP = 10;
        int ofsetP5 = 10;
        FontMetrics fm = g.getFontMetrics( dPanel.getFont() );

        g.setColor(f);

        // First cylinder, half the cell wide. For a 60-pixel cell the top ellipse spans x+5 to
        // x+30, and the right side line at x+cell/2 meets it.
        x2 = x + ofsetP/2;
        y2 = y + ofsetP/2;
        g.drawOval( x2, y2, (my_cell_x - ofsetP)/2, ofsetP/2 );
        x2 = x + ofsetP/2;
        y2 = y + my_cell_y/2 - (3*ofsetP)/2;
        // Lower half of the bottom ellipse, placed in the upper half of the cell.
        g.drawArc( x2, y2, (my_cell_x - ofsetP)/2, ofsetP, 0, -180 );

        x2 = x + ofsetP/2; y2 = y + ofsetP;
        int x3 = x + ofsetP/2;
        int y3 = y + (my_cell_y - ofsetP)/2 - 2;
        g.drawLine( x2, y2, x3, y3 );
        x2 = x + my_cell_x/2 - ofsetP/2 + 5;
        x3 = x + my_cell_x/2 - ofsetP/2 + 5;
        g.drawLine( x2, y2, x3, y3 );

        // テンプレートを表示する
        int ofx1 = my_cell_x/2 - ofsetP/2;
        // The template cylinder repeats the first one's shapes moved by (cell width/2 - 5, cell
        // height/2). A 60-pixel cell gives a shift of (25, 30).
        int ofy1 = my_cell_y/2;
        g.drawOval(ofx1 + x + ofsetP/2, ofy1 + y + ofsetP/2, (my_cell_x - ofsetP)/2, ofsetP/2 );
        g.drawArc( ofx1 + x + ofsetP/2, ofy1 + y + my_cell_y/2 - (3*ofsetP)/2, (my_cell_x - ofsetP)/2, ofsetP, 0, -180 );
        g.drawLine( ofx1 + x + ofsetP/2, ofy1 + y + ofsetP, ofx1 + x + ofsetP/2, ofy1 + y + (my_cell_y - ofsetP)/2 - 2 );
        g.drawLine( ofx1 + x + my_cell_x/2 - ofsetP/2 + 5, ofy1 + y + ofsetP, ofx1 + x + my_cell_x/2 - ofsetP/2 + 5, ofy1 + y + (my_cell_y - ofsetP)/2 - 2 );


        // アクションＩＤの内容を表示する
        String drawItemName = PropDlg.selAction.getItem(PropDlg.selActionID) ;
        // The label is the action list's entry at selActionID, centred horizontally.
        x2 = my_cell_x/2 - fm.stringWidth(drawItemName)/2;
        g.setColor(b);
        // Vertical placement uses fractions of the cell height with integer arithmetic. For a
        // 60-pixel cell and a 12-pixel font, the box spans y+25 to y+37 and the baseline is y+38.
        g.fillRect( x + x2, y + 25*my_cell_y/40 - fm.getHeight(), fm.stringWidth(drawItemName), fm.getHeight() );
        g.setColor(f);
        g.drawString(drawItemName, x + x2, y + 2*my_cell_y/3 - 2 );

        //------------------------------------
        //   フロー表示
        //------------------------------------
        int f_polyP = 3;
        FlowPolygon myPoly = new FlowPolygon();
        // Fills the triangle only when FlowPolygonSet reports the marker fits.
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

        // With the dialog open the item draws on even counts only, alternating paints, so it
        // blinks.
        if( PropDlg.DialogActive == 1){
            // ダイアログ表示のときは書き換える
            myPaintCnt++;
            if( myPaintCnt % 2 == 0){
                // 偶数回のときのみ表示する
                putFile( g, dPanel.getForeground(), dPanel.getBackground());
            }
            myPaintCnt %= 2;
        }else{
            // 通常描画
            putFile( g, dPanel.getForeground(), dPanel.getBackground());
        }

        // Restores the caller's colour and font for later items.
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
    	  // Keeps the dropped position and always returns 0; the value and cell-size arguments are
    	  // not read.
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
        }else if (myKey.equals("_file")){               // ファイル設定ＩＤ
            PropDlg.selLogFile.selFileID = val;
        }else if (myKey.equals("_act")){                // 処理別ＩＤ
            // Index into the dialog's action list; it also picks the label putFile draws.
            PropDlg.selActionID = val;
        }else if (myKey.equals("_file1")){              // テンプレートＩＤ
            // The template has its own file selection, independent of _file.
            PropDlg.selLogFile1.selFileID = val;
        }else if (myKey.equals("_flowt")){              // フローＩＤ
            PropDlg.selFlow.NextStep = val;
        }

    }

    /////////////////////////////////////////////////
    ///  ＦＩＬＥ保存時の文字列を出力する
    /////////////////////////////////////////////////
    public String saveParaSet(int myCnt){
    	  String buf ;

    	  buf  = "" + myCnt + "=file,";
    	  // Position is saved as a cell index by integer division, e.g. x = 250 with a 100-pixel
    	  // width gives 2.
    	  buf += myCnt +"_" + "x=" + Integer.toString( x / dPanel.PARTS_WIDTH ) + ",";
        buf += myCnt +"_" + "y=" + Integer.toString( y / dPanel.PARTS_HEIGHT ) + ",";
        buf += myCnt +"_" + "file=" + PropDlg.selLogFile.selFileID + ",";
        buf += myCnt +"_" + "act=" + PropDlg.selActionID + ",";
        buf += myCnt +"_" + "file1=" + PropDlg.selLogFile1.selFileID + ",";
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
