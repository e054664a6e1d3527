/*
 * Draws a string-check flowchart part as a green diamond with two branch triangles, green for the
 * true next step and red for the false one. The label is the selected user value. The compare
 * condition, limit selection, limit text and both branch targets live in the DialogStrCheck it
 * creates. updParaSet and its String overload fill these from named values, and saveParaSet writes
 * them back as comma-terminated pairs, with the limit text hex-encoded. myPaint blinks the part
 * while the dialog is open.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispStrCheck extends DispBase {
    DialogStrCheck PropDlg;	// セレクションプロパティ
    public DrawPanel dPanel;

	/**
	 * Integer parameter names for setInParaOpt, ending with an empty entry; _tag, _flowt and
	 * _flowf are handled by updParaSet but not listed.
	 */
	String[] w_inParaOpt={
							"_cond",
							"_tlimit",
							""};


	/**
	 * Text parameter names for setInParaOptStr; _valt_0 carries the hex-encoded limit string.
	 */
	String[] w_inParaOptStr={
							"_valt_0",
							""};

    public DispStrCheck(int item_model,Frame pare,DrawPanel drawPanel) {
		super();
    	PropDlg=new DialogStrCheck(pare,drawPanel,"StrCheck Property",drawPanel.Pare.NowLang);	// セレクションプロパティ
    	dPanel=drawPanel;
    	// Unlike the calc parts, a new check part starts at (100,100).
    	y=100;
    	x=100;

		this.item_model=item_model;
		this.item_model_str=this.getClass().getName();

        //インプットパラメータリストのセット
        this.setInParaOpt(w_inParaOpt);
    	//インプットパラメータリスト（文字列）のセット
        this.setInParaOptStr(w_inParaOptStr);

	}

   /**
    * Diamond example with w=100 and h=60: the corners are (x+50,y), (x+100,y+30), (x+50,y+60) and
    * (x,y+30), touching the middle of each side of the cell.
    */
   protected void putCheck(Graphics g,Color c1, Color c2){
        int w=dPanel.PARTS_WIDTH;//Width
		int h=dPanel.PARTS_HEIGHT;//height
        int hf=h/2;
        int wf=w/2;

 		int[] px=new int[4];//polygon point array x
 		int[] py=new int[4];//polygon point array y
 		int np=4;
		int margine=10;
		int cnt;
        String msg;
        FlowPolygon mkPolygon=new FlowPolygon();
	    FontMetrics fm=g.getFontMetrics(dPanel.getFont());

	    g.setColor(Color.green);

		px[0]=x+wf;//polygon point array x
		py[0]=y;//polygon point array y
		px[1]=x+w;//polygon point array x
		py[1]=y+hf;//polygon point array y
		px[2]=x+wf;//polygon point array x
		py[2]=y+h;//polygon point array y
		px[3]=x;//polygon point array x
		py[3]=y+hf;//polygon point array y

		//セレクション本体枠（緑）
		g.drawPolygon(px,py,np);

		//Tポリゴン
        cnt=3;
		// Both branch triangles reuse px/py, so the diamond must be drawn before them; the false
		// branch is drawn second and overwrites the same arrays.
		if(mkPolygon.FlowPolygonSet(PropDlg.selFlow.NextStep, px,py, x,y, dPanel.PARTS_WIDTH,dPanel.PARTS_HEIGHT)==true){
			g.setColor(Color.green);
			g.fillPolygon(px,py,cnt);
		}

		//Fポリゴン
        cnt=3;
		if(mkPolygon.FlowPolygonSet(PropDlg.selFlow.NextFStep, px,py, x,y, dPanel.PARTS_WIDTH,dPanel.PARTS_HEIGHT)==true){
			g.setColor(Color.red);
			g.fillPolygon(px,py,cnt);
		}

        // The label comes from the single selUsrValue list and is raised 5 pixels so it sits clear
        // of the diamond's middle corners.
        msg=PropDlg.selUsrValue.UsrValue.getItem(PropDlg.selUsrValue.UsrValueID);

        g.setColor(c2);
 		g.fillRect(x+w/2-fm.stringWidth(msg)/2,y-5+h/2-fm.getHeight(),fm.stringWidth(msg),fm.getHeight());
		g.setColor(c1);
        g.drawString(msg,x+w/2-fm.stringWidth(msg)/2, y-5+h/2);

   }

	public void myPaint(Graphics g){

        Color txtColor=g.getColor();//テキストカラー
        Font 	txtFont=g.getFont();	//テキストフォント

		// Draws only on every second repaint while the dialog is active, so the part blinks.
		if(PropDlg.DialogActive==1){//プロパティダイアログ設定中はBlinkする
			myPaintCnt++;
			if(myPaintCnt%2==0){//myPaintCntは偶数時のみ描画
				putCheck(g,dPanel.getForeground(),dPanel.getBackground());
			}
			myPaintCnt%=2;
		}else{
			putCheck(g,dPanel.getForeground(),dPanel.getBackground());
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
    public int mkParaSet(int x,int y,int mouse_x,int mouse_y,int nx,int ny) {
		// Stores the pixel position and refreshes the dialog; the mouse and nx/ny arguments are
		// unused.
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

		// Names not matched are ignored; _flowt and _flowf set the true and false targets
		// separately.
		if(paraName.equals("_x")){
			this.x=paraValue;
		}else if(paraName.equals("_y")){
			this.y=paraValue;
		}else if(paraName.equals("_tag")){
			PropDlg.selUsrValue.UsrValueID=paraValue;
		}else if(paraName.equals("_cond")){
			PropDlg.selCheckValue.ConditionNo=paraValue;
		}else if(paraName.equals("_tlimit")){
			PropDlg.selFixValue.UsrValueID=paraValue;
		}else if(paraName.equals("_flowt")){
			PropDlg.selFlow.NextStep=paraValue;
		}else if(paraName.equals("_flowf")){
			PropDlg.selFlow.NextFStep=paraValue;
		}

    }

    /**
     * PARA更新 　※文字列バージョン
     *
     */
    public void updParaSet(String paraName, String paraValue){
    	// Only _valt_0 is accepted, and it is decoded from hex into the check's LimitVal.
    	if(paraName.equals("_valt_0")){
				StrCtl ctl=new StrCtl();
				PropDlg.selCheckValue.LimitVal=ctl.Hex2Str(paraValue);
    	}
    }

    /**
     * PARA 現状をファイルセーブ文字列化
     *
     */
    public String saveParaSet(int itemNo){
		String saveStr="";

		saveStr=saveStr+itemNo+"="+"s_check"+",";
		// Position is saved in cell units by truncating division, e.g. y=130 with PARTS_HEIGHT 60
		// gives "2".
		saveStr=saveStr+itemNo+"_x="+Integer.toString(x/dPanel.PARTS_WIDTH)+",";
		saveStr=saveStr+itemNo+"_y="+Integer.toString(y/dPanel.PARTS_HEIGHT)+",";

		saveStr=saveStr+itemNo+"_tag="+PropDlg.selUsrValue.UsrValueID+",";
		saveStr=saveStr+itemNo+"_cond="+PropDlg.selCheckValue.ConditionNo+",";

		saveStr=saveStr+itemNo+"_tlimit="+PropDlg.selFixValue.UsrValueID+",";

		StrCtl ctl=new StrCtl();
		// The limit text is hex-encoded with the panel parent's NowLanguage so it cannot break the
		// comma-separated format.
		saveStr=saveStr+itemNo+"_valt_0="+ctl.Str2Hex(dPanel.Pare.NowLanguage,PropDlg.selCheckValue.LimitVal)+",";

		saveStr=saveStr+itemNo+"_flowt="+PropDlg.selFlow.NextStep+",";
		saveStr=saveStr+itemNo+"_flowf="+PropDlg.selFlow.NextFStep+",";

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
