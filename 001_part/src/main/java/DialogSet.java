/*
 * Builds a non-modal AWT dialog for a set step: a tag ID selector, a read/write choice, channel
 * selectors for input/output, device and channel number, a bit choice and the next flow step, laid
 * out as label and control pairs. Helper objects own the tag, channel and flow widgets. The bit
 * and read/write choices are held as indexes in selBit and tagInOutID. setF2Value delegates to the
 * helpers and reads both indexes, and setValue2F does the reverse. Apply saves, OK saves and
 * hides, and Cancel or the close box only hide.
 */
import java.awt.Button;
import java.awt.Choice;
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

// SET 用ダイアログ
class DialogSet extends Dialog{

	public int f_width = 300;
	public int f_height = 300;

	Button myAPPLY;
	Button myOK;
	Button myCANCEL;

	public UsrValueCtl 	selUsrValue;

	public ChNoCtl		selChanel;	//channel

	public FlowCtl		selFlow;

	Choice chBit;	// bit 0-7, 8=all
	/**
	 * Selected index of chBit: 0 to 7 pick a single bit, and 8 is the trailing All entry.
	 */
	public int selBit = 0;

	Choice tagInOut;		// 0=Read 1=Write
	/**
	 * Index of tagInOut in add order: 0 is READ and 1 is WRITE.
	 */
	public int tagInOutID = 0;

	public int	DialogActive = 0;


	//DialogSet Instance
	public DialogSet( Frame parent, DrawPanel SourcePanel, String title, int Lang) {
		super(parent, title, false);

		//	Dialogサイズ、座標
		Dimension frame_size = parent.getSize();
		Point pt = parent.getLocationOnScreen();
		// Sets the dialog's top-left corner to the parent's centre: a parent at (200,100) sized
		// 400x300 gives (400,250).
		setLocation(pt.x+frame_size.width/2, pt.y+frame_size.height/2);
		setLayout(new GridLayout(0,2));

		setResizable(true);

		setSize(f_width,f_height);
		///////////////////////////////////////////////////////

		selUsrValue = new UsrValueCtl();
		selUsrValue.UsrValueCtl_init();

		///////////////////////////////////////////////////////
		add(new Label(DrawPanel.TAGID[Lang]));	// Select TagID
		add(selUsrValue.UsrValue);

		///////////////////////////////////////////////////////
		tagInOut = new Choice();
		tagInOut.addItem(DrawPanel.READ[Lang]);	//0
		tagInOut.addItem(DrawPanel.WRITE[Lang]);	//1
		add(new Label(DrawPanel.IO_READ_WRITE[Lang]));
		add(tagInOut);

		///////////////////////////////////////////////////////
		selChanel = new ChNoCtl();
		// The channel helper is set up with Stack32Support read from SourcePanel.Pare, so
		// SourcePanel and its Pare must be non-null here.
		selChanel.ChNoCtl_init(SourcePanel.Pare.Stack32Support);

		add(new Label(DrawPanel.INPUT_OUTPUT[Lang]));
		add(selChanel.InOut);

		///////////////////////////////////////////////////////
		//デバイスコンボボックス
		add(new Label(DrawPanel.DEVICE_ID[Lang]));
		add(selChanel.Slot);

		///////////////////////////////////////////////////////
		//チャネル番号コンボボックス
		add(new Label(DrawPanel.CHANNEL[Lang]));
		add(selChanel.ChNo);

		///////////////////////////////////////////////////////
		chBit = new Choice();
		for(int i=0;i<8;i++){
			chBit.addItem(String.valueOf(i));
		}
		// Added after the eight digit entries, so All always sits at index 8.
		chBit.addItem(DrawPanel.ALL[Lang]);	// 最後に"All"

		add(new Label(DrawPanel.BIT[Lang]));
		add(chBit);

		///////////////////////////////////////////////////////
		selFlow = new FlowCtl();
		selFlow.FlowCtl_init(DrawPanel.S_DOWN[Lang],DrawPanel.S_RIGHT[Lang],DrawPanel.S_LEFT[Lang],DrawPanel.S_UP[Lang],
			DrawPanel.S_WAIT[Lang]);

		///////////////////////////////////////////////////////
		add(new Label(DrawPanel.FLOW[Lang]));	//動作
		add(selFlow.nextStep);
		add(new Label(" "));
		add(myAPPLY = new Button(DrawPanel.APPLY[Lang]));
		add(myOK = new Button(DrawPanel.OK[Lang]));
		add(myCANCEL = new Button(DrawPanel.CANCEL[Lang]));

		///////////////////////////////////////////////////////		
		//  My Events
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
		///////////////////////////////////////////////////////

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
		///////////////////////////////////////////////////////
		pack();
	}
	
	//	ステータス値から各フィールドに転記
	public void setValue2F(){

		selUsrValue.setValue2F();

		selChanel.setValue2F();

		selFlow.setValue2F();

		// Choice.select(int) throws IllegalArgumentException outside 0 to 8 for chBit or 0 to 1
		// for tagInOut, so the stored indexes must stay in those ranges.
		chBit.select(selBit);
		tagInOut.select(tagInOutID);

	}

	//	　画面入力された値をﾌｨｰﾙﾄﾞに転送。
	public void setF2Value(){
		selChanel.getStatChNoCtl();

		selFlow.getStatFlowCtl();

		selUsrValue.getStatUsrValueCtl();

		selBit = chBit.getSelectedIndex();
		tagInOutID = tagInOut.getSelectedIndex();

	}

	public void myExit(){
		this.setVisible(false);
	}

}//DialogSet
