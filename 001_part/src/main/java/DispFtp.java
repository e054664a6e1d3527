/*
 * Canvas item for an FTP step: putFtp draws a crossed circle under a cylinder, the chosen server
 * name and a green flow marker, and myPaint wraps it with blinking. Its settings live on a
 * DialogFtp owned by the item; updParaSet writes them by key, saveParaSet serialises them with the
 * position, and DestroyItem disposes the dialog.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispFtp extends DispBase {
	public DrawPanel dPanel;
	DialogFtp PropDlg;
	/**
	 * Keys passed to setInParaOpt in the constructor; updParaSet also accepts _x, _y and _flowt,
	 * which are not listed here.
	 */
	String w_inParaOpt[]={
	"_ftp",
	"_file",
	"_wait",
	""
	};

	public DispFtp(int w_item_model, Frame pare,DrawPanel w_panel) {
		PropDlg = new DialogFtp( pare, w_panel, "Ftp Property",
			 w_panel.Pare.NowLang);
		
		dPanel = w_panel;
		super.y=100; super.x=100;
		super.item_model = w_item_model;
		super.item_model_str= this.getClass().getName();
		super.setInParaOpt(w_inParaOpt);
	}


  /**
   * Used as pi to turn 45 degrees into radians for the cross.
   */
  protected float pai=3.14159f;

  protected void putFtp(Graphics g, Color LineCol,Color backCol) {
	int w = dPanel.PARTS_WIDTH;
	int h = dPanel.PARTS_HEIGHT;
	int w_r = w/4;
	int lOP = 10;
	int sqI_cr = 10;
	int[] poX , poY;
	poX = new int[4];
	poY = new int[4];

	int  fontAds=4;
	FontMetrics fm = g.getFontMetrics(dPanel.getFont());

	g.setColor(LineCol);
    // Circle with a diagonal cross
    g.drawArc(super.x+lOP/2,super.y+lOP/2, w/2, h/2, 0, 360);
    // With w = 100, w_r = 25 and (int)(25*cos 45°) = 17, so this diagonal runs from (x+13, y+13)
    // to (x+47, y+47), through the circle's centre (x+30, y+30) when h is also 100.
    g.drawLine(super.x+lOP/2+w_r-(int)(w_r*Math.cos(45*pai/180)),super.y+lOP/2+w_r-(int)(w_r*Math.cos(45*pai/180)),
	       super.x+lOP/2+w_r+(int)(w_r*Math.cos(45*pai/180)),super.y+lOP/2+w_r+(int)(w_r*Math.cos(45*pai/180)));
    g.drawLine(super.x+lOP/2+w_r+(int)(w_r*Math.cos(45*pai/180)),super.y+lOP/2+w_r-(int)(w_r*Math.cos(45*pai/180)),
	       super.x+lOP/2+w_r-(int)(w_r*Math.cos(45*pai/180)),super.y+lOP/2+w_r+(int)(w_r*Math.cos(45*pai/180)));

	
	//	Cylinder와같음.
	g.setColor(backCol);
    // Background is filled before the cylinder outlines so it masks the circle where they overlap.
    g.fillOval(super.x + lOP/2 + sqI_cr,super.y + lOP/2 + sqI_cr,
		w-lOP-sqI_cr,10);

	g.fillRect(super.x + lOP/2 + sqI_cr,super.y + lOP/2 + sqI_cr + 5,
		w/2, h/2);
	g.setColor(LineCol);

    g.drawOval(super.x + lOP/2 + sqI_cr,super.y + lOP/2 + sqI_cr,
		w-lOP-sqI_cr, 10);

    g.drawArc(super.x + lOP/2 + sqI_cr,super.y + h - 3*lOP/2,
		w-lOP-sqI_cr, 10, 0, -180);

    g.drawLine(super.x + lOP/2 + sqI_cr,super.y + lOP + sqI_cr, super.x + lOP/2 + sqI_cr, super.y + h - lOP);
    g.drawLine(super.x + w - lOP/2,super.y + lOP + sqI_cr, super.x + w - lOP/2, super.y + h - lOP);
	
	// A background box is painted behind the server name first so lines under the text don't show
	// through.
	String st_name = PropDlg.selFtpSv.getItem (PropDlg.selFtpSvID);
	g.setColor(backCol);
	g.fillRect(super.x + w/2-fm.stringWidth(st_name)/2,
		super.y + 31*h/40-fm.getHeight(), fm.stringWidth(st_name), fm.getHeight());
    g.setColor(LineCol);

    g.drawString(st_name, super.x + w/2-fm.stringWidth(st_name)/2, super.y +31*h/40);
	
	int np= 3;
	FlowPolygon tp = new FlowPolygon();
	// Only when FlowPolygonSet returns true are the first three points left in poX/poY drawn as a
	// green triangle.
	if(tp.FlowPolygonSet(PropDlg.selFlow.NextStep,poX,poY,super.x,super.y,dPanel.PARTS_WIDTH,dPanel.PARTS_HEIGHT)){
		g.setColor(Color.green);
		g.fillPolygon(poX,poY, np);
	}	


  }
  
  
 public void myPaint(Graphics g) {
	Color w_nowCol= g.getColor();
	Font  w_oldFont=g.getFont();
	// While the dialog is active the counter alternates and the item is drawn on every second call
	// only (0→1 skip, 1→2 draw then reset to 0), so it blinks on repaints.
	if(PropDlg.DialogActive==1) {
		super.myPaintCnt++;
		if (super.myPaintCnt%2==0)
			putFtp(g,dPanel.getForeground(),dPanel.getBackground());
		super.myPaintCnt%=2;
	} else {
		putFtp(g,dPanel.getForeground(),dPanel.getBackground());
}
	g.setColor(w_nowCol);
	g.setFont(w_oldFont);
}
  
  
  public void clickPosi(int w_x,int w_y) {
  }
  
  
  public void DestroyItem(){
	PropDlg.dispose();
  }
  

  /**
   * Sets the pixel position and calls setValue2F; the four codes are unused and the result is
   * always 0.
   */
  public int mkParaSet(int w_x,int w_y,
			int st_code,int Add_,int LogFw_,int FlwTr_) {
	super.x=	w_x;
	super.y=	w_y;
	this.PropDlg.setValue2F();
	return 0;
}


