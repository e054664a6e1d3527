/*
 * Non-modal dialog that edits a wait item: a duration typed in a text field or taken from a
 * UsrValueCtl choice, a time unit, and the next flow step. setValue2F copies UsrWaitTime,
 * UsrWaitScaleID and the controls' stored state into the widgets, and setF2Value copies them back.
 * Apply commits, OK commits and hides, and Cancel or closing only hides. The text field is
 * editable only while the committed UsrValue index is 0. Changing that choice commits and
 * redisplays at once, so the field's editability follows the selection.
 */
import java.awt.Button;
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

//############################
//####	待期ﾀﾞｲｱﾛｸﾞﾎﾞｯｸｽ
//############################
class DialogWait extends Dialog {
    //##  ｳｨﾝﾄﾞｳｻｲｽﾞ
    public int f_width = 300;
    public int f_height = 300;

		//##		ﾎﾞﾀﾝ
		Button myAPPLY;		//##	適用ﾎﾞﾀﾝ
		Button myOK;		//##	OKﾎﾞﾀﾝ
		Button myCANCEL;	//##	取消ﾎﾞﾀﾝ

		//##		待期時間
		TextField myTxt0;	//##	ﾃｷｽﾄﾎﾞｯｸｽ
		/**
		 * Committed wait amount; text that is not an integer commits as 0.
		 */
		public int UsrWaitTime = 1;
		Choice UsrWaitScale;
		/**
		 * Index into UsrWaitScale, in the order of the MSEC, SEC, MIN and HOURS labels added
		 * below.
		 */
		public int UsrWaitScaleID = 0;
		//##		UsrValue
		public UsrValueCtl selFixValue;
		//##		フローコントロール
		public FlowCtl selFlow;

		//##	アクティブフラグ
		public int DialogActive = 0;

    //###################
    //##  ｺﾝｽﾄﾗｸﾀ
    //###################
    public DialogWait(Frame f, DrawPanel DP ,String title,int langID) {
			super(f, title , false);
			//##	方眼区域高さ調整(中央)
			//##		画面高さ
			Dimension ScreenSize = f.getSize();
			//##		画面原点座標
			Point ScreenOrgPosi = f.getLocationOnScreen();
			//##		待期区域際の調整
			setLocation(ScreenOrgPosi.x+ScreenSize.width/2,ScreenOrgPosi.y+ScreenSize.height/2);

			setLayout(new GridLayout(0,2));
			setResizable(true); setSize(f_width, f_height);

			//##		UsrValue選択
			selFixValue = new UsrValueCtl();
			// The FIX_VALUE entry is appended before UsrValueCtl_DefSet runs.
			selFixValue.UsrValue.addItem(DrawPanel.FIX_VALUE[langID]);
			selFixValue.UsrValueCtl_DefSet();

			//##		待期時間
			add(new Label(DrawPanel.WAIT_TIME[langID]));
			add(selFixValue.UsrValue);
			add(new Label(""));
			add(myTxt0 = new TextField());

            //UsrValueが固定値の時、テキストエディタを使う。
			selFixValue.UsrValue.addItemListener(new ItemListener(){
            // Runs setF2Value then setValue2F. This commits every widget, including the text,
            // scale and flow, before Apply is pressed, and then sets the text field's editability
            // from the new index.
            public void itemStateChanged(ItemEvent e) {
				setF2Value();
				setValue2F();
            }
            });

			//##		待期時間ｽｹｰﾙ選択
			UsrWaitScale = new Choice();
			UsrWaitScale.addItem(DrawPanel.MSEC[langID]);
			UsrWaitScale.addItem(DrawPanel.SEC[langID]);
			UsrWaitScale.addItem(DrawPanel.MIN[langID]);
			UsrWaitScale.addItem(DrawPanel.HOURS[langID]);

			add(new Label(DrawPanel.SCALE[langID]));
			add(UsrWaitScale);

			//##		フローコントロール
			selFlow = new FlowCtl();
			selFlow.FlowCtl_init(DrawPanel.S_DOWN[langID],DrawPanel.S_RIGHT[langID],DrawPanel.S_LEFT[langID],DrawPanel.S_UP[langID],DrawPanel.S_WAIT[langID]);
			add(new Label(DrawPanel.FLOW[langID]));
			add(selFlow.nextStep);

			//##	ﾎﾞﾀﾝ（確認）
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
	//##　現在選択情報いﾃﾞｨｽﾌﾟﾚｲ
	//###################
	public void setValue2F(){
		// Shows the committed number, so after a failed parse the field reads 0.
		myTxt0.setText(Integer.toString(UsrWaitTime));
		UsrWaitScale.select(UsrWaitScaleID);
			selFlow.setValue2F();
			selFixValue.setValue2F();
			// UsrValueID is the committed index, so editability follows the last setF2Value, not
			// an uncommitted widget change.
			if(selFixValue.UsrValueID == 0){
				myTxt0.setEditable(true); //##	UsrValueが固定値の場合、エディタ利用可能
			}else
				myTxt0.setEditable(false);//##	UsrValueが固定値以外の場合、エディタ利用不可
	}

	//###################
	//##	ﾃﾞｨｽﾌﾟﾚｲ選択情報いﾌｨﾙﾄﾞ現実
	//###################
	public void setF2Value(){
		try{
			// parseInt accepts a sign, so "-5" is stored as -5. Empty text, " 5", "1.5" or "abc"
			// throw and become 0.
			UsrWaitTime  = Integer.parseInt(myTxt0.getText());
		}catch(NumberFormatException e){UsrWaitTime = 0;}
			UsrWaitScaleID = UsrWaitScale.getSelectedIndex();
			selFlow.getStatFlowCtl();
			selFixValue.getStatUsrValueCtl();

	}
	//##########################
	//####	ﾀﾞｲｱﾛｸﾞﾎﾞｯｸｽ閉じる
	//##########################
	public void myExit(){
		setVisible(false);
	}



}
