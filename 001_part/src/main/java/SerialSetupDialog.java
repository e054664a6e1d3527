/*
 * Builds a two-column, non-modal form for one serial link's settings, with English labels when
 * lang is 0 and Japanese ones otherwise, and converts it to and from a comma-separated key=value
 * string. DialogToStr stores each choice as its selected index, and StrToDialog reads such a
 * string back into the controls. OK runs ApplySet, which sends the DialogToStr text, with an
 * address derived from LinkNo, to target.Pare.someSetupSetDetail and then hides the dialog. Cancel
 * and window closing only hide it.
 */
import java.awt.Button;
import java.awt.Choice;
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
import java.util.StringTokenizer;

/* Serial Setup Dialog
*/
class SerialSetupDialog extends Dialog {
	/**
	 * Reset to 0 by myExit when the dialog is hidden; no other method in this class writes it.
	 */
	int ActiveFlg = 0;

	Button okBtn, cnBtn;
	Frame frame;
	DrawPanel target;
	int lang = 0;

	int Globali;

	Choice portChoice;
	Choice bpsChoice;
	Choice dbitsChoice;
	Choice parityChoice;
	Choice sbitsChoice;
	Choice fcontrolChoice;
	Choice dcontrolChoice;
	Choice typeChoice;
	TextField typeValue;
	TextField timeupValue;
	Choice openModeChoice;

	int LinkNo=0;
	/**
	 * True after OK, false after Cancel or closing the window, so it holds the outcome only once
	 * the dialog has been hidden.
	 */
	boolean OKCANCEL;

