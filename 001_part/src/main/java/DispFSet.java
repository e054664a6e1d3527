/*
 * Draws one data-set step of a flow diagram on a DrawPanel and keeps its settings in a DialogFSet
 * property window. The step draws as a slanted parallelogram with the target tag and the value to
 * set centred inside, plus a green flow marker. The set value travels as a plain string (_sval);
 * the tag, next step and position travel as numbers. Values loaded by updParaSet land in the
 * dialog fields that putFSet draws and saveParaSet writes. mkParaSet gives a new item the value
 * "1.0".
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

///////////////////////////////////////////////////////////////////////////
//   データセット（フロー制御）
//       _x          X座標
//       _y          Y座標
//       _sval       設定値  Constant
//       _inout      設定値  ExConstant
//       _bit        設定ＢＩＴ数
//       _flowt      次ステップ
//       _tag        設定データタグ
///////////////////////////////////////////////////////////////////////////
class DispFSet extends DispBase {

    public DrawPanel dPanel;
	  DialogFSet PropDlg;

    /**
     * Registered numeric keys; updParaSet(String,int) itself acts on _x, _y, _flowt and _tag.
     */
    String [] w_inParaOpt = {
        "_inout", "_bit",
        ""
    };

    /**
     * _sval is the one string key, handled by updParaSet(String,String).
     */
    String [] w_inParaOptStr = {"_sval", ""};

    public DispFSet(int model, Frame f, DrawPanel dp){
		    PropDlg = new DialogFSet(f, dp, "FSet Property", dp.Pare.NowLang);
		    dPanel = dp;
		    y = 100 ;
		    x = 100 ;
		    item_model   = model;
        item_model_str = this.getClass().getName();
  	    setInParaOpt(w_inParaOpt);
  	    setInParaOptStr(w_inParaOptStr);
	  }

	  /////////////////////////////
	  /// 論理レイアウト表示
	  /////////////////////////////
	  protected void putFSet(Graphics g, Color f, Color b ) {

		    int x2, y2;

        int my_cell_x = dPanel.PARTS_WIDTH;
        int my_cell_y = dPanel.PARTS_HEIGHT;

        int [] xP  = new int[4];
        int [] yP  = new int[4];
        int polyP = 4;
        int ofsetP = 10;
        FontMetrics fm = g.getFontMetrics( dPanel.getFont() );

        g.setColor(f);
        // Parallelogram with its top edge shifted ofsetP right of the bottom. For a 60-pixel cell
        // the points are (x+10,y+10), (x+60,y+10), (x+50,y+50) and (x,y+50).
        xP[0] = x + ofsetP;
        yP[0] = y + ofsetP;
        xP[1] = x + my_cell_x;
        yP[1] = y + ofsetP;
        xP[2] = x + my_cell_x - ofsetP;
        yP[2] = y + my_cell_y - ofsetP;
        xP[3] = x;
        yP[3] = y + my_cell_y - ofsetP;
        g.drawPolygon(xP, yP, polyP);

		    // The tag is always looked up, with no placeholder case for ID 0.
		    String tagString = PropDlg.selUsrValue.UsrValue.getItem(PropDlg.selUsrValue.UsrValueID);
		    x2 = my_cell_x/2 - fm.stringWidth(tagString)/2;
        y2 = my_cell_y/2 - fm.getHeight();
        g.setColor(b);
        g.fillRect( x + x2, y + y2, fm.stringWidth(tagString), fm.getHeight() );
        g.setColor(f);
        g.drawString(tagString, x + x2, y + y2 + fm.getHeight() );

        // The set value is centred on its own width and drawn one font height below the tag,
        // without a background fill.
        x2 = my_cell_x/2 - fm.stringWidth(PropDlg.mySetValue)/2;
        g.drawString(PropDlg.mySetValue, x + x2, y + y2 + 2*fm.getHeight() );

        //------------------------------------
        //   フロー表示
        //------------------------------------
        int f_polyP = 3;
        FlowPolygon myPoly = new FlowPolygon();
        // FlowPolygonSet receives the arrays used for the outline, which is already drawn; three
        // of the points form the triangle.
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

        // With the dialog open, drawing happens on every second paint only, so the item blinks.
        if( PropDlg.DialogActive == 1){
            // ダイアログ表示のときは書き換える
            myPaintCnt++;
            if( myPaintCnt % 2 == 0){
                // 偶数回のときのみ表示する
                putFSet( g, dPanel.getForeground(), dPanel.getBackground());
            }
            myPaintCnt %= 2;
        }else{
            // 通常描画
            putFSet( g, dPanel.getForeground(), dPanel.getBackground());
        }

        // Restores the caller's colour and font.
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
        PropDlg.mySetValue = "1.0";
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
        }else if (myKey.equals("_flowt")){              // フローＩＤ
            PropDlg.selFlow.NextStep = val;
        }else if (myKey.equals("_tag")){                // 設定データタグ
            // The tag ID picks the entry whose text putFSet draws.
            PropDlg.selUsrValue.UsrValueID = val;
        }

    }

    /////////////////////////////////////////////////
    ///  （センテンス）
    /////////////////////////////////////////////////
    public void updParaSet(String myKey, String val){

        if (myKey.equals("_sval")) {                    // 設定値
            PropDlg.mySetValue = val;
        }

    }

    /////////////////////////////////////////////////
    ///  ＦＩＬＥ保存時の文字列を出力する
    /////////////////////////////////////////////////
    public String saveParaSet(int myCnt){
    	  String buf ;

    	  buf  = "" + myCnt + "=fset,";
    	  // Position is saved as a cell index by integer division of the pixel coordinate.
    	  buf += myCnt +"_" + "x=" + Integer.toString( x / dPanel.PARTS_WIDTH ) + ",";
        buf += myCnt +"_" + "y=" + Integer.toString( y / dPanel.PARTS_HEIGHT ) + ",";
        // The value is written as entered, not hex-encoded, and read back unchanged by updParaSet.
        buf += myCnt +"_" + "sval=" + PropDlg.mySetValue + ",";
        buf += myCnt +"_" + "flowt=" + PropDlg.selFlow.NextStep + ",";
        buf += myCnt +"_" + "tag=" + PropDlg.selUsrValue.UsrValueID + ",";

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
