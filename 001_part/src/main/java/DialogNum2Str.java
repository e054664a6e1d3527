/*
 * Builds a non-modal AWT dialog that picks a target string variable, one of six number-to-string
 * or number-to-binary methods, a number source (either a fixed value typed in a text field or
 * another source), and a byte order. setF2Value copies the widgets into public index and value
 * fields and setValue2F writes them back. setValue2F also enables the endian choice only for
 * methods 3 to 5 and makes the text field editable only for source ID 0. Changing the method or
 * number source saves and then redisplays, so these rules take effect at once.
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

// Num2Str 用ダイアログ
class DialogNum2Str extends Dialog{

	public int f_width = 300;
	public int f_height = 300;
	Button myAPPLY;
	Button myOK;
	Button myCANCEL;
	
	// 入力値 / 対象文字列
	public UsrValueCtl[] selUsrValue = new UsrValueCtl[1];
	public UsrStrValueCtl[] selUsrStrValue = new UsrStrValueCtl[1];

	Choice myMethod;		//変換方法
	/**
	 * Index into myMethod in add order: 0 NUM2STR, 1 NUM2HEXSTR, 2 SHORT2_1BIN, 3 SHORT2_2BIN, 4
	 * LONG2_4BIN, 5 FLOAT2_4BINIEE.
	 */
	public int myMethodID = 0;

	Choice myEndian;			//Endian
	public int myEndianID = 0;

	public TextField[] myTxtF = new TextField[1];
	/**
	 * Integer parsed from myTxtF[0] by setF2Value; it falls back to 0 when the text doesn't parse.
	 */
	public int[] myTxtValue = new int[1];

	public FlowCtl	selFlow;

	public int	DialogActive = 0;

	public DialogNum2Str( Frame parent, DrawPanel SourcePanel, String title, int Lang){
		super(parent,title, false);

		//	Dialog Location Centre
		Dimension frame_size = parent.getSize();
		Point pt = parent.getLocationOnScreen();
		setLocation(pt.x+frame_size.width/2, pt.y+frame_size.height/2);
		// Four columns give a header row, a content row, an output row with the value field under
		// the value-source column, and then flow and button rows padded with blank labels.
		setLayout(new GridLayout(0,4));

		setResizable(true);

		for(int i=0;i<1;i++){
			selUsrStrValue[i] = new UsrStrValueCtl();
			selUsrStrValue[i].UsrValueCtl_DefSet();
		}

		setSize(f_width,f_height);

		for(int i=0;i<1;i++){
			selUsrValue[i] = new UsrValueCtl();
			selUsrValue[i].UsrValue.addItem(DrawPanel.FIX_VALUE[Lang]);
			selUsrValue[i].UsrValueCtl_DefSet();
		}

		for(int i=0;i<1;i++){
			myTxtF[i] = new TextField();
			myTxtValue[i] = 0;
		}

		////////////////////////////////////////////////////////////////////////
		// Title
		add(new Label(DrawPanel.TARGET_VALUE[Lang]));
		add(new Label(DrawPanel.OPE[Lang]));
		add(new Label(DrawPanel.VALUE[Lang]));
		add(new Label(DrawPanel.ENDIAN[Lang]));
		
		////////////////////////////////////////////////////////////////////////
		// Content
		add(selUsrStrValue[0].UsrValue);			

		myMethod = new Choice();
		myMethod.addItem(DrawPanel.NUM2STR[Lang]);
		myMethod.addItem(DrawPanel.NUM2HEXSTR[Lang]);
		myMethod.addItem(DrawPanel.SHORT2_1BIN[Lang]);
		myMethod.addItem(DrawPanel.SHORT2_2BIN[Lang]);
		myMethod.addItem(DrawPanel.LONG2_4BIN[Lang]);
		myMethod.addItem(DrawPanel.FLOAT2_4BINIEE[Lang]);
		add(myMethod);

		add(selUsrValue[0].UsrValue);

		myEndian = new Choice();
		myEndian.addItem(DrawPanel.LITTLE_ENDIAN[Lang]);
		myEndian.addItem(DrawPanel.BIG_ENDIAN[Lang]);
		add(myEndian);

		////////////////////////////////////////////////////////////////////////
		//OutPut
		add(new Label(" "));
		add(new Label(" "));                   
		add(myTxtF[0]);            		//Value        
		add(new Label(" "));

		selFlow = new FlowCtl();
		selFlow.FlowCtl_init(DrawPanel.S_DOWN[Lang],DrawPanel.S_RIGHT[Lang],DrawPanel.S_LEFT[Lang],DrawPanel.S_UP[Lang],
				DrawPanel.S_WAIT[Lang]);

		add(new Label(DrawPanel.FLOW[Lang]));	//動作
		add(selFlow.nextStep);
		add(new Label(" "));
		add(new Label(" "));
		add(new Label(" "));		            
		add(myAPPLY = new Button(DrawPanel.APPLY[Lang]));
		add(myOK = new Button(DrawPanel.OK[Lang]));
		add(myCANCEL = new Button(DrawPanel.CANCEL[Lang]));
			
		////////////////////////////////////////////////////////////////////////
		myMethod.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent ie) {
				//	ステータスの退避
				setF2Value();

				//	活性・非活性ﾁｪｯｸ
				setValue2F();
			}
		});

		for(int i=0;i<1;i++){
			selUsrValue[i].UsrValue.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					//	ステータスの退避
					setF2Value();

					//	画面を再表示
					setValue2F();
				}
			});
		}

		////////////////////////////////////////////////////////////////////////
		//	My Events
		myAPPLY.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				setF2Value();
			}
		});

		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				setF2Value();
				myExit();
			}
		});

		myCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				myExit();
			}
		});

		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent we){
				myExit();
			}
			public void windowActivated(WindowEvent we){
				DialogActive = 1;
			}
			public void windowDeactivated(WindowEvent we){
				DialogActive = 0;
			}
		});

		pack();
	}


	//	ステータス値から各フィールドに転記
	public void setValue2F(){
		boolean[] EnablF = new boolean[4];

		for(int i=0;i<3;i++){
			EnablF[i] = true;
		}

		// Only slot 3, the endian flag, is read below; it starts false and only the switch turns
		// it on.
		EnablF[3] = false;

		///////////////////////////////////////////////////////////////////
		// Content
		selUsrValue[0].setValue2F();

		for(int i=0;i<1;i++){
			selUsrStrValue[i].setValue2F();
		}

		myMethod.select(myMethodID);

		for(int i=0;i<1;i++){
			myTxtF[i].setText(Integer.toString(myTxtValue[i]));
		}

		myEndian.select(myEndianID);

		selFlow.setValue2F();

		///////////////////////////////////////////////////////////////////
		//  Method　Check (Endian only for multi-byte binary methods)

		switch(myMethodID){
		case 3:
		case 4:
		case 5:
			EnablF[3] = true;
			break;
		}
		if(EnablF[3]==true){
			myEndian.setEnabled(true);
		}else{
			myEndian.setEnabled(false);
		}

		///////////////////////////////////////////////////////////////////
		// Act
		for(int i=0;i<1;i++){
			// Source ID 0 lets the user type the number; any other source makes the field
			// read-only.
			if(selUsrValue[i].UsrValueID == 0){
				myTxtF[i].setEditable(true);
			}else{
				myTxtF[i].setEditable(false);
			}
		}
	}
	
	//	　画面入力された値をﾌｨｰﾙﾄﾞに転送。
	public void setF2Value(){

		selUsrValue[0].getStatUsrValueCtl();

		for(int i=0;i<1;i++){
			selUsrStrValue[i].getStatUsrValueCtl();
		}

		myMethodID = myMethod.getSelectedIndex();

		// The endian index is read even while the choice is disabled, so the earlier byte order is
		// kept when the user switches methods.
		myEndianID = myEndian.getSelectedIndex();
		for(int i=0;i<1;i++){
			try{
			// Empty text, text like "12a", decimals and numbers outside int range all throw
			// NumberFormatException and store 0, which setValue2F then shows as "0".
			myTxtValue[i]= Integer.parseInt(myTxtF[i].getText());
			}catch (NumberFormatException e) {
				myTxtValue[i]= 0;
			}
		}

		selFlow.getStatFlowCtl();

	}

	public void myExit(){
		this.setVisible(false);
	}
	
}
