/*
 * Starts DrawMoni in debug mode with a meter, a slider and a fill box. It checks that the three
 * items are built and that the slider's max of 100 is held as 10000. It then expects every item's
 * value to differ after three seconds of 200 ms updates.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// M9: debug=on では模擬モジュールの入力値が動く
public class DrawMoniDebugTest {
	@Test
	public void debugModeMovesSimulatedValues() throws Exception {
		AppletHost host = new AppletHost("debug", "on", "edit", "ok", "interval", "200",
				"dispobj_0", "meter", "dispobj_0_x", "10", "dispobj_0_y", "10", "dispobj_0_slot", "1", "dispobj_0_max", "100", "dispobj_0_rag", "270",
				"dispobj_1", "slider", "dispobj_1_x", "150", "dispobj_1_y", "10", "dispobj_1_slot", "1", "dispobj_1_max", "100", "dispobj_1_ulimit", "80", "dispobj_1_llimit", "20",
				"dispobj_2", "fillbox", "dispobj_2_x", "300", "dispobj_2_y", "10", "dispobj_2_slot", "2", "dispobj_2_max", "100");
		DrawMoni moni = host.start(new DrawMoni());
		try {
			assertEquals(3, moni.panel.MoniItems.size());
			assertTrue(moni.panel.MoniItems.get(0) instanceof DispMeter);
			assertTrue(moni.panel.MoniItems.get(1) instanceof DispSlider);
			assertTrue(moni.panel.MoniItems.get(2) instanceof DispFillBox);
			assertEquals(10000, ((DispSlider) moni.panel.MoniItems.get(1)).PropDlg.max);
			int[] first = new int[3];
			for (int i = 0; i < 3; i++) first[i] = moni.panel.MoniItems.get(i).value;
			// Waits about fifteen update intervals so the simulated inputs have time to move.
			Thread.sleep(3000);
			for (int i = 0; i < 3; i++) assertNotEquals("item " + i, first[i], moni.panel.MoniItems.get(i).value);
		} finally {
			// Clearing threadFlg lets the applet's threads leave their loops before the frame is
			// disposed.
			moni.threadFlg = 0;
			host.frame.dispose();
		}
	}
}
