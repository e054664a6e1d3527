/*
 * Draws a cloud item as a cloud outline with the selected log file name under it and a green
 * triangle for the next step, holding its settings in a DialogCloud. Position and parameters come
 * in through mkParaSet or updParaSet and are written back by saveParaSet as comma-terminated
 * FlowNo_key=value pairs. myPaint blinks the item while the dialog is open.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispCloud extends DispBase {
	public DrawPanel dPanel;
	DialogCloud PropDlg;
	/**
	 * Parameter names given to setInParaOpt, ending with an empty entry.
	 */
	String w_inParaOpt[]={
	"_cloud",
	"_file",
	""
	};

	public DispCloud(int w_item_model, Frame pare,DrawPanel w_panel) {
		PropDlg = new DialogCloud( pare, w_panel, "Cloud Property",
			 w_panel.Pare.NowLang);
		
		dPanel = w_panel;
		super.y=100; super.x=100;
		super.item_model = w_item_model;
		super.item_model_str= this.getClass().getName();
		super.setInParaOpt(w_inParaOpt);
	}


  protected void putCloud(Graphics g, Color LineCol,Color backCol) {
	int w = dPanel.PARTS_WIDTH;
	int h = dPanel.PARTS_HEIGHT;
	int lOP = 10;
	int[] poX , poY;
	poX = new int[4];
	poY = new int[4];

	FontMetrics fm = g.getFontMetrics(dPanel.getFont());

	g.setColor(LineCol);
    // 雲形
    g.drawArc(super.x + lOP/2, super.y + lOP, w/2 - lOP/2, h/2, 90, 180);
    // The left and right arcs are the two halves of the sides (90 to 270 degrees and -90 to 90),
    // and the wider top arc joins them; lOP keeps them inside the part.
    g.drawArc(super.x + w/2, super.y + lOP, w/2 - lOP/2, h/2, -90, 180);
    g.drawArc(super.x + w/4, super.y + lOP/2, w/2, h/2, 0, 180);
    // The base line runs along the lower edge of the side arcs' bounds, y+lOP+h/2.
    g.drawLine(super.x + w/4, super.y + lOP + h/2, super.x + 3*w/4, super.y + lOP + h/2);

	String st_name = PropDlg.selLogFile.selFile.getItem(PropDlg.selLogFile.selFileID);
	g.setColor(backCol);
	// The label baseline sits at 31/40 of the height, 38 px for a 50 px part by integer
	// arithmetic; the filled box clears the outline above it.
	g.fillRect(super.x + w/2-fm.stringWidth(st_name)/2,
		super.y + 31*h/40-fm.getHeight(), fm.stringWidth(st_name), fm.getHeight());
    g.setColor(LineCol);

    g.drawString(st_name, super.x + w/2-fm.stringWidth(st_name)/2, super.y +31*h/40);
	
	int np= 3;
	FlowPolygon tp = new FlowPolygon();
	// FlowPolygonSet fills poX and poY with the step triangle; only three points are drawn, and
	// none when it returns false.
	if(tp.FlowPolygonSet(PropDlg.selFlow.NextStep,poX,poY,super.x,super.y,dPanel.PARTS_WIDTH,dPanel.PARTS_HEIGHT)){
		g.setColor(Color.green);
		g.fillPolygon(poX,poY, np);
	}	


  }
  
  
 public void myPaint(Graphics g) {
	Color w_nowCol= g.getColor();
	Font  w_oldFont=g.getFont();
	// Same blink as the other items: draws on every second repaint while the dialog is active.
	if(PropDlg.DialogActive==1) {
		super.myPaintCnt++;
		if (super.myPaintCnt%2==0)
			putCloud(g,dPanel.getForeground(),dPanel.getBackground());
		super.myPaintCnt%=2;
	} else {
		putCloud(g,dPanel.getForeground(),dPanel.getBackground());
	}
	g.setColor(w_nowCol);
	g.setFont(w_oldFont);
}
  
  
  public void DestroyItem(){
	PropDlg.dispose();
  }
  

  public int mkParaSet(int w_x,int w_y,
			int st_code,int Add_,int LogFw_,int FlwTr_) {
	// The remaining arguments are ignored.
	super.x=	w_x;
	super.y=	w_y;
	this.PropDlg.setValue2F();
	return 0;
}


/**
 * _cloud picks the server entry and _file the log file; other names are ignored.
 */
public void updParaSet(String w_outParaOpt,int set_code) {
	if (w_outParaOpt.equals("_x")){
		super.x=set_code;
	} else if (w_outParaOpt.equals("_y")){
		super.y=set_code;
	} else if (w_outParaOpt.equals("_file")) {
		this.PropDlg.selLogFile.selFileID= set_code;
	} else if (w_outParaOpt.equals("_cloud")) {
		this.PropDlg.selCloudSvID= set_code;
	} else if (w_outParaOpt.equals("_flowt")) {
		PropDlg.selFlow.NextStep= set_code;	
	} 

  }
  
  
  public String  saveParaSet(int FlowNo){
	String st = "";  
	st += FlowNo+"=";	
	st += "cloud"+",";	
	// x and y are saved as part cells, e.g. x=100 over a width of 50 gives 2.
	st += FlowNo+"_x="+Integer.toString(super.x/dPanel.PARTS_WIDTH)+",";
	st += FlowNo+"_y="+Integer.toString(super.y/dPanel.PARTS_HEIGHT)+",";
	st += FlowNo+"_cloud="+PropDlg.selCloudSvID+",";	
	st += FlowNo+"_file="+PropDlg.selLogFile.selFileID+",";	
	st += FlowNo+"_flowt="+PropDlg.selFlow.NextStep+",";	
	return st;
  }
  
  
  public void setValue2F_Show() {
	PropDlg.setValue2F();
	PropDlg.setVisible(true);
  }
  
  
}
