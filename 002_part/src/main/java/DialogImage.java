/*
 * A modeless dialog that binds an image display to a channel, through a tag, an input or output
 * choice, a device id and a channel number. It also sets a size and up to ten event rules, each
 * choosing an image, a comparison and a limit. The constructor fills a two-column grid and builds
 * ten ImageCtl sub-dialogs, each listing "None" followed by the names in Pare.ImageList.
 * setValue2F pushes the fields into the widgets and setF2Value reads them back. getCurImageNo
 * evaluates the rules in order against a data value, and GetImageCtlsPara writes the configured
 * rules as comma-separated key=value text.
 */
import java.awt.Button;
import java.awt.Checkbox;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// ウインドウを構成するクラス(Dialog)

class DialogImage extends Dialog implements ItemListener
{
	public DrawPanel dPanel;
	public Frame parent;

	public int	f_width=300;
	public int	f_height=300;

	public int		width,height;
	public int		max,min;

	/**
	 * Its length must match MaxImageCtl, because every loop here runs to MaxImageCtl.
	 */
	private ImageCtl	ImageCtls[] = new ImageCtl [10];
	int					MaxImageCtl=10;
	TextField			myTxt1,myTxt2;
	TextField			myTxt7;
	Button				myEvent[] = new Button [10];
	Button				myORG,myAPPLY,myOK,myCANCEL;
	public ChNoCtl		selChanel;

	int					myModel;
	int					Globali;

	public int DialogActive=0;
	public int DialogActiveEver=0;

