/*
 * Saves a three-item program to task 1 in the simulated device, clears the panel, loads it back
 * and compares the parameter strings. It then grows the program past 8176 characters and checks
 * that saving only warns and leaves the device memory unchanged.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// E5: プログラムを装置の Task 1 に保存し、読み込み直す。8176 文字を超えるプログラムは保存しない
public class EditCtrlSaveLoadTest {
	@Test
	public void savesToTaskAndLoadsBack() throws Exception {
		AppletHost h = AppletHost.editor();
		try {
			DrawPanel panel = h.app.panel;
			panel.mkParaSet(DrawPanel.SETS, 50, 0, 9, 0, 0, 0);
			panel.mkParaSet(DrawPanel.NOPS, 50, 50, 9, 0, 0, 0);
			panel.mkParaSet(DrawPanel.JUMPS, 100, 100, 9, 0, 0, 0);
			panel.updParaSet(DrawPanel.JUMPS, 2, "_jmp", 4);
			String saved = panel.getAllVectPara();
			// x=50 and y=100 in 50 px cells give _x=1 and _y=2.
			assertTrue(saved, saved.startsWith("0=set,0_x=1,0_y=0,") && saved.contains(",2=jump,2_x=2,2_y=2,2_jmp=4,"));

			Thread save = new Thread(() -> h.app.putFileValue(1, saved));
			save.start();
			// Saving shows modal dialogs, so it runs on its own thread while OK is pressed.
			AppletHost.pressOkWhileBlocked(save);
			assertEquals(saved, h.dev.text(0x440000 + 0x2000));
			panel.DrawPanelClear();
			assertEquals(0, panel.ProgItems.size());
			panel.LoadPageSet(1);
			assertEquals(3, panel.ProgItems.size());
			assertEquals(saved, panel.getAllVectPara());

			// 大きすぎるプログラムは警告だけで保存しない
			for (int i = 0; panel.getAllVectPara().length() <= 8176; i++) panel.mkParaSet(DrawPanel.NOPS, 50 * (i % 16), 150 + 50 * (i / 16), 9, 0, 0, 0);
			// The program has been grown with Nop items, 16 per row from y=150, until its string
			// passes 8176 characters; saving runs on its own thread because the warning is modal.
			Thread big = new Thread(() -> panel.FileOpen(true));
			big.start();
			AppletHost.showing(d -> d instanceof MyMessageDlg1);
			AppletHost.pressOkWhileBlocked(big);
			assertEquals(saved, h.dev.text(0x440000 + 0x2000));
		} finally {
			h.close();
		}
	}
}
