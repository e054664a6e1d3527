/*
 * Non-modal dialog that lists monitor items, with buttons to open an item's properties, delete it,
 * or move it up, down, to the top or to the bottom. The selected row lives in the panel's
 * ItemListSelNo, which the list listener updates and each button reads; -1 means no selection.
 * Each change calls a DrawPanel method on MoniItems. Then updateItemListDlg rebuilds the list and
 * setValue2F reselects the moved row. List rows run opposite to MoniItems: row i is element
 * ItemListMax - i.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ItemListDialog extends	Dialog{
	public List		itemList;
	
	DrawPanel dPanel;
	
	Button 	myProperty,myDelete,myUp,myDown,myTop,myBottom;
	
	/**
	 * Base of the row-to-element mapping: with 4, row 0 maps to element 4 and row 4 to element 0.
	 */
	int	ItemListMax = 0;
	
	int	ItemListActiveFlg = 0;
	
	void addLabel(String  txt,GridBagLayout layout,GridBagConstraints	constraints)
	{
		Label new1 = null;
		layout.setConstraints(new1 = new Label(txt), constraints);
		add(new1);
	}
	
	public ItemListDialog(Frame parent,final DrawPanel dPanel,String title
								,int nowLang){
		super(parent ,title,false);
		
		this.dPanel = dPanel;
		
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		
		Dimension wndDim = parent.getSize();
		Point wndPos = parent.getLocationOnScreen();
		setLocation(wndPos.x + wndDim.width/2, wndPos.y + wndDim.height/2);
		
		setLayout(layout);
		setSize(200,250);
		setResizable(true);
		
		constraints.weightx = 0;
		constraints.weighty = 0.1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		
		// Only the list gets weight 10 in both directions, so it takes most of the extra space on
		// resize; the button rows get weight 1 and 0.5.
		itemList = new java.awt.List();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 10;
		constraints.weighty = 10;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(itemList,constraints);
		add(itemList);
		
		// Single-select, so getSelectedIndex returns one row or -1.
		itemList.setMultipleMode(false);
		itemList.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				dPanel.ItemListSelNo = itemList.getSelectedIndex();
			}
		});
			
		constraints.weightx = 1.0;
		constraints.weighty = 0.5;
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		myProperty	= new Button(DrawPanel.SPROPERTY[nowLang]);
		layout.setConstraints(myProperty,constraints);
		add(myProperty);
		myProperty.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(dPanel.ItemListSelNo >= 0) {
					dPanel.MoniItems.elementAt(ItemListMax - dPanel.ItemListSelNo).setValue2F_Show();
				}
			}
		});
	
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		myDelete	= new Button(DrawPanel.DEL[nowLang]);
		layout.setConstraints(myDelete,constraints);
		add(myDelete);
		myDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(dPanel.ItemListSelNo >= 0) {
					dPanel.RemoveMoniItems(ItemListMax - dPanel.ItemListSelNo);
					// The selection is cleared because the deleted row is gone, so nothing is
					// reselected after the rebuild.
					dPanel.ItemListSelNo = -1;
					
					dPanel.updateItemListDlg();
				}
			}
		});
		
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		myUp	= new Button(DrawPanel.UP[nowLang]);
		layout.setConstraints(myUp,constraints);
		add(myUp);
		myUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// Row 0 is already at the top, so Up needs a row above it. The index is lowered
				// before the rebuild so setValue2F reselects the moved item.
				if(dPanel.ItemListSelNo > 0) {
					dPanel.MoveUpMoniItems(ItemListMax - dPanel.ItemListSelNo);

					dPanel.ItemListSelNo--;
					dPanel.updateItemListDlg();
					setValue2F();
				}
				
			}
		});
		
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		myDown	= new Button(DrawPanel.DOWN[nowLang]);
		layout.setConstraints(myDown,constraints);
		add(myDown);
		myDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The last row cannot move down; the bound uses the row count from before the
				// move.
				if(dPanel.ItemListSelNo >= 0 && dPanel.ItemListSelNo < itemList.getItemCount() - 1) {
					dPanel.MoveDownMoniItems(ItemListMax - dPanel.ItemListSelNo);

					dPanel.updateItemListDlg();
					dPanel.ItemListSelNo++;
					setValue2F();
				}
			}
		});
		
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		myTop	= new Button(DrawPanel.TOP[nowLang]);
		layout.setConstraints(myTop,constraints);
		add(myTop);
		myTop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(dPanel.ItemListSelNo > 0) {
					dPanel.MoveTopMoniItems(ItemListMax - dPanel.ItemListSelNo);

					dPanel.updateItemListDlg();
					
					// The moved item is now row 0. Top is ignored when row 0 is already selected.
					dPanel.ItemListSelNo = 0;
					setValue2F();
					
				}
			}
		});
		
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		myBottom	= new Button(DrawPanel.BOTTOM[nowLang]);
		layout.setConstraints(myBottom,constraints);
		add(myBottom);
		myBottom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(dPanel.ItemListSelNo >= 0) {
					
					dPanel.MoveBottomMoniItems(ItemListMax - dPanel.ItemListSelNo);
					
					dPanel.updateItemListDlg();
					// The last row index comes from the item count after the rebuild.
					dPanel.ItemListSelNo =  itemList.getItemCount() - 1;
					setValue2F();

				}
			}
		});
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				myExit();
			}
		});
	}
	
	/**
	 * Closing disposes the window rather than hiding it, and clears the panel selection and
	 * ItemListActiveFlg, so a later list starts with no row selected.
	 */
	public void myExit() {
		dPanel.ItemListSelNo = -1;
		ItemListActiveFlg = 0;
		dispose();
	}
	
	public void setValue2F(){
		// Skips reselecting when ItemListSelNo is -1.
		if(dPanel.ItemListSelNo >= 0) {
			itemList.select(dPanel.ItemListSelNo);
		}
	}
}
