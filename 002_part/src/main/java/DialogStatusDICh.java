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

/**
  input dialog for the properties of each DI CH
 */
class DialogStatusDICh extends Dialog	{
	 public int f_width = 300;	///> set width of input window
	 public int f_height = 300;  ///>set hight of input window

	 Button myOK;		///>"OK" button on the dialog
	 Button myCANCEL;	///>"CANCEL" button on the dialog
	 boolean actDo = false;	///> activation flag

	 // digital filter field
	 TextField[] DigFilterVal = new TextField[8];
	 /**
	  * Selects the 24-byte block in the 96-byte CH array: CH0 uses bytes 0..7, CH1 bytes 24..31.
	  */
	 int myChno = 0;	///> given number of CH
	 int NowLang = 0;	///> language selection number

	 /**
	 initialize DI CH dialog
	 @param f frame to hold this dialog
	 @param da  Drawpanel to use location
	 @param ttl dialog name（used as title)
	 @param ch  given number of CH
	 @param DispLang language selection number
	 @ingroup dialCh
	 */
	 public DialogStatusDICh(Frame f, DrawPanel da, String ttl, int ch, int DispLang)	{
		// The CH number is appended to the title, so "Property CH:" with ch 1 reads "Property
		// CH:1".
		super(f, ttl + ch, true);
		Dimension fSize = f.getSize();
		Point fPos = f.getLocationOnScreen();
		// set position
		this.setLocation(fPos.x + (fSize.width / 2), fPos.y + (fSize.height / 2));
		// specify will align 2 items(name of item and value)
		this.setLayout(new GridLayout(0, 2));
		//set background as gray
		this.setBackground(Color.lightGray);

		// set CH number
		myChno = ch;
		this.setResizable(true);
		this.setSize(f_width, f_height);

		// language
		if ( DispLang == 0)
			NowLang = 0;
		else
			NowLang = 1;

		//"Filter " and "Count"
	 String[] FILTER = {	"Digital Filter ",
							"デジタルフィルタ"};
	String[] COUNT = {	"Count",
							"カウント"};


		this.add(	new Label(FILTER[NowLang])	);
		this.add(	new Label(COUNT[NowLang])	);
		// input filter fields
		for (int i = 0; i < 8; i++)	{
			// Labels join CH and input number, so CH1 input 3 reads "IN13".
			this.add(	new Label("IN" + String.valueOf(myChno) + String.valueOf(i )) );
			this.add(	DigFilterVal[i] = new TextField());
		}

		// "OK" and "Cancel" buttons
		this.add(	myOK = new Button( DrawPanel.OK[ DispLang ] )	);
		this.add(	myCANCEL = new Button( DrawPanel.CANCEL[ DispLang ] )	);
		myOK.addActionListener(	new ActionListener()	{
			public void actionPerformed(ActionEvent e)	{
				actDo = true;
				myExit();
			}
		} );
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
	  reset the set value to the variables
	  @param work2 DI CH propertis(dimension is 96)
	*/
	public void setValue2F(byte work2[])	{
		int work;

		// Reset per load so an earlier OK is not counted again.
		actDo = false;
		for (int i = 0; i < 8; i++)	{
			// Shown unsigned, 0 to 255.
			work = (int)work2[i + (24 * myChno )]&0xff;
			DigFilterVal[i].setText(String.valueOf(work));
		}
		// Repacked after the new text so the fields fit their content.
		this.pack();
	}

	/**
	  reset the set values to the properties of DI CH
	  @param  work2 DI CH properties(dimension is 96)
	*/

	public void setF2Value(byte work2[])	{
		int work;
		for (int i = 0; i < 8; i++)	{
			// Only the low 8 bits are kept: entering 300 stores 44, entering -1 stores 255.
			work = PropBase.parseInt( DigFilterVal[i].getText(), 10, work2[i + (24 * myChno )] );
			work2[i + (24 * myChno )] = (byte)(work&0xff);
		}
	}

	/// exit this dialog
	public void myExit()	{
		this.setVisible(false);
	}

}
