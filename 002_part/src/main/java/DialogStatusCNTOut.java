import java.awt.Button;
import java.awt.Choice;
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

/**
 *  parameter input dialog for Pulse Out
 */
class DialogStatusCNTOut extends Dialog	{
	 public int f_width = 300;		//!<   window size(width)
	 public int f_height = 300;		//!<   window size(height)

	 ///	 "OK"button
	 Button myOK;
	 ///	 "CANCEL"button
	 Button myCANCEL;
	 ///	 activation flag
	 boolean actDo = false;

	Choice selPulse;		///< pulse output on/off selection
	 TextField	PulseWidth;		///< pulse Output Time(Width)
	 int NowLang = 0;	///< language selection number

	 ///	 Label
	 String[] OneShotPulse = {	"One Shot Pulse",
								"ワンショットパルス"
							};
	// not allows,		allows output
	 String[]	Disable = { "no", "出力しない"};
	 String[]	Enable   ={"yes", "出力する"};
	 // Label(Time span)
	 String[] OneShotPulseSpan = {	" Span",
									"幅"
								};


	/**
	 *  initialize the dialog
	 * @param f frame to hold dialog
	 * @param da	DrawPanel to use location
	 * @param ttl	dialog title
	 * @param DispLang	language selection number
	*/
	 public DialogStatusCNTOut(Frame f, DrawPanel da, String ttl, int DispLang)	{
		// Modal, so a caller's setVisible(true) blocks until myExit hides the dialog, and actDo
		// can be read right after it returns.
		super(f, ttl, true);
		Dimension fSize = f.getSize();
		Point fPos = f.getLocationOnScreen();
		//  set location
		this.setLocation(fPos.x + (fSize.width / 2), fPos.y + (fSize.height / 2));
		// Two columns, rows as needed: items are added as label/field pairs, so adding one out of
		// order shifts every later pair.
		this.setLayout(new GridLayout(0, 2));
		this.setBackground(Color.lightGray);

		this.setResizable(true);
		this.setSize(f_width, f_height);

		// check Language
		if ( DispLang == 0)
			NowLang = 0;
		else
			NowLang = 1;


		this.add(	new Label( OneShotPulse[NowLang] )	);
		//pulse out
		this.add(	selPulse = new Choice()	);
		selPulse.addItem( Disable[NowLang] );
		selPulse.addItem(	Enable[NowLang] );

		//pulse out time
		this.add(	new Label( OneShotPulse[NowLang] + OneShotPulseSpan[NowLang] )	);
		this.add(	PulseWidth = new TextField()	);

		//"OK "and "Cancel" button
		this.add(	myOK = new Button( DrawPanel.OK[ DispLang ] )	);
		this.add(	myCANCEL = new Button( DrawPanel.CANCEL[ DispLang ] )	);

		//add listener to "OK" botton to accept input information
		myOK.addActionListener(	new ActionListener()	{
			public void actionPerformed(ActionEvent e)	{
				actDo = true;
				myExit();
			}
		} );
		//add listener to "CANCEL" botton to cancel the dialog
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
	 *  enter displayed value to the property of Pulse out CH
	 * @param work1 property of the device
	* @param work2 CH property
	*/
	 public void setValue2F(byte work1[], byte work2[])	{
		// Cleared on each load so that only an OK press after this call counts.
		actDo = false;
		// Only a byte 3 of exactly 1 shows "yes"; any other value shows "no".
		if (work1[3] == 1)
			selPulse.select(1);
		else
			selPulse.select(0);

		// Bytes 4..7 hold the width little-endian, each byte unsigned: 0x10,0x27,0x00,0x00 gives
		// 10000. A top byte of 0x80 or more makes the int negative.
		int work = (int)work1[4]&0xff;
		work += (((int)work1[5] & 0xff) * 256);
		work += (((int)work1[6] & 0xff) * 256 * 256);
		work += (((int)work1[7] & 0xff) * 256 * 256 * 256);
		PulseWidth.setText(String.valueOf(work));
	}

	/**
       reset the property of Pulse out CH
	   @param work1 property of the device
	   @param work2 CH property
	*/
	public void setF2Value(byte work1[], byte work2[])	{
		// The third argument rebuilds the stored width the same way; work1[7] is not masked, but
		// shifting by 24 drops the sign-extended bits, so the result matches.
		int  work = PropBase.parseInt( PulseWidth.getText(), 10, (work1[4] & 0xff) | (work1[5] & 0xff) << 8 | (work1[6] & 0xff) << 16 | work1[7] << 24 );
		// set time parameters
		work1[4] = (byte)(work & 0x000000ff);
		work1[5] = (byte)((work >> 8) & 0x000000ff);
		work1[6] = (byte)((work >> 16) & 0x000000ff);
		// Stored back in the order setValue2F reads it; the next line puts the Choice index in
		// byte 3, 0 for no and 1 for yes.
		work1[7] = (byte)((work >> 24) & 0x000000ff);
		// allows, not allows
		work1[3] = (byte)(selPulse.getSelectedIndex()&0xff);
	}

	/// exit
	public void myExit()	{
		// Hidden, not disposed, so the same dialog and fields are reused on the next load.
		this.setVisible(false);
	}
}
