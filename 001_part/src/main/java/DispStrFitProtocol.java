/*
 * Draws one flowchart part as a blue circle with the label "F&eIT" and its link number in the
 * middle, plus a green next-step triangle. The part's settings are link, address, read/write,
 * size, buffer and next step, and they live only in a DialogStrFitProtocol property dialog.
 * mkParaSet and the two updParaSet overloads write into that dialog's fields. saveParaSet reads
 * the same fields back out as a comma-separated key=value line, each key prefixed with the part's
 * position ID. myPaint calls putSet but skips every other repaint while the dialog is active.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispStrFitProtocol extends DispBase{
    public DrawPanel dPanel;
    DialogStrFitProtocol PropDlg;
    
    /**
     * Integer parameter names handed to DispBase; each matches a key in the int updParaSet
     * overload and in saveParaSet, while "_x", "_y" and "_flowt" are handled there without being
     * listed.
     */
    String w_inParaOpt[]= {"_link",
    					   "_addr_t","_addr_v",
    					   "_rw",
    					   "_size_t","_size_v",
    					   "_buf_t",
    					   ""};
    /**
     * The one string parameter name, read by the String updParaSet overload.
     */
    String w_inParaOptStr[]= {"_buf_v",
    					   ""};
    
    public DispStrFitProtocol(int Setdispitem_model,Frame psetframe,DrawPanel setdPanel){
		// The dialog is the store for every setting of this part and lives as long as the part;
		// DestroyItem disposes it.
		PropDlg = new DialogStrFitProtocol(psetframe,setdPanel,"StrFitProtocol Property",setdPanel.Pare.NowLang);
		dPanel = setdPanel;
		y = 100;
		x = 100;
		item_model = Setdispitem_model;
		item_model_str = this.getClass().getName();
		super.setInParaOpt(w_inParaOpt);
		super.setInParaOptStr(w_inParaOptStr);
    }
    
    protected void putSet(Graphics g,Color cF,Color cB){
    	int dx = dPanel.PARTS_WIDTH;
    	int dy = dPanel.PARTS_HEIGHT;
    	int pointxnum = 4;
    	int[] pointx = new int[pointxnum];
    	int[] pointy = new int[pointxnum];
		int er_len = 10;
		FontMetrics fm = g.getFontMetrics(dPanel.getFont());
        
        g.setColor(Color.green);
		g.setColor(Color.blue);
		g.drawArc(x, y, dx ,dy, 0, 360);
		
		String strEndPoint = "F&eIT";
		g.setColor(cB); // 色をセットする
		// Background box from y+1 down one text height, laid under the label so the circle's
		// outline does not show through the text.
		g.fillRect(x + 1, y + 1, fm.stringWidth(strEndPoint), fm.getHeight());
		g.setColor(cF); // 色をセットする
		g.drawString(strEndPoint, x + 1, y + fm.getHeight());
		
		String strLinkPoint = Integer.toString(PropDlg.selLink);
		g.setColor(cB); // 色をセットする
		// The box top is the text baseline minus one text height, so it covers the glyphs; with dy
		// 40 and height 12 the box spans y+18 to y+30 and the baseline is y+30.
		g.fillRect(x + dx/2 - fm.stringWidth(strLinkPoint)/2 , y + dy/2 - 2, fm.stringWidth(strLinkPoint), fm.getHeight());
		g.setColor(cF); // 色をセットする
		g.drawString(strLinkPoint, x + dx/2 - fm.stringWidth(strLinkPoint)/2, y + dy/2 + fm.getHeight() - 2);
		
		
		
		//NEXTSTEP
		int nPointxn = 3;
		FlowPolygon fp = new FlowPolygon();
		// The point arrays hold four entries, but only the first three are filled as a triangle,
		// and only when FlowPolygonSet returns true for the stored next-step value.
		if( fp.FlowPolygonSet(PropDlg.selFlow.NextStep, pointx, pointy, x, y, dPanel.PARTS_WIDTH, dPanel.PARTS_HEIGHT) ){
			g.setColor(Color.green);
			g.fillPolygon(pointx, pointy, nPointxn);
		}
    }
    
    public void myPaint(Graphics g){
		Color cBasic = g.getColor();
		Font cstr = g.getFont();
		
		// While the dialog is active, the counter makes one call draw and the next skip: 0 becomes
		// 1 and skips, then 2 draws and is reduced back to 0, so the part blinks.
		if(PropDlg.DialogActive == 1){
			myPaintCnt += 1;
			if(myPaintCnt % 2 == 0){
				this.putSet(g,dPanel.getForeground(),dPanel.getBackground());
			}
			myPaintCnt %= 2;
		}else{
			this.putSet(g,dPanel.getForeground(),dPanel.getBackground());
		}
		
		// putSet changes the colour, so the caller's colour and font are put back before
		// returning.
		g.setColor(cBasic); // 色をセットする
		g.setFont(cstr);
    }
    
    public void DestroyItem(){
    	PropDlg.dispose();
    }
    
    /**
     * Only the position is used; the four channel counts are ignored, and the result is always 0.
     */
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
    	}else if(ParaSetName.equals("_link")){
    		PropDlg.selLink = ParaSetValue;
    	}else if(ParaSetName.equals("_addr_t")){
    		PropDlg.selAddress.UsrValueID = ParaSetValue;
    	}else if(ParaSetName.equals("_addr_v")){
    		// The address arrives as decimal and is shown as lower-case hex, so 31 becomes "1f",
    		// matching the base-16 parse in saveParaSet.
    		String TmpStrValue = Integer.toHexString(ParaSetValue);
    		PropDlg.addressValue.setText(TmpStrValue);
    	}else if(ParaSetName.equals("_rw")){
    		// The value is used as the choice index; names not matched by any branch change
    		// nothing.
    		PropDlg.rwChoice.select(ParaSetValue);
    	}else if(ParaSetName.equals("_size_t")){
    		PropDlg.selSize.UsrValueID = ParaSetValue;
    	}else if(ParaSetName.equals("_size_v")){
    		String TmpStrValue = Integer.toString(ParaSetValue);
    		PropDlg.sizeValue.setText(TmpStrValue);
    	}else if(ParaSetName.equals("_buf_t")){
    		PropDlg.selBuffer.UsrValueID = ParaSetValue;
    	}
    }
    
    public void updParaSet(String ParaSetName,String ParaSetValue){
    	StrCtl chendc = new StrCtl();
		if(ParaSetName.equals("_subj-wwww")){
    		;
    	}else if(ParaSetName.equals("_buf_v")){
    		PropDlg.bufferValue.setText(ParaSetValue);
    	}
    }
    
    public String saveParaSet(int posiID){
		String SaveParaSetStr = ""  + posiID + "=s_fitp," ;
    	// Positions are saved in grid units by integer division, so x 130 with PARTS_WIDTH 50
    	// saves 2.
    	SaveParaSetStr = SaveParaSetStr + posiID + "_x=" + Integer.toString(x/dPanel.PARTS_WIDTH) + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_y=" + Integer.toString(y/dPanel.PARTS_HEIGHT) + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_link=" + PropDlg.selLink + ",";
		StrCtl chenc = new StrCtl();
		SaveParaSetStr = SaveParaSetStr + posiID + "_addr_t=" + PropDlg.selAddress.UsrValueID + ",";
		int TmpValueInt = 0;
		try{
			// Address text is read as hex, so "1F" saves 31; text that is empty or not valid hex
			// saves 0 instead of throwing.
			TmpValueInt = Integer.parseInt(PropDlg.addressValue.getText(),16);
		}catch(NumberFormatException e){
			;
		}
		SaveParaSetStr = SaveParaSetStr + posiID + "_addr_v=" + TmpValueInt + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_rw=" + PropDlg.rwChoice.getSelectedIndex() + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_size_t=" + PropDlg.selSize.UsrValueID + ",";
		TmpValueInt = 0;
		try{
			// Size text is read as decimal; empty or invalid text saves 0.
			TmpValueInt = Integer.parseInt(PropDlg.sizeValue.getText());
		}catch(NumberFormatException e){
			;
		}
		SaveParaSetStr = SaveParaSetStr + posiID + "_size_v=" + TmpValueInt + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_buf_t=" + PropDlg.selBuffer.UsrValueID + ",";
		// Buffer text is written exactly as typed, with no encoding.
		SaveParaSetStr = SaveParaSetStr + posiID + "_buf_v=" + PropDlg.bufferValue.getText() + ",";
		SaveParaSetStr = SaveParaSetStr + posiID + "_flowt=" + PropDlg.selFlow.NextStep + ",";
		return SaveParaSetStr;
    }
    
    public void setValue2F_Show(){
    	// setValue2F runs before the dialog is made visible.
    	PropDlg.setValue2F();
    	PropDlg.setVisible(true);
    }
    
}
