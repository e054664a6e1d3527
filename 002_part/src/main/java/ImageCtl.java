/*
 * Non-modal dialog in a two-column grid with an image choice, a bit choice, a condition choice and
 * a limit field, plus OK and Cancel. Only the bit choice is backed by a field here: setValue2F
 * selects selBit, and OK stores the picked index back before hiding. The caller fills, listens to
 * and reads the other three controls through the wrapper methods at the end; the dialog keeps no
 * copy of their values.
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
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ImageCtl extends Dialog{
	public int f_width = 300;
	public int f_height = 300;
	
	public int dImage_SelNo = 0;
	
	public int ConditionNo = 3;
	/**
	 * Index into chBit: 0 to 7 pick one bit and 8 is the final ALL entry, which is the default.
	 */
	public int selBit = 8;
	
	Button myOK,myCANCEL;
	
	public	int			DialogActive		= 0;
	
	
	private Choice ImageParts;
	private Choice Condition;
	private TextField Limit;
	private Choice chBit;
	
	public ImageCtl(Frame parent, final DrawPanel dPanel, String title, int nowlang){
		super(parent ,title,false);

		Dimension wndDim = parent.getSize();
		Point wndPos = parent.getLocationOnScreen();
		setLocation(wndPos.x + wndDim.width/2, wndPos.y + wndDim.height/2);
		
		// Zero rows with two columns make each pair of added components one row, so the add order
		// (label, then control) sets the layout.
		setLayout(new GridLayout(0,2));
		setBackground(Color.lightGray);
		
		setResizable(true);
		setSize(f_width, f_height);	
			
		ImageParts	= new Choice();
		Condition	= new Choice();
		Limit		= new TextField();
		
		if(true) {
			add(new Label("Image"));
			add(ImageParts);
			
			chBit	= new Choice();
			for(int i = 0 ; i < 8 ; i++){
				chBit.addItem(String.valueOf(i));
			}
			chBit.addItem(DrawPanel.ALL[nowlang]);
		
			add(new Label(DrawPanel.BIT[nowlang]));
			add(chBit);
		
			add(new Label(DrawPanel.CONDITION[nowlang]));
			add(Condition);

			add(new Label(DrawPanel.LIMIT[nowlang]));
			add(Limit);
			
			// OK and Cancel fill the last row side by side.
			add(myOK		= new Button(DrawPanel.OK[nowlang]));
			add(myCANCEL	= new Button(DrawPanel.CANCEL[nowlang]));
		}
		
		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setF2Value();
				myExit();
			}
		});
		
		myCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myExit();
			}
		});
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				myExit();
			}
			
			public void windowActivated(WindowEvent e) {
				DialogActive = 1;
			}
		
			public void windowDeactivated(WindowEvent e) {
				DialogActive = 0;
			}
		});
		
		pack();
	}
	
	public void setValue2F()
	{
		// selBit must be 0 to 8; Choice.select throws IllegalArgumentException for an index
		// outside the nine items.
		chBit	. 	select(selBit);
	}
	
	public void setF2Value()
	{
		selBit			= chBit.getSelectedIndex();
	}
	
	public void myExit() {
		setVisible(false);
	}
	
	/**
	 * Hides the dialog just like myExit without disposing it, so the controls keep their items.
	 */
	public void DestroyItem(){
		setVisible(false);
	}
	
	/**
	 * Lets the caller react to image changes; the dialog registers no listener of its own on this
	 * control.
	 */
	public void ImageParts_addItemListener(ItemListener e)
	{
		ImageParts.addItemListener(e);
	}
	
	public void ImageParts_addItem(final String name)
	{
		ImageParts.addItem(name);
		
	}
	
	public void ImageParts_select(int ID)
	{
		ImageParts.select(ID);
	}
	
	public void ImageParts_select(String name)
	{
		// Has no effect when no item has exactly this text.
		ImageParts.select(name);
	}
	public String ImageParts_getSelectedItem()
	{
		return ImageParts.getSelectedItem();
	}
	
	public void Condition_addItem(final String name)
	{
		Condition	.	addItem(name);
	}
	
	public void Condition_select(int ID)
	{
		Condition	.	select(ID);
	}
	
	public int Condition_getSelectedIndex()
	{
		return Condition	.	getSelectedIndex();
	}
	
	public void Limit_setText(final String val)
	{
		Limit	.	setText(val);
	}
	
	public String  Limit_getText()
	{
		return Limit	.	getText();
	}
}
