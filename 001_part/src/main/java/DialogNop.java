/*
 * Builds a non-modal AWT dialog whose only setting is the next flow step, shown in a two-column
 * grid above Apply, OK and Cancel. setValue2F and setF2Value only delegate to the FlowCtl. Apply
 * saves, OK saves and hides, and Cancel or the close box hide without saving.
 */
import java.awt.Button;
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

// NOP 用ダイアログ
class DialogNop extends Dialog{

	public int f_width = 300;
	public int f_height = 300;

	
	public FlowCtl		selFlow;
	
	Button myAPPLY;
	Button myOK;
	Button myCANCEL;

	/**
	 * 1 while this dialog is the active window, 0 after it loses activation; only the window
	 * listener changes it.
	 */
	public int	DialogActive = 0;


	public DialogNop( Frame parent, DrawPanel SourcePanel, String title, int Lang) {
		super(parent,title, false);

		//	Dialog Location Centre
		Dimension frame_size = parent.getSize();
		Point pt = parent.getLocationOnScreen();
		// Sets the top-left corner to the parent's centre: a parent at (0,0) sized 600x400 puts it
		// at (300,200).
		setLocation(pt.x+frame_size.width/2, pt.y+frame_size.height/2);
		setLayout(new GridLayout(0,2));

		setResizable(true);

		setSize(f_width,f_height);

		selFlow = new FlowCtl();
		selFlow.FlowCtl_init(DrawPanel.S_DOWN[Lang],DrawPanel.S_RIGHT[Lang],DrawPanel.S_LEFT[Lang],DrawPanel.S_UP[Lang],
				DrawPanel.S_WAIT[Lang]);

		add(new Label(DrawPanel.FLOW[Lang]));	//動作
		add(selFlow.nextStep);
		// The filler keeps the label and control pairs aligned so OK and Cancel share the final
		// row.
		add(new Label(" "));
		add(myAPPLY = new Button(DrawPanel.APPLY[Lang]));
		add(myOK = new Button(DrawPanel.OK[Lang]));
		add(myCANCEL = new Button(DrawPanel.CANCEL[Lang]));
			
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

		// pack() resizes to the preferred layout size, replacing the 300x300 set above.
		pack();
	}

	//	ステータス値から各フィールドに転記
	public void setValue2F(){

		selFlow.setValue2F();

	}

	//	　画面入力された値をﾌｨｰﾙﾄﾞに転送。
	public void setF2Value(){

		selFlow.getStatFlowCtl();
	}

	public void myExit(){
		this.setVisible(false);
	}
	
}
