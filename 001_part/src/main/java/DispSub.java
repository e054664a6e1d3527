/*
 * Draws a subroutine-call flowchart part as a rectangle with an inner vertical line near each
 * side, with the selected subroutine's name in the middle. The subroutine index and next step live
 * in a DialogSub. mkParaSet and updParaSet fill those fields, and saveParaSet writes them as "sub"
 * key=value pairs. myPaint blinks the part on alternate repaints while the dialog is active.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispSub extends DispBase{
    public DrawPanel dPanel;
    DialogSub PropDlg;
    
    String w_inParaOpt[]= {"_subt",
    					   ""};
    
    public DispSub(int Setdispitem_model,Frame psetframe,DrawPanel setdPanel){
		PropDlg = new DialogSub(psetframe,setdPanel,"Sub Property",setdPanel.Pare.NowLang);
		dPanel = setdPanel;
		y = 100;
		x = 100;
		item_model = Setdispitem_model;
		item_model_str = this.getClass().getName();
		super.setInParaOpt(w_inParaOpt);
    }
    
    protected void putSub(Graphics g,Color cF,Color cB){
    	int dx = dPanel.PARTS_WIDTH;
    	int dy = dPanel.PARTS_HEIGHT;
    	int pointxnum = 4;
    	int[] pointx = new int[pointxnum];
    	int[] pointy = new int[pointxnum];
		int er_len = 10;
		FontMetrics fm = g.getFontMetrics(dPanel.getFont());
        
		// Rectangle1
		g.setColor(cF);
		pointxnum = 4;
		pointx[0] = x + er_len/2; pointy[0] = y + er_len/2; // 左上
		pointx[1] = x + dx - er_len/2 ; pointy[1] = y + er_len/2; // 右上
		pointx[2] = x + dx - er_len/2;pointy[2] = y + dy - er_len/2; //右下
		pointx[3] = x + er_len/2;pointy[3] = y + dy - er_len/2;
	    g.drawPolygon(pointx, pointy, pointxnum);
		
		// LineDiv
		g.drawLine(x + er_len,y + er_len/2,x + er_len, y + dy - er_len/2);
		g.drawLine(x + dx - er_len,y + er_len/2,x + dx - er_len, y + dy - er_len/2);
		
        
		// String Setting
		String strStringConstParam = PropDlg.UsrSub.getItem(PropDlg.UsrSubID);
		g.setColor(cB); // 色をセットする
		int strSX = x + dx/2 - fm.stringWidth(strStringConstParam)/2;
		// A baseline at y + (dy + text height)/2 centres the text vertically: with dy 40 and
		// height 12 the baseline is y+26 and the box spans y+14 to y+26, around the middle at
		// y+20.
		int strSY = y + ((dy + fm.getHeight())* 1 / 2);
		g.fillRect(strSX , strSY - fm.getHeight(), fm.stringWidth(strStringConstParam), fm.getHeight());
		g.setColor(cF); // 色をセットする
		g.drawString(strStringConstParam, strSX, strSY);
		
		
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
				this.putSub(g,dPanel.getForeground(),dPanel.getBackground());
			}
			myPaintCnt %= 2;
		}else{
			this.putSub(g,dPanel.getForeground(),dPanel.getBackground());
		}
		g.setColor(cBasic); // 色をセットする
		g.setFont(cstr);
    }
    
    public void DestroyItem(){
    	PropDlg.dispose();
    }
    
    /**
     * Clicks do nothing here; the parameters hide the fields of the same name.
     */
    public void clickPosi(int x,int y){
    	;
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
    	}else if(ParaSetName.equals("_subt")){
    		// "_subt" sets the subroutine index; names not matched by any branch are ignored.
    		PropDlg.UsrSubID  = ParaSetValue;
    	}
    }
    
    public String saveParaSet(int posiID){
		String SaveParaSetStr = ""  + posiID + "=sub," ;
    	// x and y are saved in grid units, truncated by integer division.
    	SaveParaSetStr = SaveParaSetStr + posiID + "_x=" + Integer.toString(x/dPanel.PARTS_WIDTH) + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_y=" + Integer.toString(y/dPanel.PARTS_HEIGHT) + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_flowt=" + PropDlg.selFlow.NextStep + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_subt=" + PropDlg.UsrSubID + ",";
		return SaveParaSetStr;
    }
    
    public void setValue2F_Show(){
    	PropDlg.setValue2F();
    	PropDlg.setVisible(true);
    }
    
}
