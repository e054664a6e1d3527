/*
 * Modal dialog with a single start/stop toggle button and a cancel button. act_flg holds the
 * current state. setValue2F labels the button START when the flag is 0 and STOP otherwise, and it
 * also clears actDo. Pressing the toggle flips act_flg, sets actDo and hides the dialog, so after
 * setVisible(true) returns the caller reads actDo to learn whether the state changed. Cancel and
 * the window close box only hide the dialog, leaving act_flg unchanged.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogStatusSTSP extends Dialog{
    public int f_width = 300;
    public int f_height = 300;
    public int act_flg = 0;  // 0：OFF 1:ON

    Button myOK;
    Button myCANCEL;
    boolean actDo = false;
    DrawPanel dPanel;
    int nowlang;

 	public DialogStatusSTSP(Frame H, DrawPanel C, String titlestr, int lang){
        super(H, titlestr, true);

        Dimension mySize = H.getSize();
        dPanel = C;
        nowlang = lang;
        Point p = H.getLocationOnScreen();
        setLocation(p.x + mySize.width/2, p.y + mySize.height/2);
        setLayout(new GridLayout(0,2));
        setBackground(Color.lightGray);
        setResizable(true);	// サイズ変更可
        setSize(f_width, f_height);

        // The button starts as START whatever act_flg holds, so setValue2F must run before showing
        // for the label to match the state.
        add(myOK = new Button(DrawPanel.START[lang]));
        add(myCANCEL = new Button(DrawPanel.CANCEL[lang]));

        myOK.addActionListener
        (
            // START/STOPボタンが押されたときの処理
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // The flag flips before actDo is set, so whenever actDo is true act_flg
                    // already holds the new state.
                    setF2Value();
                    actDo = true;
                    myExit();
                }
            }
        );
        myCANCEL.addActionListener
        (
            // CANCELボタンが押されたときの処理
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    myExit();
                }
            }
        );
        addWindowListener
        (
            // ウィンドウの×ボタンが押されたときの処理
            new WindowAdapter(){
                public void windowClosing(WindowEvent e){
                    myExit();
                }
            }
        );
        pack();
    }

	public void setValue2F(){
        if(act_flg == 0){
            myOK.setLabel(DrawPanel.START[nowlang]);
        }
        else{
            myOK.setLabel(DrawPanel.STOP[nowlang]);
        }
        // Reset on each load so an earlier toggle is not seen again.
        actDo = false;
    }

	public void setF2Value(){
        // Any nonzero value counts as on and toggles to 0; only 0 toggles to 1.
        if(act_flg == 0)
            act_flg = 1;
        else
            act_flg = 0;
	}

	public void myExit(){
        setVisible(false);
	}
}
