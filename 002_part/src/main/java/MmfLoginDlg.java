/*
 * Modal login dialog that asks for a user name and a masked password. OK sets OKCANCEL true and
 * Cancel sets it false before hiding. Closing the window hides it without touching OKCANCEL, so
 * the flag keeps its last value. The caller reads the entered text through MmfLoginDlgToStr after
 * the dialog is hidden.
 */
import java.awt.Button;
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

class MmfLoginDlg extends Dialog{
	public	int		f_width		= 300;
	public	int		f_height	= 300;
	
	Button			myOK;
	Button			myCANCEL;
	
	TextField		UsrName;
	TextField		Passwd;
	
	String			orgInBuf 	= "";
	
	Frame			Parent;
	
	int				lang = 0;
	
	boolean			OKCANCEL = false;
	
	public MmfLoginDlg(Frame parent, final DrawPanel dPanel, String title, int nowlang){
		// Because the dialog is modal, setVisible(true) blocks the caller until myExit hides it.
		super(parent ,title,true);

		Parent = parent;
		Dimension wndDim = parent.getSize();
		Point wndPos = parent.getLocationOnScreen();
		setLocation(wndPos.x + wndDim.width/2, wndPos.y + wndDim.height/2);
		
		setLayout(new GridLayout(0,2));
		
		setResizable(true);
		setSize(f_width, f_height);	
		
		lang = nowlang;
		
		if(true) {
			UsrName		= new TextField();
			add(new Label(DrawPanel.USER_NAME[nowlang]));	
			add(UsrName);
			
			Passwd		= new TextField();
			// The echo char masks the password on screen only; getText still returns the typed
			// text.
			Passwd.setEchoChar('*');
			add(new Label(DrawPanel.PASSWORD[nowlang]));
			add(Passwd);
			
			add(myOK		= new Button(DrawPanel.OK[nowlang]));
			add(myCANCEL	= new Button(DrawPanel.CANCEL[nowlang]));
		}
			
		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				OKCANCEL = true;
				
				myExit();
			}
		});
		
		myCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OKCANCEL = false;
				
				myExit();
			}
		});
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				myExit();
			}
		});
		
		pack();
	}
	
	public void setValue2F() {
	}
	
	public void setF2Value() {
	}
	
	public void myExit() {
		setVisible(false);
	}
	
	public String MmfLoginDlgToStr() {
		String w = "";
		// Builds "usr=NAME,pas=PASS," with a comma after each pair, putting in the field text as
		// typed.
		w += "usr=" + UsrName.getText() + "," ;
		w += "pas=" + Passwd.getText() + "," ;
	
		return w;
	}
		
}
