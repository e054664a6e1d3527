/*
 * Builds a non-modal AWT dialog for a mail step: a recipient slot, a subject and a body that each
 * have a value-source selector and a text field, an attachment file, a wait mode, a charset and
 * the next flow step. Selections live in public index and string fields. setF2Value copies the
 * widgets into those fields and setValue2F copies them back. setValue2F also makes each text field
 * editable only when its selector's UsrValueID is 0. Apply saves, OK saves and hides, and Cancel
 * or the close box hide without saving.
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

// Mail 用ダイアログ
class DialogMail extends Dialog{

	public int f_width = 300;
	public int f_height = 300;

	Button myAPPLY;
	Button myOK;
	Button myCANCEL;

	Choice	selMailTo;			//MailTo
	/**
	 * Index into selMailTo, 0 to 9, one per ADDRnn entry.
	 */
	public int selMailToID = 0;	//MailTo
	public String mySubjectStr = "";
	TextField mySubject;
	public String myTextStr= "";
	TextField myText;

	public LogFileCtl	selLogFile;

	Choice selWait;
	public int	selWaitID = 0;

	Choice selCharset;
	/**
	 * Starts at 1, so the first setValue2F selects ISO-2022-JP unless this field is changed first.
	 */
	public int selCharsetID = 1;

	//	Subject / Text value source
	public UsrStrValueCtl[] selUsrStrValue = new UsrStrValueCtl[2];

	public FlowCtl			selFlow;

	public int	DialogActive = 0;


	//DialogMail Instance
	public DialogMail( Frame parent, DrawPanel SourcePanel, String title, int Lang) {
		super(parent,title, false);

		//	Dialog Location Centre
		Dimension frame_size = parent.getSize();
		Point pt = parent.getLocationOnScreen();
		setLocation(pt.x+frame_size.width/2, pt.y+frame_size.height/2);
		setLayout(new GridLayout(0,2));

		setResizable(true);

		setSize(f_width,f_height);
		///////////////////////////////////////////////////////
		selMailTo = new Choice();				//MailTo
		for(int i=0;i<10;i++){
			// Builds two-digit labels from tens and units: for i=7, i/10 is 0 and i%10 is 7,
			// giving ADDR07.
			selMailTo.addItem("ADDR"+String.valueOf(i/10)+String.valueOf(i%10));
		}
		///////////////////////////////////////////////////////
		for(int i=0;i<2;i++){
			selUsrStrValue[i] = new UsrStrValueCtl();
			selUsrStrValue[i].UsrValue.addItem("Fix Value");
			selUsrStrValue[i].UsrValueCtl_DefSet();
		}

		///////////////////////////////////////////////////////
		add(new Label("Mail To"));
		add(selMailTo);			//MailTo

		///////////////////////////////////////////////////////
		add(new Label("Subject"));
		add(selUsrStrValue[0].UsrValue);
		add(new Label(" "));
		// The blank label before it puts this field under the subject selector, in the right
		// column.
		add(mySubject = new TextField());

		///////////////////////////////////////////////////////
		add(new Label("Text"));
		add(selUsrStrValue[1].UsrValue);
		add(new Label(" "));
		add(myText = new TextField());

		///////////////////////////////////////////////////////
		selLogFile = new LogFileCtl();
		selLogFile.LogFileCtl_init(1);
		add(new Label("Attach"));
		add(selLogFile.selFile);

		///////////////////////////////////////////////////////
		selWait = new Choice();
		selWait.addItem("NoWait"); 		//0	
		selWait.addItem("Wait");		//1
		add(new Label("Action"));
		add(selWait);

		///////////////////////////////////////////////////////
		selCharset = new Choice();
		selCharset.addItem("ISO-8859-1");
		selCharset.addItem("ISO-2022-JP");
		selCharset.addItem("GB2312");
		add(new Label("Charset"));
		add(selCharset);

		///////////////////////////////////////////////////////
		selFlow = new FlowCtl();
		selFlow.FlowCtl_init(DrawPanel.S_DOWN[Lang],DrawPanel.S_RIGHT[Lang],DrawPanel.S_LEFT[Lang],DrawPanel.S_UP[Lang],
				DrawPanel.S_WAIT[Lang]);

		// Saving and then redisplaying on each selector change locks or unlocks the matching text
		// field at once. setF2Value must run first, or setValue2F would use the old UsrValueID and
		// overwrite unsaved typing with the stored strings.
		for(int i=0;i<2;i++){
			selUsrStrValue[i].UsrValue.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent ie) {
					//	ステータスの退避
					setF2Value();

					//	画面を再表示
					setValue2F();
				}
			});
		}

		///////////////////////////////////////////////////////
		add(new Label(DrawPanel.FLOW[Lang]));
		add(selFlow.nextStep);
		add(new Label(" "));
		add(myAPPLY = new Button(DrawPanel.APPLY[Lang]));
		add(myOK = new Button(DrawPanel.OK[Lang]));
		add(myCANCEL = new Button(DrawPanel.CANCEL[Lang]));
			
		///////////////////////////////////////////////////////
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
		
		selFlow.setValue2F();

		for(int i=0;i<2;i++){
			selUsrStrValue[i].setValue2F();
		}

		mySubject.setText(mySubjectStr);
		myText.setText(myTextStr);

		// Choice.select(int) throws IllegalArgumentException for an index outside the item list,
		// so these ID fields must stay within 0-9, 0-1 and 0-2.
		selMailTo.select(selMailToID);				//MailTo
		selWait.select(selWaitID);
		selCharset.select(selCharsetID);

		selLogFile.setValue2F();

		// Source ID 0 allows typing; any other source makes the field read-only while it still
		// shows the stored string.
		if(selUsrStrValue[0].UsrValueID == 0){
			mySubject.setEditable(true);
		}else{
			mySubject.setEditable(false);
		}

		if(selUsrStrValue[1].UsrValueID == 0){
			myText.setEditable(true);
		}else{
			myText.setEditable(false);
		}

	}

	//	　画面入力された値をﾌｨｰﾙﾄﾞに転送。
	public void setF2Value(){

		selFlow.getStatFlowCtl();

		mySubjectStr = mySubject.getText();
		myTextStr = myText.getText();

		
		selLogFile.getStatLogFileCtl();

		selMailToID = selMailTo.getSelectedIndex();

		selWaitID = selWait.getSelectedIndex();
		selCharsetID = selCharset.getSelectedIndex();

		for(int i=0;i<2;i++){
			selUsrStrValue[i].getStatUsrValueCtl();
		}

	}

	public void myExit(){
		this.setVisible(false);
	}
	
}
