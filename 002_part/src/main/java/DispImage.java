/*
 * Draws an image item whose picture is chosen from the current value by a DialogImage property
 * dialog, which also holds the item's size and channel selection. myPaint decides whether to draw
 * on this call. myPaintMain asks the dialog for the matching image slot, maps it to an image
 * number and draws that image from the parent's list, scaled to the item's size. mkParaSet,
 * updParaSet, updLimitDispImage and updDispImageSize write settings into the dialog, and
 * saveParaSet reads them back out as comma-separated key=value pairs.
 */
import java.awt.Frame;
import java.awt.Graphics;

class DispImage extends DispBase {
 
	DialogImage	PropDlg;
	/**
	 * Panel that supplies the shared image list and serves as the image observer when drawing.
	 */
	DrawPanel dPanel;
    //-----------------------------------------------------------------------------------
	//	
	// Constructor
	//
    //-----------------------------------------------------------------------------------
	public DispImage(int item_model, Frame fParent1, DrawPanel dPanel1, int myModel) {
		PropDlg = new DialogImage(fParent1, dPanel1, "Image Property", myModel, dPanel1.Pare.NowLang);
		PropDlg.width = 100;
		PropDlg.height = 100;
		this.y = 100;
		this.x = 100;
		// Inherited current value, which myPaintMain uses to pick an image.
		this.value = 0;
		this.myModel = myModel;
		this.fParent = fParent1;
		this.dPanel = dPanel1;
		floatCtl = new FloatCtl(myModel);
		this.item_model = item_model;
		item_model_str = this.getClass().getName();
	}
    //-----------------------------------------------------------------------------------
	//	myPaintMain
    //-----------------------------------------------------------------------------------
	public void myPaintMain(Graphics gr) {
		int wAct = -1;
		int tmpValue = value;

		// A negative result means no image slot applies, and nothing is drawn.
		wAct = PropDlg.getCurImageNo(tmpValue, value_base);
		if(wAct >= 0) {
			// Turns the slot number into an index into the parent's image list.
			tmpValue = PropDlg.Get_dImage_SelNo(wAct);
			// The image is scaled to the item's width and height whatever its own size.
			gr.drawImage(dPanel.Pare.getImage(tmpValue), x, y, PropDlg.width, PropDlg.height, dPanel);
		}
	}

    //-----------------------------------------------------------------------------------
	//	myPaint
    //-----------------------------------------------------------------------------------
	@Override
	public void myPaint(Graphics gr) {
	
		int Dispactive = PropDlg.DialogActive;
		// Once the dialog has been active, any of the 10 image controls being active also counts.
		// While active, the image is drawn only on every second call, with myPaintCnt kept at 0 or
		// 1.
		if(Dispactive == 0 && PropDlg.DialogActiveEver == 1) {
			for(int i = 0; i < 10; i++) {
				if(PropDlg.GetImageCtlDialogActive(i) == 1) {
					Dispactive = PropDlg.GetImageCtlDialogActive(i);
					break;
				}
			}
		}

		if(Dispactive == 1) {
			myPaintCnt++;
			if(myPaintCnt % 2 == 0) {
				myPaintMain(gr);
			}
			myPaintCnt = myPaintCnt % 2;
		} else {
			myPaintMain(gr);
		}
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
		int SelImage = 0;

		// With no images loaded, returns -1 and leaves position and settings untouched; otherwise
		// returns 0.
		if(dPanel.Pare.ImageList.size() < 1) {
			return(-1);
		}
		x = x1;
		y = y1;

		// The size comes from the first image. Image.getWidth returns -1 while the size is not yet
		// known, so 111 is used instead.
		PropDlg.width = dPanel.Pare.getImage(SelImage).getWidth(dPanel);
		if(PropDlg.width < 0) {
			PropDlg.width = 111;
		}

		PropDlg.height = dPanel.Pare.getImage(SelImage).getHeight(dPanel);
		if(PropDlg.height < 0) {
			PropDlg.height = 111;
		}

		
		// Assigns the first image to image control 0 using the parent's string for that image.
		PropDlg.SelectImagePartsByStr(0, dPanel.Pare.getImageStr(SelImage));

		PropDlg.selChanel.GroupID = GroupId;
		PropDlg.selChanel.TerminalID = TerminalId;
		PropDlg.selChanel.SlotID = SlotId;
		PropDlg.selChanel.ChNoID = ChNoId;


		PropDlg.setValue2F();				// Dialog Value Set
		return(0);
	}
	
