/*
 * Modal dialog for one channel's settings: the conversion-disable flag, the alarm-output flag and
 * four alarm limit values. setValue2F decodes the channel's 24-byte slice of the channel block
 * into the two choices and four text fields. setFCtrl makes the limit fields editable only while
 * alarm output is on, and setF2Value encodes the controls back into the same slice. Callers should
 * call setValue2F before showing the dialog, since it also clears actDo, and call setF2Value only
 * after OK.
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
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogStatusPTICh extends Dialog {
	public int		f_width = 300;
	public int		f_height = 300;
	Button 			myOK, myCANCEL;
	boolean			actDo = false;
	/**
	 * Selects the slice: channel n uses bytes 24*n to 24*n+23, so channel 3 needs all 96 bytes of
	 * chInfo. Bytes 14 to 23 of each slice are not touched here.
	 */
	int				myChno = 0;
	int				NowLang = 0;

	String			Area0[] = {
						"The ban on conversion",
						"変換禁止"
					};
	String			Area0_item0[] = {
						"00:Conversion(At the time of factory shipments)",
						"00:変換(出荷時設定)"
					};
	String			Area0_item1[] = {
						"01:No Conversion",
						"01:変換禁止"
					};
	Choice			Area0Sel;

	String			Area1[] = {
						"Alarm output setup",
						"警報出力設定"
					};
	String			Area1_item0[] = {
						"00:Alarm OFF(At the time of factory shipments)",
						"00:警報OFF(出荷時設定)"
					};
	String			Area1_item1[] = {
						"01:Alarm ON",
						"01:警報ON"
					};
	Choice			Area1Sel;

	String			ValueArea[][] = {
						{
							"Alarm output:",
							"警報出力 上・上限"
						},
						{
							"Alarm output:",
							"警報出力 上・下限"
						},
						{
							"Alarm output:",
							"警報出力 下・上限"
						},
						{
							"Alarm output:",
							"警報出力 下・下限"
						}
							
					};

	TextField		ValueAreaTxt[] = new TextField[4];

	//**************************************************************************
	//			Constructor DialogStatusPTICh()
	//**************************************************************************
	public DialogStatusPTICh(Frame frame, DrawPanel ainp, String name, int chno, int lang) {

		// The title is the passed prefix with the channel number appended, e.g. "Property CH:" and
		// 2 give "Property CH:2".
		super(frame, name + chno, true);

		Dimension	size = frame.getSize();
		Point		pos = frame.getLocationOnScreen();

		setLocation(pos.x + size.width / 2 , pos.y + size.height / 2 );
		setLayout(new GridLayout(0, 2));
		setBackground(Color.lightGray);

		myChno = chno;

		setResizable(true);
		setSize(f_width, f_height);

		NowLang  = (lang == 0) ? 0 : 1;

		Area0Sel = new Choice();		// 変換禁止
		Area0Sel.addItem(Area0_item0[NowLang]);
		Area0Sel.addItem(Area0_item1[NowLang]);

		add(new Label(Area0[NowLang]));
		add(Area0Sel);

		Area1Sel = new Choice();		// 警報出力設定
		Area1Sel.addItem(Area1_item0[NowLang]);
		Area1Sel.addItem(Area1_item1[NowLang]);
		add(new Label(Area1[NowLang]));
		add(Area1Sel);

		for (int i = 0; i<4; i++) {
			add(new Label(ValueArea[i][NowLang]));
			ValueAreaTxt[i] = new TextField();
			add(ValueAreaTxt[i]);
		}

		// Re-evaluates editability whenever the alarm choice changes, so turning alarm output off
		// at once locks the limit fields.
		Area1Sel.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				setFCtrl();
			}
		});

		add(myOK = new Button(DrawPanel.OK[lang]));
		add(myCANCEL = new Button(DrawPanel.CANCEL[lang]));

		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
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
	//
	// 24 bytes per channel: [0] conversion, [1] alarm output,
	// [2..13] four 3-byte little-endian values (x100, top bit = sign)
	//***********************************************************************
	public void setValue2F(byte[] devInfo, byte[] chInfo) {
		int	i, j,k;

		actDo = false;

		// Only bit 0 is used, so any odd byte selects the second item and any even byte the first.
		j = chInfo[24*myChno + 0] & 0x01;
		Area0Sel.select(j);

		j = chInfo[24*myChno + 1] & 0x01;
		Area1Sel.select(j);

		for(i = 0; i < 4; i++){
			String bf_str = "";

			// Example: bytes 0x39, 0x30, 0x80 give k = 57 + 48*256 + 0 = 12345 with the sign bit
			// set, shown as "-123.45". The two fraction digits are printed separately, so k = 5
			// shows as "0.05", not "0.5".
			k = (chInfo[24*myChno + 2 + 3*i + 0] & 0xff)
			  + (chInfo[24*myChno + 2 + 3*i + 1] & 0xff) * 0x100
			  + (chInfo[24*myChno + 2 + 3*i + 2] & 0x7f) * 0x10000;

			if ((chInfo[24*myChno + 2 + 3*i + 2] & 0x80) != 0) {
				bf_str = "-";
			}

			ValueAreaTxt[i].setText(bf_str + String.valueOf(k/100) + "." + String.valueOf((k%100) / 10) + String.valueOf((k%100) % 10));
		}
		// Brings the fields' editability in line with the alarm setting just loaded.
		setFCtrl();
		// Re-packs so the dialog fits the new text.
		pack();
	}

	//***********************************************************************
	//                    setFCtrl()
	//***********************************************************************
	public void setFCtrl() {
		boolean boo;

		if (Area1Sel.getSelectedIndex() == 0){
			boo =  false;
		}
		else{
			boo =  true;
		}
		for (int i = 0; i < 4; i++){
			ValueAreaTxt[i].setEditable(boo);
		}
	}

	//***********************************************************************
	//                    setF2Value(byte[] devInfo, byte[] chInfo)
	//***********************************************************************
	public void setF2Value(byte[] devInfo, byte[] chInfo) {
		int		i, j;
		int		k, l;
		String	str;
		Float	fobj;

		j = Area0Sel.getSelectedIndex();
		chInfo[24*myChno + 0] = (byte)(j & 0x01);

		j = Area1Sel.getSelectedIndex();
		chInfo[24*myChno + 1] = (byte)(j & 0x01);

		for(i = 0; i < 4; i++){
			str = ValueAreaTxt[i].getText();
			try {
				// Text that is not a number is stored as 0.
				fobj = Float.valueOf(str);
			}
			catch (java.lang.NumberFormatException ex) {
				fobj = Float.valueOf("0");
			}
			l = 0;
			// Magnitude and sign are stored separately. The value is moved 0.005 away from zero,
			// scaled by 100 and truncated, so -12.5 gives -1250.5, truncates to -1250, and ends as
			// k = 1250 with l = 1.
			if(fobj < 0){
				l = 1;
				k = -1 * (int)((fobj.floatValue() - 0.005) * 100);
			}
			else{
				k = (int)((fobj.floatValue() + 0.005) * 100);
			}
			// Writes k as three little-endian bytes: 1250 becomes 0xE2, 0x04, 0x00.
			for(j = 0; j < 3; j++){
				chInfo[24*myChno + 2 + 3*i + j] = (byte)(k % 256);
				k = k / 256;
			}
			// The sign goes in after the bytes are written, so it lands in the high byte's top
			// bit; the example above ends as 0xE2, 0x04, 0x80.
			if(l == 1){
				chInfo[24*myChno + 2 + 3*i + 2] |= 0x80;
			}
		}
	}

	//***********************************************************************
	//                    myExit()
	//***********************************************************************
	public void myExit() {
		setVisible(false);
	}
}
