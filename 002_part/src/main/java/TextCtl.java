/*
 * A modeless dialog that edits a text action: the action text, a foreground colour in hex, a bit
 * from 0 to 7 or ALL, a condition and a limit. The caller sets FrColor and selBit and calls
 * setValue2F before showing it. OK saves the colour and bit through setF2Value, while Cancel or
 * closing only hides the dialog. Atext, Condition and Limit are public widgets that the owner
 * reads and fills directly, because neither value method touches them.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TextCtl extends Dialog{
	public int f_width=300;
	public int f_height=300;
	
	
	
	public Choice Condition;
	public int ConditionNo=3;

	public TextField Limit;

	public TextField Atext;
	
	public Color BkColor;
	
	public Color FrColor;
	
	TextField myTxtfg;
	TextField myTxtbg;
	Button myOK;
	Button myCANCEL;
	Button myColorSel;
	
	Frame fParent;
	DrawPanel dPanel;
	
	int Globali;
	
	Choice chBit;
	/**
	 * Values 0-7 pick one bit and 8 picks the trailing ALL item, so the default of 8 means all
	 * bits.
	 */
	public int selBit=8;
	
	public int DialogActive=0;
	
	/**
	 * The parent must be showing, because getLocationOnScreen is called; nowlang picks the label
	 * language.
	 */
	public TextCtl(Frame f,DrawPanel iPanel,String title,int nowlang){
		super(f,title,false);
		
		fParent = f;
		dPanel=iPanel;
	
		GridBagLayout gbLayout = new GridBagLayout(); 
		GridBagConstraints gbc = new GridBagConstraints();
		
		PropBase pBase=new PropBase();
		
		
		Dimension dm=f.getSize();
		Point pt=f.getLocationOnScreen();
		
		setLocation(dm.width/2+pt.x, dm.height/2+pt.y);
		setLayout(gbLayout);
		this.setBackground(Color.lightGray);
		setResizable(true);
		setSize(f_width,f_height);
		/*
		 * Add Components's
		 */
		
		gbc.weightx=1;
		gbc.weighty=1;
		
		gbc.fill=GridBagConstraints.BOTH;
		
		Atext = new TextField("");
	
		// No items are added here, so the owner must fill it before it offers any choice.
		Condition=new Choice();
		
		Limit = new TextField();

		
		gbc.gridwidth=GridBagConstraints.RELATIVE;
		pBase.addLabel("Actin text", gbLayout, gbc, this);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		pBase.addComponent(Atext, gbLayout, gbc, this);
		
		// Label and text field span three cells each, and the Select button then ends the row.
		gbc.gridwidth=3;
		pBase.addLabel(dPanel.FG_COLOR[nowlang], gbLayout, gbc, this);

		myTxtfg = new TextField();
		pBase.addComponent(myTxtfg, gbLayout, gbc, this);
		
		myColorSel = new Button(dPanel.SELECT[nowlang]);
		
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		
		pBase.addComponent(myColorSel, gbLayout, gbc, this);
		
		myColorSel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// The current text seeds the colour dialog, and the result replaces it only when
				// actDo is true.
				ColorSelDlg c = new ColorSelDlg(fParent,dPanel,nowlang);
				c.setColorStr(myTxtfg.getText());
				c.setVisible(true);
				if(c.actDo){
					myTxtfg.setText(c.getColorStr());
				}
			}
		});	
	
		
		chBit = new Choice();
		for(int i=0;i<8;i++)
			chBit.addItem(String.valueOf(i));			
		// Appended after the eight bit items, so it sits at index 8, the value selBit uses for all
		// bits.
		chBit.addItem(dPanel.ALL[nowlang]);


		gbc.gridwidth=GridBagConstraints.RELATIVE;
		pBase.addLabel(dPanel.BIT[nowlang], gbLayout, gbc, this);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		pBase.addComponent(chBit, gbLayout, gbc, this);
	
		gbc.gridwidth=GridBagConstraints.RELATIVE;
		pBase.addLabel(dPanel.CONDITION[nowlang], gbLayout, gbc, this);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		pBase.addComponent(Condition, gbLayout, gbc, this);
	

		gbc.gridwidth=GridBagConstraints.RELATIVE;
		pBase.addLabel(dPanel.LIMIT[nowlang], gbLayout, gbc, this);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		pBase.addComponent(Limit, gbLayout, gbc, this);

		gbc.gridwidth=GridBagConstraints.RELATIVE;
		myOK = new Button(dPanel.OK[nowlang]);
		pBase.addComponent(myOK, gbLayout, gbc, this);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		myCANCEL = new Button(dPanel.CANCEL[nowlang]);
		pBase.addComponent(myCANCEL, gbLayout, gbc, this);

		// OK stores the colour and bit before hiding; Cancel drops any edits.
		myOK.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				setF2Value();
				myExit();
			}
		});

		myCANCEL.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				myExit();
			}
		});
		
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				myExit();
			}
			public void windowActivated(WindowEvent e){
				DialogActive=1;
			}
			public void windowDeactivated(WindowEvent e){
				DialogActive=0;
			} 
		} );
		
		pack();
	}
	

	public void setValue2F(){
		String prefix="000000";
		String color_name;
		char[] sss=new char[10];
	
		
		// six-digit zero-padded hex RGB
		color_name=prefix+Integer.toHexString(FrColor.getRGB()&0x00ffffff).toUpperCase();
		// For example, 0xFF0000 gives "000000FF0000", of which the last six characters, "FF0000",
		// are kept.
		color_name.getChars(color_name.length()-6, color_name.length(),sss, 0);
		color_name=new String(sss,0,6);
		myTxtfg.setText(color_name);
		
		chBit.select(selBit);
		
	}

	public void setF2Value() {
			
		// Parsed as base 16; new Color(int) ignores alpha, so the colour is always opaque.
		FrColor=new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));

		// Gives 8 when ALL is picked.
		selBit=chBit.getSelectedIndex();		

	}

	public void myExit(){
		setVisible(false);
	}
	
}
