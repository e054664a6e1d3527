/*
 * Message box with one line of text above an OK button in a single column. OK or the window close
 * box hides and disposes it. The message comes through the constructor, so it shows at once.
 * setValue2F reapplies dlgMsg and dlgTitle after a caller changes them.
 */
import java.awt.Button;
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

// Message dialog with a single OK button
class MyMessageDlg1 extends Dialog implements ItemListener
{
	Button okBtn;
	Label msgText;
	public String dlgMsg;		// Message Line-1
	public String dlgTitle;		// Title

	public MyMessageDlg1(Frame f, DrawPanel m_target,String title ,String msg, boolean md, int ln) {
		super(f,title,md);
		dlgTitle = title;
		dlgMsg = msg;
		Dimension nen = f.getSize();
		Point gamen =  f.getLocationOnScreen();
		this.setLocation(gamen.x + nen.width/2,gamen.y + nen.height/2);
		setLayout(new GridLayout(0, 1));
		setResizable(true);
		this.setSize(150, 100);
		// The label gets its text straight from the constructor's msg argument.
		add(msgText = new Label(dlgMsg));
		add(okBtn = new Button(DrawPanel.OK[ln]));
		okBtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					myExit();
				} } );
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					myExit();
				} } );
		// pack replaces the 150×100 size with the preferred size of the label and button.
		pack();
	}
	public void myExit() {
		setVisible(false);
		dispose();
	}

	public void itemStateChanged(ItemEvent ev) {
	}
	/**
	 * Copies dlgMsg and dlgTitle into the label and title bar, then resizes to fit.
	 */
	public void setValue2F() {
		msgText.setText(dlgMsg);
		setTitle(dlgTitle);
		pack();
	}
}
