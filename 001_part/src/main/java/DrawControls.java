/*
 * Toolbar panel holding three drop-down lists: part items, string items and operations. Each
 * list's names are kept in an array paired by index with a draw-mode code, and each array ends
 * with an empty string. When an entry is picked, itemStateChanged finds its name and passes the
 * paired code to the drawing panel's setDrawMode. It then resets the other two lists to "None", so
 * only one list shows a choice at a time.
 */
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DrawControls extends Panel
    implements ItemListener {
    EditCtrl ptarget;
    DrawPanel target;
    public Choice shapes;
    public Choice s_shapes;
    public Choice oprates;
    // item names and the draw mode each one selects
    public static final String[] strStyle =
    {"None", "Set","Dstat","FSet","Calc","FCalc",
    "Sub", "Check", "Label", "Jump", "Wait", "Timer", "Calendar",
    "Nop", "Log", "FLog", "Fread", "Cloud", "File", "Mail", "Ftp", "" };
    /**
     * Matched to strStyle by index. "None" maps to -1 and the closing empty entry to 0; for
     * example, "Timer" at index 11 selects mode 22.
     */
    public static final int[] tblStyle =
    { -1, 13, 28, 23, 16, 27, 18, 14, 20, 19, 21, 22, 30, 26, 15, 29, 31, 32, 25, 17, 24, 0 };
    
    String[] strStyle1 = {"None","Property", "Move", "Delete", ""};
    int[] tblStyle1 =
    { -1, 6, 7, 8, 0 };

    String[] strStyle2 =
    {"None","StrConnect","StrSet","StrCheck","StrCalc",
     "Str2Num","Num2Str","StrSplit","StrFitProt", ""};
    int[] tblStyle2 =
    { -1, 107, 101, 102, 103, 104, 105, 106, 108, 0 };

    public DrawControls( EditCtrl sptarget, DrawPanel target ) {
        this.ptarget = sptarget;
        this.target = target;
        setLayout( new FlowLayout() );
        shapes = new Choice();
        shapes.addItemListener( this );
        // The loop stops at the empty-string entry. When FileSupport is 0, the five file-based
        // items are left out of the list. The tables still hold them, and lookups go by name, so
        // no mapping shifts.
        for ( int i = 0;  strStyle[i].length() > 0; i++ ) {
            // Log, FLog, Fread, Cloud and File need file support
            if ( target.Pare.FileSupport == 0 &&
                 ( tblStyle[i] == DrawPanel.LOGS ||
                   tblStyle[i] == DrawPanel.FLOGS ||
                   tblStyle[i] == DrawPanel.FREADS ||
                   tblStyle[i] == DrawPanel.CLOUDS ||
                   tblStyle[i] == DrawPanel.FILES ) ) {
                ; // none proc
            } else {
                shapes.addItem( strStyle[i] );
            }
        }
        add( new Label( "Item:" ) );
        add( shapes );
        s_shapes = new Choice();
        s_shapes.addItemListener( this );
        for ( int i = 0;  strStyle2[i].length() > 0; i++ )
            s_shapes.addItem( strStyle2[i] );
        add( new Label( "String Item:" ) );
        add( s_shapes );

        oprates = new Choice();
        oprates.addItemListener( this );
        for ( int i = 0;  strStyle1[i].length() > 0; i++ )
            oprates.addItem( strStyle1[i] );
        add( new Label( "Operation:" ) );
        add( oprates );
        // Starts with "Property" shown in the operation list; no draw mode is set here.
        oprates.select( 1 );
    }

    /**
     * Draws a sunken 3D border round the panel and a one-pixel frame round any Checkbox child.
     */
    public void paint( Graphics g ) {
	Rectangle r = getBounds();
	g.draw3DRect( 0, 0, r.width, r.height, false);
        Component c;
        for( int cnt = 0, n = getComponentCount(); cnt < n; cnt++ ) {
            c = getComponent(cnt);
            if ( c instanceof Checkbox ) {
                Point p = c.getLocation();
                Dimension d = c.getSize();
                g.setColor(c.getForeground());
                g.drawRect( p.x - 1, p.y - 1,
                            d.width + 1, d.height + 1 );
            }
        }
    }

    // itemStateChangedイベントを処理する
    public void itemStateChanged( ItemEvent evt ) {
        int flg = 0;
        String w_strStyle;

        if ( evt.getSource() instanceof Choice ) {
            w_strStyle = ( String ) evt.getItem();
            // Choosing "None" does nothing. Any other name is searched in the item, string and
            // operation tables in that order, the first match wins, and flg stops the later
            // searches.
            if ( !w_strStyle.equals( "None" ) ) {
                for ( int i = 0;  strStyle[i].length() > 0; i++ ) {
                    if ( w_strStyle.equals( strStyle[i] ) ) {
                        target.setDrawMode( tblStyle[i] );
                        // Clearing the other two lists leaves only the chosen one showing a mode.
                        oprates.select(0);
                        s_shapes.select(0);
                        flg = 1;
                        break;
                    }
                }
                if ( flg == 1 ) {
                    return;
                }
                for ( int i = 0;  strStyle2[i].length() > 0; i++ ) {
                    if ( w_strStyle.equals( strStyle2[i] ) ) {
                        target.setDrawMode( tblStyle2[i] );
                        shapes.select(0);
                        oprates.select(0);
                        flg = 1;
                        break;
                    }
                }
                if ( flg == 1 ) {
                    return;
                }
                for ( int i = 0;  strStyle1[i].length() > 0; i++ ) {
                    if ( w_strStyle.equals( strStyle1[i] ) ) {
                        target.setDrawMode( tblStyle1[i] );
                        shapes.select(0);
                        s_shapes.select(0);
                        break;
                    }
                }
            }
        }
        return;
    }
}
