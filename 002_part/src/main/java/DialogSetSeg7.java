/*
 * Modal AWT dialog that shows a current value and lets the user type a new one into nowValue. The
 * caller sets nowValue and calls setValue2F, which writes it, formatted by a FloatCtl built with
 * fDec, into both the label and the text field; OK parses the field back through setF2Value with
 * the old value as the fallback argument, while Cancel or closing the window hides the dialog
 * without changing it.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogSetSeg7 extends Dialog {

    TextField myTxt1;
    Label myLabel1;
    Button myOK;
    Button myCANCEL;

    FloatCtl floatCtl;

    public int nowValue;

    /**
     * Two-entry arrays indexed by nowlang, so nowlang must be 0 or 1.
     */
    String NOW_VALUE[] = {"Now Value", "現在値"};
    String SET_VALUE[] = {"Set Value", "設定値"};

   	public DialogSetSeg7(Frame fParent, DrawPanel dPanel, String title, int fDec, int nowlang) {
        super(fParent, title, true);

        Dimension d1 = fParent.getSize();
        Point p1 = fParent.getLocationOnScreen();
        setLocation(p1.x + d1.width/2, p1.y + d1.height/2);

    	// Zero rows with two columns places components in pairs, giving three rows.
    	setLayout(new GridLayout(0, 2));
        setBackground(Color.lightGray);
        setResizable(true);

        add(new Label(NOW_VALUE[nowlang]));

        // Built while nowValue still holds its default 0, so the label shows 0 until setValue2F
        // rewrites it.
        myLabel1 = new Label(String.valueOf(nowValue));
        add(myLabel1);

        add(new Label(SET_VALUE[nowlang]));

        myTxt1 = new TextField();
        add(myTxt1);

        myOK = new Button(DrawPanel.OK[nowlang]);
        add(myOK);

        myCANCEL = new Button(DrawPanel.CANCEL[nowlang]);
        add(myCANCEL);

        floatCtl = new FloatCtl(fDec);

        myOK.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                setF2Value();
                myExit();
            }
        });

        myCANCEL.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                myExit();
            }
        });

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                myExit();
            }
        });

        pack();
	}

    public void setValue2F() {
    	myTxt1.setText(floatCtl.FloatInt2Str(nowValue));
		myLabel1.setText(floatCtl.FloatInt2Str(nowValue));
	}
	
	public void setF2Value() {

		nowValue = floatCtl.Str2FloatInt(myTxt1.getText(), nowValue);
	}

    public void myExit() {
    	setVisible(false);
    }

}
