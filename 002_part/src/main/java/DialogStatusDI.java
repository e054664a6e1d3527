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

/**
 <dl>
  <dt><b>DialogStatusDI.java</b></dt>
  <dd>
    class to input/output properties of DI device.<br>
    Here you set the filters and the I/O mode of the device.
   </dd>
 </dl>
 */
class DialogStatusDI extends Dialog	{
	 public int f_width = 300;		/// width of input frame
	 public int f_height = 300;		/// height of input frame

	 Button myOK;			///> "OK" button on input frame
	 Button myCANCEL;		///> "CANCEL" button on input frame
	 Button myDev;			///> device infomation button on input frame
	 Button myCH0;			///> CH0 information button on input frame
	Button myCH1;		///> CH1 information button on input frame
	 boolean actDo = false;	///> activation flag
	 // dialog to arise by the button
	 DialogStatusDIDev DiDevdlg;		///> device inforamtion dialog
	 DialogStatusDICh DiCh0dlg;		///> CH0 information dialog
	 DialogStatusDICh DiCh1dlg;		///> CH1 information dialog
	 /**
	  * Only the first 16 bytes are copied in and out by setValue2F and setF2Value.
	  */
	 byte ldevInfo[] = new byte[32];	///> the device infomation
	 /**
	  * Each CH dialog edits its own 24-byte block of these 96 bytes.
	  */
	 byte lchInfo[] = new byte[96];	///> the CH information
	 boolean openFLG = false;					///> setting flag
	public byte myRev = 0;			///> version of firmware
	public int myDeviceType = 0;	///> device type number
	 int NowLang = 0;			///> language selecting number
	int myGroup = 0;			///> number of groups to belong


	 Button myMode;			///> I/O mode change button
	 Label myModeLabel;		///> I/O mode label

	 //"Output property"
	 String[] O_PROPERTY = {	"OUT Property",
								"出力プロパティ"
								};
	//"Property CH:"
	 String[] PROPERTY_CH = {	"Property CH:",
								"プロパティ CH:"
								};
	//"Property"
	 String[] PROPERTY = 	{	"Property",
								"プロパティ"
							};
	//"Hardware"
	 String[] HARDWARE = {	"Hardware",
							"ハードウェア"
						};
	//"Software"
	 String[] SOFTWARE = {	"Software",
							"ソフトウェア"
						};
	//"Filter"
	 String[] FILTER = {	"Filter",
							"フィルタ"
					};
	//"Device"
	 String[] DEVICE = {	"Device",
							"デバイス"
					};
	//"Mode"
	 String[] MODE = {	"Mode",
						"モード"
					};
	//"Mode change"
	 String[] MODE_CHANGE = {	"Mode Change",
								"モード切替"
							};
	//"Input mode"
	 String[] INPUT_MODE = {	"Input mode",
								"入力モード"
							};
	//"Output mode"
	 String[] OUTPUT_MODE = {	"Output mode",
								"出力モード"
							};
	/**
	  Initialize dialog object
	   @param f frame to hold dialog
	   @param da	Drawpanel to use location
	   @param ttl	dialog name(used for title)
	   @param DispLang	language selection number
	*/
	 public DialogStatusDI(Frame f, DrawPanel da, String ttl, int DispLang)	{
		// Modal, like the child dialogs, whose setVisible(true) calls below block until they
		// close.
		super(f, ttl, true);
		Dimension fSize = f.getSize();
		Point fPos = f.getLocationOnScreen();

		//	position of the dialog
		this.setLocation(fPos.x + (fSize.width / 2), fPos.y + (fSize.height / 2));
		// specify to display 2 columns of items
		this.setLayout(new GridLayout(0, 2));

		//set back ground color gray
		this.setBackground(Color.lightGray);
		// language
		if ( DispLang == 0)
			NowLang = 0;
		else
			NowLang = 1;
		// create device property window
		DiDevdlg = new DialogStatusDIDev(f, da, PROPERTY[DispLang], DispLang);
		// create CH0 property window
		DiCh0dlg = new DialogStatusDICh(f, da, PROPERTY_CH[DispLang], 0, DispLang);
		// create CH1 property window
		DiCh1dlg = new DialogStatusDICh(f, da, PROPERTY_CH[DispLang], 1, DispLang);

		this.setResizable(true);
		this.setSize(f_width, f_height);

		//arrange items
		this.add(	new Label( HARDWARE[DispLang] )	);
		this.add(	new Label( FILTER[DispLang] )	);
		// Blank cell keeps the two-column pairing, so the device Property button sits in the right
		// column under "Filter".
		this.add(	new Label(" ")	);
		this.add(	myDev = new Button( PROPERTY[DispLang] )	);

		this.add(	new Label( SOFTWARE[DispLang] )	);
		this.add(	new Label( FILTER[DispLang] )	);
		this.add(	new Label("CH0")	);
		this.add(	myCH0 = new Button( PROPERTY[DispLang] )	);
		this.add(	new Label("CH1")	);
		this.add(	myCH1 = new Button( PROPERTY[DispLang] )	);

		this.add(	new Label( DEVICE[DispLang] )			);
		this.add(	new Label( MODE[DispLang] )				);
		this.add(	myMode = new Button(MODE_CHANGE[DispLang])	);
		this.add(	myModeLabel = new Label(" ")			);
		this.add(	myOK = new Button( DrawPanel.OK[ DispLang ] )	);
		this.add(	myCANCEL = new Button( DrawPanel.CANCEL[ DispLang ] )	);

		//set property dialog
		myDev.addActionListener(	new ActionListener()	{
			 public void actionPerformed(ActionEvent e)	{
				// The device type must be set before setValue2F, which uses it to choose the
				// filter list and the byte to read.
				DiDevdlg.myDeviceType = myDeviceType;
				DiDevdlg.setValue2F(ldevInfo, myGroup);
				DiDevdlg.setVisible(true);
				// Runs only after the modal child closes; Cancel or closing its window leaves
				// ldevInfo unchanged.
				if(DiDevdlg.actDo)	{
					DiDevdlg.setF2Value(ldevInfo);
				}
			}
		} );

		// toggle input/output mode
		myMode.addActionListener(	new ActionListener()	{
			 public void actionPerformed(ActionEvent e)	{
				// Bit 0 of byte 3 selects the mode, 1 meaning input. The toggle writes a whole
				// byte of 0 or 1, so any other bits in byte 3 are cleared.
				if( (ldevInfo[3] & (byte)0x01) == (byte)0x01)
					ldevInfo[3] =(byte) 0;
				else
					ldevInfo[3] =(byte) 1;


				if( (ldevInfo[3] & 0x01) == 0x01)
					myModeLabel.setText( INPUT_MODE[NowLang] );
				else
					myModeLabel.setText( OUTPUT_MODE[NowLang] );
			}
		} );

// CH0 Dialog
		myCH0.addActionListener(	new ActionListener()	{
			 public void actionPerformed(ActionEvent e)	{
				DiCh0dlg.setValue2F(lchInfo);
				DiCh0dlg.setVisible(true);
				if(DiCh0dlg.actDo)	{
					DiCh0dlg.setF2Value(lchInfo);
				}
			}
		} );

// CH[1] Dialog
		myCH1.addActionListener(	new ActionListener()	{
			 public void actionPerformed(ActionEvent e)	{
				DiCh1dlg.setValue2F(lchInfo);
				DiCh1dlg.setVisible(true);
				if(DiCh1dlg.actDo)	{
					DiCh1dlg.setF2Value(lchInfo);
				}
			}
		} );


// set "OK" button
		myOK.addActionListener(	new ActionListener()	{
			public void actionPerformed(ActionEvent e)	{
				actDo = true;
				myExit();
			}
		} );
//"CANCEL" button
		myCANCEL.addActionListener(	new ActionListener()	{
			public void actionPerformed(ActionEvent e)	{
				myExit();
			}
		} );
		this.addWindowListener(	new WindowAdapter()	{
			 public void windowClosing(WindowEvent e)	{
				myExit();
			}
		} );
		this.pack();

	}

