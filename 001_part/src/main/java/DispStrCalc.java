/*
 * Draws a string-calculation flowchart part as an inset green frame with a green next-step
 * triangle, labelled with the first selected string tag. The position is held in this object's x
 * and y, and the method, two string tags, two options and three text values live in the
 * DialogStrCalc it creates. Integer settings go through one updParaSet and text settings through
 * its String overload, which decodes hex with StrCtl. saveParaSet writes everything back as
 * comma-terminated "itemNo_name=value" pairs, encoding the texts to hex. myPaint blinks the part
 * while the dialog is open.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispStrCalc extends DispBase {
    DialogStrCalc PropDlg;	// セレクションプロパティ
    public DrawPanel dPanel;

	/**
	 * Integer input parameter names for setInParaOpt, ending with an empty entry.
	 */
	String[] w_inParaOpt={
							"_stag_0",
							"_stag_1",
							"_method",
							"_opt_0",
							"_opt_1",
							""};

	/**
	 * Text parameter names for setInParaOptStr; their values are saved hex-encoded and are read
	 * back by the String overload of updParaSet.
	 */
	String[] w_inParaOptStr={
							"_valt_0",
							"_valt_1",
							"_valt_2",
							""};

    public DispStrCalc(int item_model,Frame pare,DrawPanel drawPanel) {
		super();
    	// The dialog takes its language from the panel's parent, so drawPanel.Pare must be set
    	// before this constructor runs.
    	PropDlg=new DialogStrCalc(pare,drawPanel,"StrCalc Property",drawPanel.Pare.NowLang);	// セレクションプロパティ
    	dPanel=drawPanel;
    	y=0;
    	x=0;

		this.item_model=item_model;
		this.item_model_str=this.getClass().getName();

        //インプットパラメータリストのセット
        this.setInParaOpt(w_inParaOpt);

        //インプットパラメータリスト 文字列版のセット
        this.setInParaOptStr(w_inParaOptStr);
	}

    /**
     * With w=100 and h=60 the frame runs from (x+5,y+5) to (x+95,y+55); unlike the Str2Num part,
     * there is no bottom strip.
     */
    protected void putCalc(Graphics g,Color c1, Color c2){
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

	    g.setColor(Color.green);

		px[0]=x+margine/2;//polygon point array x
		py[0]=y+margine/2;//polygon point array y
		px[1]=x+w-margine/2;//polygon point array x
		py[1]=y+margine/2;//polygon point array y
		px[2]=x+w-margine/2;//polygon point array x
		py[2]=y+h-margine/2;//polygon point array y
		px[3]=x+margine/2;//polygon point array x
		py[3]=y+h-margine/2;//polygon point array y

		//セレクション本体枠（緑）
		g.drawPolygon(px,py,np);

		//セレクション名（ボタン名）
        msg=PropDlg.selUsrStrValue[0].UsrValue.getItem(PropDlg.selUsrStrValue[0].UsrValueID);

        // The label box is filled in the background colour before the text is drawn, hiding the
        // frame behind it.
        g.setColor(c2);
 		g.fillRect(x+w/2-fm.stringWidth(msg)/2,y+h/2-fm.getHeight(),fm.stringWidth(msg),fm.getHeight());
		g.setColor(c1);
        g.drawString(msg,x+w/2-fm.stringWidth(msg)/2, y+h/2);

		//Lineポリゴン
        cnt=3;
		// px/py are overwritten with up to three points; the triangle is filled only when
		// FlowPolygonSet returns true.
		if(mkPolygon.FlowPolygonSet(PropDlg.selFlow.NextStep, px,py, x,y, dPanel.PARTS_WIDTH,dPanel.PARTS_HEIGHT)==true){
			g.setColor(Color.green);
			g.fillPolygon(px,py,cnt);
		}
    }

	public void myPaint(Graphics g){

        Color txtColor=g.getColor();//テキストカラー
        Font 	txtFont=g.getFont();	//テキストフォント

		// Repaints alternate between drawing and skipping while the dialog is active: the counter
		// goes 1 (skip), then 2 (draw), reset to 0.
		if(PropDlg.DialogActive==1){//プロパティダイアログ設定中はBlinkする
			myPaintCnt++;
			if(myPaintCnt%2==0){//myPaintCntは偶数時のみ描画
				putCalc(g,dPanel.getForeground(),dPanel.getBackground());
			}
			myPaintCnt%=2;
		}else{
			putCalc(g,dPanel.getForeground(),dPanel.getBackground());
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
		// Keeps the pixel position and refreshes the dialog; the mouse and nx/ny arguments are
		// ignored and 0 is returned.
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
		}else if(paraName.equals("_method")){
			PropDlg.myMethodID=paraValue;
		}else{
	    	// Indexes 0 and 1 are accepted, so for example "_opt_1" sets selOptValue[1]; other
	    	// names fall through unchanged.
	    	for(int no=0;no<2;no++){
				if(paraName.equals("_stag_"+no)){
					PropDlg.selUsrStrValue[no].UsrValueID=paraValue;
					return;
				}
	    	}
	    	for(int no=0;no<2;no++){
				if(paraName.equals("_opt_"+no)){
					PropDlg.selOptValue[no].UsrValueID=paraValue;
					return;
				}
	    	}
		}
    }
    /**
     * PARA更新 　※文字列バージョン
     *
     */
    public void updParaSet(String paraName, String paraValue){
		// Only _valt_0.._valt_2 are recognised; the hex text is decoded back to a string before it
		// is stored in myTxtStr.
		StrCtl ctl=new StrCtl();
    	for(int no=0;no<3;no++){
			if(paraName.equals("_valt_"+no)){
				PropDlg.myTxtStr[no]=ctl.Hex2Str(paraValue);
				return;
			}
    	}
    }

    /**
     * PARA 現状をファイルセーブ文字列化
     *
     */
    public String saveParaSet(int itemNo){
		String saveStr="";

		saveStr=saveStr+itemNo+"="+"s_calc"+",";
		// Coordinates are saved as whole cells, so pixel offsets within a cell are dropped by
		// integer division.
		saveStr=saveStr+itemNo+"_x="+Integer.toString(x/dPanel.PARTS_WIDTH)+",";
		saveStr=saveStr+itemNo+"_y="+Integer.toString(y/dPanel.PARTS_HEIGHT)+",";

		saveStr=saveStr+itemNo+"_flowt="+PropDlg.selFlow.NextStep+",";

		saveStr=saveStr+itemNo+"_method="+PropDlg.myMethodID+",";

		for(int no=0;no<2;no++){
			saveStr=saveStr+itemNo+"_stag_"+no+"="+PropDlg.selUsrStrValue[no].UsrValueID+",";

		}

		for(int no=0;no<2;no++){
			saveStr=saveStr+itemNo+"_opt_"+no+"="+PropDlg.selOptValue[no].UsrValueID+",";

		}

		// Texts are hex-encoded using the panel parent's NowLanguage, which keeps commas and '='
		// inside them from breaking the pair format.
		StrCtl ctl=new StrCtl();
		for(int no=0;no<3;no++){
			saveStr=saveStr+itemNo+"_valt_"+no+"="+ctl.Str2Hex(dPanel.Pare.NowLanguage,PropDlg.myTxtStr[no])+",";

		}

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
