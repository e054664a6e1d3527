/*
 * Builds the drawing toolbar of drop-down lists for foreground colour, item type, edit operation
 * and, when images are supported, image name, all wired to one item listener. Each list is filled
 * from a name table that ends with an empty string. Selections are matched by label text against
 * parallel code tables and passed to the DrawPanel as a draw mode, a colour or an image number.
 * Picking an item type resets the operation list to "None", and picking an operation resets the
 * item list.
 */
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DrawControls extends Panel implements ItemListener {
	DrawMoni      ptarget;
	DrawPanel   target;
	Choice shapes,oprates;

	// Name lists end with an empty string; loops stop there.
	String strColor[]={"Black",
						 "White",
					   "Gray",
					   "Red",
					   "Pink",
					   "Orange",
					   "Yellow",
					   "Magenta",
					   "Cyan",
					   "Blue",
					   ""};


	/**
	 * Parallel to strColor by index but without a sentinel, so its ten entries must stay aligned
	 * with the ten names.
	 */
	Color tblColor[]={Color.black,
				 				Color.white,
				 				Color.gray,
				 				Color.red,
				 				Color.pink,
				 				Color.orange,
				 				Color.yellow,
				 				Color.magenta,
				 				Color.cyan,
				 				Color.blue
				 				};

	String strStyle[]={"None",
						 				"Text",
						 				"Meter",
						 				"Graph",
						 				"TChart",
						 				"FillBox",
						 				"Slider",
						 				"Switch",
						 				"Seg7",
						 				"Volume",
						 				"Status",
						 				"Page Text",
										"Action Text",
										"Image",
						 				""};


	/**
	 * Draw-mode codes parallel to strStyle; the 0 pairs with the empty sentinel and is never
	 * passed on. For example, "Meter" at index 2 gives mode 2.
	 */
	int tblStyle[]={-1,
						 			1,
						 			2,
						 			3,
						 			4,
						 			5,
						 			6,
						 			7,
						 			8,
						 			9,
						 			10,
						 			11,
									12,
									13,
						 			0};

	String strStyle1[]={"None",
			 				"Operation",
			 				"Property",
			 				"Move",
			 				"Delete",
			 				"Up",
			 				"Down",
			 				"Top",
			 				"Bottom",
			 				""};

	/**
	 * Operation codes parallel to strStyle1, kept at 100 and above so they cannot collide with
	 * item-type modes.
	 */
	int tblStyle1[]={-1,
			 			100,
			 			101,
			 			102,
			 			103,
			 			104,
			 			105,
			 			106,
			 			107,
			 			0};

	public DrawControls(DrawMoni p,DrawPanel t) {
		ptarget=p;
		target=t;
		setLayout(new FlowLayout());
		setBackground(Color.lightGray);
		target.setForeground(Color.black);

		Choice Color1=new Choice();
		Color1.addItemListener(this);
		for ( int i = 0; strColor[i].length() > 0; i++ ) {
			Color1.addItem(strColor[i]);
		}
		target.setForeground(Color.black);
		Color1.setBackground(Color.lightGray);
		add(new Label("Fg color:"));
		add(Color1);

		shapes=new Choice();
		shapes.addItemListener(this);
		for ( int i = 0; strStyle[i].length() > 0; i++ ) {
			// Skipping entries here is harmless to lookup, because itemStateChanged matches by
			// name, not by list position.
			if(ptarget.ImageSupport==0 && (strStyle[i].equals("Action Text") || strStyle[i].equals("Image")) ) continue;
			shapes.addItem(strStyle[i]);
        }
		shapes.setBackground(Color.lightGray);
		add(new Label("Item:"));
		add(shapes);

		oprates=new Choice();
		oprates.addItemListener(this);
		for ( int i = 0; strStyle1[i].length() > 0; i++ ) {
			oprates.addItem(strStyle1[i]);
        }
		oprates.setBackground(Color.lightGray);
		add(new Label("Operation:"));
		add(oprates);
		// Index 1 shows "Operation" at start; a programmatic select in AWT fires no ItemEvent, so
		// no draw mode is set here.
		oprates.select(1);

		Choice ImageName=new Choice();
		ImageName.addItemListener(this);

		ImageName.addItem("None");
		for (int i=0;i<ptarget.ImageList.size();i++){
			ImageName.addItem(ptarget.ImageList.elementAt(i));
        }
        ImageName.setBackground(Color.lightGray);

        // The image list is always built but is only shown when ImageSupport is 1.
        if(ptarget.ImageSupport==1){
		  add(new Label("Image:"));
		  add(ImageName);
		}


     }

	public void paint(Graphics g) {
		Dimension smallD;
		Point ptCB;

		Rectangle r = getBounds();

		g.setColor(Color.lightGray);

		// A lowered 3D frame drawn in light grey marks the panel edge; any Checkbox child also
		// gets an outline in its own foreground colour.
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
	 * The first table whose label matches wins, checked in the order item types, operations,
	 * colours, and then image names.
	 */
	public void itemStateChanged(ItemEvent ev){
		if(ev.getSource() instanceof Choice) {
			String SelItem=(String)ev.getItem();
			// Every list begins with "None", so choosing it changes nothing.
			if(SelItem.equals("None")) return;

			for ( int i = 0; strStyle[i].length() > 0; i++ ) {
				if (SelItem.equals(strStyle[i])) {
					target.setDrawMode(tblStyle[i]);
					// Index 0 is "None", which keeps only one of the two mode lists showing an
					// active choice.
					oprates.select(0);
					return;
				}
			}

			for ( int i = 0; strStyle1[i].length() > 0; i++ ) {
				if (SelItem.equals(strStyle1[i])) {
					// For example, "Move" at index 3 gives setDrawMode(102).
					target.setDrawMode(tblStyle1[i]);
					shapes.select(0);
					return;
				}
			}

			for ( int i = 0; strColor[i].length() > 0; i++ ) {
				if (SelItem.equals(strColor[i])) {
					target.setForeground(tblColor[i]);
					return;
				}
			}
			// Anything else is an image name
			target.setImageNo(ptarget.getImageNo(SelItem));
		}
		return;
	}
}
