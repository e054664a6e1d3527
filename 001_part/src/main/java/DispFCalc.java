/*
 * Draws a fixed-value calculation item as an inset rectangle showing the first tag's name and, one
 * line below, the fixed value string, plus a green next-step triangle; its settings live in a
 * DialogFCalc. Integer parameters (position, next step, method, the two tags) come through
 * updParaSet(String,int) and the fixed value through the String overload. saveParaSet writes them
 * all as comma-terminated no_key=value pairs. Unlike the other items it starts at (0,0) and also
 * registers a string parameter list.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

//#######################
//####	固定値計算表示項目
//#######################
class DispFCalc extends DispBase {

	//##		パネル取得
	public DrawPanel dPanel;

	//##		固定値計算ウィンドウ
	DialogFCalc PropDlg;

	//##	参照位置表現用
	String[] w_inParaOpt    = {"_tag_0","_tag_1","_method","" };
	/**
	 * Names of string-valued parameters, registered through setInParaOptStr; the integer ones are
	 * in w_inParaOpt, and both end with an empty entry.
	 */
	String[] w_inParaOptStr = {"_sval","" };

	//##	コンストラクタ
	public DispFCalc(int item_model, Frame f, DrawPanel DP) {
			//##		パネル
			PropDlg = new DialogFCalc(f, DP, "FCalc Property",DP.Pare.NowLang);
			//##		パネル取得
			dPanel = DP;
			//##		計算表示
			y = 0;
			x = 0;
			//##		項目属性
			this.item_model = item_model;
			//##		ﾓﾃﾞﾙJAVAｶﾗｽ名
			item_model_str  = this.getClass().getName();
			//##	全ての表現法を選択する
			setInParaOpt(w_inParaOpt);
			setInParaOptStr(w_inParaOptStr);
	}
	//##		固定値計算表示
	protected void putFCalc(Graphics g,Color fColor,Color bColor){
		//##		表示範囲をセット
		int p_width  = dPanel.PARTS_WIDTH;
		int p_height = dPanel.PARTS_HEIGHT;
		int[] xp = new int[4];
		int[] yp = new int[4];
		int  npoly  = 4;
		int m = 10;
		//##		字の幅・高さの取得（UsrValueの表示時に必要）
		FontMetrics fm;
		fm = g.getFontMetrics(dPanel.getFont());

		//##		枠表示
		g.setColor(fColor);

		// m/2 insets each edge by 5 px, so a 50 px part gives a 40 by 40 frame from (x+5,y+5) to
		// (x+45,y+45).
		xp[0] = x + m/2;     yp[0] = y + m/2;     //##	点１
		xp[1] = x + p_width - m/2;     yp[1] = y + m/2;     //##	点２
		xp[2] = x + p_width - m/2;     yp[2] = y + p_height-m/2;
		xp[3] = x + m/2;     yp[3] = y + p_height-m/2;

		g.drawPolygon(xp, yp, npoly);
		//##	最初の値の表示
		String tmp = PropDlg.selUsrValue[0].UsrValue.getItem(PropDlg.selUsrValue[0].UsrValueID);
		g.setColor(bColor); //##	背景
		g.fillRect(x+p_width/2-fm.stringWidth(tmp)/2,
		           y+p_height/2-fm.getHeight(),
				   fm.stringWidth(tmp),
				   fm.getHeight());
		// The tag name gets a background box; the fixed value under it, at baseline y+p_height/2
		// plus one font height, is drawn without one.
		g.setColor(fColor); //##	文字
		g.drawString(tmp, x+p_width/2-fm.stringWidth(tmp)/2,y+p_height/2);
		//##	固定値の表示
		g.drawString(PropDlg.mySetValue, x+p_width/2-fm.stringWidth(PropDlg.mySetValue)/2,y+p_height/2+fm.getHeight());


		//##	次フローの表示（枠の座標配列を再利用）
		int npoly_flow= 3;

		// The frame arrays are reused, so the triangle has to come after drawPolygon.
		FlowPolygon fp = new FlowPolygon();
		//##		フローSTEPの始まり
		if(fp.FlowPolygonSet(PropDlg.selFlow.NextStep,//FlowID
		                     xp,yp,
		                     x, y, dPanel.PARTS_WIDTH,dPanel.PARTS_HEIGHT)){
			g.setColor(Color.green);
			g.fillPolygon(xp,yp,npoly_flow);
		}
    }

	//##############################
	//##	固定値計算表示 依存クラス描画
	//##############################
	public void myPaint(Graphics g){
		Color orgColor = g.getColor();
		Font  orgFont  = g.getFont();
		//##	ダイアログ表示中は点滅表示
		if(PropDlg.DialogActive==1){
			myPaintCnt++;
			if(myPaintCnt%2==0)
				putFCalc(g,dPanel.getForeground(),dPanel.getBackground());
			myPaintCnt%=2;
		}else
			putFCalc(g,dPanel.getForeground(),dPanel.getBackground());

		//##		カラー／フォントを戻す
        g.setColor(orgColor);
		g.setFont(orgFont);
   	}
	//##	項目削除
	public void DestroyItem(){
      	PropDlg.dispose();
	}


	//##################
	//##	項目パラメタの設定
	//##################
	public int mkParaSet(int a_x, int a_y, int next_j_no, int flow_l, int flow_r ,int flow_u){
		// Only the position is taken; the other arguments are not used.
		x = a_x;
		y = a_y;
		PropDlg.setValue2F();
		return(0);
	}
	//##	パラメタを書き替える
	public void updParaSet(String inPara,int value){
	// Position, next step and method are matched first; any other name is compared with _tag_0 and
	// _tag_1, and unmatched names change nothing.
	if      (inPara.equals("_x"))      x = value;
	else if (inPara.equals("_y"))      y = value;
	else if (                         //##	各データの取得
                    inPara.equals("_flowt"))     PropDlg.selFlow.NextStep  = value;
			else	if (inPara.equals("_method"))       PropDlg.myMethodID        = value;
			else{
			for(int loop=0; loop < 2;loop++){
					if (inPara.equals("_tag_"+loop))
							PropDlg.selUsrValue[loop].UsrValueID  = value;
			}
			}
	}
	//##	パラメタを書き替える（固定値）
	public void updParaSet(String inPara,String value){
		// Only _sval is accepted; the value is stored as given without parsing.
		if (inPara.equals("_sval"))      PropDlg.mySetValue = value;
	}
	/**
	 * Keys are written in the order type, position, next step, method, both tags, fixed value; x
	 * and y are divided into part cells.
	 */
	public String saveParaSet(int no){
		String work;
			work = String.valueOf(no)+"=fcalc"+",";
		//##	x Parameter to save
			work += String.valueOf(no)+"_x="+Integer.toString(x/dPanel.PARTS_WIDTH)+",";
		//##	y Parameter to save
			work += String.valueOf(no)+"_y="+Integer.toString(y/dPanel.PARTS_HEIGHT)+",";
		//##	positive flow to save
			work += String.valueOf(no)+"_flowt="+PropDlg.selFlow.NextStep+",";
		//## method to save
			work += String.valueOf(no)+"_method="+PropDlg.myMethodID+",";
		//##	tag values to save
			for(int loop=0; loop<2;loop++)
				work += String.valueOf(no)+"_tag_"+loop+"="+PropDlg.selUsrValue[loop].UsrValueID+",";
		//##	fixed value to save
			work += String.valueOf(no)+"_sval="+PropDlg.mySetValue+",";
		return(work);
	}
	//##	プロパティダイアログ表示
	public void setValue2F_Show(){
		PropDlg.setValue2F();
		PropDlg.setVisible(true);
	}
}
