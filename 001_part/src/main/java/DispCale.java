/*
 * Display item for a calendar condition; it owns a DialogCale. It draws a framed square with the
 * selected month number above three rows of seven small circles. It marks the true and false next
 * steps with green and red triangles. updParaSet fills the dialog's fields from saved keys,
 * saveParaSet writes them out, and mkParaSet or setValue2F_Show copy them into the dialog's
 * widgets. It blinks on alternate repaints while its dialog has focus.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

//#######################
//####	カレンダー表示項目
//#######################
class DispCale extends DispBase {

	//##		パネル取得
	public DrawPanel dPanel;

	//##		カレンダーウィンドウ
	DialogCale PropDlg;

	//##	参照位置表現用
	String[] w_inParaOpt    = {"_month","_daym","_dayw","_times","" };

	//##	コンストラクタ
	public DispCale(int item_model, Frame f, DrawPanel DP) {
			//##		パネル
			PropDlg = new DialogCale(f, DP, "Calendar Property",DP.Pare.NowLang);
			//##		パネル取得
			dPanel = DP;
			//##		カレンダー表示
			y = 100;
			// A new calendar item starts at pixel (100, 100).
			x = 100;
			//##		項目属性
			this.item_model = item_model;
			//##		ﾓﾃﾞﾙJAVAｶﾗｽ名
			item_model_str  = this.getClass().getName();
			//##	全ての表現法を選択する
			setInParaOpt(w_inParaOpt);
	}
	//##		カレンダー表示
	protected void putCale(Graphics g,Color fColor,Color bColor){
		//##		表示範囲をセット
		int p_width  = dPanel.PARTS_WIDTH;
		int p_height = dPanel.PARTS_HEIGHT;
		int[] xp = new int[10];
		int[] yp = new int[10];
		int m = 10;
		//##		字の幅・高さの取得（UsrValueの表示時に必要）
		FontMetrics fm;
		fm = g.getFontMetrics(dPanel.getFont());

		//##		枠表示
		g.setColor(fColor);

		xp[0] = x + m/2;           yp[0] = y + m/2;     //##	点１
		xp[1] = x + p_width - m/2; yp[1] = y + m/2;     //##	点２
		xp[2] = x + p_width - m/2; yp[2] = y + p_height-m/2;
		xp[3] = x + m/2;           yp[3] = y + p_height-m/2;

		g.drawPolygon(xp, yp, 4);

		//##	カレンダー表示（月）
		String tmp;
			//##	月の表示
			int temp;
			// MonthID is a zero-based index shown one-based, so 0 shows "1" and 11 shows "12"; 12
			// or more shows "*".
			temp = PropDlg.selDate.MonthID; //##	配列添字をそのまま利用している
			if(temp < 12) tmp = String.valueOf(temp +1);
			else          tmp = "*";

			// Centred horizontally, with the baseline one font height plus 1 below the frame's top
			// inset.
			g.drawString(tmp,
			        x+p_width/2-fm.stringWidth(tmp)/2,
					y+m/2+fm.getHeight()+1
					);

		//##	カレンダー表示（日）
		for(int i = 0; i < 3; i ++){	//##	枠デパスを合わせる
			// Column j = 0 is drawn red. Every other column resets to the foreground colour, so
			// red never carries over.
			for(int j = 0; j < 7; j ++){//##	曜日（日曜日は赤い色、 それ以外は現在表記色）
				    if(j == 0) g.setColor(Color.red);
					else 	   g.setColor(fColor);

				// Both axes use p_width - 2m. With a part size of 50 that is 30, so column j
				// starts at x + 5 + 4*(1+j), row i at y + 10 + 6*(2+i), and each circle is 3
				// pixels across.
				g.drawArc(x + m/2 + (p_width - 2*m)/7*(1+j),//##	位置（ｘ）
				          y + m   + (p_width - 2*m)/5*(2+i),//##	位置（ｙ）
						  (p_width - 2*m)/9,				//##	オブジェクトの幅
						  (p_width - 2*m)/9,				//##	オブジェクトの高さ
						  0,360);							//##	開始・終了角度
			}
		}

		//##	次フローの表示（枠の座標配列を再利用）
		int npoly_flow= 3;

		// The same arrays are refilled for the false branch, but only after the true triangle has
		// been drawn.
		FlowPolygon fp = new FlowPolygon();
		//##		真フローSTEPの始まり
		if(fp.FlowPolygonSet(PropDlg.selFlow.NextStep,//FlowID
		                     xp,yp,
		                     x, y, dPanel.PARTS_WIDTH,dPanel.PARTS_HEIGHT)){
			g.setColor(Color.green);
			g.fillPolygon(xp,yp,npoly_flow);
		}
		//##		偽フローSTEPの始まり
		if(fp.FlowPolygonSet(PropDlg.selFlow.NextFStep,
		           //FlowID
				   xp,yp,
				   x,
				   y,
				   dPanel.PARTS_WIDTH,
				   dPanel.PARTS_HEIGHT)) {

			// Red marks the false branch, against green for true.
			g.setColor(Color.red);
			g.fillPolygon(xp,yp,npoly_flow);
		}
    }
	//##############################
	//##	カレンダー表示 依存クラス描画
	//##############################
	public void myPaint(Graphics g){
		Color orgColor = g.getColor();
		Font  orgFont  = g.getFont();
		//##	ダイアログ表示中は点滅表示
		if(PropDlg.DialogActive==1){
			myPaintCnt++;
			if(myPaintCnt%2==0)
				putCale(g,dPanel.getForeground(),dPanel.getBackground());
			// Shared counter: a draw happens only on even values, so repaints alternate while the
			// dialog is active.
			myPaintCnt%=2;
		}else
			putCale(g,dPanel.getForeground(),dPanel.getBackground());
		//##		カラー／フォントを戻す
        g.setColor(orgColor);
		g.setFont(orgFont);
   	}
	//##	クリック位置取得とダイアログ表示
	public void clickPosi(int x, int y){
	}
	//##	項目削除
	public void DestroyItem(){
      	// Releases the dialog's native resources when the item is removed.
      	PropDlg.dispose();
	}

	//##################
	//##	項目パラメタの設定
	//##################
	public int mkParaSet(int a_x, int a_y, int next_j_no, int flow_l, int flow_r ,int flow_u){
		x = a_x;
		y = a_y;
		// Always returns 0; the position is in pixels.
		PropDlg.setValue2F();
		return(0);
	}
	//##	パラメタを書き替える
	//##	項目属性を保存する場合、'_'でフィールドを分ける
	//*********************************************************************************************
	//****	キーワードは[inPara]、[inParaOpt]、[inParaOptStr]各項目の型文字列を作成する場合に必要
	//*********************************************************************************************
	public void updParaSet(String inPara,int value){
		// Unknown keys are ignored; each recognised key sets one dialog field directly.
		if      (inPara.equals("_x"))       x = value;
		else if (inPara.equals("_y"))       y = value;
		else if (inPara.equals("_month"))   PropDlg.selDate.MonthID      = value;
		else if (inPara.equals("_daym"))    PropDlg.selDate.DayOfMonthID = value;
		else if (inPara.equals("_dayw"))    PropDlg.selDate.DayOfWeekID  = value;
		else if (inPara.equals("_times"))   PropDlg.selTimesID           = value;
		else if (inPara.equals("_flowt"))   PropDlg.selFlow.NextStep     = value;
		else if (inPara.equals("_flowf"))   PropDlg.selFlow.NextFStep    = value;
	}
	public String saveParaSet(int no){
		String work;
			// For example, no = 2 at pixel (100, 100) with a part size of 50 starts
			// "2=calendar,2_x=2,2_y=2,". It then adds month, day of month, day of week, times and
			// both flows, each ending with a comma.
			work = String.valueOf(no)+"=calendar"+",";
		//##	x Parameter to save
			work += String.valueOf(no)+"_x="+Integer.toString(x/dPanel.PARTS_WIDTH)+",";
		//##	y Parameter to save
			work += String.valueOf(no)+"_y="+Integer.toString(y/dPanel.PARTS_HEIGHT)+",";
		//##	month to save
			work += String.valueOf(no)+"_month="+PropDlg.selDate.MonthID+",";
		//##	day of month to save
			work += String.valueOf(no)+"_daym="+PropDlg.selDate.DayOfMonthID+",";
		//##	day of week to save
			work += String.valueOf(no)+"_dayw="+PropDlg.selDate.DayOfWeekID+",";
		//##	times to save
			work += String.valueOf(no)+"_times="+PropDlg.selTimesID+",";
		//##	true flow to save
			work += String.valueOf(no)+"_flowt="+PropDlg.selFlow.NextStep+",";
		//##	false flow to save
			work += String.valueOf(no)+"_flowf="+PropDlg.selFlow.NextFStep+",";
		return(work);
	}
	//##	プロパティダイアログ表示
	public void setValue2F_Show(){
		// Refreshes the widgets from committed fields before showing, so cancelled edits do not
		// reappear.
		PropDlg.setValue2F();
		PropDlg.setVisible(true);
	}
}
