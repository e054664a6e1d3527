/*
 * Lets the user edit the per-channel properties of a four-channel unit in one modal dialog.
 * setValue2F copies the caller's 32-byte device block and 96-byte channel block into working
 * buffers. Each CH button passes those buffers to its own channel dialog and takes the edits back
 * only when that dialog reports actDo. setF2Value copies the buffers out to the caller. No
 * common-settings dialog is offered, so the grid holds only the four channel rows and OK/Cancel.
 */
import java.awt.Button;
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

//==============================================================================
//						CLASS : DialogStatusSSI
//
// Property CH:n (For SSI)
//......................................................................
class DialogStatusSSI extends Dialog {
	public int 		f_width = 300;
	public int 		f_height = 300;
	Button			chNoBtn[] = new Button[4];
	Button			CommonBtn;

	Button			myOK, myCANCEL;
	boolean			optDA = false;
	int				selValue = 0;
	boolean			actDo = false;
	boolean			openFLG = false;
	int				NowLang = 0;
	DialogStatusSSICh	SsiChDlg[] = new DialogStatusSSICh[4];
	/**
	 * Working copies edited by the channel dialogs; callers must pass arrays at least 0x20 and
	 * 0x60 bytes long.
	 */
	byte			ldevInfo[] = new byte[0x20];
	byte			lchInfo[] = new byte[0x60];

	/**
	 * Kept as a field rather than a local so the listeners can see it. Each listener copies it
	 * into ii at creation, because after the loop it is 4 and would index past SsiChDlg.
	 */
	int Globali;

	String			PROPERTY_CH[] = {
						"Property CH:",
						"プロパティ CH:"
						};
	String			PROPERTY[] = {
						"Property",
						"プロパティ"
						};

	//**************************************************************************
	//			Constructor DialogStatusSSI()
	//**************************************************************************
	public DialogStatusSSI(Frame frame, DrawPanel ainp, String name, boolean opt, int lang) {
		super(frame, name, true);
		
		Dimension	size = frame.getSize();
		Point		pos = frame.getLocationOnScreen();
	
		setLocation(pos.x + size.width / 2 , pos.y + size.height / 2 );
		setLayout(new GridLayout(0, 2));
		setBackground(Color.lightGray);

		optDA = opt;
		setResizable(true);
		setSize(f_width, f_height);

		NowLang  = (lang == 0) ? 0 : 1;

		for (Globali = 0; Globali < 4; Globali++) {
			SsiChDlg[Globali] = new DialogStatusSSICh(frame, ainp, PROPERTY_CH[lang], Globali, lang);
			add(new Label("CH:" + Globali));

			chNoBtn[Globali] = new Button(PROPERTY[lang]);
			add(chNoBtn[Globali]);

			chNoBtn[Globali].addActionListener(new ActionListener() {
				// channel number captured when the button is created
				int ii = Globali;

				public void actionPerformed(ActionEvent evt) {
					// Reloads the channel dialog from the working buffers on each click, so it
					// shows edits made in earlier visits that were copied back.
					SsiChDlg[ii].setValue2F(ldevInfo, lchInfo);
					// The copy-back below runs only if the channel dialog's actDo is true once
					// this call returns.
					SsiChDlg[ii].setVisible(true);
					if(SsiChDlg[ii].actDo == true){
						SsiChDlg[ii].setF2Value(ldevInfo, lchInfo);
					}
				}
			});
		}

		add(myOK = new Button(DrawPanel.OK[lang]));			// OK
		add(myCANCEL = new Button(DrawPanel.CANCEL[lang]));		// CANCEL

		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Set only on OK; Cancel and the close box just hide the dialog, leaving actDo as
				// setValue2F reset it.
				actDo = true;
				myExit();
			}
		});

		myCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				myExit();
			}
		});

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				myExit();
			}
		});

		pack();
	}

	//***********************************************************************
	//                    setValue2F(byte[] devInfo, byte[] chInfo)
	//***********************************************************************
	public void setValue2F(byte[] devInfo, byte[] chInfo) {
		actDo = false;

		for(int i = 0 ; i < 0x20 ; i++){
			ldevInfo[i] = devInfo[i];
		}

		for(int i = 0 ; i < 0x60 ; i++){
			lchInfo[i] = chInfo[i];
		}
	}

	//***********************************************************************
	//                    setF2Value(byte[] devInfo, byte[] chInfo)
	//***********************************************************************
	public void setF2Value(byte[] devInfo, byte[] chInfo) {

		// Copies every working byte back, including bytes that no channel dialog changed.
		for(int i = 0 ; i < 0x20 ; i++){
			devInfo[i] = ldevInfo[i];
		}

		for(int i = 0 ; i < 0x60 ; i++){
			chInfo[i] = lchInfo[i];
		}
	}

	//***********************************************************************
	//                    myExit()
	//***********************************************************************
	public void myExit() {
		setVisible(false);
	}

}
