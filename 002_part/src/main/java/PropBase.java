/*
 * Shared helpers for building GridBagLayout dialogs: each adds a label or component with the given
 * constraints. parseInt parses text in a given radix and falls back to the previous value on bad
 * input, so an edit field with non-numeric text leaves the setting unchanged.
 */
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;

class PropBase {

	public PropBase() {};

	void addLabel(String labelName, GridBagLayout gridbag,
		GridBagConstraints c, Dialog dlg) {
		Label label = new Label(labelName);
		// GridBagLayout keeps a clone of c, so callers can change and reuse the same constraints
		// object for the next component.
		gridbag.setConstraints(label, c);
		dlg.add(label);
	}

	void addComponent(Component component, GridBagLayout gridbag,
		GridBagConstraints c, Dialog dlg) {
		gridbag.setConstraints(component, c);
		dlg.add(component);
	}

	// 数値でない入力は元の値のままにする
	static int parseInt(String s, int radix, int old) { try { return Integer.parseInt(s, radix); } catch (NumberFormatException e) { return old; } }
}
