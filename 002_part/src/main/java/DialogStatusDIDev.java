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

/**
<center><font size=6>DialogStatusDIDev</font></center>
    input dialog for the properties of DI device
*/
class DialogStatusDIDev extends Dialog	{
	 public int f_width = 300;		///> width of the window
	 public int f_height = 300;		///> hight of the window

	 Button myOK;	///> "OK" button
	 Button myCANCEL;	///> "CANCEL" button
	 boolean actDo = false;	///> activation flag
	 /**
	  * Its items are rebuilt on every setValue2F, so myDeviceType and the group decide the list
	  * each time.
	  */
	 Choice selDigFilter;	///> drop down list box (hard ware filter)
	 int NowLang = 0;	///> language selection number

	 /// device filter values for each list entry (-1 ends the table)
	 int[] FilterRangeVal = {0,4,5,6,7,-1};

	 //filter intervals for groups 0 to 8 ("" ends the list)
	 String[] FilterRangeCA10Str = {"Filter off","0.273msec","0.546msec","1.092msec","2.184msec",""};
	 //filter intervals for other groups ("" ends the list)
	 String[] FilterRangeSB10Str = {"Filter off","1.024msec","2.048msec","4.096msec","8.192msec",""};
	 //filter intervals for newer device types ("" ends the list)
	 String[] FilterRangeNewStr = {"Filter off","0.25 micro sec","0.5 micro sec","1 micro sec","2 micro sec","4 micro sec","8 micro sec","16 micro sec","32 micro sec","64 micro sec","128 micro sec","256 micro sec","512 micro sec","1024 micro sec","2.048 miri sec","4.096 miri sec","8.192 miri sec","16.384 miri sec","32.768 miri sec","65.536 miri sec","131.072 miri sec",""};


	public int myDeviceType = 0;	///> device type
	/**
	  Initialize dialog object on DI Dev
	* @param f frame
	* @param da Drawpanel（for location）
	* @param ttl dialog name(used as title
	* @param DispLang language selection number
	 */
	 public DialogStatusDIDev(Frame f, DrawPanel da, String ttl, int DispLang)	{
		super(f, ttl, true);
		Dimension fSize = f.getSize();
		Point fPos = f.getLocationOnScreen();
		// set position
		this.setLocation(fPos.x + (fSize.width / 2), fPos.y + (fSize.height / 2));
		// set to align 2 items(name of item and value)
		this.setLayout(new GridLayout(0, 2));
		//back ground color gray
		this.setBackground(Color.lightGray);
		this.setResizable(true);
		this.setSize(f_width, f_height);
		// language
		if ( DispLang == 0)
			NowLang = 0;
		else
			NowLang = 1;

	//"Hardware Filter "
	 String[] HARDWARE_FILTERS = {	"Hardware Filter ",
							"ハードウェアフィルタ"};
	//Interval
	 String[] INTERVAL = {	"Interval",
							"間隔"};


		this.add(	new Label(HARDWARE_FILTERS[NowLang])	);
		this.add(	new Label(" ")	);
		this.add(	new Label(INTERVAL[NowLang])	);
		this.add(	selDigFilter = new Choice()	);

		this.add(	myOK = new Button( DrawPanel.OK[ DispLang ] )	);
		this.add(	myCANCEL = new Button( DrawPanel.CANCEL[ DispLang ] )	);

		// activate using "OK" button
		myOK.addActionListener(	new ActionListener()	{
			public void actionPerformed(ActionEvent e)	{
				actDo = true;
				myExit();
			}
		} );
		// cancel using "CANCEL"button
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
	Display input value property of DI device
	@param work1	property information of device(dimension is 16)
	@param vr group number of the device
	 */
	public void setValue2F(byte work1[], int vr)	{
		int work;
		int Wloop;
		actDo = false;
		// these device types keep the filter value in byte 3
		if(myDeviceType ==0x0301 || myDeviceType ==0x0302) 	{
			// For 0x0301 and 0x0302 the filter value is kept in byte 3, for all other types in
			// byte 2; setF2Value writes the same byte.
			work = (int)work1[3] & 0xff;
		}else	{
			work = (int)work1[2] & 0xff;
		}

		// Cleared first because the list depends on device type and group.
		selDigFilter.removeAll();

		if(myDeviceType == 0x0105 || myDeviceType == 0x0106 || myDeviceType == 0x0108 || myDeviceType == 0x0109 || myDeviceType == 0x010A || myDeviceType ==0x0301 || myDeviceType ==0x0302)	{
			// the value is the list index
			Wloop = 0;
			// Each list ends at its empty-string entry, not at the array length.
			while( FilterRangeNewStr[Wloop].length() >= 1 )	{
				selDigFilter.addItem( FilterRangeNewStr[Wloop] );
				Wloop++;
			}
			// Index 0, "Filter off", is the fallback; a stored value of 0, or 21 or more (past the
			// 21-entry list), keeps it.
			selDigFilter.select(0);
			// get value from device
			if(work > 0 )	if(selDigFilter.getItemCount() > work)
								selDigFilter.select( work );

		}else	{
			// Groups 0 to 8 get the first list; any other group, negative ones included, gets the
			// second.
			if ( vr >= 0 && vr < 9 )	{
				Wloop = 0;
				while( FilterRangeCA10Str[Wloop].length() >= 1 )	{
					selDigFilter.addItem( FilterRangeCA10Str[Wloop] );
					Wloop++;
				}
			}else	{
				Wloop = 0;
				while( FilterRangeSB10Str[Wloop].length() >= 1 )	{
					selDigFilter.addItem( FilterRangeSB10Str[Wloop] );
					Wloop++;
				}
			}

			selDigFilter.select(0);
			//	get the device value and set
			Wloop = 0;
			// The stored value is looked up in FilterRangeVal: 5 selects index 2; a value with no
			// match keeps "Filter off".
			while( FilterRangeVal[Wloop] >= 0 )	{
				if(FilterRangeVal[Wloop] == work)	if(selDigFilter.getItemCount() > Wloop)
														selDigFilter.select( Wloop );
				Wloop++;
			}
		}

		this.pack();
	}

	/**
	  reset new value ti the set property of DI Dev
	  @param work1 set property of DI Dev
	 */
	public void setF2Value(byte work1[])	{
		// The mask keeps the index in 0..255 for the byte writes below.
		int work = selDigFilter.getSelectedIndex()&0xff;
		// Byte 2 is zeroed first, so for 0x0301/0x0302, which write byte 3, it ends up 0, and an
		// index of 5 or more on older types also leaves it 0.
		work1[2] = 0;
		if(myDeviceType == 0x0105 || myDeviceType == 0x0106 || myDeviceType == 0x0108 || myDeviceType == 0x0109  || myDeviceType == 0x010A )	{
		// the list index is the value
			work1[2] = (byte)(work&0xff);
		}else	{
			if(myDeviceType ==0x0301 || myDeviceType ==0x0302){
				work1[3] = (byte)(work&0xff);
			}else	{
				if ( 0 <= work && work < 5 )	{
					// Maps the list index back to the device code: index 3 writes 6.
					work1[2] = (byte)(FilterRangeVal[work&0xff]&0xff);
				}
			}
		}
	}

	/**
	 * exit the dialog
	 */
	public void myExit()	{
		this.setVisible(false);
	}

}