	public	DialogImage(Frame parent,DrawPanel dPanel,String s,int model, int nowlang)
	{
		super(parent,s,false);
		this.dPanel = dPanel;
		this.parent = parent;
		myModel = model;

		// ダイアログを装飾パネルのセンタ位置に表示する
		Dimension fDimensionSize = parent.getSize();
		Point fPos = parent.getLocationOnScreen();
		setLocation(fPos.x+(fDimensionSize.width / 2),
					fPos.y+(fDimensionSize.height / 2));
		// The grid has any number of rows and two columns. Components fill the cells left to
		// right, so they are added in label-and-control pairs to keep the rows aligned.
		this.setLayout(new GridLayout(0,2));
		setBackground(Color.lightGray);
		setResizable(true);
		setSize(f_width,f_height);

		max=100;
		min=0;

		selChanel = new ChNoCtl ();
		selChanel.ChNoCtl_init(DrawPanel.USE_RAW_CHAN[nowlang] , DrawPanel.INPUT[nowlang], DrawPanel.OUTPUT[nowlang], dPanel.Pare.Stack32Support);
		// The tag row exists only when the model is not 1, and the rest of the grid shifts up
		// accordingly.
		if(myModel!=1){
			add(new Label(DrawPanel.TAGID[nowlang]));
			add(selChanel.SelTag);

			selChanel.SelTag.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					selChanel.setEditMode();
				}
			});
		}

		add(new Label(DrawPanel.INPUT_OUTPUT[nowlang]));
		add(selChanel.InOut);
		add(new Label(DrawPanel.DEVICE_ID[nowlang]));
		add(selChanel.Slot);
		add(new Label(DrawPanel.CHANNEL[nowlang]));
		add(selChanel.ChNo);
		add(new Label(DrawPanel.WIDTH[nowlang]));
		add(myTxt1=new TextField());
		add(new Label(DrawPanel.HEIGHT[nowlang]));
		add(myTxt2=new TextField());

		for(Globali=0;Globali<MaxImageCtl;Globali++)
		{
			ImageCtls[Globali] = new ImageCtl(parent,dPanel,"Event:" + (Globali+1) + " info",nowlang);
			ImageCtls[Globali].ImageParts_addItemListener(this);

			// "None" sits at list position 0, so the image at ImageList element k appears at
			// position k+1. SelectImagePartsByNo relies on this when it stores No - 1.
			ImageCtls[Globali].ImageParts_addItem("None");
			for(int ImageNo=0;ImageNo<dPanel.Pare.ImageList.size();ImageNo++){
				String	TmpStr = dPanel.Pare.ImageList.elementAt(ImageNo);
				ImageCtls[Globali].ImageParts_addItem(TmpStr);
			}
			ImageCtls[Globali].ImageParts_select(0);

			// The order matters: indexes 0 to 4 are the cases in getCurImageNo's switch.
			ImageCtls[Globali].Condition_addItem(">=");
			ImageCtls[Globali].Condition_addItem(">");
			ImageCtls[Globali].Condition_addItem("=");
			ImageCtls[Globali].Condition_addItem("<=");
			ImageCtls[Globali].Condition_addItem("<");
			ImageCtls[Globali].Limit_setText(String.valueOf(0));
		}

		for(Globali=0;Globali<MaxImageCtl;Globali++)
		{
			add(myEvent[Globali]= new Button(DrawPanel.EVENT[nowlang]+(Globali+1)));
			myEvent[Globali].addActionListener(new ActionListener() {
				int no=Globali;
				public void actionPerformed(ActionEvent e) {
					showEventDialog(no+1);
				}
			});
		}

		ImageCtls[0].Condition_select(0);
		ImageCtls[0].Limit_setText(String.valueOf(0));

		// Two blank labels fill one whole grid row, which separates the buttons from the event
		// buttons.
		add(new Label(" "));
		add(new Label(" "));
		add(myORG   = new Button(DrawPanel.DEF_SIZE[nowlang]));
		add(myAPPLY = new Button(DrawPanel.APPLY[nowlang]));
		add(myOK	= new Button(DrawPanel.OK[nowlang]));
		add(myCANCEL= new Button(DrawPanel.CANCEL[nowlang]));

		myORG.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setOrgValue();
			}
		});
		myAPPLY.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setF2Value();
			}
		});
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
			// ウィンドウが閉じるときの処理
			public void windowClosing(WindowEvent evt) {
				myExit();
			}
			// アクティブになった
			public void windowActivated(WindowEvent evt) {
				DialogActive=1;
				DialogActiveEver=1 ;
			}
			// 非アクティブになった
			public void windowDeactivated(WindowEvent evt) {
				DialogActive=0;
			}
		});
		pack();
	}

	public void itemStateChanged(ItemEvent e)
	{
		if(e.getSource() instanceof Checkbox || e.getSource() instanceof Choice){
		}
	}

	/**
	 * Rules are checked from 0 to 9, and the first one that matches is returned; if none matches,
	 * the result is -1. Rules whose selected name gets a negative number from getImageNo are
	 * skipped.
	 */
	public int	getCurImageNo(int data, int unit)
	{
		FloatCtl floatCtl = new FloatCtl(myModel);
		int		i;

		for(i=0;i<MaxImageCtl;i++){
			String ImageName = ImageCtls[i].ImageParts_getSelectedItem();

			if((dPanel.Pare.getImageNo(ImageName))>=0){
				int ret;
				// When selBit is below 8, only that bit of data/unit is compared, scaled back by
				// unit. For example, data 50, unit 10 and selBit 2 give 5 & 4 = 4, so ret is 40.
				// When selBit is 8 or more, the raw data is compared.
				if(ImageCtls[i].selBit<8){
					int mask = 1;
					for(int j=0;j<ImageCtls[i].selBit;j++){
						mask = mask << 1;
					}
					ret = (data/unit)&(mask);
					ret = ret * unit;
				}
				else{
					ret = data;
				}

				int flim = floatCtl.Str2FloatInt(ImageCtls[i].Limit_getText(), 0);

				switch(ImageCtls[i].Condition_getSelectedIndex()){
					case 0 : if(ret >=flim) return i;break;
					case 1 : if(ret > flim) return i;break;
					case 2 : if(ret ==flim) return i;break;
					case 3 : if(ret <=flim) return i;break;
					case 4 : if(ret < flim) return i;break;
				}
			}
		}
		return -1;
	}

	public void setOrgValue()
	{
		// Takes the size of rule 0's image, with this dialog passed as the image observer.
		width=dPanel.Pare.getImage(ImageCtls[0].dImage_SelNo).getWidth(this);
		height=dPanel.Pare.getImage(ImageCtls[0].dImage_SelNo).getHeight(this);

		myTxt1.setText(String.valueOf(width));
		myTxt2.setText(String.valueOf(height));
	}

	public void setValue2F()
	{
		selChanel.setValue2F();
		myTxt1.setText(String.valueOf(width));
		myTxt2.setText(String.valueOf(height));

		for(int i=0;i<MaxImageCtl;i++)
		{
			ImageCtls[i].setValue2F();
		}
	}

	/**
	 * Only rules whose selected name maps to a known image get a new dImage_SelNo and commit their
	 * own fields. The other rules keep their earlier state.
	 */
	public void setF2Value()
	{
		selChanel.getStatChNoCtl();

		width = PropBase.parseInt(myTxt1.getText(), 10, width);
		height = PropBase.parseInt(myTxt2.getText(), 10, height);
		for(int i=0;i<MaxImageCtl;i++)
		{
			String ImageName = ImageCtls[i].ImageParts_getSelectedItem();
			int ImageNo = dPanel.Pare.getImageNo(ImageName);
			if (ImageNo >= 0)
			{
				ImageCtls[i].dImage_SelNo = ImageNo;
				ImageCtls[i].setF2Value();
			}
		}
	}

	public void myExit()
	{
		int i=0;

		for(i=0;i<MaxImageCtl;i++)
		{
			ImageCtls[i].setVisible(false);
		}
		setVisible(false);
		DialogActiveEver=0;
	}

	public void showEventDialog(int i)
	{
		if((i<1)||(i>MaxImageCtl)){
			return;
		}
		ImageCtls[i-1].setVisible(true);
	}

	/**
	 * Every ImageCtl has its DestroyItem called before any of them is disposed.
	 */
	public void DestroyItem()
	{
		for(int i=0;i<MaxImageCtl;i++)
		{
			ImageCtls[i].DestroyItem();
		}

		for(int i=0;i<MaxImageCtl;i++)
		{
			ImageCtls[i].dispose();
		}
	}

	/**
	 * num is a zero-based rule index from 0 to 9 and is not range-checked, here or in the
	 * accessors below.
	 */
	public int Get_dImage_SelNo(int num)
	{
		return ImageCtls[num].dImage_SelNo;
	}

	public int GetImageCtlDialogActive(int num)
	{
		return ImageCtls[num].DialogActive;
	}

	public void SelectImagePartsByStr(int num,String str)
	{
		ImageCtls[num].ImageParts_select(str);
	}

	public void SelectImagePartsByNo(int num,int No)
	{
		ImageCtls[num].ImageParts_select(No);
		// No counts "None" as 0, so for example No 3 stores image 2, and No 0 stores -1.
		ImageCtls[num].dImage_SelNo = No - 1;
	}

	public void ImageCtlsLimit_setText(int num,String str)
	{
		ImageCtls[num].Limit_setText(str);
	}

	public void ImageCtlsCondition_select(int num,int No)
	{
		ImageCtls[num].Condition_select(No);
	}

	public void ImageCtlsSelBit(int num,int No)
	{
		ImageCtls[num].selBit = No;
	}

	/**
	 * Produces text such as "3_0_imgno=<name>,3_0_limit=<limit>,3_0_act=0,3_0_bit=2," for each
	 * rule with a known image, and an empty string if there is none. The bit key is left out when
	 * selBit is 8. The limit is parsed and re-formatted by FloatCtl rather than copied as typed.
	 */
	public String GetImageCtlsPara(int num)
	{
		String Buf = "";
		FloatCtl floatCtl = new FloatCtl(myModel);

		for(int i=0;i<MaxImageCtl;i++){
			String ImageName = ImageCtls[i].ImageParts_getSelectedItem();
			if((dPanel.Pare.getImageNo(ImageName))>=0){
				int ImageLimi = floatCtl.Str2FloatInt(ImageCtls[i].Limit_getText(), 0);
				int ImageAct = ImageCtls[i].Condition_getSelectedIndex();
				Buf += num+"_"+i+"_imgno=" + ImageName + ",";
				Buf += num+"_"+i+"_limit=" + floatCtl.FloatInt2Str(ImageLimi) + ",";
				Buf += num+"_"+i+"_act=" + ImageAct + ",";
				if(ImageCtls[i].selBit!=8){
					Buf += num+"_"+i+"_bit=" + ImageCtls[i].selBit + ",";
				}
			}
		}
		return Buf;
	}
}
