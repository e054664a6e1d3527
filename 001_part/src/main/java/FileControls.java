/*
 * Builds the row of command buttons for a DrawPanel and opens the matching setup and status
 * dialogs. Most buttons create their dialog on the first click, record that in a flag and reuse
 * the instance afterwards. Before showing a dialog they refresh it from target.Pare, through
 * someSetupGet(71 to 73) or someSetupGetDetail for link addresses. Which buttons exist depends on
 * target.Pare.HwModel, FileSupport and Stack32Support, read once at construction along with the
 * language index NowLang. Load, Save and Clear call DrawPanel methods directly.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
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

class FileControls extends Panel implements ItemListener{
  DrawPanel target;
  Button LoadBtn;
  Button SaveBtn;
  Button MailBtn;
  Button FtpBtn;
  Button LinkBtn;
  Button FileBtn;
  Button TaskBtn;
  Button TaskSetupBtn;
  Button DebugBtn;
  Button ClearBtn;
  Button BackupBtn;
  Label myLbl;
  Checkbox myChk;
  TextField myTxt;

  MailSetupDialog mailSetup;
  /**
   * Each flag goes from 0 to 1 when its dialog is first built and is never reset here, so the
   * dialog object lasts as long as the panel.
   */
  int MailSetupDialogFlg = 0;// 1=active
  TaskStatusDialog taskStatus;
  int TaskStatusDialogFlg = 0;// 1=active
  FtpSetupDialog ftpSetup;
  int FtpSetupDialogFlg = 0;// 1=active
  public DebugControlDialog debugControl;
  int DebugControlDialogFlg = 0;// 1=active
  FileSetupDialog fileSetup;
  int FileSetupDialogFlg = 0;// 1=active
  TaskSetupDialog taskSetup;
  int TaskSetupDialogFlg = 0;// 1=active
  /**
   * One slot per link page 0 to 6, filled lazily; LinkSetupDialogFlg is indexed the same way.
   */
  LinkSetupDialog linkSetup[];
  int[] LinkSetupDialogFlg = {0, 0, 0, 0, 0, 0, 0};// 1=active
  
  int lang = 0;

  public FileControls(DrawPanel cpytarg){
    super();
    linkSetup = new LinkSetupDialog[7];
    target = cpytarg;
    // A single row: GridLayout works out the column count from the number of buttons added, which
    // varies with the hardware flags.
    this.setLayout(new GridLayout(1, 10));
    lang = target.Pare.NowLang;
    
    this.add(LoadBtn = new Button("Load"));
    LoadBtn.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e){
        target.FileOpen(false);
      }
    });
    this.add(SaveBtn = new Button("Save"));
    SaveBtn.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e){
        target.FileOpen(true);
      }
    });
    this.add(DebugBtn = new Button("Debug"));
    DebugBtn.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e){
        if (DebugControlDialogFlg == 0) {
          DebugControlDialogFlg = 1;
          debugControl = new DebugControlDialog(target.myFrame(), target, "Debug Control", lang);
        }
        // Shown on every click, including when it was already built; no setup string is loaded
        // into this dialog.
        debugControl.setVisible(true);
      }
    });
    // The Mail and Ftp buttons are left out when HwModel is 2.
    if (target.Pare.HwModel != 2) {
      this.add(MailBtn = new Button("Mail"));
      MailBtn.addActionListener(new ActionListener() { 
        public void actionPerformed(ActionEvent e){
          if (MailSetupDialogFlg == 0) {
            MailSetupDialogFlg = 1;
            mailSetup = new MailSetupDialog(target.myFrame(), target, "Mail Setup", lang);
          }
          // Refilled from setup string 71 on every click before it is shown.
          mailSetup.StrToMailSetup(target.Pare.someSetupGet(71));
          mailSetup.setVisible(true);
        }
      });
    }
    if (target.Pare.HwModel != 2) {
      this.add(FtpBtn = new Button("Ftp"));
      FtpBtn.addActionListener(new ActionListener() { 
        public void actionPerformed(ActionEvent e){
          if (FtpSetupDialogFlg == 0) {
            FtpSetupDialogFlg = 1;
            ftpSetup = new FtpSetupDialog(target.myFrame(), target, "Ftp Setup", lang);
          }
          ftpSetup.StrToFtpSetupDialog(target.Pare.someSetupGet(72));
          ftpSetup.pack();
          ftpSetup.setVisible(true);
        }
      });
    }
    this.add(LinkBtn = new Button("Link"));
    // When Stack32Support is 0, only link slot 0 is used and its settings are read from 0x5b0000;
    // otherwise the user first picks a page.
    if (target.Pare.Stack32Support == 0) {
      LinkBtn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){
          if (LinkSetupDialogFlg[0] == 0) {
            LinkSetupDialogFlg[0] = 1;
            linkSetup[0] = new LinkSetupDialog(target.myFrame(), target, "Link Setup" , 0, target.Pare.HwModel, lang);
          }
          linkSetup[0].StrToDialog(target.Pare.someSetupGetDetail(0x5b0000));
          linkSetup[0].setValue2F();
          linkSetup[0].setVisible(true);
        }
      });
    } else {
      LinkBtn.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){
          LinkSelectDialog linkSelect;
          // A new selector is built on each click, and SelPage is read right after setVisible. Any
          // value outside 0 to 6 ends the click without opening a link dialog.
          linkSelect = new LinkSelectDialog(target.myFrame(), target, "Link select", lang);
          linkSelect.setVisible(true);
          if (linkSelect.SelPage < 0 || linkSelect.SelPage >= 7)
            return;
          if (LinkSetupDialogFlg[linkSelect.SelPage] == 0) {
            LinkSetupDialogFlg[linkSelect.SelPage] = 1;
            linkSetup[linkSelect.SelPage] = new LinkSetupDialog(target.myFrame(), target, "Link Setup", linkSelect.SelPage, target.Pare.HwModel, lang);
          }
          // Pages are 0xb000 apart, so page 2 reads 0x5b0000 + 0x16000 = 0x5c6000.
          linkSetup[linkSelect.SelPage].StrToDialog(target.Pare.someSetupGetDetail(0x5b0000 + linkSelect.SelPage * 0xb000));
          linkSetup[linkSelect.SelPage].setValue2F();
          linkSetup[linkSelect.SelPage].setVisible(true);
        }
      });
    }

    if (target.Pare.HwModel != 2) {
    }
    if (target.Pare.FileSupport == 1) {
      this.add(FileBtn = new Button("File"));
      FileBtn.addActionListener(new ActionListener() { 
        public void actionPerformed(ActionEvent e){
          if (FileSetupDialogFlg == 0) {
            FileSetupDialogFlg = 1;
            fileSetup = new FileSetupDialog(target.myFrame(), target, "File Setup", lang);
          }
          // A non-empty reply to request 100 is parsed as a decimal int into SdSize before setup
          // string 73 is loaded. An empty reply leaves the previous SdSize in place.
          String getSize = target.Pare.cmdRequest(100);
          if (getSize.length() > 0) {
            fileSetup.SdSize = Integer.parseInt(getSize);
          }
          fileSetup.StrToFileSetupDialog(target.Pare.someSetupGet(73));
          fileSetup.setVisible(true);
        }
      });
    }
    this.add(TaskBtn = new Button("Status"));
    TaskBtn.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e){
        if(TaskStatusDialogFlg == 0){
          taskStatus = new TaskStatusDialog(target.myFrame(), target, "Task Status", lang);
          TaskStatusDialogFlg = 1;
        }
        taskStatus.setVisible(true);
        // Active is set to true on every click, after the dialog is shown.
        taskStatus.Active = true;

      }
    });

    this.add(TaskSetupBtn = new Button("Option"));
    TaskSetupBtn.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e){
        if(TaskSetupDialogFlg == 0){
          TaskSetupDialogFlg = 1;
          taskSetup = new TaskSetupDialog(target.myFrame(), target, "Task Setup", lang);
        }
		taskSetup.NowStatGet();
        taskSetup.setVisible(true);
      }
    });
    this.add(BackupBtn = new Button("Backup"));
    BackupBtn.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e){
          // Unlike the other dialogs, this one is built anew on each click and has no flag.
          TaskBackupDialog taskBackup = new TaskBackupDialog(target.myFrame(), target, "Task Backup/Restore", lang);
          taskBackup.setVisible(true);
      }
    });

    this.add(ClearBtn = new Button("Clear"));
    ClearBtn.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e){
        PanelClear();
      }
    });
  }

  //パネルの内容をクリアする
  public void PanelClear(){
    target.DrawPanelClear();
  }

  // 再描画
  public void paint(Graphics g) {
    Rectangle r = this.getBounds();
    //左上隅をパネルの起点にして,右下隅まで四角を描く
    int n;
    // Draws a sunken border over the whole panel, then a frame one pixel outside each Checkbox
    // child in that checkbox's own foreground color; other components get no frame.
    g.draw3DRect(0, 0, r.width, r.height, false);
    n = this.getComponentCount();
    for(int i=0; i<n; i++) {
      Component c = this.getComponent(i);
      if(c instanceof Checkbox) {
        //前面色で, 枠線の矩形を描く
        Point cp = c.getLocation();
        Dimension d = c.getSize();
        g.setColor(c.getForeground());
        g.drawRect(cp.x-1, cp.y-1, d.width+1, d.height+1);
      }
    }
  }

  // チェックボックスやリストの選択が変更された時に呼び出される
  public void itemStateChanged(ItemEvent e) {
    //状態が変化したリソースがCheckboxの場合
    if(e.getSource() instanceof Checkbox) {
        //チェックボックスの前景色をパネルの前景色にする
        target.setForeground(((Component) e.getSource()).getForeground());
    } else if(e.getSource() instanceof Choice) {
      if(((String) e.getItem()).equals("Graph")) {
      }
    }
  }


}