public void updParaSet(String w_outParaOpt,int set_code) {
	if (w_outParaOpt.equals("_x")){
		super.x=set_code;
	} else if (w_outParaOpt.equals("_y")){
		super.y=set_code;
	} else if (w_outParaOpt.equals("_file")) {
		this.PropDlg.selLogFile.selFileID= set_code;
	} else if (w_outParaOpt.equals("_ftp")) {
		this.PropDlg.selFtpSvID= set_code;
	} else if (w_outParaOpt.equals("_wait")) {
		this.PropDlg.selWaitID= set_code;
	} else if (w_outParaOpt.equals("_flowt")) {
		PropDlg.selFlow.NextStep= set_code;	
	} 

  }
  
  
  public String  saveParaSet(int FlowNo){
	String st = "";  
	st += FlowNo+"=";	
	st += "ftp"+",";	
	// Position is saved in part units by integer division, e.g. x = 250 with PARTS_WIDTH = 100
	// gives _x=2.
	st += FlowNo+"_x="+Integer.toString(super.x/dPanel.PARTS_WIDTH)+",";
	st += FlowNo+"_y="+Integer.toString(super.y/dPanel.PARTS_HEIGHT)+",";
	st += FlowNo+"_ftp="+PropDlg.selFtpSvID+",";	
	st += FlowNo+"_file="+PropDlg.selLogFile.selFileID+",";	
	st += FlowNo+"_wait="+PropDlg.selWaitID+",";	
	st += FlowNo+"_flowt="+PropDlg.selFlow.NextStep+",";	
	return st;
  }
  
  
  public void setValue2F_Show() {
	PropDlg.setValue2F();
	PropDlg.setVisible(true);
  }
  
  
}
