/*
 * Modal dialog that edits one two-way setting per channel, kept in bit 0 of the sslot byte for
 * that channel. The caller first calls setValue2F to load the bit into a two-item choice, then
 * shows the dialog and checks actDo, which only OK sets to true. If actDo is true, the caller then
 * calls setF2Value to write the choice back into the same byte. Labels come from two-entry arrays
 * indexed by language.
 */
import java.awt.Button;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//ch bit control
class DialogStatusSSICh extends Dialog{
    public int f_width = 300;
    public int f_height = 300;

    
	boolean actDo = false;
	int myChno = 0;
    int NowLang = 0;
	
	String[] Area0 = {"Sensor type","結線方式"};
	String[] Area0_item0 ={"3 Wire type","3線式"};
	String[] Area0_item1 ={"4 Wire type","4線式"};
	          
	Choice Area0Sel;
	Button myOK;
	Button myCANCEL;


	public DialogStatusSSICh(Frame H, DrawPanel C, String titlestr, int chno, int lang){
		super(H, titlestr + chno, true);
		Dimension mySize = H.getSize();

		Point p = H.getLocationOnScreen();
		this.setLocation(p.x + mySize.width/2, p.y + mySize.height/2);
		setLayout(new GridLayout(0,2));
		setBackground(Color.lightGray);
		myChno = chno;
		setResizable(true);
		setSize(f_width, f_height);

        // Any lang other than 0 maps to index 1, so the local two-entry arrays are never read out
        // of range; the OK and CANCEL labels below still use the raw lang.
        NowLang = lang == 0 ? 0 : 1;

		Area0Sel = new Choice(); 
		Area0Sel.addItem(Area0_item0[NowLang]);
        Area0Sel.addItem(Area0_item1[NowLang]);
		add(new Label(Area0[NowLang])); add(Area0Sel);
		add(myOK = new Button(DrawPanel.OK[lang]));
		add(myCANCEL = new Button(DrawPanel.CANCEL[lang]));

		myOK.addActionListener
		(
			// OKボタンが押されたときの処理
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					actDo = true;
					myExit();
				}
			}
		);
		myCANCEL.addActionListener
		(
			// CANCELボタンが押されたときの処理
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					myExit();
				}
			}
		);
		addWindowListener
		(
			// ウィンドウの×ボタンが押されたときの処理
			new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					myExit();
				}
			}
		);
		pack();
	}
	
	public void setValue2F(byte[] nowstat, byte[] sslot){
		// Cleared on each load so that an OK from an earlier showing does not count for this one.
		actDo = false;
		
		// Only bit 0 is read, so the index is 0 or 1, matching the two choice items; for example a
		// byte of 0x03 selects the second item.
		int i = sslot[myChno] & 0x01;
		Area0Sel.select(i);
		
		setFCtrl();
		pack();
	}
	
	public void setFCtrl(){
	}
	
	public void setF2Value( byte[] sstat, byte[] sslot){
		int i = Area0Sel.getSelectedIndex();
		// The whole byte is replaced, so any higher bits are cleared; for example 0x03 with the
		// second item selected becomes 0x01.
		sslot[myChno] =(byte) (i & 0x01);
		
	}
	
	public void myExit(){
		this.setVisible(false);
	}
}
