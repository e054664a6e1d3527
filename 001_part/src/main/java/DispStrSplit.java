/*
 * Draws a string-split flowchart part as an inset green rectangle hatched with slanted lines, with
 * the first of its three selected string values shown in the middle. Three string selections, two
 * options, four texts and the next step are kept in a DialogStrSplit. The int updParaSet matches
 * "_stag_i" and "_opt_i" names in loops. The String overload decodes "_valt_j" texts from hex, and
 * saveParaSet encodes them back with Str2Hex under the "s_split" key. myPaint blinks the part
 * while the dialog is active.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispStrSplit extends DispBase{
    public DrawPanel dPanel;
    DialogStrSplit PropDlg;
    
    /**
     * Integer parameter names for the three string selections and two options, matched by the
     * loops in the int updParaSet.
     */
    String w_inParaOpt[]= {"_stag_0","_stag_1","_stag_2"
    					   ,"_opt_0","_opt_1"
    					   ,""};
    /**
     * The four text parameter names, decoded in the String updParaSet.
     */
    String w_inParaOptStr[]= {"_valt_0","_valt_1"
					   ,"_valt_2","_valt_3"
					   ,""};
    
    public DispStrSplit(int Setdispitem_model,Frame psetframe,DrawPanel setdPanel){
		PropDlg = new DialogStrSplit(psetframe,setdPanel,"StrSplit Property",setdPanel.Pare.NowLang);
		dPanel = setdPanel;
		// Starts at 0,0 until mkParaSet or updParaSet moves it.
		y = 0;
		x = 0;
		item_model = Setdispitem_model;
		item_model_str = this.getClass().getName();
		super.setInParaOpt(w_inParaOpt);
		super.setInParaOptStr(w_inParaOptStr);
    }
    
    protected void putCalc(Graphics g,Color cF,Color cB){
    	
    	int dx = dPanel.PARTS_WIDTH;
    	int dy = dPanel.PARTS_HEIGHT;
    	int pointxnum = 4;
    	int[] pointx = new int[pointxnum];
    	int[] pointy = new int[pointxnum];
		int er_len = 10;
		FontMetrics fm = g.getFontMetrics(dPanel.getFont());
        
		// Rectangle1
		g.setColor(Color.green);
		pointxnum = 4;
		// All four corners are inset by er_len/2, which is 5 px.
		pointx[0] = x + er_len/2; pointy[0] = y + er_len/2; // 左上
		pointx[1] = x + dx - er_len/2 ; pointy[1] = y + er_len/2; // 右上
		pointx[2] = x + dx - er_len/2;pointy[2] = y + dy - er_len/2; //右下
		pointx[3] = x + er_len/2;pointy[3] = y + dy - er_len/2;
	    g.drawPolygon(pointx, pointy, pointxnum);
		
		// LineDiv
		int prepointx = 0;
		int prelastx = 0;
		// Hatching: each step of er_len draws a line from the current x at the top edge to the
		// previous x at the bottom edge, and prepointx is 0 on the first pass so nothing is drawn
		// then; with x 0 and dx 40 the lines run 15→5, 25→15 and 35→25.
		for(int i = pointx[0];i <= x + dx - er_len/2;i+=er_len){
			if( prepointx != 0 ){
				g.drawLine(i,pointy[0],prelastx,pointy[2]);
			}
			prepointx = i;
			prelastx = i;
		}
		
        
		// String Setting
		String strStringConstParam = PropDlg.selUsrStrValue[0].UsrValue.getItem(PropDlg.selUsrStrValue[0].UsrValueID);
		g.setColor(cB); // 色をセットする
		g.fillRect(x + dx/2 - fm.stringWidth(strStringConstParam)/2 , y + dy/2 - fm.getHeight(), fm.stringWidth(strStringConstParam), fm.getHeight());
		g.setColor(cF); // 色をセットする
		g.drawString(strStringConstParam, x + dx/2 - fm.stringWidth(strStringConstParam)/2, y + dy/2);
		
		
		//NEXTSTEP
		int nPointxn = 3;
		FlowPolygon fp = new FlowPolygon();
		// Next-step marker: the first three points are filled as a triangle when FlowPolygonSet
		// returns true.
		if( fp.FlowPolygonSet(PropDlg.selFlow.NextStep, pointx, pointy, x, y, dPanel.PARTS_WIDTH, dPanel.PARTS_HEIGHT) ){
			g.setColor(Color.green);
			g.fillPolygon(pointx, pointy, nPointxn);
		}
    }
    
    public void myPaint(Graphics g){
		Color cBasic = g.getColor();
		Font cstr = g.getFont();
		
		// While the dialog is active, only every second call draws, so the part blinks.
		if(PropDlg.DialogActive == 1){
			myPaintCnt += 1;
			if(myPaintCnt % 2 == 0){
				this.putCalc(g,dPanel.getForeground(),dPanel.getBackground());
			}
			myPaintCnt %= 2;
		}else{
			this.putCalc(g,dPanel.getForeground(),dPanel.getBackground());
		}
		g.setColor(cBasic); // 色をセットする
		g.setFont(cstr);
    }
    
    public void DestroyItem(){
    	PropDlg.dispose();
    }
    
    public int mkParaSet(int int_x,int int_y,int digitalinnum,int digitaloutnum,
    								int analoginnum,int analogoutnum){
		x = int_x;
		y = int_y;
		PropDlg.setValue2F();
		return 0 ;
    }
    
    public void updParaSet(String ParaSetName,int ParaSetValue){
    	if(ParaSetName.equals("_x")){
    		x = ParaSetValue;
    	}else if(ParaSetName.equals("_y")){
    		y = ParaSetValue;
    	}else if(ParaSetName.equals("_flowt")){
    		PropDlg.selFlow.NextStep = ParaSetValue;
    	}else{
    		// These loop bounds are the same counts saveParaSet writes; the first match returns,
    		// and a name matching nothing changes nothing.
    		for(int i = 0;i < 3;i++){
   			if(ParaSetName.equals("_stag_" + i )){
    			PropDlg.selUsrStrValue[i].UsrValueID = ParaSetValue;
    			return;
   			}
    		}
    		for(int i = 0;i < 2;i++){
    			if(ParaSetName.equals("_opt_" + i)){
   				PropDlg.selOptValue[i].UsrValueID = ParaSetValue;
   				return;
    			}
    		}
    	}
    }
    
    public void updParaSet(String ParaSetName,String ParaSetValue){
    	StrCtl chendc = new StrCtl();
    	// Texts arrive hex-encoded and are decoded with Hex2Str, which must stay paired with
    	// Str2Hex in saveParaSet.
    	for(int j = 0;j < 4;j++){
    		if(ParaSetName.equals("_valt_" + j)){
    			PropDlg.myTxtStr[j] = chendc.Hex2Str(ParaSetValue);
    			return;
    		}
    	}
    }
    
    public String saveParaSet(int posiID){
		String SaveParaSetStr = ""  + posiID + "=s_split," ;
    	SaveParaSetStr = SaveParaSetStr + posiID + "_x=" + Integer.toString(x/dPanel.PARTS_WIDTH) + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_y=" + Integer.toString(y/dPanel.PARTS_HEIGHT) + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_flowt=" + PropDlg.selFlow.NextStep + ",";
		for(int j = 0;j < 3;j++){
			SaveParaSetStr = SaveParaSetStr + posiID + "_stag_" + j + "=" + PropDlg.selUsrStrValue[j].UsrValueID + ",";
		}
		for(int j = 0;j < 2;j++){
			SaveParaSetStr = SaveParaSetStr + posiID + "_opt_" + j + "=" + PropDlg.selOptValue[j].UsrValueID + ",";
		}
		StrCtl chenc = new StrCtl();
		for(int j = 0;j < 4;j++){
     		// Str2Hex is given the panel's current language setting along with the text.
     		SaveParaSetStr = SaveParaSetStr + posiID + "_valt_" + j + "=" + chenc.Str2Hex(dPanel.Pare.NowLanguage,PropDlg.myTxtStr[j]) + ",";
		}
		return SaveParaSetStr;
    }
	
	public void setValue2F_Show(){
    	PropDlg.setValue2F();
    	PropDlg.setVisible(true);
    }


}
