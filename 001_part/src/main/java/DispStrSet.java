/*
 * Draws a string-setting flowchart part as a green parallelogram with the currently selected user
 * value centred in it, plus a green next-step triangle. Its value index, read/write ID, link and
 * next step live in a DialogStrSet. mkParaSet and the int updParaSet fill those fields, and
 * saveParaSet writes them out as "s_set" key=value pairs. myPaint blinks the part on alternate
 * repaints while the dialog is active.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispStrSet extends DispBase{
    public DrawPanel dPanel;
    DialogStrSet PropDlg;
    
    /**
     * Parameter names handed to DispBase; "_tag" is also read by updParaSet though it is not
     * listed.
     */
    String w_inParaOpt[]= {"_link","_rw"
    					   ,""};
    
    public DispStrSet(int Setdispitem_model,Frame psetframe,DrawPanel setdPanel){
		PropDlg = new DialogStrSet(psetframe,setdPanel,"StrSet Property",setdPanel.Pare.NowLang);
		dPanel = setdPanel;
		y = 100;
		x = 100;
		item_model = Setdispitem_model;
		item_model_str = this.getClass().getName();
		super.setInParaOpt(w_inParaOpt);
    }
    
    protected void putSet(Graphics g,Color cF,Color cB){
    	int dx = dPanel.PARTS_WIDTH;
    	int dy = dPanel.PARTS_HEIGHT;
    	int pointxnum = 4;
    	int[] pointx = new int[pointxnum];
    	int[] pointy = new int[pointxnum];
		int er_len = 10;
		FontMetrics fm = g.getFontMetrics(dPanel.getFont());
        
		// Parallelogram
		g.setColor(Color.green);
		pointxnum = 4;
		// Corners are inset by er_len, which slants the sides; x 100, y 100, dx 60, dy 40 give
		// corners (110,110), (160,110), (150,130) and (100,130).
		pointx[0] = x + er_len ;pointy[0] = y + er_len; // 左上
		pointx[1] = x + dx ;pointy[1] = y + er_len; // 右上
		pointx[2] = x + dx - er_len * 1;pointy[2] = y + dy - er_len; //右下
		pointx[3] = x;pointy[3] = y + dy - er_len;
		g.drawPolygon(pointx, pointy, pointxnum);
        
		// String Setting
		String strStringConstParam = PropDlg.selUsrValue.UsrValue.getItem(PropDlg.selUsrValue.UsrValueID);
		g.setColor(cB); // 色をセットする
		// The text is centred horizontally with its baseline at the vertical middle, and the box
		// above the baseline clears the outline behind it.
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
				this.putSet(g,dPanel.getForeground(),dPanel.getBackground());
			}
			myPaintCnt %= 2;
		}else{
			this.putSet(g,dPanel.getForeground(),dPanel.getBackground());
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
    	}else if(ParaSetName.equals("_tag")){
    		PropDlg.selUsrValue.UsrValueID  = ParaSetValue;
    	}else if(ParaSetName.equals("_rw")){
    		// "_rw" sets tagInOutID on the dialog; names not matched by any branch are ignored.
    		PropDlg.tagInOutID = ParaSetValue;
    	}else if(ParaSetName.equals("_link")){
    		PropDlg.selLink = ParaSetValue;
    	}
    }
    
    public String saveParaSet(int posiID){
		String SaveParaSetStr = ""  + posiID + "=s_set," ;
    	// x and y are saved in grid units, truncated by integer division.
    	SaveParaSetStr = SaveParaSetStr + posiID + "_x=" + Integer.toString(x/dPanel.PARTS_WIDTH) + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_y=" + Integer.toString(y/dPanel.PARTS_HEIGHT) + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_link=" + PropDlg.selLink + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_rw=" + PropDlg.tagInOutID + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_tag=" + PropDlg.selUsrValue.UsrValueID + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_flowt=" + PropDlg.selFlow.NextStep + ",";
		return SaveParaSetStr;
    }
    
    public void setValue2F_Show(){
    	// setValue2F runs before the dialog is made visible.
    	PropDlg.setValue2F();
    	PropDlg.setVisible(true);
    }
    
}