    // グリッドレイアウトを使用する場合
    public SerialSetupDialog(Frame frame,DrawPanel target,String title,int LinkNo ,int loctype,int lang) {
        super(frame , title,false /* non-modal */);
        this.target=target;
        this.LinkNo = LinkNo;
				Dimension d=frame.getSize();
				Point         p=frame.getLocationOnScreen();
        // Puts the dialog's top-left corner at the centre of the owner frame; getLocationOnScreen
        // requires that frame to be showing already.
        setLocation(p.x+d.width/2,p.y+d.height/2);
        // Zero rows and two columns: each label is followed by its control, so every add below
        // must come in label/control pairs to keep the rows aligned.
        setLayout(new GridLayout(0, 2));

        this.frame=frame;

        setSize(200,400);
        setResizable(true);
        this.lang = lang;
        add(new Label("Serial Link Config"));
			  add(new Label(" "));

			if ( this.lang == 0 ){	add(new Label("Port:"));		}
			else										{	add(new Label("ポート:"));	}
        portChoice = new Choice();
        // loctype 0 lists three fixed tty devices, 1 lists /dev/com00 to /dev/com07, 2 lists
        // two-digit names starting at /dev/com00, and any other value leaves the list empty.
        if( loctype == 0 ) {
            portChoice.addItem("/dev/ttyS0");
            portChoice.addItem("/dev/ttyS2");
            portChoice.addItem("/dev/ttyS3");
        } else if( loctype == 1 )	{
            for( int j=0;j<8;j++){ portChoice.addItem("/dev/com0"+j);	}
        } else if( loctype == 2 )	{
						int MaxRange = 1+9;
            // With Stack32Support equal to 1 the count grows from 10 to 33 names, /dev/com00 to
            // /dev/com32; for example j=12 gives "/dev/com" + "1" + "2".
            if(target.Pare.Stack32Support == 1) MaxRange = 32+1;
						for( int j=0;j<MaxRange;j++){ portChoice.addItem("/dev/com"+String.valueOf(((j)/10))+String.valueOf(((j)%10)));	}
				}
        add(portChoice);

			if ( this.lang == 0 ){	add(new Label("Bits per second:"));		}
			else										{	add(new Label("ボーレート:"));	}
        bpsChoice = new Choice();
        String[] item_baurate = {"50","75","110","134","150","300","600","1200","1800","2400","4800","9600","19200","38400","57600","115200","230400","921600",""};
				// Each item table ends with an empty string, and the loop stops at that entry
				// rather than at the array length.
				for(int j=0; item_baurate[j].length() != 0; j++)
					bpsChoice.addItem(item_baurate[j]);
        add(bpsChoice);

			if ( this.lang == 0 ){	add(new Label("Data bits:"));		}
			else										{	add(new Label("データビット長:"));	}
        dbitsChoice = new Choice();
    	String[] item_databit = {"5","6","7","8",""};
				for(int j=0; item_databit[j].length() != 0; j++)
					dbitsChoice.addItem(item_databit[j]);
        add(dbitsChoice);

			if ( this.lang == 0 ){	add(new Label("Parity:"));		}
			else										{	add(new Label("パリティ:"));	}
        parityChoice = new Choice();
        // The English and Japanese tables list the same settings in the same order, so the index
        // saved by DialogToStr means the same thing in either language.
        String[] item_parity = {"even","odd","none",""};
    	String[] item_parity2= {"偶数","奇数","なし",""};
				for(int j=0; true ;j++)
					{	if(this.lang == 0) 
							{	if(item_parity[j].length() != 0)	{	parityChoice.addItem(item_parity[j]);	}
								else	break;	}
						else							 
							{	if(item_parity2[j].length() != 0)	{	parityChoice.addItem(item_parity2[j]);	}
								else	break;	}
					}
        add(parityChoice);

			if ( this.lang == 0 ){	add(new Label("Stop bits:"));		}
			else										{	add(new Label("ストップビット:"));	}
        sbitsChoice = new Choice();
    	String[] item_sbit = {"1","2",""};
				for(int j=0; item_sbit[j].length() != 0; j++)
					sbitsChoice.addItem(item_sbit[j]);
        add(sbitsChoice);

			if ( this.lang == 0 ){	add(new Label("Flow control:"));		}
			else										{	add(new Label("フロー制御:"));	}
        fcontrolChoice = new Choice();
        String[] item_flow = {"hardware","software","none",""};
    	String[] item_flow2= {"ハードウェア","ソフトウェア","なし",""};
				for(int j=0; true ;j++)
					{	if(this.lang == 0) 
							{	if(item_flow[j].length() != 0)	{	fcontrolChoice.addItem(item_flow[j]);	}
								else	break;	}
						else							 
							{	if(item_flow2[j].length() != 0)	{	fcontrolChoice.addItem(item_flow2[j]);	}
								else	break;	}
					}
        add(fcontrolChoice);

			if ( this.lang == 0 ){	add(new Label("Duplex control:"));		}
			else										{	add(new Label("全二重通信:"));	}
        dcontrolChoice = new Choice();
        String[] item_duplex = {"full","half",""};
    	String[] item_duplex2= {"全二重","半二重",""};
				for(int j=0; true ;j++)
					{	if(this.lang == 0) 
							{	if(item_duplex[j].length() != 0)	{	dcontrolChoice.addItem(item_duplex[j]);	}
								else	break;	}
						else							 
							{	if(item_duplex2[j].length() != 0)	{	dcontrolChoice.addItem(item_duplex2[j]);	}
								else	break;	}
					}
        add(dcontrolChoice);

        // An empty row separating the line settings above from the framing settings below, added
        // as a pair so the grid stays in step.
        add(new Label(" "));
        add(new Label(" "));

			if ( this.lang == 0 ){	add(new Label("Type:"));		}
			else										{	add(new Label("通信タイプ:"));	}
        typeChoice = new Choice();

			  String[] item_typeService1 = {"delimiter","fixed length","variable length",""};
        String[] item_typeService2 = {"デリミタ指定","固定長","可変長",""};
				for(int j=0;true;j++)
					{	if(this.lang == 0) 
							{	if(item_typeService1[j].length() != 0)  {	typeChoice.addItem(item_typeService1[j]);	}
								else	break;	}
						else							 
							{	if(item_typeService2[j].length() != 0)  {	typeChoice.addItem(item_typeService2[j]);	}
								else	break;	}
					}
			  // Delimiter (0) and fixed length (1) take a value, so the field stays editable,
			  // while variable length makes it read-only; the listener reads typeValue, assigned a
			  // few lines below, which works because it only runs on a later selection change.
			  typeChoice.addItemListener(
            new ItemListener() {
           	public void itemStateChanged(ItemEvent evt) {
                        	int val1 = typeChoice.getSelectedIndex();
				  	if (val1 == 0) {	typeValue.setEditable(true);	}
				  	else	if (val1 == 1) {	typeValue.setEditable(true);	}
				  			else {	typeValue.setEditable(false);		}
					}
            }
        );

        add(typeChoice);

			if ( this.lang == 0 ){	add(new Label(" Value:"));		}
			else										{	add(new Label(" 設定値:"));	}
					typeValue	=	new TextField("");
					add(typeValue);

			if ( this.lang == 0 ){	add(new Label("Timeup(x100msec):"));		}
			else										{	add(new Label("無通信タイムアップ(x100msec):"));	}
			  timeupValue = new TextField("");

        add(timeupValue);

			if ( this.lang == 0 ){	add(new Label("Link open mode:"));		}
			else										{	add(new Label("リンク・オープン・モード:"));	}
        openModeChoice = new Choice();
        String[] item_mode = {"Always open","Open by Task",""};
    	  String[] item_mode2 = {"常時オープン","タスクでオープン実行",""};
				for(int j=0; true ;j++)
					{	if(this.lang == 0) 
							{	if(item_mode[j].length() != 0)  {	openModeChoice.addItem(item_mode[j]);	}
								else	break;	}
						else							 
							{	if(item_mode2[j].length() != 0) {	openModeChoice.addItem(item_mode2[j]);	}
								else	break;	}
					}
        add(openModeChoice);

				// Defaults the open mode to index 1, the by-task entry.
				openModeChoice.select(1);
        add(okBtn = new Button("OK"));
        okBtn.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
					// Only OK applies the settings, and the string is built from the controls
					// before the dialog is hidden.
					OKCANCEL=true;
					ApplySet();
					myExit();
                }
            }
        );

        add(cnBtn = new Button("CANCEL"));
        cnBtn.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
					OKCANCEL=false;
					myExit();
                }
            }
        );

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e){
		    OKCANCEL=false;
					myExit();
            }
        });

	pack();
    }

  public void myExit(){
		// Hides rather than disposes, so the controls keep their values if the dialog is shown
		// again.
		setVisible(false);
		ActiveFlg=0;
  }

	/**
	 * Example output: port index 0, 9600 bps (index 11) and delimiter type with value "0D" give
	 * "lnk=serial,port=0,bps=11,...,type=0,tval=13,tmup=...,omode=1,"; every pair, the last one
	 * too, ends with a comma.
	 */
	public String DialogToStr()
	{
		String str="";

		str = str	+"lnk=serial"+",";
		str = str	+"port="+String.valueOf	(portChoice.getSelectedIndex())	+",";
		str = str	+"bps="+String.valueOf	(bpsChoice.getSelectedIndex())		+",";
		str = str	+"dbit="+String.valueOf	(dbitsChoice.getSelectedIndex())	+",";
		str = str	+"parity="	+String.valueOf	(parityChoice.getSelectedIndex())	+",";
		str = str	+"sbit="	+String.valueOf	(sbitsChoice.getSelectedIndex())	+",";
		str = str	+"flow="	+String.valueOf	(fcontrolChoice.getSelectedIndex())+",";
		str = str	+"duplex="+String.valueOf	(dcontrolChoice.getSelectedIndex())+",";
		str = str	+"type="	+String.valueOf	(typeChoice.getSelectedIndex())		+",";
	  // For the delimiter type the field is read as hexadecimal and written as decimal, so "0D"
	  // becomes 13; for the other types the text is copied unchanged.
	  if(typeChoice.getSelectedIndex() == 0 ) {
				int tval = 0;	// 16進でない入力は0として扱う
				try { tval = Integer.parseInt(typeValue.getText(),16); } catch (NumberFormatException ex) { }
				str = str	+"tval="+String.valueOf	(tval)	+",";
		} else {
				str = str	+"tval="+typeValue.getText()	+",";
		}
		// The timeout text is written exactly as typed, with no numeric check.
		str = str	+"tmup="	+timeupValue.getText()								+",";
		str = str	+"omode="	+String.valueOf	(openModeChoice.getSelectedIndex())+",";
		return(str);
	}

	/**
	 * Expects the format written by DialogToStr; keys may come in any order except that type must
	 * come before tval, because tval is shown as hex only when the type choice is already 0, and
	 * unknown keys are skipped.
	 */
	public void StrToDialog(String str)
	{
		String item[] = {"lnk","port","bps","dbit","parity","sbit","flow","duplex","type","tval","tmup","omode",""};
		int iItem,value;

		java.util.StringTokenizer st1 =new java.util.StringTokenizer(str,",");
		while (st1.hasMoreTokens()) {

			String str1 = st1.nextToken();
			java.util.StringTokenizer st2 = new java.util.StringTokenizer(str1,"=");
			// StringTokenizer drops empty tokens, so this only happens for a pair made solely of
			// '=' signs, and it ends parsing of the whole string.
			if(st2.hasMoreTokens() == false ) break;
			String key = st2.nextToken();

			for(iItem=0; item[iItem].length() != 0; iItem++) {

				if(key.equals(item[iItem])) {
					// A key with nothing after '=', such as "tmup=", leaves its control unchanged.
					if(st2.hasMoreTokens() == true) {
						String value1s = st2.nextToken();
						try {
							value = Integer.parseInt(value1s);
						} catch (NumberFormatException ex1) {
							// Non-numeric text becomes index 0 for the choices, while the text
							// fields below still use the raw value1s; Choice.select throws
							// IllegalArgumentException for an index outside its list.
							value = 0;
						}
						if ( iItem== 0  ) {
							// not a serial link setting: stop parsing
							if(value1s.equals("serial") == false) {
								return;
							}
						} else if ( iItem== 1  ) {
							portChoice.select(value);
						} else if ( iItem== 2  ) {
							bpsChoice.select(value);
						} else if ( iItem== 3  ) {
							dbitsChoice.select(value);
						} else if ( iItem== 4  ) {
							parityChoice.select(value);
						} else if ( iItem== 5  ) {
							sbitsChoice.select(value);
						} else if ( iItem== 6  ) {
							fcontrolChoice.select(value);
						} else if ( iItem== 7  ) {
							dcontrolChoice.select(value);
						} else if ( iItem== 8  ) {
							typeChoice.select(value);
						} else if ( iItem== 9  ) {
							if( typeChoice.getSelectedIndex() == 0 ) {
							  // Reverses DialogToStr's conversion: a stored 13 is shown as "d", in
							  // lowercase hex.
							  typeValue.setText(Integer.toHexString(value));
							} else {
							  typeValue.setText(value1s);
							}
						} else if ( iItem== 10  ) {
							timeupValue.setText(value1s);
						} else if ( iItem== 11  ) {
							openModeChoice.select(value);
						} else {
						}
					}
					break;
				}
			}
		}
	}

	void ApplySet()
	{
	    // settings address of this link
	    int index = LinkNo%10 + 1;
	    // LinkNo 0 gives index 1 and 0x5B1000; LinkNo 12 gives index 3 and 0x5B0000 + 0x3000 +
	    // 0xB000 = 0x5BE000.
	    int settAddr = 0x5B0000+index*0x1000+(LinkNo/10)*0xB000;
		target.Pare.someSetupSetDetail(settAddr,DialogToStr());
	}

  /**
   * Repeats the type listener's editability rule; call it after StrToDialog, since selecting a
   * Choice item from code does not fire item events.
   */
  public void setValue2F() {

				int val1 = typeChoice.getSelectedIndex();
				if (val1 == 0) {	typeValue.setEditable(true);	}
				else	if (val1 == 1) {	typeValue.setEditable(true);	}
				else {	typeValue.setEditable(false);		}

  }

}
