/*
 * Non-modal dialog that edits a timer item. It holds an hour, minute and second in TimeCtl, a
 * choice between running once or every time, and next steps for the true and false outcomes in
 * FlowCtl. setValue2F pushes the stored TimeCtl, FlowCtl and selTimesID values into the widgets,
 * and setF2Value reads the widgets back. Apply commits, OK commits and hides, and Cancel or
 * closing hides while keeping the last committed values. DialogActive is 1 while the dialog has
 * focus.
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

//#####################
//####	ﾀｲﾏｰﾀﾞｲｱﾛｸﾞﾎﾞｯｸｽ
//#####################
class DialogTimer extends Dialog {
    //##  ｳｨﾝﾄﾞｳｻｲｽﾞ
    public int f_width = 300;
    public int f_height = 300;


    Button myAPPLY;
    Button myOK;
    Button myCANCEL;

			//##		フローコントロール
			public FlowCtl selFlow;
			//##		時刻（時：分：秒）
			public TimeCtl selTime;
			//##		反復動作
			Choice selTimes;			//##	動作回数(1回実行・反復動作)
			/**
			 * 0 is the first entry (ONE_TIME label) and 1 the second (EVERY_TIME); only setF2Value
			 * changes it.
			 */
			public int selTimesID = 0;

			//##	アクティブフラグ
			public int DialogActive = 0;

    //###################
    //##  ｺﾝｽﾄﾗｸﾀ
    //###################
    public DialogTimer(Frame f, DrawPanel DP, String title, int langID ) {
        // Non-modal, so the frame stays usable. The frame must be showing for getLocationOnScreen,
        // which puts the dialog's top-left at the frame's centre.
        super(f, title , false);

			//##	方眼区域高さ調整(中央)
			//##		画面高さ
			Dimension ScreenSize = f.getSize();
			//##		画面原点座標
			Point ScreenOrgPosi = f.getLocationOnScreen();
			//##		待期区域際の調整
			setLocation(ScreenOrgPosi.x+ScreenSize.width/2,ScreenOrgPosi.y+ScreenSize.height/2);

			// Two-column grid: each label added is followed by its control, so the add order below
			// fixes the layout.
			setLayout(new GridLayout(0,2));
			setResizable(true); setSize(f_width, f_height);

			//##	時刻（時：分：秒）
			selTime = new TimeCtl();
			selTime.TimeCtl_init();

			add(new Label(DrawPanel.HOUR[langID]));
			add( selTime.TimeHour );
			add(new Label(DrawPanel.MIN[langID]));
			add( selTime.TimeMin );
			add(new Label(DrawPanel.SEC[langID]));
			add( selTime.TimeSec );

			//##	動作回数(1回実行・反復動作)
			selTimes = new Choice();
			selTimes.addItem(DrawPanel.ONE_TIME[langID]);
			selTimes.addItem(DrawPanel.EVERY_TIME[langID]);

			add(new Label(DrawPanel.ACTION[langID]));
			add(selTimes);

			//##	フローコントロール
			selFlow = new FlowCtl();
			selFlow.FlowCtl_init(DrawPanel.S_DOWN[langID],DrawPanel.S_RIGHT[langID],DrawPanel.S_LEFT[langID],DrawPanel.S_UP[langID],DrawPanel.S_WAIT[langID]);
			// Only the false-branch choice gets this WAIT entry, appended after FlowCtl_init has
			// run, so it has one more option than the true-branch choice.
			selFlow.nextFStep.addItem(DrawPanel.WAIT[langID]);
			add(new Label(DrawPanel.TRUE[langID]));
			add(selFlow.nextStep);
			add(new Label(DrawPanel.FALSE[langID]));
			add(selFlow.nextFStep);

			// The blank cell puts Apply on the right, so OK and Cancel share the last row.
			add(new Label(" ")); //##	枠を作り楽させた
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

			pack();
	  }

	//###################
	//##	現在選択情報いﾃﾞｨｽﾌﾟﾚｲ
	//###################
	public void setValue2F(){
			selTime.setValue2F();
			selFlow.setValue2F();
			// select throws IllegalArgumentException if selTimesID is not 0 or 1.
			selTimes.select(selTimesID);
	}
	//###################
	//##	ﾃﾞｨｽﾌﾟﾚｲ選択情報いﾌｨﾙﾄﾞ現実
	//###################
	public void setF2Value(){
			selTime.getStatTimeCtl();
			selFlow.getStatFlowCtl();
			selTimesID   = selTimes.getSelectedIndex();
	}

	//##########################
	//####	ﾀﾞｲｱﾛｸﾞﾎﾞｯｸｽ閉じる
	//##########################
	public void myExit(){
		setVisible(false);
	}

}
