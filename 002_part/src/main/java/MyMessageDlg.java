/*
 * Shows two message lines over an OK and a Cancel button and records in OKCANCEL which one closed
 * the dialog. The texts come from the public fields dlgMsg1, dlgMsg2 and dlgTitle: a caller
 * assigns them and then calls setValue2F to copy them into the labels and the title. Whether the
 * dialog is modal comes from the modify argument.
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

class MyMessageDlg extends Dialog implements ItemListener {
	Button okBtn, canBtn;
	/**
	 * True only after OK; Cancel and the close box set it false. It stays readable after the
	 * dialog is disposed.
	 */
	boolean OKCANCEL = false;
	Label msgText1;
	public String dlgMsg1;
	Label msgText2;
	public String dlgMsg2;
	public String dlgTitle;

	public MyMessageDlg(Frame frame, DrawPanel target, String dialogTitle, boolean modify) {
		super(frame, dialogTitle, modify);
		dlgTitle =dialogTitle;
		Dimension d = frame.getSize();
		Point p = frame.getLocationOnScreen();
		this.setLocation(p.x + d.width / 2, p.y + d.height / 2);
		// Two columns with rows added as needed: the two message labels form the first row, OK and
		// Cancel the second.
		this.setLayout(new GridLayout(0, 2));
	    this.setResizable(true); //可変ダイアログにするには、このメソッドの引数をtrueとします
		this.setSize(150, 100);


		// dlgMsg1 and dlgMsg2 are still unassigned here, so both labels start without text until
		// setValue2F fills them.
		this.add(msgText1=new Label(dlgMsg1));
		this.add(msgText2=new Label(dlgMsg2));
		// Button captions always use index 0 of target.OK and target.CANCEL, whatever the
		// language.
		this.add(okBtn = new Button(target.OK[0]));
		this.add(canBtn =  new Button(target.CANCEL[0]));
		
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OKCANCEL = true;
				myExit();
			}
		});
		canBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OKCANCEL = false;
				myExit();
			}
		});
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				OKCANCEL = false;
				myExit();
			}
		});
		this.pack();
	}
	public void myExit() {
		this.dispose();
	}
	public void itemStateChanged(ItemEvent e) {
	}
	/**
	 * pack() resizes the dialog to fit the new texts.
	 */
	public void setValue2F() {
		msgText1.setText(dlgMsg1);
		msgText2.setText(dlgMsg2);
		this.setTitle(dlgTitle);
		this.pack();
	}
}
