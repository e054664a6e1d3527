/*
 * Draws a connection-step flowchart part as an icon made of two small squares, two filled
 * half-ellipses and a ladder of lines. The icon is blue when the first connect choice is selected
 * and red otherwise, and the link number is shown centred. The link number, connect choice, wait
 * choice and next step live in the DialogStrConnect it creates. updParaSet fills them from named
 * integers and saveParaSet writes them back as comma-terminated pairs. myPaint blinks the part
 * while the dialog is open.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispStrConnect extends DispBase {
    DialogStrConnect PropDlg;	// セレクションプロパティ
    public DrawPanel dPanel;

	/**
	 * Integer parameter names for setInParaOpt, ending with an empty entry.
	 */
	String[] w_inParaOpt={
							"_link",
							"_conct",
							"_wait",
							""};

    public DispStrConnect(int item_model,Frame pare,DrawPanel drawPanel) {
		super();
    	PropDlg=new DialogStrConnect(pare,drawPanel,"StrConnect Property",drawPanel.Pare.NowLang);	// セレクションプロパティ
    	dPanel=drawPanel;
    	y=100;
    	x=100;

		this.item_model=item_model;
		this.item_model_str=this.getClass().getName();

        //インプットパラメータリストのセット
        this.setInParaOpt(w_inParaOpt);
	}

    /**
     * Unlike the other parts, px/py are never set to a frame here; they are filled only by
     * FlowPolygonSet for the next-step triangle.
     */
    protected void putSet(Graphics g,Color c1, Color c2){
        int w=dPanel.PARTS_WIDTH;//Width
		int h=dPanel.PARTS_HEIGHT;//height
 		int[] px=new int[4];//polygon point array x
 		int[] py=new int[4];//polygon point array y
 		int np=4;
		int margine=10;
		int cnt;
        String msg;
        FlowPolygon mkPolygon=new FlowPolygon();
	    FontMetrics fm=g.getFontMetrics(dPanel.getFont());

        //セット状態は青。未セットの場合赤

		if(PropDlg.connectChoice.getSelectedIndex()==0){
		    g.setColor(Color.blue);
		}else{
		    g.setColor(Color.red);
		}

        // Two margin-sized squares are centred horizontally on the top edge and the bottom edge of
        // the cell.
        g.drawRect(x+(w-margine)/2,y,margine,margine);
        g.drawRect(x+(w-margine)/2,y+h-margine,margine,margine);
        // The upper half-ellipse sweeps 0 to 180 degrees and the lower one 0 to -180, offset by
        // one margin, so they form a split shape around the ladder.
        g.fillArc(x+margine,y+margine/2,w-2*margine,h-2*margine,0,180);
		g.drawLine(x+margine,y+2*margine,x+w-margine,y+2*margine);
        g.fillArc(x+margine,y+3*margine/2,w-2*margine,h-2*margine,0,-180);
		g.drawLine(x+margine,y+h/2+margine/2,x+w-margine,y+h/2+margine/2);

		int m;

        // The loop runs m=0..10, drawing 11 rungs; with w=100 they fall at x+10, x+18, ..., x+90.
        for(m=0;m<=10;m++){
            g.drawLine(x+margine+(w-2*margine)*m/10,y+2*margine,x+margine+(w-2*margine)*m/10,y+h/2+margine/2);
		}

        msg=Integer.toString(PropDlg.selLink);

        g.setColor(c2);
 		// The link number's text box is cleared in the background colour before the number is
 		// drawn.
 		g.fillRect(x+w/2-fm.stringWidth(msg)/2,y+h/2-fm.getHeight(),fm.stringWidth(msg),fm.getHeight());
		g.setColor(c1);
        g.drawString(msg,x+w/2-fm.stringWidth(msg)/2, y+h/2);

		//Lineポリゴン
        cnt=3;
		if(mkPolygon.FlowPolygonSet(PropDlg.selFlow.NextStep, px,py, x,y, dPanel.PARTS_WIDTH,dPanel.PARTS_HEIGHT)==true){
			g.setColor(Color.green);
			g.fillPolygon(px,py,cnt);
		}
    }

	public void myPaint(Graphics g){

        Color txtColor=g.getColor();//テキストカラー
        Font 	txtFont=g.getFont();	//テキストフォント

		// Draws on alternate repaints while the dialog is active, making the part blink.
		if(PropDlg.DialogActive==1){//プロパティダイアログ設定中はBlinkする
			myPaintCnt++;
			if(myPaintCnt%2==0){//myPaintCntは偶数時のみ描画
				putSet(g,dPanel.getForeground(),dPanel.getBackground());
			}
			myPaintCnt%=2;
		}else{
			putSet(g,dPanel.getForeground(),dPanel.getBackground());
		}

        g.setColor(txtColor);//テキストカラー
        g.setFont(txtFont);
	}

    public void DestroyItem(){
    	//プロパティダイアログ破棄
    	PropDlg.dispose();
    }

    /**
     * PARA設定
     *
     */
    public int mkParaSet(int x, int y, int mouse_x, int mouse_y,int nx ,int ny) {
		// Records the pixel position and refreshes the dialog; the mouse and nx/ny arguments are
		// not used.
		this.x=x;
		this.y=y;

		PropDlg.setValue2F();
		return(0);
	}

    /**
     * PARA更新
     *
     */
    public void updParaSet(String paraName, int paraValue){

		if(paraName.equals("_x")){
			this.x=paraValue;
		}else if(paraName.equals("_y")){
			this.y=paraValue;
		}else if(paraName.equals("_flowt")){
			PropDlg.selFlow.NextStep=paraValue;
		}else if(paraName.equals("_link")){
			PropDlg.selLink=paraValue;
		}else if(paraName.equals("_conct")){
			// Only 0 or 1 are applied to the Choice, so other values leave the current selection
			// as it was.
			if(paraValue==0||paraValue==1){
				PropDlg.connectChoice.select(paraValue);
			}
		}else if(paraName.equals("_wait")){
			if(paraValue==0||paraValue==1){
				PropDlg.actionChoice.select(paraValue);
			}
		}
    }

    /**
     * PARA 現状をファイルセーブ文字列化
     *
     */
    public String saveParaSet(int itemNo){
		String saveStr="";

		saveStr=saveStr+itemNo+"="+"s_conct"+",";
		saveStr=saveStr+itemNo+"_x="+Integer.toString(x/dPanel.PARTS_WIDTH)+",";
		saveStr=saveStr+itemNo+"_y="+Integer.toString(y/dPanel.PARTS_HEIGHT)+",";
		saveStr=saveStr+itemNo+"_link="+PropDlg.selLink+",";
		// The choices are saved by their selected index, matching the 0/1 values updParaSet
		// accepts.
		saveStr=saveStr+itemNo+"_conct="+PropDlg.connectChoice.getSelectedIndex()+",";
		saveStr=saveStr+itemNo+"_wait="+PropDlg.actionChoice.getSelectedIndex()+",";

		saveStr=saveStr+itemNo+"_flowt="+PropDlg.selFlow.NextStep+",";

		return(saveStr);
	}

	/**
	 * データ設定  ＆　プロパティ画面表示
	 *
	 */
	public void setValue2F_Show(){
		//エディタダイヤログ　データ設定
		PropDlg.setValue2F();
		//エディタダイヤログ　画面表示
		PropDlg.setVisible(true);
	}
}
