/*
 * OK/Cancel confirmation dialog with two message lines in a two-column grid: the labels fill the
 * first row and the buttons the second. OKCANCEL records how the dialog closed: true only for OK,
 * false for Cancel or the window close box. Each path disposes the dialog. Callers set dlgMsg1,
 * dlgMsg2 and dlgTitle and then call setValue2F.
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

class MyMessageDlg extends Dialog implements ItemListener
{
	Button okBtn, canBtn;
	/**
	 * When md is true, showing the dialog blocks until dispose, so the caller can read this flag
	 * right after.
	 */
	boolean OKCANCEL = false;
	Label msgText1;
	public String dlgMsg1;
	Label msgText2;
	public String dlgMsg2;
	public String dlgTitle;

	public MyMessageDlg(Frame f, DrawPanel m_target,String title, boolean md, int ln) {
		super(f,title,md);
		dlgTitle = title;
		Dimension nen = f.getSize();
		Point gamen =  f.getLocationOnScreen();
		this.setLocation(gamen.x + nen.width/2,gamen.y + nen.height/2);
		setLayout(new GridLayout(0, 2));
		setResizable(true);
		this.setSize(150, 100);
		// dlgMsg1 and dlgMsg2 hold nothing yet here, so the labels get their text only from
		// setValue2F.
		add(msgText1 = new Label(dlgMsg1));
		add(msgText2 = new Label(dlgMsg2));
		add(okBtn = new Button(DrawPanel.OK[ln]));
		add(canBtn = new Button(DrawPanel.CANCEL[ln]));
		okBtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					OKCANCEL = true;
					myExit();
				} } );

		canBtn.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					OKCANCEL = false;
					myExit();
				} } );
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					OKCANCEL = false;
					myExit();
				} } );
	}

	public void myExit() {
		dispose();
	}

	public void itemStateChanged(ItemEvent ev) {
	}
	/**
	 * Copies the public message and title fields into the dialog, then packs to fit the new text.
	 */
	public void setValue2F() {
		msgText1.setText(dlgMsg1);
		msgText2.setText(dlgMsg2);
		setTitle(dlgTitle);
		pack();
	}
}
