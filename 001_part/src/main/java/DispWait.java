/*
 * Draws a wait part as an hourglass with its wait time and time unit printed inside, and keeps its
 * settings in a property dialog. putWait reads the dialog fields on every paint. updParaSet fills
 * those fields from saved key-value pairs, and saveParaSet writes them out again using the same
 * keys. This part stores only one flow target, NextStep.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

// Wait Item Class
class  DispWait  extends  DispBase {
    public  DrawPanel  dPanel;
    DialogWait  PropDlg;

    /**
     * Keys accepted besides position; the empty string ends the list.
     */
    String[] w_inParaOpt = { "_tlimit", "_time", "_scale", ""  };
    public  DispWait( int  w_item_model, Frame  sFrame,
		      DrawPanel w_dPanel ) {
	PropDlg = new DialogWait( sFrame, w_dPanel,
				  "Wait Property", w_dPanel.Pare.NowLang );
	dPanel = w_dPanel;
	x = y = 100;
	item_model = w_item_model;
	item_model_str = getClass().getName();
        setInParaOpt( w_inParaOpt );
    }

    // Draw the wait item (hourglass with time and scale)
    protected void  putWait( Graphics g, Color pencol, Color bgcol ) {
        int  px, py;
        FontMetrics fm;
        px = dPanel.PARTS_WIDTH;
        py = dPanel.PARTS_HEIGHT;
        int xgr[] = new int[10];
        int ygr[] = new int[10];
        int  gwt = 10;

        fm = g.getFontMetrics(dPanel.getFont());

        g.setColor( pencol );
        // Top and bottom bars of the glass, each gwt/2 high and inset gwt/2 from the cell sides.
        g.drawRect( x + gwt/2, y + gwt, px - gwt, gwt/2 );
        g.drawRect( x + gwt/2, y + py - gwt, px - gwt, gwt/2 );
        int xLine = 10;
        int  xgr_point[] = new int[xLine];
        int  ygr_point[] = new int[xLine];
        // Ten-point outline of the glass. It runs down the left side to a waist 2*gwt wide at
        // mid-height, across the bottom, and back up the right side.
        xgr_point[0] = x + gwt;
        ygr_point[0] = y + 3 * gwt / 2;
        xgr_point[1] = x + gwt;
        ygr_point[1] = y + 2 * gwt;
        xgr_point[2] = x + px/2 - gwt;
        ygr_point[2] = y + py / 2;
        xgr_point[3] = x + gwt;
        ygr_point[3] = y + py - 3 * gwt/2;
        xgr_point[4] = x + gwt;
        ygr_point[4] = y + py - gwt;
        xgr_point[5] = x + px - gwt;
        ygr_point[5] = y + py - gwt;
        xgr_point[6] = x + px - gwt;
        ygr_point[6] = y + py - 3 * gwt / 2;
        xgr_point[7] = x + px/2 + gwt;
        ygr_point[7] = y + py / 2;
        xgr_point[8] = x + px - gwt;
        ygr_point[8] = y + 2 * gwt;
        xgr_point[9] = x + px - gwt;
        ygr_point[9] = y + 3 * gwt / 2;
        g.drawPolygon( xgr_point, ygr_point, xLine );

        String scale_str;
        String paint_str;
        // The unit text is the entry at the selected index of the dialog's scale list.
        scale_str = PropDlg.UsrWaitScale.getItem(PropDlg.UsrWaitScaleID);
	// A background-coloured box is filled behind each string first, so the outline does not show
	// through the text.
	g.setColor(bgcol);
        xgr[0] = x + px/2 - fm.stringWidth(scale_str)/2;
        // The baseline sits at 31/40 of the cell height, which is 31 pixels down in a 40-pixel
        // cell; the time text is drawn one font height above it.
        ygr[0] = y + 31 * py / 40;
        g.fillRect( xgr[0], ygr[0] - fm.getHeight(),
		    fm.stringWidth(scale_str), fm.getHeight() );
	g.setColor(pencol);
        g.drawString( scale_str, xgr[0], ygr[0] );

        // Index 0 in the fixed-value list shows the typed wait time as a number; any other index
        // shows that list entry instead.
        if ( PropDlg.selFixValue.UsrValueID == 0 ) {
            paint_str = Integer.toString(PropDlg.UsrWaitTime);
        } else {
            paint_str = PropDlg.selFixValue.UsrValue.getItem(PropDlg.selFixValue.UsrValueID);
        }
        xgr[0] = x + px/2 - fm.stringWidth(paint_str)/2;
	g.setColor(bgcol);
        g.fillRect( xgr[0], ygr[0] - 2 * fm.getHeight(),
		    fm.stringWidth(paint_str), fm.getHeight() );
	g.setColor(pencol);
        g.drawString( paint_str, xgr[0], ygr[0] - fm.getHeight() );

        xLine = 3;
        FlowPolygon  tmpPolygon = new FlowPolygon();
        // xgr_point is reused here. The green triangle is drawn only when FlowPolygonSet returns
        // true.
        if ( tmpPolygon.FlowPolygonSet( PropDlg.selFlow.NextStep, xgr_point, ygr_point,
					x, y, dPanel.PARTS_WIDTH, dPanel.PARTS_HEIGHT ) ) {
            g.setColor(Color.green);
            g.fillPolygon( xgr_point, ygr_point, xLine );
        }
    }

    public void  myPaint( Graphics g) {
        Color   oldcol;
        Font    oldfnt;
        oldcol = g.getColor();
        oldfnt = g.getFont();
        // While the dialog is open, the part is drawn only on every second call, so it blinks; the
        // count stays at 0 or 1.
        if ( PropDlg.DialogActive == 1 ) {
            myPaintCnt++;
            if ( myPaintCnt % 2 ==0 ) {
                putWait( g, dPanel.getForeground(), dPanel.getBackground() );
            }
            myPaintCnt = myPaintCnt % 2;
        } else {
            putWait( g, dPanel.getForeground(), dPanel.getBackground() );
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
     * Takes only the position, then calls setValue2F on the dialog; always returns 0.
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
        } else if ( item.equals("_tlimit")) {
	    PropDlg.selFixValue.UsrValueID = val2;
        } else if ( item.equals("_time")) {
	    PropDlg.UsrWaitTime = val2;
        } else if ( item.equals("_scale")) {
	    PropDlg.UsrWaitScaleID = val2;
        } else if ( item.equals("_flowt")) {
	    PropDlg.selFlow.NextStep = val2;
        }
    }

    /**
     * Builds text such as "3=wait,3_x=1,..." with a comma after every pair; x and y are divided by
     * the part size.
     */
    public  String  saveParaSet( int t_num ){
        String  ans = "";

        ans = ans + t_num + "=wait,";
        ans = ans + t_num  + "_x=" + Integer.toString( x / dPanel.PARTS_WIDTH ) + ",";  
        ans = ans + t_num  + "_y=" + Integer.toString( y / dPanel.PARTS_HEIGHT ) + ",";  
        ans = ans + t_num  + "_tlimit=" + PropDlg.selFixValue.UsrValueID + ",";
        ans = ans + t_num  + "_time=" +  PropDlg.UsrWaitTime + ",";
        ans = ans + t_num  + "_scale=" +  PropDlg.UsrWaitScaleID + ",";
        ans = ans + t_num  + "_flowt=" + PropDlg.selFlow.NextStep + ",";
        return( ans );
    }

    public void setValue2F_Show() {
	PropDlg.setValue2F();
	PropDlg.setVisible( true );
    }
}
