/*
 * Shows one message above a single OK button. The message and title are passed to the constructor
 * and also kept in public fields, so a caller can change dlgMsg or dlgTitle later and call
 * setValue2F to refresh the label and title. OK and the close box both end in myExit, which hides
 * and then disposes the dialog.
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

class MyMessageDlg1 extends Dialog implements ItemListener {
	Button okBtn;
	Label msgText;
	public String dlgMsg;
	public String dlgTitle;

	public MyMessageDlg1(Frame frame, DrawPanel target, String dialogTitle, String dialogMsg, boolean modify) {
		super(frame, dialogTitle, modify);
		dlgTitle =dialogTitle;
		dlgMsg = dialogMsg;
		Dimension d = frame.getSize();
		Point p = frame.getLocationOnScreen();
		this.setLocation(p.x + d.width / 2, p.y + d.height / 2);
		// One column: the message label on the first row and the OK button on the second.
		this.setLayout(new GridLayout(0, 1));
	    this.setResizable(true); //可変ダイアログにするには、このメソッドの引数をtrueとします
		this.setSize(150, 100);
		this.add(msgText=new Label(dlgMsg));
		this.add(okBtn = new Button(target.OK[0]));
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myExit();
			}
		});
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				myExit();
			}
		});
		this.pack();
	}
	public void myExit() {
		this.setVisible(false);
		this.dispose();
	}
	public void itemStateChanged(ItemEvent e) {
	}
	/**
	 * pack() resizes the dialog to fit a changed message.
	 */
	public void setValue2F() {
		msgText.setText(dlgMsg);
		this.setTitle(dlgTitle);
		this.pack();
	}
}
