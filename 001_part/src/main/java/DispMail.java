/*
 * Represents a mail step on the drawing panel. It draws an envelope at the item's x/y position and
 * labels it with the chosen logical file. All other settings live in its DialogMail instance.
 * mkParaSet fills these settings from the UI and updParaSet fills them from saved keys.
 * saveParaSet writes them back as comma-terminated "N_key=value" entries. DestroyItem disposes the
 * dialog.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispMail extends DispBase {
	public DrawPanel dPanel;    //class param from caller
	DialogMail PropDlg;//ダイアログクラス
	//Constrctor
	public DispMail(int G_model,Frame f,DrawPanel  MyPanel){
		// The dialog is created first because every later method reads or writes its fields.
		PropDlg = new DialogMail(f, MyPanel,"Mail Property", MyPanel.Pare.NowLang);
		dPanel = MyPanel;
		this.y = 100;
		this.x = 100;
		this.item_model = G_model;
		this.item_model_str = this.getClass().getName();    
		// The option arrays are already filled here, since Java runs field initializers before the
		// constructor body even though they are declared below it.
		setInParaOpt(w_inParaOpt);
		setInParaOptStr(w_inParaOptStr);
	}
	/**
	 * These are the integer keys that updParaSet accepts beyond _x, _y and _flowt.
	 */
	String[] w_inParaOpt={"_addr","_wait","_char","_file",
		"_stag_0","_stag_1",
		""};
	/**
	 * These are the string keys, which are handled by the String overload of updParaSet.
	 */
	String[] w_inParaOptStr={"_subj","_text",""};

	/** ********************************
	 * Local Func
	 */

	protected void putMail(Graphics gr, Color fg, Color bg) {
		//定数の定義
		final int W = dPanel.PARTS_WIDTH;
		final int H = dPanel.PARTS_HEIGHT;
		final int P = 4;

		int px[] = new int[5];
		int py[] = new int[5];

		final int poly = 4;		 //px[].py[]内の頂点数

		int M = 10;

		FontMetrics fm = gr.getFontMetrics(dPanel.getFont());

		//全体の描画開始

		//外枠を描く
		gr.setColor(fg);

		//外枠を描く
		gr.setColor(fg);
		// The outer rectangle is inset by M/2 = 5 pixels on every side of the W x H cell.
		px[0] = x + M / 2	 ;
		py[0] = y + M / 2	 ;
		px[1] = x + W - M / 2;
		py[1] = y + M / 2	 ;
		px[2] = x + W - M / 2;
		py[2] = y + H - M / 2;
		px[3] = x + M / 2	 ;
		py[3] = y + H - M / 2;
		gr.drawPolygon(px, py, P);

		// Lines from both top corners meet at the cell's horizontal centre, H/3 + 5 pixels down,
		// drawing the envelope flap.
		px[4] = x + W / 2;
		py[4] = y + H / 3 + M / 2;
		gr.drawLine(px[0], py[0], px[4], py[4]);
		gr.drawLine(px[1], py[1], px[4], py[4]);

		//セレクトされた論理ファイルの表示
		String s = PropDlg.selLogFile.selFile.getItem(PropDlg.selLogFile.selFileID);
		// The label is centred horizontally. For H = 60 and a font height of 12, its baseline is y
		// + 72 * 3 / 5 = y + 43.
		gr.drawString(s,
				x + W / 2 - fm.stringWidth(s) / 2,
				y + (H + fm.getHeight()) * 3 / 5);

		//分岐ポリゴンの表示
		final int yPoly = 3;
		FlowPolygon PolyClx = new FlowPolygon();
		// Only when FlowPolygonSet returns true is a green triangle filled from the first three
		// points of px/py.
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

		// While the dialog is active, the counter toggles between 0 and 1, so the item is drawn on
		// every second call and appears to blink.
		if(PropDlg.DialogActive==1){
			myPaintCnt++;
			if((myPaintCnt%2)==0){
				putMail(g, dPanel.getForeground(), dPanel.getBackground());
			}
			myPaintCnt%=2;
		}else{
			putMail(g, dPanel.getForeground(), dPanel.getBackground());
		}
		// The caller's colour and font are restored because putMail changes the colour.
		g.setColor(c);
		g.setFont(f);
	}

	//クリック判定
	public void clickPosi(int mx,int my) {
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
		// Unknown keys fall through without any effect.
		if(sname.equals("_x"))
			x=cvalue;
		else if(sname.equals("_y"))
			y=cvalue;
		else if(sname.equals("_flowt"))
			PropDlg.selFlow.NextStep=cvalue;
		else if(sname.equals("_addr"))
			PropDlg.selMailToID=cvalue;
		else if(sname.equals("_wait"))
			PropDlg.selWaitID=cvalue;
		else if(sname.equals("_char"))
			PropDlg.selCharsetID=cvalue>0?(cvalue - 1):cvalue;
		else if(sname.equals("_file"))
			PropDlg.selLogFile.selFileID=cvalue;
		
		else {
			// Only the indices 0 and 1 are matched, for keys "_stag_0" and "_stag_1".
			for(int i=0;i<2;i++) {
				if(sname.equals("_stag_"+i)) {
					PropDlg.selUsrStrValue[i].UsrValueID=cvalue;
					return;
				}
			}

		}
	}

	public void updParaSet(String sname, String cvalue) {
		StrCtl sCtl = new StrCtl();
		// This undoes the StrCtl.Str2Hex encoding that saveParaSet applies to the subject and
		// text.
		if(sname.equals("_subj"))
			PropDlg.mySubjectStr=sCtl.Hex2Str(cvalue);
		else if(sname.equals("_text"))
			PropDlg.myTextStr=sCtl.Hex2Str(cvalue);

	}

	public String saveParaSet(int item_no) {
		String w_str="";
		String tstr="";

		// With item_no 3, the output begins "3=mail,3_x=...", and every entry ends with a comma.
		tstr=item_no+"=mail"+",";														w_str+=tstr;
		// The position is stored in cell units by integer division. For example, if PARTS_WIDTH
		// were 100, then x = 250 would be saved as 2.
		tstr=item_no+"_x="+Integer.toString(x/dPanel.PARTS_WIDTH) +",";				w_str+=tstr;
		tstr=item_no+"_y="+Integer.toString(y/dPanel.PARTS_HEIGHT) +",";				w_str+=tstr;
		tstr=item_no+"_addr="+PropDlg.selMailToID +",";	w_str+=tstr;
		tstr=item_no+"_wait="+PropDlg.selWaitID +",";	w_str+=tstr;
		// Saved as ID + 1 and reduced by 1 on load. So 2 is saved as 3 and loads back as 2, while
		// a saved 0 or 1 both load as 0.
		tstr=item_no+"_char="+(PropDlg.selCharsetID + 1) +",";	w_str+=tstr;
		tstr=item_no+"_file="+PropDlg.selLogFile.selFileID +",";	w_str+=tstr;

		StrCtl sCtl = new StrCtl();
		tstr=item_no+"_subj="+ sCtl.Str2Hex(dPanel.Pare.NowLanguage, PropDlg.mySubjectStr) +",";		w_str+=tstr;
		tstr=item_no+"_text="+ sCtl.Str2Hex(dPanel.Pare.NowLanguage, PropDlg.myTextStr    ) +",";		w_str+=tstr;

		for(int i=0;i<2;i++){
			tstr=item_no+"_stag_"+i+"="+PropDlg.selUsrStrValue[i].UsrValueID +",";	w_str+=tstr;
		}

		tstr=item_no+"_flowt="+PropDlg.selFlow.NextStep +",";				w_str+=tstr;

		return(w_str);
	}

	public void setValue2F_Show(){
		PropDlg.setValue2F();
		PropDlg.setVisible(true);
	}
}
