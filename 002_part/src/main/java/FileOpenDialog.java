/*
 * Shows a modal Load or Save dialog with labels in the language chosen by langno from DrawPanel's
 * static text tables. Both modes offer a Choice of names that the caller fills through
 * addLoadFilename before showing. In save mode, choosing a name copies it into a text field, and
 * OK copies that text into FileNameStr. OK sets OKCANCEL to true, while Cancel or closing the
 * window sets it false, and all three dispose the dialog so the caller can read the results.
 */
import java.awt.Button;
import java.awt.Checkbox;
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

class FileOpenDialog extends Dialog implements ItemListener{
	Button myBtn,cnBtn;
	TextField FileName;
	String FileNameStr;
	Choice SelFile;
	boolean FileAcMode;
	/**
	 * True only after OK; the caller checks this once the dialog is gone.
	 */
	boolean OKCANCEL;

	public FileOpenDialog(Frame p, DrawPanel t,String title,boolean mode,int langno){
		super(p,title,true);

		Dimension ptsize=p.getSize();
		Point ptloc=p.getLocationOnScreen();
		// Places the dialog's top-left corner at the centre of the parent frame.
		setLocation(ptloc.x+ptsize.width/2,ptloc.y+ptsize.height/2);
		FileAcMode=mode;

		// Two columns, so each label, list and button fills the next cell in order.
		setLayout(new GridLayout(0,2));
		setResizable(true);
		setSize(150,100);

		if(mode){
			add(new Label(DrawPanel.SAVE[langno]));
			add(new Label(" "));
			add(new Label(DrawPanel.SAVE_POSI[langno]));

			SelFile=new Choice();
			SelFile.addItemListener(this);
			add(SelFile);

			// Never added to the dialog; it only carries the chosen name from the item listener to
			// the OK handler.
			FileName=new TextField();
			add(myBtn=new Button(DrawPanel.OK[langno]));
			add(cnBtn=new Button(DrawPanel.CANCEL[langno]));
			setSize(150,120);

		} else {
			add(new Label(DrawPanel.LOAD[langno]));
			add(new Label(" "));
			add(new Label(DrawPanel.FILE_NAME[langno]));

			SelFile=new Choice();
			SelFile.addItemListener(this);
			add(SelFile);

			add(myBtn=new Button(DrawPanel.OK[langno]));
			add(cnBtn=new Button(DrawPanel.CANCEL[langno]));
			setSize(150,100);
		}

		myBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// In load mode FileNameStr stays unset; the chosen name stays in SelFile.
				if(FileAcMode) FileNameStr=FileName.getText();
				OKCANCEL=true;
				myExit();
			}
		});

		cnBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				OKCANCEL=false;
				myExit();
			}
		});

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				OKCANCEL=false;
				myExit();
			}
		});
	}

	/**
	 * Must be called before the dialog is shown, because a modal dialog blocks its caller until it
	 * is disposed.
	 */
	public void addLoadFilename(String s){
		SelFile.addItem(s);
	}

	public void myExit(){dispose();}

	public void itemStateChanged(ItemEvent ev){
		if(ev.getSource() instanceof Checkbox) {
			return;
		}
		else if(ev.getSource() instanceof Choice) {
			String SelItem=(String)ev.getItem();
			if(FileAcMode){
				FileName.setText(SelItem);
				// Refits the dialog to its components after the text changes.
				pack();
				return;
			}

			if(SelItem.equals("Graph")) return;
		}
	}
}
