/*
 * Lays out a single row of command buttons that act on the DrawPanel: load, save, grid toggle,
 * item list, backup/restore and clear. Load and Save both go through FileOpen, and its flag picks
 * save or load. The grid button flips the panel's GridFuncFlg between 0 and 1, and its label names
 * the next action. Clear empties the panel and then refreshes the item list dialog so it shows the
 * emptied panel.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FileControls extends Panel implements ItemListener {
	DrawPanel   target;
	Button LoadBtn,SaveBtn,GridBtn,ItemListBtn,myBtn;
	Label myLbl;
	Checkbox myChk;
	TextField myTxt;
    Button TestBtn,BackupBtn;

	public FileControls(DrawPanel t) {
		target=t;
		// One row of ten cells holds six buttons, so the remaining cells stay empty.
		setLayout(new GridLayout(1,10));
		setBackground(Color.lightGray);

		add(LoadBtn=new Button("Load"));
		LoadBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				target.FileOpen(false);
			}
		});

		add(SaveBtn=new Button("Save"));
		SaveBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				target.FileOpen(true);
			}
		});

		add(GridBtn=new Button("Grid on"));
		GridBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(target.GridFuncFlg==0){
					target.GridFuncFlg=1;
					GridBtn.setLabel("Grid off");
				} else {
					target.GridFuncFlg=0;
					GridBtn.setLabel("Grid on");
				}
			}
		});

		add(ItemListBtn=new Button("Item List"));
		ItemListBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			    // The active flag is set before the refresh and before the dialog is shown, so the
			    // dialog opens with current contents.
			    target.ItemListDlg.ItemListActiveFlg=1;
				target.updateItemListDlg();
				target.ItemListDlg.setVisible(true);
			}
		});

		add(BackupBtn=new Button("Backup"));
		BackupBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			    // The dialog text is in the parent's current language, taken from the Pare
			    // object's NowLang.
			    MoniBackupDialog dlg=new MoniBackupDialog(target.myFrame(),target,"Monitoring Backup/Restore",target.Pare.NowLang);
				dlg.setVisible(true);
			}
		});

		add(myBtn=new Button("Clear"));
		myBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				PanelClear();
				target.updateItemListDlg();
			}
		});

   }

	/**
	 * Clears the drawing through DrawPanelClear; the Clear button calls updateItemListDlg
	 * afterwards.
	 */
	public void PanelClear(){
		target.DrawPanelClear();
	}

	public void paint(Graphics g) {
		Dimension smallD;
		Point ptCB;

		Rectangle r = getBounds();
		g.setColor(Color.lightGray);
		g.draw3DRect(0, 0, r.width, r.height, false);
		int n = getComponentCount();
		for(int i=0;i<n;i++) {
			Component cm=getComponent(i);
			if(cm instanceof Checkbox){
			  ptCB=cm.getLocation();
			  smallD=cm.getSize();
			  g.setColor(cm.getForeground());
			  g.drawRect(ptCB.x-1,ptCB.y-1,smallD.width+1,smallD.height+1);
			}
		}
	}

	/**
	 * A Checkbox source sets the panel's foreground to that checkbox's own colour. A Choice source
	 * has no effect for any label.
	 */
	public void itemStateChanged(ItemEvent ev){
		if(ev.getSource() instanceof Checkbox) {
			target.setForeground(((Component)ev.getSource()).getForeground());
			return;
		}
		else if(ev.getSource() instanceof Choice) {
			String SelItem=(String)ev.getItem();
			if(SelItem.equals("Graph")) return;
			else if(SelItem.equals("Fill Box")) return;
			else if(SelItem.equals("Meter")) return;
		}
	}
}
