/*
 * Modal dialog for the unit-wide settings held in the device block: measurement mode, conversion
 * speed, averaging mode and an averaging parameter. setValue2F reads bytes 4 to 7 into three
 * choices and a text field. setFCtrl switches the parameter's label and editability to match the
 * averaging mode, and setF2Value writes the controls back to the same four bytes. The channel
 * block is passed to both methods but is neither read nor written here. setValue2F clears actDo,
 * so it should run before the dialog is shown.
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

class DialogStatusPTICmn extends Dialog {
	public int		f_width = 300;
	public int		f_height = 300;
	Button 			myOK, myCANCEL;
	boolean			actDo = false;
	int				NowLang = 0;

	String			Area14[] = {
						"Measurement mode",
						"計測モード"				// 日本語訳
					};
	String			Area14_item0[] = {
						"00:Temperature value(At the time of factory shipments)",
						"00:温度値(出荷時設定)"
					};
	String			Area14_item1[] = {
						"01:Resistance",
						"01:抵抗値"
					};
	Choice			Area14Sel;

	String			Area15[] = {
						"Conversion speed setup",
						"変換スピード設定"
					};
	String			Area15_item0[] = {
						"00:150msec(At the time of factory shipments)",
						"00:150msec(出荷時設定)"
					};
	String			Area15_item1[] = {
						"01:40msec",
						"01:40msec"
					};
	String			Area15_item2[] = {
						"02:5msec",
						"02:5msec"
					};
	String			Area15_item3[] = {
						"03:1.5msec",
						"03:1.5msec"
					};
	Choice			Area15Sel;

	String			Area16[] = {
						"Equalization processing setup",
						"平均化処理設定"
					};
	String			Area16_item0[] = {
						"00:does not equalize.",
						"00:平均化しない"				// 日本語訳
					};
	String			Area16_item1[] = {
						"01:Number-of-times average",
						"01:回数平均"
					};
	String			Area16_item2[] = {
						"02:Time average",
						"02:時間平均"
					};
	Choice			Area16Sel;

	
	String			Area17_0[] = {
						"No Setting",
						"未使用"
				};		
	String			Area17_1[] = {
						"Setting value x 8 times",
						"回数平均：設定値×8回"
				};		
	String			Area17_2[] = {
						"Setting value x 100 msec",
						"時間平均：設定値×100msec"
				};
	/**
	 * The label text changes with the averaging mode, so it is kept as a field instead of being
	 * added anonymously.
	 */
	Label			Area17Label;
	TextField		Area17Txt;
	
	
	//**************************************************************************
	//			Constructor DialogStatusPTICmn()
	//**************************************************************************
	public DialogStatusPTICmn(Frame frame, DrawPanel ainp, String name, int lang) {

		super(frame, name, true);

		Dimension	size = frame.getSize();
		Point		pos = frame.getLocationOnScreen();

		setLocation(pos.x + size.width / 2 , pos.y + size.height / 2 );
		setLayout(new GridLayout(0, 2));
		setBackground(Color.lightGray);

		setResizable(true);
		setSize(f_width, f_height);

		NowLang  = (lang == 0) ? 0 : 1;

		Area14Sel = new Choice();		// 計測モード
		Area14Sel.addItem(Area14_item0[NowLang]);
		Area14Sel.addItem(Area14_item1[NowLang]);
		add(new Label(Area14[NowLang]));
		add(Area14Sel);

		Area15Sel = new Choice();		// 変換スピード設定
		Area15Sel.addItem(Area15_item0[NowLang]);
		Area15Sel.addItem(Area15_item1[NowLang]);
		Area15Sel.addItem(Area15_item2[NowLang]);
		Area15Sel.addItem(Area15_item3[NowLang]);
		add(new Label(Area15[NowLang]));
		add(Area15Sel);

		Area16Sel = new Choice();		// 平均化処理設定
		Area16Sel.addItem(Area16_item0[NowLang]);
		Area16Sel.addItem(Area16_item1[NowLang]);
		Area16Sel.addItem(Area16_item2[NowLang]);
		add(new Label(Area16[NowLang]));
		add(Area16Sel);

		Area17Txt = new TextField();
		// Starts with the unused caption; setFCtrl replaces it once a mode is loaded or chosen.
		Area17Label = new Label(Area17_0[NowLang]);
		add(Area17Label);
		add(Area17Txt);
		
		// Changing the averaging mode at once relabels the parameter field and locks or unlocks
		// it.
		Area16Sel.addItemListener(new ItemListener() {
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
	//***********************************************************************
	public void setValue2F(byte[] devInfo, byte[] chInfo) {
		int	j,k;

		actDo = false;
		// The masks follow the choices: one bit for the two measurement modes, two bits for the
		// four speeds and for the averaging modes.
		j = devInfo[4] & 0x01;
		Area14Sel.select(j);

		j = devInfo[5] & 0x03;
		Area15Sel.select(j);

		j = devInfo[6] & 0x03;
		Area16Sel.select(j);
		// The parameter byte is shown only when averaging is on; when it is off, the field keeps
		// whatever text it last held.
		k = j;

		if (k != 0) {
			Area17Txt.setEditable(true);

			// Masking with 0xff shows the byte as 0 to 255 instead of as a negative number.
			k = (int) devInfo[7] & 0xff;

			if (j == 1) {
				Area17Txt.setText(String.valueOf(k));
			}
			else if (j == 2) {
				Area17Txt.setText(String.valueOf(k));
			}
		}
		else {
			Area17Txt.setEditable(false);
		}

		// Sets the label to match the loaded mode and repeats the editability choice made above.
		setFCtrl();
	}


	//***********************************************************************
	//                    setFCtrl()
	//***********************************************************************
	public void setFCtrl() {
		boolean boo;
		int j = 0;

		j = Area16Sel.getSelectedIndex();
		// Example: mode 2 (time average) labels the field as the setting times 100 msec, so by
		// that wording a parameter of 5 means 500 msec.
		if (j == 0) {
			boo =  false;
			Area17Label.setText(Area17_0[NowLang]);
		}
		else {
			boo =  true;
			if (j == 1) {
				Area17Label.setText(Area17_1[NowLang]);
			}
			else {
				Area17Label.setText(Area17_2[NowLang]);
			}
		}

		Area17Txt.setEditable(boo);
	}



//***********************************************************************
//                    setF2Value(byte[] devInfo, byte[] chInfo)
//***********************************************************************
	public void setF2Value(byte[] devInfo, byte[] chInfo) {
		int		j;
		String	str;
	
		j = Area14Sel.getSelectedIndex();
		devInfo[4] = (byte)(j & 0x01);

		j = Area15Sel.getSelectedIndex();
		devInfo[5] = (byte)(j & 0x03);

		j = Area16Sel.getSelectedIndex();
		devInfo[6] = (byte)(j & 0x03);

		// The parameter is written even when averaging is off, so whatever text the field holds
		// ends up in byte 7.
		str = Area17Txt.getText();
		try {
			j = Integer.parseInt(str);
		}
		catch (java.lang.NumberFormatException ex) {
			// Empty or non-numeric text stores 0.
			j = 0;
		}
		// Only the low 8 bits are kept: 300 is stored as 44, and -1 as 0xFF, which reads back as
		// 255.
		devInfo[7] = (byte)(j & 0xff);
	}

	//***********************************************************************
	//                    myExit()
	//***********************************************************************
	public void myExit() {
		setVisible(false);
	}
}
