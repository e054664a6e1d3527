/*
 * Represents a number-to-string step on the drawing panel. It draws a box with a green frame and a
 * top bar, labelled with the chosen user string value. Its settings are kept in a DialogNum2Str: a
 * method ID, an endian ID, and one slot each of string tag, value tag and numeric text value.
 * updParaSet fills these from keys, and saveParaSet writes them back as comma-terminated
 * "N_key=value" entries under the type name "s_num2".
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispNum2Str extends DispBase {
	public DrawPanel dPanel;    //class param from caller
	DialogNum2Str PropDlg;	 //ダイアログクラス
	//Constrctor
	public DispNum2Str(int G_model,Frame f,DrawPanel  MyPanel){
		// Unlike the other steps, this one starts at 0,0 rather than 100,100 until mkParaSet or
		// updParaSet moves it.
		PropDlg = new DialogNum2Str(f, MyPanel,"Num2Str Property", MyPanel.Pare.NowLang);
		dPanel = MyPanel;
		this.y = 0;
		this.x = 0;
		this.item_model = G_model;
		this.item_model_str = this.getClass().getName();    
		setInParaOpt(w_inParaOpt);
	}
	/**
	 * Each indexed key here ends in _0 because the loops in updParaSet and saveParaSet cover only
	 * index 0.
	 */
	String[] w_inParaOpt={"_tag_0","_stag_0","_method","_val_0","_endian",
			""};

	/** ********************************
	 * Local Func
	 */

	protected void putCalc(Graphics gr, Color fg, Color bg) {
		//定数の定義
		final int W = dPanel.PARTS_WIDTH;
		final int H = dPanel.PARTS_HEIGHT;
		final int P = 4;

		int px[] = new int[4];
		int py[] = new int[4];

		final int poly = 4;		 //px[].py[]内の頂点数

		int M = 10;

		FontMetrics fm = gr.getFontMetrics(dPanel.getFont());
		//外枠を描く
		gr.setColor(Color.green);
		// The frame is inset by 5 pixels on each side of the cell and drawn in green regardless of
		// fg.
		px[0] = x + M / 2	 ;
		py[0] = y + M / 2	 ;
		px[1] = x + W - M / 2;
		py[1] = y + M / 2	 ;
		px[2] = x + W - M / 2;
		py[2] = y + H - M / 2;
		px[3] = x + M / 2	 ;
		py[3] = y + H - M / 2;
		gr.drawPolygon(px, py, P);
		// A green bar 5 pixels high runs across the top inside edge of the frame.
		gr.fillRect(x + M / 2 , y + M / 2 , W - M , M / 2 );
		//真ん中にTEXTTを表示
		String s =PropDlg.selUsrStrValue[0].UsrValue.getItem(PropDlg.selUsrStrValue[0].UsrValueID);
		gr.setColor(bg);
		// A background-coloured box behind the label covers frame lines. It spans one font height
		// above the baseline at y + H / 2 and matches the text width.
		gr.fillRect(x + W / 2 - fm.stringWidth(s) / 2, y + H / 2 - fm.getHeight(), fm.stringWidth(s), fm.getHeight());
		gr.setColor(fg);
		gr.drawString(s,
				x + W / 2 - fm.stringWidth(s) / 2,
				y + H / 2);

		//分岐ポリゴンの表示
		final int yPoly = 3;
		FlowPolygon PolyClx = new FlowPolygon();
		// A green triangle is filled from the first three px/py points only when FlowPolygonSet
		// returns true.
		if(PolyClx.FlowPolygonSet(PropDlg.selFlow.NextStep,
				px,py,
				x,y,
				dPanel.PARTS_WIDTH,dPanel.PARTS_HEIGHT)){
			gr.setColor(Color.green);
			gr.fillPolygon(px,py,yPoly);
		}
	}

	/** ********************************
	 * OverRide Func
	 */
	//描画関数
	public void myPaint(Graphics g) {
		Color c=g.getColor();
		Font f=g.getFont();

		// While the dialog is active, the item is drawn on every second call, because the counter
		// alternates between 1 and 0.
		if(PropDlg.DialogActive==1){
			myPaintCnt++;
			if((myPaintCnt%2)==0){
				putCalc(g, dPanel.getForeground(), dPanel.getBackground());
			}
			myPaintCnt%=2;
		}else{
			putCalc(g,dPanel.getForeground(), dPanel.getBackground());
		}
		g.setColor(c);
		g.setFont(f);
	}

	//自身の描画を消すメソッド
	public void DestroyItem() {
		//ダイアログボックスを開放
		PropDlg.dispose();
	}

	//UIでパラーメータをセットするメソッド
	public int mkParaSet(int x1,int y1,int g,int t,int sl,int ch) {
		x = x1;
		y = y1;
		PropDlg.setValue2F();
		return 0;
	}

	//UI以外でパラメータをセットするためのメソッド
	public void updParaSet(String sname, int cvalue) {
		// Fixed keys are matched first. The indexed keys are tried in the else branch.
		if(sname.equals("_x"))
			x=cvalue;
		else if(sname.equals("_y"))
			y=cvalue;
		else if(sname.equals("_flowt"))
			PropDlg.selFlow.NextStep=cvalue;
		else if(sname.equals("_method"))
			PropDlg.myMethodID=cvalue;
		else if(sname.equals("_endian"))
			PropDlg.myEndianID=cvalue;
		else {
			// Each loop checks a single index and returns on a match, so a key fills at most one
			// field. Unmatched keys change nothing.
			for(int i=0;i<1;i++) {
				if(sname.equals("_stag_"+i)) {
					PropDlg.selUsrStrValue[i].UsrValueID=cvalue;
					return;
				}
			}
			for(int i=0;i<1;i++) {
				if(sname.equals("_tag_"+i)) {
					PropDlg.selUsrValue[i].UsrValueID=cvalue;
					return;
				}
			}
			for(int i=0;i<1;i++) {
				if(sname.equals("_val_"+i)) {
					// The value goes directly into myTxtValue. saveParaSet writes it back with
					// Integer.toString.
					PropDlg.myTxtValue[i]=cvalue;
					return;
				}
			}
		}
	}

	public String saveParaSet(int item_no) {
		String w_str="";
		String tstr="";

		// With item_no 5, the output begins "5=s_num2,5_x=...".
		tstr=item_no+"=s_num2"+",";														w_str+=tstr;
		// Coordinates are saved as whole cells. If PARTS_HEIGHT were 50, y = 120 would be saved as
		// 2.
		tstr=item_no+"_x="+Integer.toString(x/dPanel.PARTS_WIDTH) +",";				w_str+=tstr;
		tstr=item_no+"_y="+Integer.toString(y/dPanel.PARTS_HEIGHT) +",";				w_str+=tstr;
		tstr=item_no+"_flowt="+PropDlg.selFlow.NextStep +",";				w_str+=tstr;
		tstr=item_no+"_method="+PropDlg.myMethodID +",";				w_str+=tstr;
		tstr=item_no+"_endian="+PropDlg.myEndianID +",";				w_str+=tstr;
		
		for(int i=0;i<1;i++){
			tstr=item_no+"_stag_"+i+"="+PropDlg.selUsrStrValue[i].UsrValueID +",";	w_str+=tstr;
		}
		for(int i=0;i<1;i++){
			tstr=item_no+"_tag_"+i+"="+PropDlg.selUsrValue[i].UsrValueID +",";	w_str+=tstr;
		}
		for(int i=0;i<1;i++){
			tstr=item_no+"_val_"+i+"="+Integer.toString(PropDlg.myTxtValue[i]) +","; w_str+=tstr;
		}
		return(w_str);
	}

	public void setValue2F_Show(){
		PropDlg.setValue2F();
		PropDlg.setVisible(true);
	}
}
