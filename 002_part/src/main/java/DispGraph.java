/*
 * Draws a strip-chart item with up to eight trend lines, each showing its last 100 samples, and
 * keeps all of its settings in a DialogGraph property dialog. Callers put current readings in
 * value[] and call setValue with a timestamp, which copies them into a ring buffer. myPaint then
 * draws the frame, limit bands and grid through putGraphM, and the lines through putGraph, reading
 * each from oldest to newest. Geometry, scale, colours and per-line channel selection all live in
 * PropDlg. mkParaSet, updParaSet and updLineDispGraph write there, and saveParaSet serialises from
 * there as comma-separated key=value pairs.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class DispGraph extends DispBase {
 
	/**
	 * Starts at 0, so a first call to setValue(0) is ignored.
	 */
	long BeforeSetTime = 0;				// time of the last value pushed onto the stack
	protected int bval = -1;
	DialogGraph	PropDlg;
	/**
	 * Latest reading for each of the 8 lines, written by callers and copied into the history only
	 * by setValue; this int array hides the inherited value field.
	 */
	public int[] value;
	/**
	 * Ring buffer of 100 past readings per line, indexed [line][slot].
	 */
	int[][]	myValueStack;
	/**
	 * Next slot setValue writes; because the buffer counts as full from the start, this is also
	 * the oldest slot, where putGraph begins reading.
	 */
	int myValueStackPosi;
    //-----------------------------------------------------------------------------------
	//	
	// Constructor
	//
    //-----------------------------------------------------------------------------------
	public DispGraph(int item_model, Frame fParent1, DrawPanel dPanel1, int myModel) {
		// The default scale is 0 to 10000, with the upper limit at max and the lower limit at min,
		// so both shaded limit bands start with zero height.
		PropDlg = new DialogGraph(fParent1, dPanel1, "Graph Property", myModel, dPanel1.Pare.NowLang);
		PropDlg.min = 0;
		PropDlg.max = 10000;
		PropDlg.ulimit.limit = PropDlg.max;
		PropDlg.llimit.limit = PropDlg.min;
		PropDlg.width = 100;
		PropDlg.height = 100;
		this.y = 100;
		this.x = 100;
		myValueStackPosi = 0;
		value = new int[8];
		// All history starts at 0, so a fresh graph draws flat lines at 0 clamped into the current
		// range.
		myValueStack = new int[8][100];
		for(int i = 0; i < 8; i++) {
			value[i] = 0;
			for(int j = 0; j < 100; j++) {
				myValueStack[i][j] = 0;
			}
		}
		this.myModel = myModel;
		fParent = fParent1;
		
		floatCtl = new FloatCtl(myModel);
		this.item_model = item_model;
		item_model_str = this.getClass().getName();
	}

    //-----------------------------------------------------------------------------------
	//	putGraphM	For Graph Init Paint
    //-----------------------------------------------------------------------------------
	protected void putGraphM(Graphics gr, Color col, Color bcol) {
		// Draws the background, limit bands, axes, dotted tenth-lines and scale labels; col is
		// used for the axes and text, bcol for the background. All band and label positions divide
		// by max - min, so the two must differ.
		int mywidth = PropDlg.width;			// graph width
		int myheight = PropDlg.height;			// graph height
		int y_inc, x_inc;
		int y_range, cnt;
		int chPrt = 0;
		FloatCtl	wFloatCtl;
		
		y_inc = myheight/10;
		x_inc = mywidth/10;
		y_range = PropDlg.max - PropDlg.min;
		wFloatCtl = new FloatCtl(myModel);
        FontMetrics fm = gr.getFontMetrics(PropDlg.MsgFont);
		
		//back
		if(PropDlg.NoFillFlg != 1) {			//NoFill Flag if Set 1, Don't fill Color;
			gr.setColor(bcol);
			gr.fillRect(x, y, mywidth, myheight);	
			
			//force update ulimit levle
			gr.setColor(PropDlg.ulimit.bColor);
    		// The upper band runs from the top down to ulimit: with max 10000, min 0, ulimit 8000
    		// and height 100 it is (2000*100)/10000 = 20 pixels tall.
    		gr.fillRect(x, y, mywidth, ((PropDlg.max - PropDlg.ulimit.limit)*myheight)/y_range);

    		//force update llimit level
			gr.setColor(PropDlg.llimit.bColor);
    		// The lower band sits on the bottom edge: with llimit 2000 and the same scale it
    		// starts 80 pixels down and is 20 pixels tall.
    		gr.fillRect(x, y + ((y_range - (PropDlg.llimit.limit - PropDlg.min))*myheight)/y_range, 
    			mywidth, ((PropDlg.llimit.limit - PropDlg.min)*myheight)/y_range);
		}
	    
	    // Axes
	    gr.setColor(col);
		gr.drawLine(x, y, x, y + myheight);
		gr.drawLine(x, y + myheight, x + mywidth, y + myheight);
	    gr.setFont(PropDlg.MsgFont);
		// sub devider
	    for(cnt = 0; cnt < 10; cnt++) {
		    chPrt = 0;
	    	// chPrt toggles on each 3-pixel step, and a segment is drawn only on every second
	    	// step, giving 3 pixels on and 3 off.
	    	for(int lp = 0; lp < PropDlg.width; lp+=3) {
	    		if(chPrt == 1) {
	    			gr.drawLine(x + lp, y_inc*(cnt + 1) + y, x + lp + 3, y_inc*(cnt + 1) + y);
	    			chPrt = 0;		// clear
	    		} else {
	    			chPrt = 1;		// Set
	    		}
	    	}
	    	chPrt = 0;
	    	for(int lp = 0; lp < PropDlg.height; lp+=3) {
	    		if(chPrt == 1) {
	    			gr.drawLine(x_inc*(cnt + 1) + x, y + lp, x_inc*(cnt + 1) + x, y + lp + 3);
	    			chPrt = 0;	// clear
	    		} else {
	    			chPrt = 1;	// set;
	    		}
	    	}
		    // Y Data marker
	    	if(PropDlg.NoScaleFlg != 1) {
	    		// Labels the value at each tenth of the range, right-aligned against the left
	    		// axis: with range 10000 and min 0, the first label is 1000 at 10% of the height.
	    		String disptxt1 = wFloatCtl.FloatInt2Str((y_range*(cnt+1)) /10 + PropDlg.min);
	    		int fontWidth1 = fm.stringWidth(disptxt1);
		    	gr.drawString(disptxt1, x - fontWidth1,
	    		y + myheight - (y_inc*(cnt+1)));
		    
		    	// X Data marker
		    	int cntX = 100*(cnt + 1) - 1000;
	    		// Time labels run -90, -80 and so on up to 0, from left to right; cnt 0 gives (100
	    		// - 1000)/10 = -90. The 0 label sits at the right edge, where putGraph draws the
	    		// newest sample, and each label is centred under its line.
	    		String disptxt = new String("" + (cntX)/10);
	    		int fontWidth = fm.stringWidth(disptxt);
		    
		    	gr.drawString(disptxt, x + (x_inc*(cnt+1)) - (fontWidth/2),
	    		y + myheight + fm.getHeight());
	    	}
	    }
	}
   
    //-----------------------------------------------------------------------------------
	//	putGraph
    //-----------------------------------------------------------------------------------
	protected void putGraph(Graphics gr, Color col, Color bcol) {
		// Plots each enabled line as 99 connected segments over its 100 stored samples; col and
		// bcol are not used here.
		int mywidth = PropDlg.width;		// graph width
		int myheight = PropDlg.height;		// graph height
		int x_preX, x_x, value, InStackPosi;
		int pre_y_pos, y_pos;
		x_preX = 0;
		pre_y_pos = 0;
		InStackPosi = myValueStackPosi;
		for(int lp = 0; lp < 8; lp++) {
		// Each line starts reading at the oldest slot and wraps after slot 99, so the newest
		// sample lands at the right edge.
		InStackPosi = myValueStackPosi;
			x_preX = 0;
			pre_y_pos = 0;
			if(PropDlg.LineCtl[lp].myChk.getState() == true) {
				gr.setColor(PropDlg.LineCtl[lp].LineColor);
				for(int cnt = 0; cnt < 100; cnt++) {
					// Sample cnt is placed at (cnt+1)/100 of the width: with width 200, cnt 0 is
					// at 2 and cnt 99 is at 200.
					x_x = ((cnt+1)*mywidth*10)/1000;
					// This local int hides the value field array inside this method.
					value =	myValueStack[lp][InStackPosi];
					// Clamping keeps out-of-range readings on the top or bottom edge.
					if(value < PropDlg.min) {
						value = PropDlg.min;
					} else if(value > PropDlg.max) {
						value = PropDlg.max;
					}
					// Height above the bottom, computed in long so that height times the value
					// offset cannot overflow an int: height 100, value 2500 and scale 0 to 10000
					// give 25.
					y_pos = (int) ((myheight*10L*(value - PropDlg.min))/((PropDlg.max - PropDlg.min)*10L));
		    		// The first sample only sets the starting point of the line.
		    		if(cnt != 0) {
			    		gr.drawLine(x + x_preX, y + myheight - pre_y_pos, x + x_x, y + myheight - y_pos);
		    		}
					x_preX = x_x;
					pre_y_pos = y_pos;
					InStackPosi++;
					if(InStackPosi >= 100) {
						InStackPosi = 0;
					}
				}
			}
		}
	}

    //-----------------------------------------------------------------------------------
	//				setValue
    //-----------------------------------------------------------------------------------
	public void setValue(long nowrtime) {
		// Repeated calls with the same timestamp add nothing, so each distinct time stores one
		// reading.
		if(nowrtime == BeforeSetTime) {	// same data?
			return;
		}
		// Stores every line's current value, enabled or not, so all lines share one write
		// position.
		for(int i = 0; i < 8; i++) {
			myValueStack[i][myValueStackPosi] = value[i];
		}
		myValueStackPosi++; 
		if(myValueStackPosi >= 100) {
			myValueStackPosi = 0;
		}
		BeforeSetTime = nowrtime;
	}
    
    //-----------------------------------------------------------------------------------
	//	myPaint
    //-----------------------------------------------------------------------------------
	@Override
	public void myPaint(Graphics gr) {
	
		// Colour and font are restored at the end because putGraphM changes both on the caller's
		// Graphics.
		Color scol = gr.getColor();
		Font sFont = gr.getFont();	
		int Dispactive = PropDlg.DialogActive;
		// The line dialogs are only checked once the main dialog has been active at least once.
		if(Dispactive == 0 && PropDlg.DialogActiveEver == 1) {
			for(int i = 0; i < 8; i++) {
				if(PropDlg.LineCtl[i].DialogActive == 1) {
					Dispactive = PropDlg.LineCtl[i].DialogActive;
					break;
				}
			}
		}

		// While any property dialog is active, the graph is drawn only on every second call;
		// myPaintCnt is kept at 0 or 1.
		if(Dispactive == 1) {
			myPaintCnt++;
			if(myPaintCnt % 2 == 0) {
				putGraphM(gr, PropDlg.FrColor, PropDlg.BkColor);
				putGraph(gr, PropDlg.FrColor, PropDlg.BkColor);
			}
			myPaintCnt = myPaintCnt % 2;
		} else {
			putGraphM(gr, PropDlg.FrColor, PropDlg.BkColor);
			putGraph(gr, PropDlg.FrColor, PropDlg.BkColor);
		}
	
		gr.setColor(scol);
		gr.setFont(sFont);
	}

    //-----------------------------------------------------------------------------------
	//	DestroyItem
    //-----------------------------------------------------------------------------------
	@Override
	public void DestroyItem() {
		// Lets the dialog release its own items before its window is disposed.
		PropDlg.DestroyItem();
		PropDlg.dispose();
	}
	
    //-----------------------------------------------------------------------------------
	//	mkParaSet
    //-----------------------------------------------------------------------------------
	public int mkParaSet(int x1, int y1, int GroupId, int TerminalId, int SlotId, int ChNoId) {
		x = x1;
		y = y1;

		PropDlg.BkColor = fParent.getBackground();	// default colors from the parent frame
		PropDlg.FrColor = fParent.getForeground();

		for(int i = 0; i < 8; i++) {
			PropDlg.LineCtl[i].selChanel.GroupID = GroupId;
		}
		PropDlg.LineCtl[0].selChanel.TerminalID = TerminalId;
		PropDlg.LineCtl[0].selChanel.SlotID = SlotId;
		PropDlg.LineCtl[0].selChanel.ChNoID = ChNoId;
		PropDlg.LineCtl[0].LineColor = fParent.getForeground();
		PropDlg.LineCtl[0].myChk.setState(true);
		PropDlg.LineCtl[0].setValue2F();
		PropDlg.MsgFont = fParent.getFont();
		PropDlg.setValue2F();				// Dialog Value Set
		return(0);
	}
	
    //-----------------------------------------------------------------------------------
	//	updParaSet
    //-----------------------------------------------------------------------------------
	@Override
	public void updParaSet(String SetPara, int value) {
		// Keys match those written by saveParaSet without the item-number prefix, and unknown keys
		// are ignored. Sizes take effect only when positive, and colours and flags only when
		// non-negative; min, max and both limits are taken as given.
		if(SetPara.equals("_x"))  {
			x = value;
		} else if(SetPara.equals("_y")) {
			y = value;
		} else if(SetPara.equals("_width")) {
			if(value > 0) {
				PropDlg.width = value;
			}
		} else if(SetPara.equals("_height")) {
			if(value > 0) {
				PropDlg.height = value;
			}
		} else if(SetPara.equals("_fontsize")) {
			if(value > 0) {
				PropDlg.MsgFont = new Font(PropDlg.MsgFont.getName(), 
					PropDlg.MsgFont.getStyle(), value);
			}
		} else if(SetPara.equals("_fgcolor")) {
			if(value >= 0) {
				PropDlg.FrColor = new Color(value);
				PropDlg.LineCtl[0].LineColor = new Color(value);
			}
		} else if(SetPara.equals("_bgcolor")) {
			if(value >= 0) {
				PropDlg.BkColor = new Color(value);
			}
		} else if(SetPara.equals("_min")) {
			PropDlg.min = value;
		} else if(SetPara.equals("_max")) {
			PropDlg.max = value;
		} else if(SetPara.equals("_ucolor")) {
			if(value >= 0) {
				PropDlg.ulimit.bColor = new Color(value);
			}
		} else if(SetPara.equals("_lcolor")) {
			if(value >= 0) {
				PropDlg.llimit.bColor = new Color(value);
			}
		} else if(SetPara.equals("_ulimit")) {
			PropDlg.ulimit.limit = value;
		} else if(SetPara.equals("_llimit")) {
			PropDlg.llimit.limit = value;
		} else if(SetPara.equals("_noscale")) {
			if(value >= 0) {
				PropDlg.NoScaleFlg = value;
			}
		} else if(SetPara.equals("_nofill")) {
			if(value >= 0) {
				PropDlg.NoFillFlg = value;
			}
		}
	}

    //-----------------------------------------------------------------------------------
	//	updLineDispGraph
    //-----------------------------------------------------------------------------------
	public void updLineDispGraph(int lineId, int selTagId, int inOutId, int groupId, int termId, int slotId, 
				int chnoId, int colId) {
			// lineId must be 0 to 7; the line is switched on and given colId as its RGB colour.
			PropDlg.LineCtl[lineId].selChanel.SelTagID = selTagId;
			PropDlg.LineCtl[lineId].selChanel.InOutID = inOutId;
			PropDlg.LineCtl[lineId].selChanel.GroupID = groupId;	// groupid
			PropDlg.LineCtl[lineId].selChanel.TerminalID = termId;
			PropDlg.LineCtl[lineId].selChanel.SlotID = slotId;
			PropDlg.LineCtl[lineId].selChanel.ChNoID = chnoId;
			PropDlg.LineCtl[lineId].LineColor = new Color(colId);
			PropDlg.LineCtl[lineId].myChk.setState(true);
			PropDlg.LineCtl[lineId].setValue2F();
	}
    
    //-----------------------------------------------------------------------------------
	//	saveParaSet
    //-----------------------------------------------------------------------------------
	@Override
	public String saveParaSet(int itemNum) {
		// Output looks like 3=graph,3_x=100,... with every pair ending in a comma. Colours are
		// written as uppercase hex of the low 24 bits with no padding, so pure blue is written as
		// FF. The sample history is not saved.
		String saveStr = "";
		saveStr = saveStr + itemNum + "=graph,";
		saveStr = saveStr + itemNum + "_x=" + x + ",";
		saveStr = saveStr + itemNum + "_y=" + y + ",";
		saveStr = saveStr + itemNum + "_width=" + PropDlg.width + ",";
		saveStr = saveStr + itemNum + "_height=" + PropDlg.height + ",";
		saveStr = saveStr + itemNum + "_min=" + floatCtl.FloatInt2Str(PropDlg.min) + ",";
		saveStr = saveStr + itemNum + "_max=" + floatCtl.FloatInt2Str(PropDlg.max) + ",";
		saveStr = saveStr + itemNum + "_ulimit=" + floatCtl.FloatInt2Str(PropDlg.ulimit.limit) + ",";
		saveStr = saveStr + itemNum + "_ucolor=" + 
			Integer.toHexString(0xFFFFFF & PropDlg.ulimit.bColor.getRGB()).toUpperCase() + ",";
		saveStr = saveStr + itemNum + "_llimit=" + floatCtl.FloatInt2Str(PropDlg.llimit.limit) + ",";
		saveStr = saveStr + itemNum + "_lcolor=" + 
			Integer.toHexString(0xFFFFFF & PropDlg.llimit.bColor.getRGB()).toUpperCase()+ ",";
		saveStr = saveStr + itemNum + "_fontsize=" +PropDlg.MsgFont.getSize() + ",";
		saveStr = saveStr + itemNum + "_fgcolor=" +
			Integer.toHexString(0xFFFFFF & PropDlg.FrColor.getRGB()).toUpperCase()+ ",";
		saveStr = saveStr + itemNum + "_bgcolor=" + 
			Integer.toHexString(0xFFFFFF & PropDlg.BkColor.getRGB()).toUpperCase()+ ",";
		saveStr = saveStr + itemNum + "_noscale=" + PropDlg.NoScaleFlg + ",";
		saveStr = saveStr + itemNum + "_nofill=" + PropDlg.NoFillFlg + ",";
		// Only enabled lines are written, each key carrying its line index, as in 3_0_tag.
		for(int i = 0; i < 8; i++) {
			if(PropDlg.LineCtl[i].myChk.getState() == true) {
				saveStr = saveStr + itemNum + "_" + i + "_tag=" + PropDlg.LineCtl[i].selChanel.SelTagID + ",";
				saveStr = saveStr + itemNum + "_" + i + "_inout=" + PropDlg.LineCtl[i].selChanel.InOutID + ",";
				saveStr = saveStr + itemNum + "_" + i + "_group=" + PropDlg.LineCtl[i].selChanel.GroupID + ",";
				saveStr = saveStr + itemNum + "_" + i + "_term=" + PropDlg.LineCtl[i].selChanel.TerminalID + ",";
				saveStr = saveStr + itemNum + "_" + i + "_slot=" + PropDlg.LineCtl[i].selChanel.SlotID + ",";
				saveStr = saveStr + itemNum + "_" + i + "_chno=" + PropDlg.LineCtl[i].selChanel.ChNoID + ",";
				saveStr = saveStr + itemNum + "_" + i + "_linecolor=" +
					Integer.toHexString(0xFFFFFF & PropDlg.LineCtl[i].LineColor.getRGB()).toUpperCase()+ ",";
			}	
		}
		return saveStr;
	}
	
    //-----------------------------------------------------------------------------------
	//	GetWidth
    //-----------------------------------------------------------------------------------
	@Override
	public int GetWidth() {
		return PropDlg.width;
	}
	
    //-----------------------------------------------------------------------------------
	//	GetHeight
    //-----------------------------------------------------------------------------------
	@Override
	public int GetHeight() {
		return PropDlg.height;
	}
	
    //-----------------------------------------------------------------------------------
	//	setValue2F_Show 
    //-----------------------------------------------------------------------------------
	@Override
	public void setValue2F_Show() {
		PropDlg.setValue2F();
		PropDlg.setVisible(true);
	}

    //-----------------------------------------------------------------------------------
	//	setGrpUnitEtc
    //-----------------------------------------------------------------------------------
	@Override
	public void setGrpUnitEtc(int i) {
			// Copies line i's channel selection into the inherited fields; i must be 0 to 7.
			GroupID = PropDlg.LineCtl[i].selChanel.GroupID;		// groupid
			TerminalID = PropDlg.LineCtl[i].selChanel.TerminalID;
			SlotID = PropDlg.LineCtl[i].selChanel.SlotID;
			ChNoID = PropDlg.LineCtl[i].selChanel.ChNoID;

			SelTagID = PropDlg.LineCtl[i].selChanel.SelTagID;
			InOutID = PropDlg.LineCtl[i].selChanel.InOutID;
	}

}
