/*
 * Shows a non-modal green palette with one button for each non-empty entry of
 * dPanel.Pare.controls.strStyle2, taken from index 1 and stopping at the first empty entry or at
 * 20 buttons. Pressing button i calls setDrawMode(i+1), which switches the panel's draw mode to
 * tblStyle2's entry for that number and moves the shapes, s_shapes and oprates selectors to match.
 * The Mode label then shows the pressed button's text. Closing from the window frame does nothing;
 * myExit disposes it.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/* String Function Dialog
*/
class StringCtrlDlg extends Dialog implements ItemListener {

	public DrawPanel dPanel;

	final int maxBtn = 20;
	Button ObjBuuton[] = new Button[maxBtn];
	ActionListener myActionListener[] = new ActionListener[maxBtn];
	Label myLabel;

	int Globali;

    // グリッドレイアウトを使用する場合
    public StringCtrlDlg(Frame frame,DrawPanel dPanel,int type) {
        super(frame , "String Control",false /* non-modal */);

		this.dPanel = dPanel;
		//						0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19
		//						1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20

        int i;
		Dimension d=frame.getSize();
		Point         p=frame.getLocationOnScreen();

        setLocation(p.x+d.width/2+100,p.y+d.height/2);
        setLayout(new GridLayout(0, 2));
        setBackground(Color.green);
        setForeground(Color.black);

        setResizable(true);
        setSize(250,300);

        add(new Label("Mode:"));
        myLabel = new Label("NONE");
        add(myLabel);
        add(new Label("String Item"));
        add(new Label(" "));

        // Requires strStyle2 to hold at least 21 entries unless an empty one comes earlier, since
        // index i+1 runs up to 20.
        for(i=0;i<maxBtn;i++)
            if( dPanel.Pare.controls.strStyle2[i+1].length() >= 1) {
                ObjBuuton[i] = new Button(dPanel.Pare.controls.strStyle2[i+1]);
                ObjBuuton[i].setBackground(Color.green);
                add(ObjBuuton[i]);
                }
            else{ break;}
        // The counter is a field because an anonymous class cannot capture a changing loop
        // variable; each listener copies it into myNo when created, so every button keeps its own
        // number, and the && stops before strStyle2[21] is read.
        for(Globali=0;(Globali<maxBtn && dPanel.Pare.controls.strStyle2[Globali+1].length() >= 1);Globali++) {
            myActionListener[Globali] = new ActionListener() {
                int myNo=Globali;
                String myBtnLabel = ObjBuuton[Globali].getLabel();

                public void actionPerformed(ActionEvent evt) {
                    setDrawMode(myNo+1);
                    myLabel.setText(myBtnLabel);
                }
            };
            ObjBuuton[Globali].addActionListener(myActionListener[Globali]);
        }

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e){
                // closing the window is ignored
            }
        });

        pack();
    }

    public void setDrawMode(int idNo){
        // idNo is the 1-based button number: tblStyle2 maps it to the draw mode, and the same
        // number selects the s_shapes item.
        int iType = dPanel.Pare.controls.tblStyle2[idNo];
        dPanel.setDrawMode(iType);
        dPanel.Pare.controls.shapes.select(0);
        dPanel.Pare.controls.s_shapes.select(idNo);
        dPanel.Pare.controls.oprates.select(0);
    }


    public void myExit(){
        dispose();
    }

    public void itemStateChanged(ItemEvent e){
        if ( e.getSource() instanceof Checkbox ) {
        }
        else if ( e.getSource() instanceof Choice ) {
            if ( ((String) e.getItem()).equals("Graph")) {  }
       }
    }


}