	/**
	set the set value properties
	   @param work1 properties of device
	   @param work2 properties of CH
	*/
	public void setValue2F(byte work1[], byte work2[])	{
		// Reset on each load so an earlier OK is not carried over.
		actDo = false;

		// work1 needs at least 16 bytes and work2 at least 96, or these loops throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 16; i++)
			ldevInfo[i] = work1[i];
		for (int i = 0; i < 96; i++)
			lchInfo[i] = work2[i];

		// 264 is 0x0108; only this type gets the mode toggle, all others show a disabled button
		// and dashes.
		if(myDeviceType == 264 )	{
			myMode.setEnabled(true);
			// Input mode
			if( (ldevInfo[3] & 0x01) == 0x01)
				myModeLabel.setText( INPUT_MODE[NowLang] );
			else
				// Output mode
				myModeLabel.setText( OUTPUT_MODE[NowLang] );
		}
		else	{
					myMode.setEnabled(false);
					myModeLabel.setText("-------");
		}
	}

	/**
	    set reseted properties
	   @param  work1 properties of device
	   @param  work2 properties of CH
	*/

	public void setF2Value(byte work1[], byte work2[])	{
		// Copies back the local buffers, including edits accepted in the child dialogs; actDo
		// tells the caller whether OK was pressed.
		for (int i = 0; i < 16; i++)
			work1[i] = ldevInfo[i];
		for (int i = 0; i < 96; i++)
			work2[i] = lchInfo[i];
	}
	/// exit window of this dialog
	public void myExit()	{
		this.setVisible(false);
	}

	/**
	 * set properties of Max CH
	 * @param work Max input CH(max CH number/1CH=1)
	 */
	public void MaxChSet(int work)	{
		// Any value other than 0, 1 or 2 leaves both buttons as they were.
		if(work == 1)	{
			myCH0.setEnabled(true);
			myCH1.setEnabled(false);
		}
		else if(work == 2)	{
					myCH0.setEnabled(true);
					myCH1.setEnabled(true);
		}
		else if(work == 0)	{
					myCH0.setEnabled(false);
					myCH1.setEnabled(false);
		}
	}
	///	Version check
	public void RevChk()	{
	// device filter is always available on these device types
	if(myDeviceType == 0x0105 || myDeviceType == 0x0106 || myDeviceType == 0x0108 || myDeviceType == 0x0109  || myDeviceType == 0x010A  )	{
		myDev.setEnabled(true);
	//				 other devices: not available below revision 2
		}
		else if(((int)myRev & 0xff) < 2)	{
			// myRev is masked to unsigned above, so revisions 128 to 255 count as 2 or more rather
			// than negative.
			myDev.setEnabled(false);
	//				 other devices: available from revision 2
		}
		else

			myDev.setEnabled(true);
	}

	/**
	    set group number
	   @param d number of the group,starts with 0
	   @ingroup	grpg
	*/
	public void GroupSet(int d)	{
		// Passed to the device dialog on each open, where it selects which filter time list is
		// shown.
		myGroup = d;
	}

}
