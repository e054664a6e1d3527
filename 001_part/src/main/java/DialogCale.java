/*
 * Builds a non-modal AWT dialog that edits a date, a run-count choice and true/false next steps,
 * keeping the values in public fields. setF2Value copies widget state into the fields and
 * setValue2F writes the fields back into the widgets. APPLY and OK call setF2Value, while OK,
 * Cancel and the close box only hide the instance.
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

class DialogCale extends Dialog{
   public int f_width = 300;
   public int f_height= 300;

   Button myAPPLY;
   Button myOK;
   Button myCANCEL;
   
   public FlowCtl   selFlow;
   public DateCtl   selDate;   
   Choice           selTimes;
   public int       selTimesID =0;
   public int       DialogActive=0;
   
   /**
    * Id indexes every DrawPanel text array used below, so it must be in range for all of them;
    * aPare is not used here.
    */
   public DialogCale(Frame aParent,DrawPanel aPare,String aTitle,int Id)
   {
      super(aParent,aTitle,false);
      //レイアウト調整
      Dimension t_size=aParent.getSize();
      // The parent must be showing or getLocationOnScreen throws IllegalComponentStateException;
      // the dialog's top-left corner goes to the parent's centre, e.g. parent at (100,50) sized
      // 800x600 gives (500,350).
      Point p=aParent.getLocationOnScreen();
      setLocation(p.x+t_size.width/2,p.y+t_size.height/2);

      // Zero rows means any number of rows in two columns, so components go in label/control
      // pairs; the blank label before APPLY pads that row so OK and Cancel share the last one.
      setLayout(new GridLayout(0,2));
      setResizable(true);
      setSize(f_width,f_height);
      
      //日付選択生成
      selDate=new DateCtl();//パラメータ
      selDate.DateCtl_init();
      add(new Label(DrawPanel.MONTH[Id]));
      add(selDate.Month);
      add(new Label(DrawPanel.DAY[Id]));
      add(selDate.DayOfMonth);
      add(new Label(DrawPanel.YOUBI[Id]));
      add(selDate.DayOfWeek);
      
      //実行回数選択用
      selTimes=new Choice();
      selTimes.addItem(DrawPanel.ONE_TIME[Id]);
      // Index 0 is the one-time entry and index 1 the every-time entry, which matches selTimesID
      // starting at 0.
      selTimes.addItem(DrawPanel.EVERY_TIME[Id]);
      add(new Label(DrawPanel.ACTION[Id]));
      add(selTimes);

      //条件処理の分岐設定      
      selFlow=new FlowCtl();
      selFlow.FlowCtl_init(DrawPanel.S_DOWN[Id],DrawPanel.S_RIGHT[Id],DrawPanel.S_LEFT[Id],DrawPanel.S_UP[Id],DrawPanel.S_WAIT[Id]);
      // Only the false-branch choice gets the extra wait item, and it is added after FlowCtl_init.
      selFlow.nextFStep.addItem(DrawPanel.WAIT[Id]);
      add(new Label(DrawPanel.TRUE[Id]));
      add(selFlow.nextStep);
      add(new Label(DrawPanel.FALSE[Id]));
      add(selFlow.nextFStep);      

      //ダミーUI      
      add(new Label(" ")); 
      //上記項目の反映ボタン
      add(myAPPLY=new Button(DrawPanel.APPLY[Id]));
      //OKボタン+画面を消すボタン
      add(myOK=new Button(DrawPanel.OK[Id]));
      //キャンセルボタン(画面を消すだけのボタン)
      add(myCANCEL=new Button(DrawPanel.CANCEL[Id]));
      
            //APPLYボタン押し処理
      myAPPLY.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent ev)
         {
            setF2Value();
         }
      });
      //OKボタン押し処理
      myOK.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent ev)
         {
             setF2Value();
             myExit();
         }
      });

      myCANCEL.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent ev)
         {
            myExit();
         }
      });      
            
      //ウィンドウクローズ処理
      addWindowListener(new WindowAdapter(){
         public void windowClosing(WindowEvent ev)
         {
             myExit();
         }
         
         public void windowActivated(WindowEvent ev)
         {
             DialogActive=1;
         }
         public void windowDeactivated(WindowEvent ev)
         {
             DialogActive=0;
         }
      });      
      //ウィンドウサイズ調整
      pack();
   }

    //ダイアログ情報の画面反映
   public void setValue2F()
   {
      selDate.setValue2F();
      selFlow.setValue2F();
      selTimes.select(selTimesID);
   }
   //画面上のダイアログ情報を取り込み
   public void setF2Value()
   {          
      selDate.getStatDateCtl();
      selFlow.getStatFlowCtl();
      selTimesID=selTimes.getSelectedIndex();
      
   }
   
   //ダイアログを消す(実際には画面から消えるだけ)
   public void myExit()
   {
      // Hiding keeps the instance, so Cancel leaves the fields unchanged while the widgets still
      // show any unapplied edits until setValue2F rewrites them from the fields.
      this.setVisible(false);
   }   
}
