/*
 * Modal dialog that shows and edits the settings of one counter channel. The settings are a
 * 24-byte block in the channel array, starting at 24 times the channel number. setValue2F decodes
 * the block into nine drop-downs and two number fields, and setF2Value encodes the widgets back
 * into the same bytes. The parent calls setValue2F before showing the dialog and setF2Value only
 * when OK has set actDo. Bytes 6 and 16 to 23 of the block are neither read nor written.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogStatusCNTCh extends Dialog {

	public int f_width = 300;
	public int f_height = 300;

	Button myOK;
	Button myCANCEL;

	boolean actDo = false;
	/**
	 * The nine drop-downs in index order are channel reset, counter initialisation, digital
	 * filter, function, multiplication, counting direction, clear setting, clear input logic and
	 * clear synchronisation. Each entry's position is the value stored in its byte.
	 */
	Choice selValue[] = new Choice[9];
	TextField InitCntVal;
    TextField DigFilterVal;

	int myChno = 0;
	int NowLang = 0;

	public DialogStatusCNTCh(Frame flame,
							 DrawPanel dpanel,
							 String title,int chno,int lang) {
		// The channel number is appended to the title, so the parent's "Property CH:" becomes
		// "Property CH:0" or "Property CH:1".
		super(flame, title+chno, true);
		Dimension dim = flame.getSize();
		Point local = flame.getLocationOnScreen();
		setLocation(local.x + dim.width / 2, local.y + dim.height / 2);
		setLayout(new GridLayout(0, 2));
		setBackground(Color.lightGray);

		myChno = chno;
		setResizable(true);
		setSize(f_width, f_height);

		for(int i = 0;i < 9;i ++){
			selValue[i] = new Choice();
		}
        if(lang == 0) NowLang = 0;
        else NowLang = 1;

        String CHANNELRESET[] = { "Channel reset","チャネルリセット" };
        String ConditChReset[] = { "When the device is started,the channel status","デバイス起動時、チャネル状態を" };
        String ConditChReset1[] = { "do not reset","リセットしない" };
        String ConditChReset2[] = { "reset","リセットする" };
        String CounterValueSetting[] = { "Counter initialization","カウンタ初期値設定" };
        String ConditCounterVSetting[] = { " When the device is started, the counter","　デバイス起動時、カウンタ初期値を" };
        String ConditCounterVSetting1[] = { "do not initialize","反映しない" };
        String ConditCounterVSetting2[] = { "initialize","反映する" };
        String CounterVal[] = { " Initial counter value","　カウンタ初期値" };
        String DigiFilterSetting[] = { "Digital filter settings","デジタルフィルタ設定" };
        String DigiFilterSetting1[] = { "disable settings","設定無効" };
        String DigiFilterSetting2[] = { "enable settings","設定有効" };
        String DigiFilterVal[] = { "Digital filter settings value","　デジタルフィルタ設定値" };
        String FunctionSetting[] = { "Function","ファンクション" };
        String FuncSetting0[] = { "single-phase counter","１相カウンタ" };
        String FuncSetting1[] = { "two-phase counter","２相カウンタ" };
        String FuncSetting2[] = { "gate counter","ゲートカウンタ" };
        String Multi[] = { " Multiplication","　逓倍" };
        String Multi0[] = { "1x","１逓倍" };
        String Multi1[] = { "2x","２逓倍" };
        String Multi2[] = { "4x","４逓倍" };
        String CountingDir[] = { " Counting direction","　カウント方向" };
        String CountDir0[] = { "CCW/phase B up","ＣＣＷ／Ｂ相アップ" };
        String CountDir1[] = { "CW/phase A up","ＣＷ／Ａ相アップ" };
        String ZPhaseSetting[] = { "Z-phase settings","Ｚ相設定" };
        String ClearSetting[] = { " Clear settings","　クリア設定" };
        String ClearSetting0[] = { "disabled","無効" };
        String ClearSetting1[] = { "enabled only once","１回のみ有効" };
        String ClearSetting2[] = { "always enabled","毎回有効" };
        String ClearSignalInLogic[] = { " Clear signal input logic","　クリア信号入力論理" };
        String ClearSignalInLogic0[] = { "positive logic","正論理" };
        String ClearSignalInLogic1[] = { "negative logic","負論理" };
        String ClearSignalSyncSet[] = { " Clear signal synchronous setting","　クリア信号同期設定" };
        String ClearSignalSyn0[] = { "asynchronous clear","非同期クリア" };
        String ClearSignalSyn1[] = { "synchronous clear","同期クリア" };

        // In the two-column grid every label needs a partner. Section headings are therefore
        // paired with an empty label so that the rows after them stay aligned.
        add(new Label(CHANNELRESET[NowLang]));add(new Label(""));
        add(new Label(ConditChReset[NowLang]));
        add(selValue[0]);
        selValue[0].addItem(ConditChReset1[NowLang]);
        selValue[0].addItem(ConditChReset2[NowLang]);

        add(new Label(CounterValueSetting[NowLang]));
        add(new Label(""));

        add(new Label(ConditCounterVSetting[NowLang]));
        add(selValue[1]);
        selValue[1].addItem(ConditCounterVSetting1[NowLang]);
        selValue[1].addItem(ConditCounterVSetting2[NowLang]);

        add(new Label(CounterVal[NowLang]));
        add(InitCntVal = new TextField());

        add(new Label(DigiFilterSetting[NowLang]));
        add(selValue[2]);
        selValue[2].addItem(DigiFilterSetting1[NowLang]);
        selValue[2].addItem(DigiFilterSetting2[NowLang]);

        add(new Label(DigiFilterVal[NowLang]));
        add(DigFilterVal = new TextField());

        add(new Label(FunctionSetting[NowLang]));
        add(selValue[3]);
        selValue[3].addItem(FuncSetting0[NowLang]);
        selValue[3].addItem(FuncSetting1[NowLang]);
        selValue[3].addItem(FuncSetting2[NowLang]);

        add(new Label(Multi[NowLang]));
        add(selValue[4]);
        selValue[4].addItem(Multi0[NowLang]);
        selValue[4].addItem(Multi1[NowLang]);
        selValue[4].addItem(Multi2[NowLang]);

        add(new Label(CountingDir[NowLang]));
        add(selValue[5]);
        selValue[5].addItem(CountDir0[NowLang]);
        selValue[5].addItem(CountDir1[NowLang]);

        add(new Label(ZPhaseSetting[NowLang]));
        add(new Label(""));

        add(new Label(ClearSetting[NowLang]));
        add(selValue[6]);
        selValue[6].addItem(ClearSetting0[NowLang]);
        selValue[6].addItem(ClearSetting1[NowLang]);
        selValue[6].addItem(ClearSetting2[NowLang]);

        add(new Label(ClearSignalInLogic[NowLang]));
        add(selValue[7]);
        selValue[7].addItem(ClearSignalInLogic0[NowLang]);
        selValue[7].addItem(ClearSignalInLogic1[NowLang]);

        add(new Label(ClearSignalSyncSet[NowLang]));
        add(selValue[8]);
        selValue[8].addItem(ClearSignalSyn0[NowLang]);
        selValue[8].addItem(ClearSignalSyn1[NowLang]);

		add(myOK = new Button(DrawPanel.OK[lang]));
		add(myCANCEL = new Button(DrawPanel.CANCEL[lang]));

		/* OKボタンイベント 	 */
		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actDo = true;
				myExit();
			}
		});

		/* CANCELボタンイベント */
		myCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myExit();
			}
		});

		/* ウインドウが閉じられるイベント */
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				myExit();
			}
		});

		pack();
	}

	public void setValue2F(byte ldevInfo[],byte lchInfo[]) {
		// Clearing actDo means only a later OK press marks this dialog's values as accepted.
		actDo = false;
        int cVal = 0;

		// A stored 1 selects the second entry, and any other byte value falls back to the first.
		// The same rule holds for the other two-choice settings below.
		if(lchInfo[24*myChno + 0] == 1)
            selValue[0].select(1);
		else selValue[0].select(0);

		if(lchInfo[24*myChno + 1] == 1)
            selValue[1].select(1);
		else selValue[1].select(0);

		// Bytes 2 to 5 hold the initial value little-endian. The int arithmetic wraps, so the
		// bytes FF FF FF FF give 255 + 255·256 + 255·65536 + 255·16777216, which wraps to -1, the
		// same signed value that was written.
		cVal = (lchInfo[24*myChno + 2]&0x000000FF)+
			   (lchInfo[24*myChno + 3]&0x000000FF)*0x00000100 +
               (lchInfo[24*myChno + 4]&0x000000FF)*0x00000100*0x00000100 +
               (lchInfo[24*myChno + 5]&0x000000FF)*0x00000100*0x00000100*0x00000100;

		InitCntVal.setText(String.valueOf(cVal));

		if(lchInfo[24*myChno + 7] == 1)
            selValue[2].select(1);
		else selValue[2].select(0);

		// Bytes 8 and 9 form an unsigned 16-bit value, so the field shows 0 to 65535; the bytes E8
		// 03 show as 1000.
		cVal = (lchInfo[24*myChno + 8]&0x000000FF) +
               (lchInfo[24*myChno + 9]&0x000000FF)*0x00000100;
		DigFilterVal.setText(String.valueOf(cVal));

		// Function and multiplication take 0, 1 or 2, and any other stored value shows the first
		// entry.
		if(lchInfo[24*myChno + 10] == 1)
         	selValue[3].select(1);
        else if(lchInfo[24*myChno + 10] == 2)
           	selValue[3].select(2);
		else selValue[3].select(0);

		if(lchInfo[24*myChno + 11] == 1)
           	selValue[4].select(1);
        else if(lchInfo[24*myChno + 11] == 2)
           	selValue[4].select(2);
		else selValue[4].select(0);

		if(lchInfo[24*myChno + 13] == 1)
           	selValue[5].select(1);
		else selValue[5].select(0);

		/* クリア設定は1～3で保持(選択番号+1) */
		if(lchInfo[24*myChno + 15] == 2)
			selValue[6].select(1);
		else if(lchInfo[24*myChno + 15] == 3)
			selValue[6].select(2);
		else selValue[6].select(0);

		if(lchInfo[24*myChno + 14] == 1)
        	selValue[7].select(1);
		else selValue[7].select(0);

		if(lchInfo[24*myChno + 12] == 1)
        	selValue[8].select(1);
		else selValue[8].select(0);

		this.pack();
	}

	public void setF2Value(byte ldevInfo[],byte lchInfo[]) {
        int cVal = 0;

		// Each selection index is stored as the byte value, which matches the decoding in
		// setValue2F.
		lchInfo[24*myChno + 0] = (byte)(selValue[0].getSelectedIndex()&0x000000FF);

		lchInfo[24*myChno + 1] = (byte)(selValue[1].getSelectedIndex()&0x000000FF);

        // The third argument rebuilds the currently stored value with shifts. Byte 5 needs no mask
        // because shifting it by 24 discards its sign-extended bits. The result is split back
        // little-endian, so 70000 (0x00011170) becomes 70 11 01 00.
        cVal = PropBase.parseInt(InitCntVal.getText(), 10, (lchInfo[24*myChno + 2]&0xFF) | (lchInfo[24*myChno + 3]&0xFF)<<8 | (lchInfo[24*myChno + 4]&0xFF)<<16 | lchInfo[24*myChno + 5]<<24);
		lchInfo[24*myChno + 2] = (byte)(cVal&0x000000FF);
		lchInfo[24*myChno + 3] = (byte)((cVal>>8)&0x000000FF);
        lchInfo[24*myChno + 4] = (byte)((cVal>>16)&0x000000FF);
        lchInfo[24*myChno + 5] = (byte)((cVal>>24)&0x000000FF);

		lchInfo[24*myChno + 7] = (byte)(selValue[2].getSelectedIndex()&0x000000FF);

        // Only bytes 8 and 9 are written, so 1000 becomes E8 03 but a value above 65535, such as
        // 65536, does not read back the same.
        cVal = PropBase.parseInt(DigFilterVal.getText(), 10, (lchInfo[24*myChno + 8]&0xFF) | (lchInfo[24*myChno + 9]&0xFF)<<8);
		lchInfo[24*myChno + 8] = (byte)(cVal&0x000000FF);
		lchInfo[24*myChno + 9] = (byte)((cVal/0x00000100)&0x000000FF);

		lchInfo[24*myChno + 10] = (byte)(selValue[3].getSelectedIndex()&0x000000FF);

		lchInfo[24*myChno + 11] = (byte)(selValue[4].getSelectedIndex()&0x000000FF);

		lchInfo[24*myChno + 13] = (byte)(selValue[5].getSelectedIndex()&0x000000FF);

		// getSelectedIndex gives 0 to 2, which is stored as 1 to 3. An index of -1, from no
		// selection, masks to 0xFF, which as a byte is -1. That fails the range test and is stored
		// as 1, the disabled setting.
		lchInfo[24*myChno + 15] = (byte)(selValue[6].getSelectedIndex()&0x000000FF);
        if ( lchInfo[24*myChno + 15] >= 0 && lchInfo[24*myChno + 15]<= 2){
			lchInfo[24*myChno + 15] = (byte)((lchInfo[24*myChno + 15] + 1)&0x000000FF);
		}
		else lchInfo[24*myChno + 15] = 1;

		// Clear input logic goes to byte 14 and synchronisation to byte 12, the same offsets
		// setValue2F reads for selValue[7] and selValue[8].
		lchInfo[24*myChno + 14] = (byte)(selValue[7].getSelectedIndex()&0x000000FF);

		lchInfo[24*myChno + 12] = (byte)(selValue[8].getSelectedIndex()&0x000000FF);
	}

	/**
	 * Hiding a modal dialog returns control to the parent's setVisible(true) call.
	 */
	public void myExit() {
		this.setVisible(false);
	}
}
