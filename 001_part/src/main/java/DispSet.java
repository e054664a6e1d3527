/*
 * Represents a set step on the drawing panel. It draws a slanted parallelogram labelled with the
 * chosen user value. Its settings are held in a DialogSet: the channel's group, terminal, slot and
 * channel number, plus in/out, bit, tag and read/write IDs and the next step. mkParaSet takes the
 * channel numbers from the UI, updParaSet takes the other fields from keys, and saveParaSet writes
 * all of them as comma-terminated "N_key=value" entries.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispSet extends DispBase {
	public DrawPanel dPanel;    //class param from caller
	DialogSet PropDlg;//ダイアログクラス
	//Constrctor
	public DispSet(int G_model,Frame f,DrawPanel  MyPanel){
		// Every method later reads selChanel, selUsrValue or selFlow from this dialog, so it is
		// created before any of them run.
		PropDlg = new DialogSet(f, MyPanel,"Set Property", MyPanel.Pare.NowLang);
		dPanel = MyPanel;
		this.y = 100;
		this.x = 100;
		this.item_model = G_model;
		this.item_model_str = this.getClass().getName();
		setInParaOpt(w_inParaOpt);
	}
	/**
	 * The _tag key is handled in updParaSet even though it is not in this list.
	 */
	String[] w_inParaOpt={"_inout","_bit","_rw",""};

	/** ********************************
	 * Local Func
	 */

	protected void putSet(Graphics gr, Color fg, Color bg) {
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
		gr.setColor(fg);
		// The top edge runs from x + 10 to x + W and the bottom from x to x + W - 10, giving a
		// 10-pixel slant.
		px[0] = x + M;
		py[0] = y + M;
		px[1] = x + W	 ;
		py[1] = y + M;
		px[2] = x + W - M;
		py[2] = y + H - M;
		px[3] = x + 0;
		py[3] = y + H - M;
		gr.drawPolygon(px, py, P);

		//真ん中にTEXTTを表示
		String s = PropDlg.selUsrValue.UsrValue.getItem(PropDlg.selUsrValue.UsrValueID);
		gr.setColor(bg);
		// The label sits on a background-filled box one font height tall, so frame lines do not
		// run through the text.
		gr.fillRect(x + W / 2 - fm.stringWidth(s) / 2, y + H / 2 - fm.getHeight(), fm.stringWidth(s), fm.getHeight());
		gr.setColor(fg);
		gr.drawString(s,
				x + W / 2 - fm.stringWidth(s) / 2,
				y + H / 2);

		//分岐ポリゴンの表示
		final int yPoly = 3;
		FlowPolygon PolyClx = new FlowPolygon();
		// The green triangle is drawn from the first three px/py points only when FlowPolygonSet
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

		// While the dialog is active, the toggling counter allows drawing only on every second
		// call.
		if(PropDlg.DialogActive==1){
			myPaintCnt++;
			if((myPaintCnt%2)==0){
				putSet(g,  dPanel.getForeground(), dPanel.getBackground());
			}
			myPaintCnt%=2;
		}else{
			putSet(g, dPanel.getForeground(), dPanel.getBackground());
		}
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
		// The UI-provided group, terminal, slot and channel number are stored before setValue2F is
		// called.
		PropDlg.selChanel.GroupID=g;
		PropDlg.selChanel.TerminalID=t;
		PropDlg.selChanel.SlotID=sl;
		PropDlg.selChanel.ChNoID=ch;
		PropDlg.setValue2F();
		return 0;
	}

	//UI以外でパラメータをセットするためのメソッド
	public void updParaSet(String sname, int cvalue) {
		// Keys not listed here, including the _group, _term, _slot and _chno keys that saveParaSet
		// writes, leave every field unchanged.
		if(sname.equals("_x"))
			x=cvalue;
		else if(sname.equals("_y"))
			y=cvalue;
		else if(sname.equals("_inout"))
			PropDlg.selChanel.InOutID=cvalue;
		else if(sname.equals("_flowt"))
			PropDlg.selFlow.NextStep=cvalue;
		else if(sname.equals("_bit"))
			PropDlg.selBit=cvalue;
		else if(sname.equals("_tag"))
			PropDlg.selUsrValue.UsrValueID=cvalue;
		else if(sname.equals("_rw"))
			PropDlg.tagInOutID=cvalue;
	}

	public String saveParaSet(int item_no) {
		String w_str="";
		String tstr="";

		tstr=item_no+"=set"+",";														w_str+=tstr;
		// Saved in cell units by integer division, so any pixel remainder is dropped.
		tstr=item_no+"_x="+Integer.toString(x/dPanel.PARTS_WIDTH) +",";				w_str+=tstr;
		tstr=item_no+"_y="+Integer.toString(y/dPanel.PARTS_HEIGHT) +",";				w_str+=tstr;

		// These four fields are the same ones that mkParaSet fills from its g, t, sl and ch
		// arguments.
		tstr=item_no+"_group="+PropDlg.selChanel.GroupID +",";				w_str+=tstr;
		tstr=item_no+"_term="+PropDlg.selChanel.TerminalID +",";				w_str+=tstr;
		tstr=item_no+"_slot="+PropDlg.selChanel.SlotID +",";					w_str+=tstr;
		tstr=item_no+"_chno="+PropDlg.selChanel.ChNoID +",";					w_str+=tstr;
		tstr=item_no+"_bit="+PropDlg.selBit +",";									w_str+=tstr;
		tstr=item_no+"_inout="+PropDlg.selChanel.InOutID +",";				w_str+=tstr;

		tstr=item_no+"_flowt="+PropDlg.selFlow.NextStep +",";				w_str+=tstr;
		tstr=item_no+"_tag="+PropDlg.selUsrValue.UsrValueID +",";			w_str+=tstr;
		tstr=item_no+"_rw="+PropDlg.tagInOutID +",";									w_str+=tstr;

		return(w_str);
	}

	public void setValue2F_Show(){
		PropDlg.setValue2F();
		PropDlg.setVisible(true);

	}

}