    //-----------------------------------------------------------------------------------
	//	updParaSet
    //-----------------------------------------------------------------------------------
	@Override
	public void updParaSet(String SetPara, int value1) {
		
		// Keys match saveParaSet's without the item-number prefix, and unknown keys are ignored.
		// Sizes must be positive and the tag non-negative, while _inout is taken as given.
		if(SetPara.equals("_x"))  {
			x = value1;
		} else if(SetPara.equals("_y")) {
			y = value1;
		} else if(SetPara.equals("_width")) {
			if(value1 > 0) {
				PropDlg.width = value1;
			}
		} else if(SetPara.equals("_height")) {
			if(value1 > 0) {
				PropDlg.height = value1;
			}
		} else if(SetPara.equals("_tag")) {
			if(value1 >= 0) {
				PropDlg.selChanel.SelTagID = value1;
			}
		} else if(SetPara.equals("_inout")) {
			PropDlg.selChanel.InOutID = value1;
		}
	}

    //-----------------------------------------------------------------------------------
	//	updLimitDispImage
    //-----------------------------------------------------------------------------------
	public void updLimitDispImage(int limitNo, int selImage, int limitCond, int limitLevel, int limitTag) {
		// Configures image control limitNo. Its image number is passed as one more than selImage,
		// its limit level is set as text through floatCtl, and a negative limitTag leaves the bit
		// selection unchanged.
		PropDlg.SelectImagePartsByNo(limitNo, selImage + 1);
		PropDlg.ImageCtlsLimit_setText(limitNo, floatCtl.FloatInt2Str(limitLevel));
		PropDlg.ImageCtlsCondition_select(limitNo, limitCond);
		if(limitTag >= 0) {
			PropDlg.ImageCtlsSelBit(limitNo, limitTag);
		}
	}

	/**
	 * Resizes the item to image selImage, using 123 for any dimension not yet known.
	 */
	public void updDispImageSize(int selImage) {
		PropDlg.width = dPanel.Pare.getImage(selImage).getWidth(dPanel);
		if(PropDlg.width < 0) {
			PropDlg.width = 123;
		}
		PropDlg.height = dPanel.Pare.getImage(selImage).getHeight(dPanel);
		if(PropDlg.height < 0) {
			PropDlg.height = 123;
		}
	}
	
    //-----------------------------------------------------------------------------------
	//	saveParaSet
    //-----------------------------------------------------------------------------------
	@Override
	public String saveParaSet(int itemNum) {
		String saveStr = "";
		// Output starts like 2=image,2_x=100,... with each pair ending in a comma; the image
		// control settings come last, formatted by the dialog.
		saveStr = saveStr + itemNum + "=image,";
		saveStr = saveStr + itemNum + "_x=" + x + ",";
		saveStr = saveStr + itemNum + "_y=" + y + ",";
		saveStr = saveStr + itemNum + "_group=" + PropDlg.selChanel.GroupID + ",";
		saveStr = saveStr + itemNum + "_term=" + PropDlg.selChanel.TerminalID + ",";
		saveStr = saveStr + itemNum + "_slot=" + PropDlg.selChanel.SlotID + ",";
		saveStr = saveStr + itemNum + "_chno=" + PropDlg.selChanel.ChNoID + ",";
		saveStr = saveStr + itemNum + "_tag=" + PropDlg.selChanel.SelTagID + ",";
		saveStr = saveStr + itemNum + "_inout=" + PropDlg.selChanel.InOutID + ",";

		saveStr = saveStr + itemNum + "_width=" + PropDlg.width + ",";
		saveStr = saveStr + itemNum + "_height=" + PropDlg.height + ",";
		saveStr = saveStr +  PropDlg.GetImageCtlsPara(itemNum);
		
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
	public void setGrpUnitEtc() {
			// Copies the dialog's single channel selection into the inherited fields.
			GroupID = PropDlg.selChanel.GroupID;		// groupid
			TerminalID = PropDlg.selChanel.TerminalID;
			SlotID = PropDlg.selChanel.SlotID;
			ChNoID = PropDlg.selChanel.ChNoID;

			SelTagID = PropDlg.selChanel.SelTagID;
			InOutID = PropDlg.selChanel.InOutID;
	}

}
