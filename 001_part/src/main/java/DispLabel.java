/*
 * Canvas item for a label step: putLabel draws a shape with a flat top and a rounded bottom, the
 * selected label name inside and a green flow marker. The label and next-step values live on its
 * DialogLabel; updParaSet sets them by key and saveParaSet writes them with the position.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispLabel extends DispBase {
	public DrawPanel dPanel;
	DialogLabel PropDlg;
	String w_inParaOpt[]={
			"_lab",
			""};

	public DispLabel(int w_item_model, Frame pare,DrawPanel w_panel) {
		PropDlg = new DialogLabel( pare, w_panel, "Label Property",
			 w_panel.Pare.NowLang);
		
		dPanel = w_panel;
		super.y=100; super.x=100;
		super.item_model = w_item_model;
		super.item_model_str= this.getClass().getName();
		super.setInParaOpt(w_inParaOpt);
	}


  protected void putLabel(Graphics g, Color LineCol,Color backCol) {
	int w = dPanel.PARTS_WIDTH;
	int h = dPanel.PARTS_HEIGHT;
	int[] poX , poY;
	int lOP = 10;		

	poX = new int[4];
	poY = new int[4];

	int  fontAds=4;
	FontMetrics fm = g.getFontMetrics(dPanel.getFont());

	g.setColor(LineCol);

	g.setColor(LineCol);
	int np=4;
	poX[0]=super.x+lOP/2;		poY[0]=super.y+h/2;
	poX[1]=super.x+lOP/2;		poY[1]=super.y+lOP/2;
	poX[2]=super.x+w-lOP/2;	poY[2]=super.y+lOP/2;
	poX[3]=super.x+w-lOP/2;	poY[3]=super.y+h/2;

	
    // Three segments join the four points: the left side up from mid-height, across the top, and
    // down the right side to mid-height.
    for(int i=0;i<np-1;i++)
	    g.drawLine(poX[i],poY[i],poX[i+1],poY[i+1]);
		
	// Lower half of the ellipse inset 5 pixels; for even h its centre is at y+h/2 and its ends at
	// x+5 and x+w-5, exactly where the two side lines stop.
	g.drawArc(super.x+lOP/2,super.y+lOP/2, w-lOP, h-lOP, 0, -180);
	String st = PropDlg.UsrLabel.getItem(PropDlg.UsrLabelID);
    g.drawString(st,super.x+w/2-fm.stringWidth(st)/2, super.y +h/2);

  	// The outline is already drawn, so the same arrays are passed again to FlowPolygonSet for the
  	// three-point flow marker.
  	np=3;
	FlowPolygon tp = new FlowPolygon();
	if(tp.FlowPolygonSet(PropDlg.selFlow.NextStep,poX,poY,super.x,super.y,dPanel.PARTS_WIDTH,dPanel.PARTS_HEIGHT)){
		g.setColor(Color.green);
		g.fillPolygon(poX,poY, np);
	}	

  }
  
  
 public void myPaint(Graphics g) {
	Color w_nowCol= g.getColor();
	Font  w_oldFont=g.getFont();
	// Blinks while the dialog is active by drawing on every second call only.
	if(PropDlg.DialogActive==1) {
		super.myPaintCnt++;
		if (super.myPaintCnt%2==0)
			putLabel(g,dPanel.getForeground(),dPanel.getBackground());
		super.myPaintCnt%=2;
	} else {
			putLabel(g,dPanel.getForeground(),dPanel.getBackground());
    }
	g.setColor(w_nowCol);
	g.setFont(w_oldFont);
}


  public void clickPosi(int w_x,int w_y) {
  }
  
  
  public void DestroyItem(){
	  PropDlg.dispose();
  }
  
  
  public int mkParaSet(int w_x,int w_y,
		  				int st_code,int Add_,int LogFw_,int FlwTr_) {
		super.x=w_x;
		super.y=w_y;
		this.PropDlg.setValue2F();
		return 0;
	}


public void updParaSet(String w_outParaOpt,int set_code) {
	if (w_outParaOpt.equals("_x")){
		super.x=set_code;
	} else if (w_outParaOpt.equals("_y")){
		super.y=set_code;
	} else if (w_outParaOpt.equals("_lab")) {
		PropDlg.UsrLabelID= set_code;
	} else if (w_outParaOpt.equals("_flowt")) {
		PropDlg.selFlow.NextStep= set_code;	
    }
  }
  





  public void  setValue2F_Show() {
	PropDlg.setValue2F();
	PropDlg.setVisible(true);
  }
  
  
  
  /**
   * Position is saved in part units by integer division; each key is prefixed with FlowNo and
   * followed by a comma.
   */
  public String  saveParaSet(int FlowNo){
	String st = "";  
	st += FlowNo+"=";	
	st += "label"+",";	
	st += FlowNo+"_x="+Integer.toString(super.x/dPanel.PARTS_WIDTH)+",";
	st += FlowNo+"_y="+Integer.toString(super.y/dPanel.PARTS_HEIGHT)+",";
	st += FlowNo+"_lab="+PropDlg.UsrLabelID+",";	
	st += FlowNo+"_flowt="+PropDlg.selFlow.NextStep+",";	
	return st;
  }
}
