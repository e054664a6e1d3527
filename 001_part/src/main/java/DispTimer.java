/*
 * Draws a timer part as a clock face and holds its settings for the flow editor. The constructor
 * builds a property dialog, and the dialog's fields hold the hour, minute, second, repeat count
 * and two next-step targets. updParaSet writes those fields from saved key-value pairs, and
 * saveParaSet reads them back into one comma-separated string. myPaint calls putTimer, which reads
 * the dialog's time and flow targets again on every repaint, so edits made in the dialog appear at
 * the next paint.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

// Timer Item Class
class  DispTimer  extends  DispBase {
    /**
     * Float approximation of pi, used for every angle in putTimer; all angles are in radians.
     */
    protected  float pai = 3.14159f;
    public  DrawPanel  dPanel;
    DialogTimer  PropDlg;

    /**
     * Parameter keys this part accepts besides position; they are passed to setInParaOpt, and the
     * empty string ends the list.
     */
    String[] w_inParaOpt = { "_hour", "_min", "_sec", "_times", "" };

    public  DispTimer( int w_item_model, Frame  sFrame,
		       DrawPanel w_dPanel) {
	// One dialog is made per part and owns all the timer values; DestroyItem disposes it.
	PropDlg = new DialogTimer( sFrame, w_dPanel, "Timer Property",
				   w_dPanel.Pare.NowLang );
	dPanel = w_dPanel;
	y = 100;
	x = 100;
	item_model = w_item_model;
	item_model_str = getClass().getName();
        setInParaOpt( w_inParaOpt );
    }

    protected void  putTimer( Graphics g, Color pencol, Color bgcol ) {
        int  px, py;
        FontMetrics fm;
        px = dPanel.PARTS_WIDTH;
        py = dPanel.PARTS_HEIGHT;
        int  xgr[] = new int[10];
        int  ygr[] = new int[10];
        int  gwt = 10;

        fm = g.getFontMetrics(dPanel.getFont());

        g.setColor( pencol );
        // The circle is inset by half of gwt on each side of the part cell. For example, a
        // 60-pixel cell gives a 50-pixel circle starting 5 pixels in.
        g.drawArc( x+gwt/2, y+gwt/2, px-gwt, py-gwt, 0, 360 );
        int  dwt = px/2 - gwt/2;
        int  center_x = x + px/2;
        int  center_y = y + py/2;
        // Twelve hour ticks, one every pi/6, each running from radius dwt inward to 8/10 of it; a
        // 60-pixel cell gives 25 and 20 in integer math. Screen y grows downward, so sin is
        // subtracted and tick 3 lands at the top.
        for ( int i=0; i<12; i++ ) {
            g.drawLine( (int)(dwt*Math.cos(pai*i/6.0f))+center_x,
                center_y-(int)(dwt*Math.sin(pai*i/6.0f)),
                (int)(dwt*8/10*Math.cos(pai*i/6.0f))+center_x,
                center_y-(int)(dwt*8/10*Math.sin(pai*i/6.0f)) );
        }
        // Two short slanted legs under the face.
        g.drawLine( x+px/4, y+py-gwt, x+gwt, y+py );
        g.drawLine( x+3*px/4, y+py-gwt, x+px-gwt, y+py );
        // plotting start/fin flow polygon
        int xLine = 3;

        FlowPolygon  tmpPolygon = new FlowPolygon();
        // FlowPolygonSet fills xgr and ygr; a green triangle for NextStep and a red one for
        // NextFStep are drawn only when it returns true.
        if ( tmpPolygon.FlowPolygonSet( PropDlg.selFlow.NextStep, xgr, ygr,
					x, y, dPanel.PARTS_WIDTH, dPanel.PARTS_HEIGHT ) ) {
            g.setColor(Color.green);
            g.fillPolygon( xgr, ygr, xLine );
        }
        if ( tmpPolygon.FlowPolygonSet( PropDlg.selFlow.NextFStep, xgr, ygr,
					x, y, dPanel.PARTS_WIDTH, dPanel.PARTS_HEIGHT ) ) {
            g.setColor(Color.red);
            g.fillPolygon( xgr, ygr, xLine );
        }
        // setting timer
        xLine = 3;
        // store param
        int ghour = PropDlg.selTime.TimeHourID;
        int gmin = PropDlg.selTime.TimeMinID;
        
	// time check
	if ( ghour > 24 )  ghour = 0;
	if ( gmin > 60 )  gmin = 0;

        double  grot[] = new double[2];
        double  gleng[] = new double[2];
        double  gspin[] = new double[2];
        double  gbacklen[] = new double[2];
        // deg_t is the time in hours with its fraction; 3:30 gives 3.5.
        double  deg_t = (ghour * 60 + gmin)/60.0;
        // Taking away 15 hours is one and a quarter turns, so hour 0 points up. At 3:00,
        // (3-15)*2pi/12 = -2pi, which points right.
        grot[0] = (deg_t - 15) * 2 * pai / 12.0;
        grot[1] = (gmin - 15) * 2.0 * pai / 60.0; // start 90 degree pos
        // Each hand is a triangle. Its tip lies gleng from the centre, and its two base corners
        // lie 2 pixels out (gwt/4 in integer math), 240 and 120 degrees round from the tip. For px
        // 60, the hour hand is 20 long and the minute hand (120-10)/4 = 27.
        gbacklen[0] = gbacklen[1] = gwt/4;
        gleng[0] = px/2 - gwt;
        gspin[0] = gwt/4;
        gleng[1] = (2*px - gwt)/4;
        gspin[1] = gwt/4;

        // Orange for hours before 12, blue from 12 on.
        if ( ghour < 12 ) {
            g.setColor(Color.orange);
        } else {
            g.setColor(Color.blue);
        }

	// print 2 hands
        for ( int i=0; i<2; i++ ){
            xgr[0] = x + px/2 + (int)(gspin[i] * Math.cos(grot[i]+80.0f*pai/60.0f));
            ygr[0] = y + py/2 + (int)(gspin[i] * Math.sin(grot[i]+80.0f*pai/60.0f));
            xgr[1] = x + px/2 + (int)(gleng[i] * Math.cos(grot[i]));
            ygr[1] = y + py/2 + (int)(gleng[i] * Math.sin(grot[i]));
            xgr[2] = x + px/2 + (int)(gbacklen[i] * Math.cos(grot[i]+40.0f*pai/60.0f));
            ygr[2] = y + py/2 + (int)(gbacklen[i] * Math.sin(grot[i]+40.0f*pai/60.0f));
            g.fillPolygon( xgr, ygr, xLine );
        }
        g.setColor(pencol);
    }

    /**
     * While the dialog is open, the count alternates between 0 and 1, so the timer is drawn only
     * on every second call and blinks. The caller's colour and font are restored afterward.
     */
    public void  myPaint( Graphics g) {
        Color   oldcol;
        Font    oldfnt;
        oldcol = g.getColor();
        oldfnt = g.getFont();
        if ( PropDlg.DialogActive == 1 ) {
            myPaintCnt++;
            if ( myPaintCnt % 2 ==0 ) {
                putTimer( g, dPanel.getForeground(), dPanel.getBackground() );
            }
            myPaintCnt = myPaintCnt% 2;
        } else {
            putTimer( g, dPanel.getForeground(), dPanel.getBackground() );
        }
        g.setColor(oldcol);
        g.setFont(oldfnt);
    }

    public void  clickPosi( int  ax, int  ay ) {
	return;
    }

    public void  DestroyItem(){
        PropDlg.dispose();
    }

    /**
     * Takes only the position; the size, flag and count arguments are unused, and the result is
     * always 0.
     */
    public int  mkParaSet( int  ax, int  ay, int asx, int asy, int aflx, int apcnt ) {
	x = ax;
	y = ay;
	PropDlg.setValue2F();
	return( 0 );
    }

    /**
     * Keys match the ones saveParaSet writes, and an unknown key changes nothing. _x and _y are
     * stored exactly as given.
     */
    public void  updParaSet( String item, int  val2 ) {
        if ( item.equals("_x")) {
	    x = val2;
        } else if ( item.equals("_y")) {
	    y = val2;
        } else if ( item.equals("_hour")) {
	    PropDlg.selTime.TimeHourID = val2;
        } else if ( item.equals("_min")) {
	    PropDlg.selTime.TimeMinID = val2;
        } else if ( item.equals("_sec")) {
	    PropDlg.selTime.TimeSecID = val2;
        } else if ( item.equals("_times")) {
	    PropDlg.selTimesID = val2;
        } else if ( item.equals("_flowt")) {
	    PropDlg.selFlow.NextStep = val2;
        } else if ( item.equals("_flowf")) {
	    PropDlg.selFlow.NextFStep = val2;
        }
    }

    /**
     * Builds text such as "5=timer,5_x=2,..." with a comma after every pair. x and y are divided
     * by the part size, so x 120 in a 60-pixel cell saves 2.
     */
    public  String  saveParaSet( int t_num ){
        String  ans = "";

        ans = ans + t_num + "=timer,";  
        ans = ans + t_num  + "_x=" + Integer.toString( x / dPanel.PARTS_WIDTH ) + ",";  
        ans = ans + t_num  + "_y=" + Integer.toString( y / dPanel.PARTS_HEIGHT ) + ",";  
        ans = ans + t_num  + "_hour=" + PropDlg.selTime.TimeHourID + ",";
        ans = ans + t_num  + "_min=" + PropDlg.selTime.TimeMinID + ",";
        ans = ans + t_num  + "_sec=" + PropDlg.selTime.TimeSecID + ",";
        ans = ans + t_num  + "_times=" + PropDlg.selTimesID + ",";
        ans = ans + t_num  + "_flowt=" + PropDlg.selFlow.NextStep + ",";
        ans = ans + t_num  + "_flowf=" + PropDlg.selFlow.NextFStep + ",";
        return( ans );
    }

    /**
     * Calls setValue2F on the dialog before making it visible.
     */
    public void setValue2F_Show() {
	PropDlg.setValue2F();
	PropDlg.setVisible( true );
    }
}
