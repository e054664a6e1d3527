/*
 * Non-modal dialog that edits a subroutine choice (SUB00 to SUB09) and a flow step. setValue2F
 * copies the public fields into the widgets and setF2Value copies the widgets back into the
 * fields. Apply commits without closing and OK commits then hides. Cancel or the close box only
 * hides, so the next setValue2F shows the last committed values again. DialogActive is 1 while the
 * window has focus and 0 otherwise.
 */
import java.awt.Button;
import java.awt.Choice;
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

//########################
//####	ｻﾌﾞｼﾞｮﾌﾞﾀﾞｲｱﾛｸﾞﾎﾞｯｸｽ
//########################
class DialogSub extends Dialog {
    //##  ｳｨﾝﾄﾞｳｻｲｽﾞ
    public int f_width = 300;
    public int f_height = 300;

			//##		ｻﾌﾞﾙｰﾁﾝｸｳﾞｨﾄﾞｳ
    	Choice UsrSub;				//##	ｻﾌﾞﾙｰﾁﾝﾆｭｰ
    	/**
    	 * Index into UsrSub, changed only by setF2Value; 0 selects SUB00.
    	 */
    	public int UsrSubID = 0;	//##	選知されたｻﾌﾞﾙｰﾁﾝ

		//##		ﾎﾞﾀﾝ
		Button myAPPLY;		//##	適用ﾎﾞﾀﾝ
		Button myOK;		//##	OKﾎﾞﾀﾝ
		Button myCANCEL;	//##	取消ﾎﾞﾀﾝ

		//##		フローコントロール
		public FlowCtl selFlow;

		//##	ｱｸﾃｨﾌﾞﾌﾗｸﾞ
		public int DialogActive = 0;

    //###################
    //##  ｺﾝｽﾄﾗｸﾀ
    //###################
    public DialogSub(Frame f, DrawPanel DP, String title, int langID) {
        // false makes the dialog non-modal. The owner frame must already be showing, because
        // getLocationOnScreen needs it to place the dialog's top-left corner at the frame's
        // centre.
        super(f, title , false);

			//##	方眼区域高さ調整(中央)
			//##		画面高さ
			Dimension ScreenSize = f.getSize();
			//##		画面原点座標
			Point ScreenOrgPosi = f.getLocationOnScreen();
			//##		待期区域際の調整
			setLocation(ScreenOrgPosi.x+ScreenSize.width/2,ScreenOrgPosi.y+ScreenSize.height/2);

        // Two columns with as many rows as needed, so components pair up in add order. The blank
        // label pushes Apply to the right column, leaving OK and Cancel in the last row.
        setLayout(new GridLayout(0,2));
			setResizable(true);
			setSize(f_width, f_height);

			//##		ｻﾌﾞﾙｰﾁﾝ選択
			UsrSub = new Choice();
			// i/10 and i%10 give two digits; for example i=7 gives SUB07, so the list index equals
			// the number.
			for(int i = 0; i < 10; i++)
				UsrSub.addItem("SUB"+String.valueOf(i/10)+String.valueOf(i%10));

			//##		ﾒｯｾｰｼﾞ
			add(new Label(DrawPanel.SUB[langID]));
			add(UsrSub);

			//##		ﾌﾛｰｺﾝﾄﾛｰﾙ
			selFlow = new FlowCtl();
			selFlow.FlowCtl_init(DrawPanel.S_DOWN[langID],DrawPanel.S_RIGHT[langID],DrawPanel.S_LEFT[langID],DrawPanel.S_UP[langID],DrawPanel.S_WAIT[langID]);
			add(new Label(DrawPanel.FLOW[langID]));
			add(selFlow.nextStep);

			//##	ﾎﾞﾀﾝ（確認）
			add(new Label(" "));
			add(myAPPLY=new Button(DrawPanel.APPLY[langID]));
			add(myOK=new Button(DrawPanel.OK[langID]));
			add(myCANCEL=new Button(DrawPanel.CANCEL[langID]));

        //適用ﾎﾞﾀﾝ
        myAPPLY.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
					setF2Value();
				}
      	});
            //Okﾎﾞﾀﾝ
        myOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
					setF2Value();
					myExit();
				}
      	});
            //取消ﾎﾞﾀﾝ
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
			// pack resizes to the preferred size, replacing the earlier setSize.
			pack();
	  }

	//###################
	//##	現在選択情報いﾃﾞｨｽﾌﾟﾚｲ
	//###################
	public void setValue2F(){
			selFlow.setValue2F();
			// Choice.select throws IllegalArgumentException if UsrSubID is outside 0 to 9.
			UsrSub.select(UsrSubID);
	}
	//###################
	//##	ﾃﾞｨｽﾌﾟﾚｲ選択情報いﾌｨﾙﾄﾞ現実
	//###################
	public void setF2Value(){
			selFlow.getStatFlowCtl();
			UsrSubID = UsrSub.getSelectedIndex();
	}

	//##########################
	//####	ﾀﾞｲｱﾛｸﾞﾎﾞｯｸｽ閉じる
	//##########################
	public void myExit(){

		setVisible(false);
	}

}
